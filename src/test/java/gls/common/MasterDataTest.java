/*
 * Checks master-data loading against the live glstest schema, with ERROR_MASTERDATA expected
 * before the connection pool exists, for a second argument of 0 and for an unknown table name.
 * Once loaded, table a sits in MasterDataMem, and a queued refresh must both add the new row and
 * empty the queue.
 */
package gls.common;

import static gls.common.exceptions.FrameworkException.ERROR_MASTERDATA;
import static gls.common.TestSupport.await;
import static gls.common.TestSupport.code;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.sql;
import static org.junit.Assert.assertEquals;

import gls.common.md.MasterDataMem;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Named master-data tables, the refresh queue and the errors.
 */
public class MasterDataTest {
  @Test(timeout = 60000)
  public void namedTablesAndQueue() throws Exception {
    TestSupport.makeTables();
    GLSFramework.create("MasterDataTest", "1.0", config("md"), true);
    GLSFramework clsFramework = GLSFramework.getInstance();
    // The same call succeeds once initConnectionPool has run, so loading needs the pool first.
    code(ERROR_MASTERDATA, () -> clsFramework.initMasterData(true, "a"));
    clsFramework.initConnectionPool();
    code(ERROR_MASTERDATA, () -> clsFramework.initMasterData(true, 0, "a"));
    code(ERROR_MASTERDATA, () -> clsFramework.initMasterData(true, "nosuch"));

    clsFramework.initMasterData(true, "a");
    Map<String, List<Map<String, Object>>> mapTables = MasterDataMem.getInstance().getTables();
    assertEquals(Set.of("a"), mapTables.keySet());
    assertEquals("two", mapTables.get("a").get(1).get("name"));
    sql("INSERT INTO glstest.a VALUES (3, 'three')", "INSERT INTO glstest.refreshqueue VALUES ('a')");
    // The map fetched before the insert is not fetched again, so it must reflect the refresh;
    // await polls every 100 ms, about ten seconds at most.
    await(() -> mapTables.get("a").size() == 3);
    assertEquals(0L, sql("SELECT count(*) FROM glstest.refreshqueue"));
  }
}

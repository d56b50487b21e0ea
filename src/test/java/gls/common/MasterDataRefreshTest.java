/*
 * Checks that a change in the database reaches the loaded tables through the refresh.
 */
package gls.common;

import static gls.common.TestSupport.await;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.sql;
import static org.junit.Assert.assertEquals;

import gls.common.md.MasterDataMem;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * All master-data tables, reread every second.
 */
public class MasterDataRefreshTest {
  @Test
  public void allTablesReread() throws Exception {
    TestSupport.makeTables();
    GLSFramework.create("MasterDataRefreshTest", "1.0", config("refresh"), true);
    // The pool comes first, because every MasterDataMem task takes its connection from
    // DbConnectionPool.getInstance().
    GLSFramework.getInstance().initConnectionPool().initMasterData(false, 1);
    // This view wraps the live map, so each reread's put shows up without fetching the tables
    // again.
    Map<String, List<Map<String, Object>>> mapTables = MasterDataMem.getInstance().getTables();
    assertEquals(Set.of("a", "b"), mapTables.keySet());
    sql("UPDATE glstest.b SET id = 4");
    // Waits until a reread has replaced b's rows with the updated ids.
    await(() -> mapTables.get("b").get(0).get("id").equals(4));
  }
}

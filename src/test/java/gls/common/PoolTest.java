/*
 * Drives the connection pool through configurations rebuilt from the base test file. Wrong
 * settings and the missing-password case must fail with ERROR_DB. A working pool must block a
 * fourth request while three connections are out, and wake it when one is released. Its sessions
 * are counted in pg_stat_activity by the application name built from process name and version.
 */
package gls.common;

import static gls.common.exceptions.FrameworkException.ERROR_DB;
import static gls.common.TestSupport.code;
import static gls.common.TestSupport.await;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gls.common.db.DbConnectionPool;
import gls.common.utils.GLSServerConfiguration;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The connection pool, its password and its size.
 */
public class PoolTest {
  @Test
  public void poolAndItsRules() throws Exception {
    GLSFramework.create("PoolTest", "1.0", config("pool"), true);
    GLSFramework clsFramework = GLSFramework.getInstance();
    // Before initConnectionPool there is no reference database class, which also gives ERROR_DB.
    code(ERROR_DB, clsFramework::getReferenceDatabaseClass);
    GLSServerConfiguration clsConfig = GLSServerConfiguration.getInstance();
    // Each config call starts again from test.xml, so this bad minpoolsize does not carry into the
    // later configurations.
    clsConfig.parseXML(config("pool", "minpoolsize=\"1\"", "minpoolsize=\"x\""), true);
    code(ERROR_DB, clsFramework::initConnectionPool);
    // no entry in the password file: the configuration's password counts
    clsConfig.parseXML(config("pool", "name=\"glstest\"", "name=\"glsnone\""), true);
    code(ERROR_DB, clsFramework::initConnectionPool);
    // Besides the matching password, cleantime and checktime drop to 1, so the idle cleanup
    // checked below can happen while await still polls.
    clsConfig.parseXML(config("pool", "name=\"glstest\"", "name=\"glsnone\"", "password=\"wrong\"", "password=\"glstest\"",
        "cleantime=\"5\" checktime=\"0\"", "cleantime=\"1\" checktime=\"1\""), true);
    clsFramework.initConnectionPool();

    DbConnectionPool clsPool = DbConnectionPool.getInstance();
    Connection[] arrConnections = {clsPool.getConnection(), clsPool.getConnection(), clsPool.getConnection()};
    Thread clsWaiter = new Thread(() -> {
      try {
        clsPool.releaseConnection(clsPool.getConnection());
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    clsWaiter.start();
    clsWaiter.join(500);
    // The waiter still blocking after 500 ms shows the pool hands out at most three connections
    // here.
    assertTrue(clsWaiter.isAlive());
    String strCount = "SELECT count(*) FROM pg_stat_activity WHERE application_name = 'PoolTest 1.0'";
    try (ResultSet clsResult = arrConnections[0].createStatement().executeQuery(strCount)) {
      clsResult.next();
      assertEquals(3, clsResult.getInt(1));
    }
    // Releasing one connection must wake the waiter, which returns its own at once.
    clsPool.releaseConnection(arrConnections[1]);
    clsWaiter.join(5000);
    assertFalse(clsWaiter.isAlive());

    // idle connections above min are closed, an invalid idle one is replaced
    clsPool.releaseConnection(arrConnections[0]);
    clsPool.releaseConnection(arrConnections[2]);
    // Once all are released, connections above the minimum are closed until one session remains.
    await(() -> sql(strCount).equals(1L));
    Object clsPid = sql("SELECT pid FROM pg_stat_activity WHERE application_name = 'PoolTest 1.0'");
    // Ending the last idle backend makes that connection invalid, so the pool must open one with a
    // new pid and hand out a valid connection.
    sql("SELECT pg_terminate_backend(" + clsPid + ")");
    await(() -> sql(strCount + " AND pid <> " + clsPid).equals(1L));
    assertTrue(clsPool.getConnection().isValid(5));
  }
}

package gls.common.db;

import gls.common.constants.GLSGlobalConstants;

import java.sql.Connection;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Pool of database connections opened with the settings of a reference database.
 * It holds at least min and at most max connections open.
 */
public final class DbConnectionPool {
  private static DbConnectionPool clsInstance = null;
  private final Logger logLogger = Logger.getLogger(GLSGlobalConstants.GLSLOGGER);
  private final DatabaseClass clsDatabase;
  private final int iMinPoolsize;
  private final int iMaxPoolsize;
  private final LinkedList<Connection> lstIdle = new LinkedList<Connection>();
  private int iOpen = 0;

  private DbConnectionPool(DatabaseClass clsDatabase, int iMinPoolsize, int iMaxPoolsize, int iCleanTime, int iCheckTime) throws Exception {
    this.clsDatabase = clsDatabase;
    this.iMinPoolsize = iMinPoolsize;
    this.iMaxPoolsize = iMaxPoolsize;
    try {
      while (iOpen < iMinPoolsize) {
        lstIdle.add(clsDatabase.getConnection());
        iOpen++;
      }
    } catch (Exception ex) {
      lstIdle.forEach(this::close);
      throw ex;
    }
    Timer clsTimer = new Timer("DbConnectionPool", true);
    if (iCleanTime > 0) {
      clsTimer.schedule(task(this::clean), iCleanTime * 1000L, iCleanTime * 1000L);
    }
    if (iCheckTime > 0) {
      clsTimer.schedule(task(this::check), iCheckTime * 1000L, iCheckTime * 1000L);
    }
  }

  /**
   * Create the pool, which opens min connections at once; later calls return the pool created first.
   * @param clsDatabase reference database whose settings open the connections
   * @param iMinPoolsize connections kept open
   * @param iMaxPoolsize connections open at most
   * @param iCleanTime seconds between closing the idle connections above min
   * @param iCheckTime seconds between replacing idle connections that are no longer valid; 0 for none
   * @return the pool
   * @throws Exception if a connection cannot be opened
   */
  public static synchronized DbConnectionPool getInstance(DatabaseClass clsDatabase, int iMinPoolsize, int iMaxPoolsize,
      int iCleanTime, int iCheckTime) throws Exception {
    if (clsInstance == null) {
      clsInstance = new DbConnectionPool(clsDatabase, iMinPoolsize, iMaxPoolsize, iCleanTime, iCheckTime);
    }
    return clsInstance;
  }

  /**
   * Get the pool created before.
   * @return the pool, or null if none has been created
   */
  public static synchronized DbConnectionPool getInstance() {
    return clsInstance;
  }

  /**
   * Take a connection: an idle one, else a new one while fewer than max are open, else wait for one to come back.
   * @return a connection to give back with releaseConnection
   * @throws Exception if a connection cannot be opened or the wait is interrupted
   */
  public synchronized Connection getConnection() throws Exception {
    while (lstIdle.isEmpty() && iOpen >= iMaxPoolsize) {
      wait();
    }
    if (!lstIdle.isEmpty()) {
      return lstIdle.removeFirst();
    }
    Connection clsConnection = clsDatabase.getConnection();
    iOpen++;
    return clsConnection;
  }

  /**
   * Give a connection back to the pool.
   * @param clsConnection connection taken with getConnection
   */
  public synchronized void releaseConnection(Connection clsConnection) {
    lstIdle.addFirst(clsConnection);
    notifyAll();
  }

  private synchronized void clean() {
    while (iOpen > iMinPoolsize && !lstIdle.isEmpty()) {
      close(lstIdle.removeLast());
      iOpen--;
    }
  }

  private synchronized void check() {
    for (ListIterator<Connection> it = lstIdle.listIterator(); it.hasNext();) {
      Connection clsConnection = it.next();
      try {
        if (!clsConnection.isValid(5)) {
          close(clsConnection);
          it.remove();
          iOpen--;
          it.add(clsDatabase.getConnection());
          iOpen++;
        }
      } catch (Exception ex) {
        logLogger.error("Replacing a pooled connection failed.", ex);
      }
    }
  }

  private void close(Connection clsConnection) {
    try {
      clsConnection.close();
    } catch (Exception ex) {
      logLogger.warn("Closing a pooled connection failed.", ex);
    }
  }

  private static TimerTask task(Runnable clsRunnable) {
    return new TimerTask() {
      public void run() {
        clsRunnable.run();
      }
    };
  }
}

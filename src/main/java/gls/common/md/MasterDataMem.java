package gls.common.md;

import gls.common.constants.GLSGlobalConstants;
import gls.common.db.DbConnectionPool;
import gls.common.utils.GLSServerConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Master data held in memory: the rows of database tables, read through the connection pool.
 * The first load runs in the background. Tables named in the refresh queue (configuration masterdata/queue) are
 * reread every second while queues are watched, and all tables every refresh interval when one is set.
 */
public final class MasterDataMem {
  private static MasterDataMem clsInstance = null;
  private static long lRefreshInterval = 0;
  private final Logger logLogger = Logger.getLogger(GLSGlobalConstants.GLSLOGGER);
  private final Map<String, List<Map<String, Object>>> mapTables = new ConcurrentHashMap<String, List<Map<String, Object>>>();
  private final String strQueue = GLSServerConfiguration.getInstance().getConfigValue("masterdata", "queue");
  private final Timer clsTimer = new Timer("MasterDataMem", true);
  private volatile boolean bReady = false;
  private volatile Exception exLoad = null;

  /** Work on a connection of the pool. */
  private interface Job {
    void run(Connection clsConnection) throws Exception;
  }

  private MasterDataMem(List<String> lstTables, boolean bWatchQueues) {
    clsTimer.schedule(task(clsConnection -> {
      read(clsConnection, lstTables != null ? lstTables : allTables(clsConnection));
      bReady = true;
      if (bWatchQueues) {
        clsTimer.schedule(task(this::watchQueue), 1000L, 1000L);
      }
      if (lRefreshInterval > 0) {
        clsTimer.schedule(task(clsCon -> read(clsCon, new ArrayList<String>(mapTables.keySet()))), lRefreshInterval, lRefreshInterval);
      }
    }), 0L);
  }

  /**
   * Load master data into a new instance, or get the current one.
   * @param bLoad true to load the tables into a new instance, which replaces the current one
   * @param lstTables names of the tables to load; null for all tables of the schema but the refresh queue
   * @param bWatchQueues true, if the refresh queue shall be watched
   * @return the instance
   */
  public static synchronized MasterDataMem getInstance(boolean bLoad, List<String> lstTables, boolean bWatchQueues) {
    if (bLoad || clsInstance == null) {
      if (clsInstance != null) {
        clsInstance.clsTimer.cancel();
      }
      clsInstance = new MasterDataMem(lstTables, bWatchQueues);
    }
    return clsInstance;
  }

  /**
   * Load all tables of the schema but the refresh queue into a new instance, or get the current one.
   * @param bLoad true to load the tables into a new instance, which replaces the current one
   * @param bWatchQueues true, if the refresh queue shall be watched
   * @return the instance
   */
  public static MasterDataMem getInstance(boolean bLoad, boolean bWatchQueues) {
    return getInstance(bLoad, null, bWatchQueues);
  }

  /**
   * Get the current instance.
   * @return the instance, or null if no master data has been loaded
   */
  public static synchronized MasterDataMem getInstance() {
    return clsInstance;
  }

  /**
   * Set how often all loaded tables are reread; takes effect for instances loaded afterwards.
   * @param lRefreshIntervalInMs interval in milliseconds
   */
  public static void setRefreshInterval(long lRefreshIntervalInMs) {
    lRefreshInterval = lRefreshIntervalInMs;
  }

  /**
   * Flag whether the first load has read every table.
   * @return true, if every table has been read
   * @throws Exception the failure of the first load
   */
  public boolean isReady() throws Exception {
    if (exLoad != null) {
      throw exLoad;
    }
    return bReady;
  }

  /**
   * Get the loaded tables.
   * @return table name to its rows, each a map of column name to value in column order
   */
  public Map<String, List<Map<String, Object>>> getTables() {
    return Collections.unmodifiableMap(mapTables);
  }

  private List<String> allTables(Connection clsConnection) throws Exception {
    List<String> lstTables = new ArrayList<String>();
    try (ResultSet clsResult = clsConnection.getMetaData().getTables(null, clsConnection.getSchema(), "%", new String[] {"TABLE"})) {
      while (clsResult.next()) {
        if (!clsResult.getString("TABLE_NAME").equalsIgnoreCase(strQueue)) {
          lstTables.add(clsResult.getString("TABLE_NAME"));
        }
      }
    }
    return lstTables;
  }

  private void read(Connection clsConnection, Collection<String> colTables) throws Exception {
    for (String strTable : colTables) {
      List<Map<String, Object>> lstRows = new ArrayList<Map<String, Object>>();
      try (Statement clsStatement = clsConnection.createStatement();
          ResultSet clsResult = clsStatement.executeQuery("SELECT * FROM " + strTable)) {
        ResultSetMetaData clsMeta = clsResult.getMetaData();
        while (clsResult.next()) {
          Map<String, Object> mapRow = new LinkedHashMap<String, Object>();
          for (int i = 1; i <= clsMeta.getColumnCount(); i++) {
            mapRow.put(clsMeta.getColumnName(i), clsResult.getObject(i));
          }
          lstRows.add(mapRow);
        }
      }
      mapTables.put(strTable, lstRows);
    }
  }

  private void watchQueue(Connection clsConnection) throws Exception {
    List<String> lstTables = new ArrayList<String>();
    try (Statement clsStatement = clsConnection.createStatement();
        ResultSet clsResult = clsStatement.executeQuery("SELECT DISTINCT tablename FROM " + strQueue)) {
      while (clsResult.next()) {
        if (mapTables.containsKey(clsResult.getString(1))) {
          lstTables.add(clsResult.getString(1));
        }
      }
    }
    try (PreparedStatement clsDelete = clsConnection.prepareStatement("DELETE FROM " + strQueue + " WHERE tablename = ?")) {
      for (String strTable : lstTables) {
        clsDelete.setString(1, strTable);
        clsDelete.executeUpdate();
      }
    }
    read(clsConnection, lstTables);
  }

  private TimerTask task(Job clsJob) {
    return new TimerTask() {
      public void run() {
        DbConnectionPool clsPool = DbConnectionPool.getInstance();
        Connection clsConnection = null;
        try {
          clsConnection = clsPool.getConnection();
          clsJob.run(clsConnection);
        } catch (Exception ex) {
          logLogger.error("Reading master data failed.", ex);
          if (!bReady) {
            exLoad = ex;
            clsTimer.cancel();
          }
        } finally {
          if (clsConnection != null) {
            clsPool.releaseConnection(clsConnection);
          }
        }
      }
    };
  }
}

package gls.common;

import gls.common.cockpit.GLSCockpit;
import gls.common.constants.GLSGlobalConstants;
import gls.common.db.DatabaseClass;
import gls.common.db.DbConnectionPool;
import gls.common.exceptions.FrameworkException;
import gls.common.md.MasterDataMem;
import gls.common.utils.GLSClassLoader;
import gls.common.utils.GLSLogCreater;
import gls.common.utils.GLSServerConfiguration;
import gls.common.utils.GLSServerUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Facade to framework of the GLS.
 * Instances of this class encapsulates and holds instances to all modules that are needed for jobs/programs.
 * Within this framework is a complete configuration of a process done, e.g.
 * - logger initialization
 * - database connection setup
 * - Masterdata loading
 * - initialization of socket server.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GLSFramework {   //NOSONAR   many methods
  /**
   * Identifying constant.
   */
  static final String GLSFramework_Id = "$Id: GLSFramework.java 18863 2014-05-20 14:46:07Z devuser $";
  /**
   * Configuration as read from an XML file. Filename typically process.xml (e.g. GLSInfosys.xml) in current directory.
   */
  private final GLSServerConfiguration clsConfig;
  /**
   * Reference to the logger.
   */
  private final Logger logLogger;
  /**
   * Name of the process using this framework.
   */
  private final String strProcessName;
  /**
   * Version of the process using this framework.
   */
  private final String strVersion;
  /**
   * Flag wheter ProcessLock has been initialized.
   */
  private boolean bProcessLock = false;
  /**
   * Flag wheter ConnectionPool has been initialized.
   */
  private boolean bConnectionPool = false;
  /**
   * Flag wheter MasterData has been initialized.
   */
  private boolean bMasterData = false;
  /**
   * Flag wheter LibraryPath has been initialized.
   */
  private boolean bLibraryPath = false;
  /**
   * Database connection that is given only once for check data availability.
   */
  private DatabaseClass clsReferenceDB = null;
  /**
   * Temp file that locks the own process.
   */
  private RandomAccessFile fLockFile = null;
  /**
   * Singleton instance.
   */
  private static GLSFramework clsInstance = null;

  /**
   * Get existing instance of GLSFramework which itself should has been instantiated before.
   * @return instance of GLSFramework
   */
  public static GLSFramework getInstance() {
    // Wrapped in a RuntimeException so callers of getInstance need no throws clause.
    if (clsInstance == null) {
      throw new RuntimeException(new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT,
          "Framework not created, yet. Call createFramework( ... ) method initially."));
    }
    return clsInstance;
  }

  /**
   * Flag whether something GLS framework is initialized (doesn't say anything about the initalization level.
   * @return true, if framework is initialized
   */
  public static boolean isInitialized() {
    return clsInstance != null;
  }

  /**
   * Private constructor to make real instance.
   * Here is initialized:
   * - process name
   * - process name and - version
   * - Configuration setup
   * - logger
   * @param strProcessName Name of the starting process
   * @param strVersion Version number of the strProcessName
   * @param strConfig Name of configuration file or full path
   * @param bConfigWithDTD true, if config file has a reference to DTD file for alidation
   * @param strLogPath Directory where logfiles should be written to
   * @throws FrameworkException if process name or version is missing or configuration or logger setup failed
   */
  private GLSFramework(String strProcessName, String strVersion, String strConfig, boolean bConfigWithDTD, String strLogPath) throws FrameworkException { //NOSONAR  constructor exists only once
    this.strProcessName = strProcessName;
    this.strVersion = strVersion;
    FrameworkException exConfig = null;

    // process and version are needed already for the following initialization
    if (strProcessName == null || strProcessName.isEmpty() || strVersion == null || strVersion.isEmpty()) {
      throw new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT, "Invalid initialization",
          new FrameworkException(4711, "Process name or version not set.",
          new FrameworkException(-1, "Developer had a bad day.")));
    }

    // Get name for config if it hasn't been set, yet.
    if (strConfig == null || strConfig.isEmpty()) {
      // Default config is <user.dir>/<processName>.xml, e.g. user.dir "/opt/run" and process "Foo"
      // give "/opt/run/Foo.xml". The separator is added only when missing.
      String strUserEnvDir = System.getProperty("user.dir");
      if (!strUserEnvDir.endsWith(File.separator)) {
        strUserEnvDir += File.separator;
      }
      strConfig = strUserEnvDir + strProcessName + ".xml";
    }


    clsConfig = GLSServerConfiguration.getInstance();
    try {
      clsConfig.parseXML(strConfig, bConfigWithDTD);
    } catch (Exception ex) {
      // Log parse exceptiom only. And of course to be re-thrown together with logging it.
      exConfig = new FrameworkException(FrameworkException.ERROR_INVALID_CONFIG, "Unable to parse configuration <" +strConfig + ">.", ex);

      // try to parse without Dtd
      try {
        // This second parse runs without DTD validation to tell a DTD problem apart from an
        // unreadable file. Only a failure here aborts immediately.
        clsConfig.parseXML(strConfig, false);
      } catch (Exception exInCatch) {
        // The retry failure carries the first (DTD) parse failure as its cause, so both errors
        // show in the stack trace.
        exInCatch.initCause(ex);
        throw new FrameworkException(FrameworkException.ERROR_INVALID_CONFIG, exInCatch);
      }
    }

    // Content of configuration file (class GLSServerConfiguration) is filled now.
    try {
      // Setup Log4J explizitly, if a log path is given; otherwise from the configuration.
      if (strLogPath != null && !strLogPath.isEmpty()) {
        // An explicit log path still takes its Log4J setting from the configuration, so the
        // configuration must be parsed first.
        new GLSLogCreater(strLogPath, clsConfig.getConfigValue(GLSGlobalConstants.LOG, GLSGlobalConstants.LOG4J));
      } else {
        new GLSLogCreater(clsConfig);
      }
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_CREATE_LOGGER, ex);
    }

    // Fetched only after GLSLogCreater has configured Log4J, so this logger uses that setup.
    logLogger = Logger.getLogger(GLSGlobalConstants.GLSLOGGER);
    logLogger.info(String.format("Start %1$s %2$s.", strProcessName, strVersion));

    // A failed DTD parse is thrown only here, once the logger exists to record it. Construction
    // therefore still fails even when the retry without DTD succeeded, and clsInstance stays null
    // so create may be called again.
    if (exConfig != null) {
      String strMessage = exConfig.getClass().getSimpleName() + " occured during parse configuration file. (" + exConfig.getMessage();
      logLogger.error(strMessage, exConfig);
      throw exConfig;
    }
    // It all was fine. Getting this far means configuration and logger have been set up correctly.
  }

  /**
   * Initialize object of type GLSFramework which is singleton. This means only the very first call of this method in a JVM
   * creates a real instance, all other calls throw an exception.
   * This method sets internally process name and version, reads configuration file in current
   * directory and setups an appropriate logger.
   * @param strProcessName name of the process that implies the configuration file <processname>.xml
   * @param strVersion version of the process
   * @throws FrameworkException if anything went wrong during initialization
   */
  public static synchronized void create(String strProcessName, String strVersion) throws FrameworkException {
    // The check and the assignment sit inside a static synchronized method, so two concurrent
    // create calls cannot both build an instance. getInstance is not synchronized.
    if (clsInstance != null) {
      throw new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT, "Framework already created. Double-init is not permitted.");
    }
    clsInstance = new GLSFramework(strProcessName, strVersion, null, true, null);
  }

  /**
   * Initialize object of type GLSFramework which is singleton. This means only the very first call of this method in a JVM
   * creates a real instance, all other calls throw an exception.
   * This method sets internally process name and version, reads configuration file in current
   * directory and setups an appropriate logger.
   * @param strProcessName name of the process that implies the configuration file <processname>.xml
   * @param strVersion version of the process
   * @param strLogPath Directory where logfiles should be written to
   * @throws FrameworkException if anything went wrong during initialization
   */
  public static synchronized void create(String strProcessName, String strVersion,  String strLogPath) throws FrameworkException {
    if (clsInstance != null) {
      throw new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT, "Framework already created. Double-init is not permitted.");
    }
    clsInstance = new GLSFramework(strProcessName, strVersion, null, true, strLogPath);
  }

  /**
   * Initialize object of type GLSFramework which is singleton. This means only the very first call of this method in a JVM
   * creates a real instance, all other calls throw an exception.
   * This method sets internally process name and version, reads configuration file
   * and setups an appropriate logger.
   * @param strProcessName name of the process that implies the configuration file <processname>.xml
   * @param strVersion version of the process
   * @param strConfig Name of configuration file
   * @param bConfigWithDTD true, if configuration file has a reference to a DTD file that needs to be parsed.
   * @throws FrameworkException if anything went wrong during initialization
   */
  public static synchronized void create(String strProcessName, String strVersion, String strConfig, boolean bConfigWithDTD) throws FrameworkException {
    if (clsInstance != null) {
      throw new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT, "Framework already created. Double-init is not permitted.");
    }
    clsInstance = new GLSFramework(strProcessName, strVersion, strConfig, bConfigWithDTD, null);
  }

  /**
   * Initialize object of type GLSFramework which is singleton. This means only the very first call of this method in a JVM
   * creates a real instance, all other calls throw an exception.
   * This method sets internally process name and version, reads configuration file
   * and setups an appropriate logger.
   * @param strProcessName name of the process that implies the configuration file <processname>.xml
   * @param strVersion version of the process
   * @param strConfig Name of configuration file
   * @param bConfigWithDTD true, if configuration file has a reference to a DTD file that needs to be parsed.
   * @param strLogPath Directory where logfiles should be written to
   * @throws FrameworkException if anything went wrong during initialization
   */
  public static synchronized void create(String strProcessName, String strVersion, String strConfig, boolean bConfigWithDTD, String strLogPath) throws FrameworkException {
    if (clsInstance != null) {
      throw new FrameworkException(FrameworkException.ERROR_FRAMEWORK_INIT, "Framework already created. Double-init is not permitted.");
    }
    clsInstance = new GLSFramework(strProcessName, strVersion, strConfig, bConfigWithDTD, strLogPath);
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Beginning of the init containers for main() jobs.
  // The invocation order defines what is initialized in which order.
  // Furthermore, each init* method returns a reference to this class to make chaining simpler.
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Initialize framework so that process gets locked.
   * If process is already running, an exception is thrown.
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization
   */
  public GLSFramework initProcessLock() throws FrameworkException {
    logLogger.debug("initProcessLock");
    if(bProcessLock){
      logLogger.warn("Duplicate call of initProcessLock.");
      return this;
    }

    // A null return means another process already holds the lock for this process name.
    fLockFile = GLSServerUtils.lockProcess(strProcessName);
    if (fLockFile == null) {
      throw new FrameworkException(FrameworkException.ERROR_PRCESS_LOCK, "Process is already running.");
    }
    // Set only after the lock is held, so a failed attempt may be retried and removeProcessLock
    // does nothing.
    bProcessLock = true;
    return this;
  }

  /**
   * Getter of file handle on a raf-file that locks own process.
   * @return RandoAccessFile that locks the own process.
   * @throws FrameworkException if process lock hasn't been set up yet.
   */
  public RandomAccessFile getProcessLock() throws FrameworkException {
    if (fLockFile == null) {
      throw new FrameworkException(FrameworkException.ERROR_PRCESS_LOCK, "Process has not been locked yet.");
    }
    return fLockFile;
  }

  /**
   * Delete lock file.
   * This is only possible if file has been initialized anyway.
   */
  private void removeProcessLock() {
    logLogger.debug("removeProcessLock");
    // Acts only if this instance took the lock. Without a lock there is nothing to close or
    // delete.
    if (bProcessLock && fLockFile != null) {
      try {
        // Closed before deleting, because an open handle can stop the delete on some platforms.
        fLockFile.close();

        // clean up temp folder if it worked to create the file in the very beginning
        String strTmpDir = System.getProperty("java.io.tmpdir");
        if (!strTmpDir.endsWith(File.separator)) {
          strTmpDir += File.separator;
        }

        // The lock file lives in the temp folder and is named after the process.
        File fileLock = new File(strTmpDir + strProcessName + ".lock");
        if (fileLock.exists()) {
          if (!fileLock.delete()) {
            // Thrown only to reach the catch below, which logs it. removeProcessLock never
            // propagates an exception.
            throw new Exception("Deleting lock file failed");
          }
        }
      } catch (Exception ex) {
        logLogger.error(ex.getClass().getSimpleName() + " occured (" + ex.getMessage() + ").", ex);
      }
    }
  }

  /**
   * Initialize connection pool from values described in GLS configuration file.
   * A reference DB connection is created first and the pool is built from it.
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization
   */
  public GLSFramework initConnectionPool() throws FrameworkException {
    logLogger.debug("initConnectionPool");
    if (bConnectionPool) {
      logLogger.warn("Duplicate call of initConnectionPool.");
      return this;
    }
    try {
      String strValue;

      // reference DB connection
      logLogger.debug("Create reference DB connection.");
      // The alias names the reference connection and is also the key looked up in the password
      // file.
      String strAlias = clsConfig.getConfigValue("database", "name");
      clsReferenceDB = new DatabaseClass(strAlias);
      clsReferenceDB.setDriver(clsConfig.getConfigValue("database", "driver"));
      clsReferenceDB.setSchema(clsConfig.getConfigValue("database", "schema"));
      clsReferenceDB.setDBType(clsConfig.getConfigValue("database", "dbtype"));
      clsReferenceDB.setUser(clsConfig.getConfigValue("database", "user"));
      clsReferenceDB.setURL(clsConfig.getConfigValue("database", "url"));
      clsReferenceDB.setProcessName(strProcessName + " " + strVersion);
      String strPassword = null;
      String strPasswordFile = clsConfig.getConfigValue("database", "passwordfile");
      if (strPasswordFile != null && !strPasswordFile.isEmpty()) {
        // A missing or empty entry in the password file falls back to the password in the
        // configuration.
        strPassword = GLSServerUtils.getValueFromPropFile(strPasswordFile, strAlias);
      }
      if (strPassword == null || strPassword.isEmpty()) {
        // fall back to the password in the configuration file
        strPassword = clsConfig.getConfigValue("database", "password");
      }

      clsReferenceDB.setPassword(strPassword);

      // DB connection pool
      logLogger.debug("Create DB connection pool from reference DB connection.");
      strValue = clsConfig.getConfigValue("connectionpool", "minpoolsize");
      // Missing or empty values default to minpoolsize 2, maxpoolsize 10, cleantime 5 and
      // checktime 0. A non-numeric value throws NumberFormatException, which is wrapped as error
      // code 5.
      int iMinPoolsize = (strValue != null && !strValue.isEmpty()) ? Integer.parseInt(strValue) : 2;
      strValue = clsConfig.getConfigValue("connectionpool", "maxpoolsize");
      int iMaxPoolsize = (strValue != null && !strValue.isEmpty()) ? Integer.parseInt(strValue) : 10;
      strValue = clsConfig.getConfigValue("connectionpool", "cleantime");
      int iCleanTime = (strValue != null && !strValue.isEmpty()) ? Integer.parseInt(strValue) : 5;
      strValue = clsConfig.getConfigValue("connectionpool", "checktime");
      int iCheckTime = (strValue != null && !strValue.isEmpty()) ? Integer.parseInt(strValue) : 0;
      // The pool is built from the reference connection configured above. bConnectionPool is set
      // only after this succeeds, so a failed init can be retried.
      DbConnectionPool.getInstance(clsReferenceDB, iMinPoolsize, iMaxPoolsize, iCleanTime, iCheckTime);
      bConnectionPool = true;
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_DB, ex);
    }
  }

  /**
   * Getter for reference DB class. If this is a null pointer, database connection pool (and eventually reference DB also) has not yet been initialized.
   * @return Database class that should be connection pool's reference DB
   * @throws FrameworkException if reference DB has not yet been created.
   */
  public DatabaseClass getReferenceDatabaseClass() throws FrameworkException {
    // Stays null until initConnectionPool has passed the point of creating the reference
    // connection.
    if (clsReferenceDB == null) {
      throw new FrameworkException(FrameworkException.ERROR_DB, "Reference DB has not been created yet. Call initConnectionPool() before.");
    }
    return clsReferenceDB;
  }

  /**
   * Extend library path by content of library path element in GLS configuration file.
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization.
   */
  @Deprecated
  public GLSFramework initLibraryPath() throws FrameworkException {
    logLogger.debug("initLibraryPath");
    if(bLibraryPath){
      logLogger.warn("Duplicate call of initLibraryPath.");
      return this;
    }
    try {
      // LibraryPath
      String strLibraryPath = clsConfig.getConfigValue(GLSGlobalConstants.LIBRARYPATH, GLSGlobalConstants.PATH);
      // A missing library path element is skipped, but the step still counts as done.
      if (strLibraryPath != null) {
        GLSServerUtils.extendLibraryPath(strLibraryPath);
      }
      bLibraryPath = true;
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_LIBRARYPATH, "Library-path extention failed.", ex);
    }
  }

  /**
   * Make classes of a given classpath XML element available.
   * o Using this method with XML elements "tablesclasspath" or "modulesclasspath" individual classloaders can be switched on.
   *
   * @param strClasspathElement XML element name to specify where in configuration file list of classpath can be found
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization
   */
  public GLSFramework initClassPath(String strClasspathElement) throws FrameworkException {
    // The guard avoids building the message string when debug is off.
    if (logLogger.isDebugEnabled()) {
      logLogger.debug("initClassPath for <" + strClasspathElement + ">");
    }
    try {
      String strClasspath = clsConfig.getConfigValue(strClasspathElement, GLSGlobalConstants.PATH);
      // The same loader call is used for whatever element name is passed, including the modules
      // classpath.
      GLSClassLoader.addTableClasspath(strClasspath, logLogger);
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_CLASSPATH, "Loading classes from classpath", ex);
    }
  }

  /**
   * Initialize masterdata from values described in GLS configuration file.
   * A list of tables can be specified.
   * @param bWatchQueues true, if refresh queues of database tables should be observed
   * @param arrTables Array of Strings specifying which master data tables shall be read; null or empty for all tables
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization
   */
  public GLSFramework initMasterData(boolean bWatchQueues, String... arrTables) throws FrameworkException {
    logLogger.debug("initMasterData");
    if(bMasterData){
      logLogger.warn("Duplicate call of initMasterData.");
      return this;
    }
    // Enforces the order: master data is read through the pool, so initConnectionPool must succeed
    // first.
    if(!bConnectionPool) {
      throw new FrameworkException(FrameworkException.ERROR_MASTERDATA, "MasterData needs the database connection pool available, but it isn't.");
    }
    try {
      // A null or empty varargs array loads all tables.
      if (arrTables != null && arrTables.length > 0) {
        // convert Array of Strings to List
        ArrayList<String> lstTables = new ArrayList<String>(); //NOSONAR
        lstTables.addAll(Arrays.asList(arrTables));
        if (logLogger.isDebugEnabled()) {
          logLogger.debug("Load MasterData containing " +lstTables+ " and " + (bWatchQueues ? "" : "don't") + " watch queues.");
        }
        MasterDataMem.getInstance(true, lstTables, bWatchQueues);
      } else {
        logLogger.debug("Load MasterData including all tables and " + (bWatchQueues ? "" : " don't ") + "watch queues.");
        MasterDataMem.getInstance(true, bWatchQueues);
      }
      // Polls every 50 ms with no upper bound, so this call blocks until the master data reports
      // ready. An interrupt during the sleep ends up wrapped as error code 8 by the catch below.
      while (!MasterDataMem.getInstance().isReady()) {
        Thread.sleep(50); // give a small time to make masterdata available
      }
      bMasterData = true;
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_MASTERDATA, "Loading MasterData failed.", ex);
    }
  }

  /**
   * Initialize MasterData from DB with the option to not read complete data set but only some specific tables.
   * @param bWatchQueues true, if refresh queues of database tables should be observed
   * @param iRefreshIntervalInS Interval in seconds how often all masterdata shall be reread
   * @param arrTables array of string containing table names which data shall be read. Can be null or empty for all tables.
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during initialization
   */
  public GLSFramework initMasterData(boolean bWatchQueues, int iRefreshIntervalInS, String... arrTables) throws FrameworkException {
    if (bMasterData) {
      logLogger.warn("Duplicate call of initMasterData.");
      return this;
    }
    // do sanity check
    if (iRefreshIntervalInS <= 0) {
      throw new FrameworkException(FrameworkException.ERROR_MASTERDATA, "Invalid refresh interval provided");
    }

    // its init of a singleton.
    // The refresh interval (in ms) is set before the singleton gets created.
    MasterDataMem.setRefreshInterval(iRefreshIntervalInS*1000L);
    return initMasterData(bWatchQueues, arrTables);
  }

  /**
   * Initialize socket server.
   * @return instance of GLSFramework
   * @throws FrameworkException anything went wrong during initialization
   */
  public GLSFramework initSocketServer() throws FrameworkException {
    logLogger.debug("initSocketServer");
    try {
      // No init flag guards this, so every call starts another server named "<processName>
      // <version>".
      new SocketServ(strProcessName+" "+strVersion).start();
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_SOCKETSERVER, "Failed to start or run socket server.", ex);
    }
  }

  /**
   * Generates cockpit screens.
   * @return instance of GLSFramework
   * @throws FrameworkException if anything went wrong during Cockpit creation.
   */
  public GLSFramework initCockpits() throws FrameworkException {
    logLogger.debug("initCockpits");
    try {
      GLSCockpit.getInstance().createCockpits();
      return this;
    } catch (Exception ex) {
      throw new FrameworkException(FrameworkException.ERROR_COCKPITS, "Failed to load cockpits.", ex);
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Beginning of methods for shutting down
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Terminate Framework.
   * Removes the process lock and logs the end of the process.
   */
  public void shutdown() {
    logLogger.debug("Shutdown Framework.");
    try {
      // removeProcessLock already logs its own errors. This catch covers anything else, and
      // finally always logs the end line.
      removeProcessLock();
    } catch (Exception ex) {
      String strMessage = ex.getClass().getSimpleName() + " occured during shutdown. (" + ex.getMessage() + ") ";
      logLogger.error(strMessage, ex);
    } finally {
      logLogger.info(String.format("End %1$s %2$s.", strProcessName, strVersion));
    }
  }

  /**
   * Init framework with an almost default set of inits.
   * Initialization has 2 profiles:
   * - for a /bin/sh call
   * - for a (web) socket server
   * @param bSocketServer true, if this shall be a socket server application
   * @throws Exception if anything went wrong.
   */
  public void init(boolean bSocketServer) throws Exception {  //NOSONAR  throwing the raw class seems ok here
    if(logLogger.isDebugEnabled()) {
      logLogger.debug("autoInit framework" +( bSocketServer ? " for a socket server" : ""  ));
    }
    // Order matters: lock first so a second instance stops before opening database connections,
    // then the pool, then master data, which requires the pool.
    initProcessLock()
            .initConnectionPool()
            .initMasterData(true);
    if (bSocketServer) {
      initCockpits()
              .initSocketServer();
    } else {
      // Both classpath elements are loaded only in the non-socket profile.
      initClassPath(GLSGlobalConstants.TABLESCLASSPATH);
      initClassPath(GLSGlobalConstants.MODULESCLASSPATH);
    }
    logLogger.debug("Framework successfully initialized.");
  }
}

package gls.common.utils;

import gls.common.constants.GLSGlobalConstants;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.log4j.PropertyConfigurator;

/**
 * Sets up Log4J: the log folder is made and given to the properties file as ${logpath}.
 */
public class GLSLogCreater {
  /**
   * Set up Log4J with an explicit log folder.
   * @param strLogPath folder of the log files
   * @param strLog4j Log4J properties file
   * @throws FileNotFoundException if the properties file does not exist
   */
  public GLSLogCreater(String strLogPath, String strLog4j) throws FileNotFoundException {
    File fileLogPath = new File(strLogPath);
    fileLogPath.mkdirs();
    System.setProperty("logpath", fileLogPath.getAbsolutePath());
    if (strLog4j == null || !new File(strLog4j).isFile()) {
      throw new FileNotFoundException("Log4J file <" + strLog4j + "> not found.");
    }
    PropertyConfigurator.configure(strLog4j);
  }

  /**
   * Set up Log4J as the configuration's log element says.
   * @param clsConfig configuration read before
   * @throws FileNotFoundException if the properties file does not exist
   */
  public GLSLogCreater(GLSServerConfiguration clsConfig) throws FileNotFoundException {
    this(clsConfig.getConfigValue(GLSGlobalConstants.LOG, GLSGlobalConstants.PATH),
        clsConfig.getConfigValue(GLSGlobalConstants.LOG, GLSGlobalConstants.LOG4J));
  }
}

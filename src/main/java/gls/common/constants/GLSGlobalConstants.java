package gls.common.constants;

/**
 * Names shared by the framework: configuration elements and attributes, and the logger.
 */
public final class GLSGlobalConstants {
  /** Name of the framework's Log4J logger. */
  public static final String GLSLOGGER = "gls";
  /** Configuration element of the logging. */
  public static final String LOG = "log";
  /** Attribute of the Log4J properties file. */
  public static final String LOG4J = "log4j";
  /** Configuration element of the library path. */
  public static final String LIBRARYPATH = "librarypath";
  /** Attribute holding a path. */
  public static final String PATH = "path";
  /** Configuration element of the tables' class path. */
  public static final String TABLESCLASSPATH = "tablesclasspath";
  /** Configuration element of the modules' class path. */
  public static final String MODULESCLASSPATH = "modulesclasspath";

  private GLSGlobalConstants() {
  }
}

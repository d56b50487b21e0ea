package gls.common.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;

/**
 * Makes classes of further jars and folders loadable through the thread's context class loader.
 */
public final class GLSClassLoader {
  private GLSClassLoader() {
  }

  /**
   * Put a class loader for the given jars and folders in front of the current thread's context class loader.
   * @param strClasspath jars and folders joined by the path separator; null adds nothing
   * @param logLogger logger to report each entry to
   * @throws MalformedURLException if an entry is no valid path
   */
  public static void addTableClasspath(String strClasspath, Logger logLogger) throws MalformedURLException {
    if (strClasspath == null) {
      return;
    }
    String[] arrPaths = strClasspath.split(File.pathSeparator);
    URL[] arrUrls = new URL[arrPaths.length];
    for (int i = 0; i < arrPaths.length; i++) {
      arrUrls[i] = new File(arrPaths[i]).toURI().toURL();
      logLogger.debug("Add to class path: " + arrUrls[i]);
    }
    Thread clsThread = Thread.currentThread();
    clsThread.setContextClassLoader(new URLClassLoader(arrUrls, clsThread.getContextClassLoader()));
  }
}

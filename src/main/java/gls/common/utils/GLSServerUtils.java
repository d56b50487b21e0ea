package gls.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.channels.OverlappingFileLockException;
import java.util.Properties;

/**
 * Helpers of a server process: process lock, password file, library path.
 */
public final class GLSServerUtils {
  private GLSServerUtils() {
  }

  /**
   * Lock the file &lt;java.io.tmpdir&gt;/&lt;process&gt;.lock, which stays locked while the returned file is open.
   * @param strProcessName name of the process
   * @return the locked file, or null if another holds the lock
   */
  public static RandomAccessFile lockProcess(String strProcessName) {
    try {
      RandomAccessFile fLock = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), strProcessName + ".lock"), "rw");
      try {
        if (fLock.getChannel().tryLock() != null) {
          return fLock;
        }
      } catch (OverlappingFileLockException ex) {
        // held by this JVM already
      }
      fLock.close();
      return null;
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  /**
   * Read a value of a Java properties file.
   * @param strFile the properties file
   * @param strKey key of the value
   * @return the value, or null if the key is missing
   * @throws IOException if the file cannot be read
   */
  public static String getValueFromPropFile(String strFile, String strKey) throws IOException {
    Properties clsProperties = new Properties();
    try (InputStream clsIn = new FileInputStream(strFile)) {
      clsProperties.load(clsIn);
    }
    return clsProperties.getProperty(strKey);
  }

  /**
   * Append a path to the system property java.library.path.
   * @param strLibraryPath folders joined by the path separator
   */
  public static void extendLibraryPath(String strLibraryPath) {
    System.setProperty("java.library.path", System.getProperty("java.library.path") + File.pathSeparator + strLibraryPath);
  }
}

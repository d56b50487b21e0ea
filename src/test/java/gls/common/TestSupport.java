package gls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import gls.common.exceptions.FrameworkException;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.tools.ToolProvider;

import org.junit.function.ThrowingRunnable;

/**
 * Helpers of the tests: configurations, test tables, HTTP, classes outside the class path, a second process.
 */
public final class TestSupport {
  private TestSupport() {
  }

  /** Writes the test configuration, each pair (old, new) replaced, to target/name.xml. */
  static String config(String strName, String... arrReplace) throws Exception {
    String strConfig = new String(Files.readAllBytes(Paths.get("src/test/resources/test.xml")), StandardCharsets.UTF_8);
    for (int i = 0; i < arrReplace.length; i += 2) {
      assertTrue(arrReplace[i], strConfig.contains(arrReplace[i]));
      strConfig = strConfig.replace(arrReplace[i], arrReplace[i + 1]);
    }
    Path clsPath = Paths.get("target", strName + ".xml");
    Files.write(clsPath, strConfig.getBytes(StandardCharsets.UTF_8));
    return clsPath.toString();
  }

  static void code(int iErrorCode, ThrowingRunnable clsCall) {
    assertEquals(iErrorCode, assertThrows(FrameworkException.class, clsCall).getErrorCode());
  }

  static String log() throws Exception {
    return new String(Files.readAllBytes(Paths.get("target/testlog/gls.log")), StandardCharsets.UTF_8);
  }

  /** Runs the statements; returns the first column of the last one's first row, if it is a query. */
  static Object sql(String... arrSql) throws Exception {
    try (Connection clsConnection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/glstest", "glstest", "glstest");
        Statement clsStatement = clsConnection.createStatement()) {
      for (String strSql : arrSql) {
        if (clsStatement.execute(strSql)) {
          ResultSet clsResult = clsStatement.getResultSet();
          clsResult.next();
          return clsResult.getObject(1);
        }
      }
      return null;
    }
  }

  /** Schema glstest with tables a (two rows), b (one row) and the refresh queue. */
  static void makeTables() throws Exception {
    sql("DROP SCHEMA IF EXISTS glstest CASCADE", "CREATE SCHEMA glstest",
        "CREATE TABLE glstest.a (id int, name text)", "INSERT INTO glstest.a VALUES (1, 'one'), (2, 'two')",
        "CREATE TABLE glstest.b (id int)", "INSERT INTO glstest.b VALUES (3)",
        "CREATE TABLE glstest.refreshqueue (tablename text)");
  }

  /** Compiles TableClass to target/tables and ModuleClass to target/modules, neither on the test class path. */
  static void compileClasses() throws Exception {
    for (String strName : new String[] {"tables/TableClass", "modules/ModuleClass"}) {
      Path clsSource = Paths.get("target", strName + ".java");
      Files.createDirectories(clsSource.getParent());
      Files.write(clsSource, ("public class " + clsSource.getFileName().toString().replace(".java", "") + " {}").getBytes());
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, clsSource.toString()));
    }
  }

  static Class<?> load(String strName) throws Exception {
    return Class.forName(strName, true, Thread.currentThread().getContextClassLoader());
  }

  /** The status code and the body of an HTTP GET on the test port. */
  static String get(String strPath) throws Exception {
    HttpURLConnection clsHttp = (HttpURLConnection) new URL("http://localhost:18080" + strPath).openConnection();
    int iStatus = clsHttp.getResponseCode();
    byte[] arrBody = (iStatus == 200 ? clsHttp.getInputStream() : clsHttp.getErrorStream()).readAllBytes();
    return iStatus + " " + new String(arrBody, StandardCharsets.UTF_8);
  }

  static void await(Callable<Boolean> clsCondition) throws Exception {
    for (int i = 0; i < 100 && !clsCondition.call(); i++) {
      Thread.sleep(100);
    }
    assertTrue(clsCondition.call());
  }

  /** Starts this class's main in another JVM and returns its exit code and its output. */
  static String secondProcess(String strName, String strConfig) throws Exception {
    Process clsProcess = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), TestSupport.class.getName(), strName, strConfig).redirectErrorStream(true).start();
    String strOut = new String(clsProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return clsProcess.waitFor() + " " + strOut;
  }

  /** A second process: creates the framework and runs init(true); exits with the error code. */
  public static void main(String[] arrArgs) {
    try {
      GLSFramework.create(arrArgs[0], "1.0", arrArgs[1], true);
      GLSFramework.getInstance().init(true);
      System.exit(0);
    } catch (FrameworkException ex) {
      System.out.print(ex.getMessage());
      System.exit(ex.getErrorCode());
    } catch (Exception ex) {
      System.exit(1);
    }
  }
}

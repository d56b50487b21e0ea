/*
 * Starts the full server profile with init(true) over the test tables. It checks over HTTP that /a
 * renders table a as HTML and /nosuch gives 404, and that a thread named after process and version
 * runs. A second socket server start must fail.
 */
package gls.common;

import static gls.common.exceptions.FrameworkException.ERROR_SOCKETSERVER;
import static gls.common.TestSupport.code;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.get;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Cockpits and socket server through the server profile; a second start of the process.
 */
public class ServerTest {
  @Test
  public void serverProfile() throws Exception {
    TestSupport.makeTables();
    String strConfig = config("server");
    GLSFramework.create("ServerTest", "1.0", strConfig, true);
    GLSFramework.getInstance().init(true);
    String strPage = get("/a");
    assertTrue(strPage, strPage.startsWith("200 ") && strPage.contains("<th>id</th><th>name</th>")
        && strPage.contains("<td>1</td><td>one</td>") && strPage.contains("<td>2</td><td>two</td>"));
    assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(clsThread -> clsThread.getName().equals("ServerTest 1.0")));
    assertTrue(get("/nosuch").startsWith("404 "));
    code(ERROR_SOCKETSERVER, GLSFramework.getInstance()::initSocketServer);

    // A second JVM with the same name and configuration must exit with code 4 and the
    // running-process message, while this instance keeps serving.
    String strSecond = TestSupport.secondProcess("ServerTest", strConfig);
    assertTrue(strSecond, strSecond.equals("4 Process is already running."));
    assertTrue(get("/a").startsWith("200 "));
  }
}

/*
 * Checks that GLSFramework.create and getInstance report each failure through FrameworkException
 * error codes, and that one successful create keeps the framework single. The steps run in order
 * on one JVM, and every failing create comes before the successful one.
 */
package gls.common;

import static gls.common.exceptions.FrameworkException.ERROR_CREATE_LOGGER;
import static gls.common.exceptions.FrameworkException.ERROR_FRAMEWORK_INIT;
import static gls.common.exceptions.FrameworkException.ERROR_INVALID_CONFIG;
import static gls.common.TestSupport.code;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import gls.common.exceptions.FrameworkException;

import org.junit.Test;

/**
 * Creating the framework from its configuration, and its error paths.
 */
public class CreateTest {
  @Test
  public void createAndItsErrors() throws Exception {
    // This has to run before any create in this JVM. Otherwise getInstance returns a framework
    // instead of throwing.
    RuntimeException ex = assertThrows(RuntimeException.class, GLSFramework::getInstance);
    assertEquals(ERROR_FRAMEWORK_INIT, ((FrameworkException) ex.getCause()).getErrorCode());
    String strConfig = config("create");
    code(ERROR_FRAMEWORK_INIT, () -> GLSFramework.create("", "1.0", strConfig, true));
    code(ERROR_INVALID_CONFIG, () -> GLSFramework.create("CreateTest", "1.0", "target/nosuch.xml", true));
    code(ERROR_CREATE_LOGGER, () -> GLSFramework.create("CreateTest", "1.0", config("nolog4j", "log4j.properties", "nosuch.properties"), true));
    // The DTD is required, but the nodtd file does not name it, so parsing fails. The log shows
    // that startup was logged before the configuration was rejected.
    code(ERROR_INVALID_CONFIG, () -> GLSFramework.create("NoDtd", "1.0", config("nodtd", "<!DOCTYPE config SYSTEM \"gls-config.dtd\">", ""), true));
    assertTrue(log().contains("Start NoDtd 1.0."));
    assertTrue(log().contains("Unable to parse configuration <target/nodtd.xml>"));

    GLSFramework.create("CreateTest", "1.0", strConfig, true);
    assertTrue(log().contains("Start CreateTest 1.0."));
    // Once a create has succeeded, a second create with the same arguments fails with
    // ERROR_FRAMEWORK_INIT.
    code(ERROR_FRAMEWORK_INIT, () -> GLSFramework.create("CreateTest", "1.0", strConfig, true));
  }
}

package gls.common;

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
    RuntimeException ex = assertThrows(RuntimeException.class, GLSFramework::getInstance);
    assertEquals(-999, ((FrameworkException) ex.getCause()).getErrorCode());
    String strConfig = config("create");
    code(-999, () -> GLSFramework.create("", "1.0", strConfig, true));
    code(2, () -> GLSFramework.create("CreateTest", "1.0", "target/nosuch.xml", true));
    code(3, () -> GLSFramework.create("CreateTest", "1.0", config("nolog4j", "log4j.properties", "nosuch.properties"), true));
    code(2, () -> GLSFramework.create("NoDtd", "1.0", config("nodtd", "<!DOCTYPE config SYSTEM \"gls-config.dtd\">", ""), true));
    assertTrue(log().contains("Start NoDtd 1.0."));
    assertTrue(log().contains("Unable to parse configuration <target/nodtd.xml>"));

    GLSFramework.create("CreateTest", "1.0", strConfig, true);
    assertTrue(log().contains("Start CreateTest 1.0."));
    code(-999, () -> GLSFramework.create("CreateTest", "1.0", strConfig, true));
  }
}

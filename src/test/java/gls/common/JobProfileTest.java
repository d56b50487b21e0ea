/*
 * Runs the job profile, where create reads its configuration from the folder in user.dir. It then
 * checks the process lock, the loaded master data and the classes on the added class paths.
 */
package gls.common;

import static gls.common.TestSupport.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gls.common.md.MasterDataMem;

import java.io.File;
import java.util.Set;

import org.junit.Test;

/**
 * The job profile, with the configuration read from &lt;user.dir&gt;/&lt;name&gt;.xml.
 */
public class JobProfileTest {
  @Test
  public void jobProfile() throws Exception {
    TestSupport.makeTables();
    TestSupport.compileClasses();
    TestSupport.config("JobProfileTest");
    String strUserDir = System.getProperty("user.dir");
    // user.dir points at target only for create and is restored right after, so later code sees
    // the real folder.
    System.setProperty("user.dir", new File("target").getAbsolutePath());
    GLSFramework.create("JobProfileTest", "1.0");
    System.setProperty("user.dir", strUserDir);

    GLSFramework.getInstance().init(false);
    assertNotNull(GLSFramework.getInstance().getProcessLock());
    // This expects init(false) to have finished the first load, because isReady would otherwise
    // still be false.
    assertTrue(MasterDataMem.getInstance().isReady());
    assertEquals(Set.of("a", "b"), MasterDataMem.getInstance().getTables().keySet());
    load("TableClass");
    load("ModuleClass");
  }
}

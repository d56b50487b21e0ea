/*
 * Exercises the start-up steps that touch the host: the lock file in the temp directory, the
 * library path, the extra class paths and shutdown. Asking for the lock before initProcessLock
 * fails with ERROR_PRCESS_LOCK. After shutdown the lock file is gone, the log holds the end line,
 * and lockProcess can take the lock again.
 */
package gls.common;

import static gls.common.exceptions.FrameworkException.ERROR_PRCESS_LOCK;
import static gls.common.TestSupport.code;
import static gls.common.TestSupport.config;
import static gls.common.TestSupport.load;
import static gls.common.TestSupport.log;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import gls.common.constants.GLSGlobalConstants;
import gls.common.utils.GLSServerUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

/**
 * Process lock, library path, class path and shutdown.
 */
public class ProcessTest {
  @Test
  public void lockPathsAndShutdown() throws Exception {
    GLSFramework.create("ProcessTest", "1.0", config("process"), true);
    GLSFramework clsFramework = GLSFramework.getInstance();
    code(ERROR_PRCESS_LOCK, clsFramework::getProcessLock);
    File fileLock = new File(System.getProperty("java.io.tmpdir"), "ProcessTest.lock");
    clsFramework.initProcessLock();
    assertNotNull(clsFramework.getProcessLock());
    assertTrue(fileLock.exists());

    clsFramework.initLibraryPath();
    assertTrue(System.getProperty("java.library.path").endsWith(File.pathSeparator + "target/testlib"));

    TestSupport.compileClasses();
    // compileClasses writes both classes outside the test class path, so they load only after
    // initClassPath makes their directories visible to the context class loader that load uses.
    assertThrows(ClassNotFoundException.class, () -> load("TableClass"));
    clsFramework.initClassPath(GLSGlobalConstants.TABLESCLASSPATH).initClassPath(GLSGlobalConstants.MODULESCLASSPATH);
    load("TableClass");
    load("ModuleClass");

    clsFramework.shutdown();
    assertFalse(fileLock.exists());
    assertTrue(log().contains("End ProcessTest 1.0."));
    // Proves shutdown released the lock: a fresh lockProcess on the same name gets one.
    RandomAccessFile fLock = GLSServerUtils.lockProcess("ProcessTest");
    assertNotNull(fLock);
    fLock.close();
    // Removes the lock file this test created again.
    fileLock.delete();
  }
}

package ru.ralvitor.rtpcsc;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs -Djava.library.path=target/native (built by stubs/native/build.sh). */
@RunWith(RobolectricTestRunner.class)
public class RtPcscTest {
  @Test
  public void setAppContextLoadsTheLibraryAndKeepsTheApplication() {
    Application app = RuntimeEnvironment.getApplication();
    // System.loadLibrary("rtconnection") and the native setNativeAppContext: an
    // UnsatisfiedLinkError here means the stand-in library was not found or lacks the symbol.
    RtPcsc.setAppContext(app);
    RtPcsc.setAppContext(app);                         // later calls are ignored
    // Only the first call in this JVM's sandbox counts (the field is static), so the kept
    // Application may be that of an earlier test.
    assertTrue(RtPcsc.requireContext() instanceof Application);
  }
}

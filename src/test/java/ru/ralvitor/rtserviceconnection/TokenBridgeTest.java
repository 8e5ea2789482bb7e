package ru.ralvitor.rtserviceconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvitor.rtpcscapi.RtPcscApi;

/**
 * The JVM has no Android local sockets (LocalServerSocket fails under Robolectric), so the
 * LocalServer's two parts are checked apart: FdReceiver gets the service's socket through the AIDL
 * interface, and the native sendRemoteSocketFD hands a descriptor over a real Unix socket.
 * Needs -Djava.library.path=target/native.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenBridgeTest {
  private static final ComponentName SERVICE = new ComponentName("ru.ralvitor", "ru.ralvitor.RalvitorService");

  /** A service-side implementation: hands out a descriptor of a file holding "PCSC". */
  private static RtPcscApi.Stub service(File file) {
    return new RtPcscApi.Stub() {
      @Override
      public ParcelFileDescriptor makeConnectedSocket() throws RemoteException {
        try {
          return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (java.io.FileNotFoundException e) {
          throw new RemoteException(e.getMessage());
        }
      }
    };
  }

  private static ParcelFileDescriptor receive(Application app, IBinder binder) throws Exception {
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(RtPcscApi.class.getName()).setComponent(SERVICE), SERVICE, binder);
    ExecutorService worker = Executors.newSingleThreadExecutor();
    try {
      Future<ParcelFileDescriptor> fd = worker.submit(() -> new FdReceiver(app).makeRemoteClientSocketFD());
      long end = System.currentTimeMillis() + 10000;
      while (!fd.isDone() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();    // delivers onServiceConnected
        Thread.sleep(10);
      }
      return fd.get();
    } finally {
      worker.shutdownNow();
    }
  }

  @Test
  public void fdReceiverGetsTheServiceSocketThroughTheAidlInterface() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File file = File.createTempFile("pcsc", ".bin");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "PCSC");

    // in-process binder: asInterface gives the Stub itself
    assertEquals("PCSC", readAndClose(receive(app, service(file))));
  }

  @Test
  public void fdReceiverWorksThroughTheProxyOfAnotherProcessBinder() throws Exception {
    // The Stub closes the returned descriptor after writing it to the reply (as AIDL code does);
    // ParcelFileDescriptor.close under Robolectric needs --add-opens java.base/java.io=ALL-UNNAMED.
    Assume.assumeTrue("needs --add-opens java.base/java.io=ALL-UNNAMED", JAVA_IO_OPEN);
    Application app = RuntimeEnvironment.getApplication();
    File file = File.createTempFile("pcsc", ".bin");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "PCSC");

    // a binder of another process: asInterface gives the Proxy, which marshals through transact
    RtPcscApi.Stub stub = service(file);
    IBinder remote = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return stub.transact(code, data, reply, flags);
      }
    };
    assertNotSame(stub, RtPcscApi.Stub.asInterface(remote));
    assertEquals("PCSC", readAndClose(receive(app, remote)));
  }

  @Test
  public void sendRemoteSocketFdHandsTheDescriptorOverAUnixSocket() throws Exception {
    Path dir = Files.createTempDirectory("rtconnection");
    UnixDomainSocketAddress address = UnixDomainSocketAddress.of(dir.resolve("s"));
    Method send = LocalServer.class.getDeclaredMethod("sendRemoteSocketFD", int.class, int.class);
    send.setAccessible(true);
    LocalServer server = (LocalServer) unsafe().allocateInstance(LocalServer.class); // runs the static System.loadLibrary

    try (ServerSocketChannel listener = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
      listener.bind(address);
      try (SocketChannel client = SocketChannel.open(address);
           SocketChannel accepted = listener.accept()) {
        Pipe pipe = Pipe.open();
        pipe.source().configureBlocking(false);

        assertEquals(0, send.invoke(server, intField(accepted, "fdVal"), intField(pipe.sink(), "fdVal")));
        pipe.sink().close();
        // the only other reference to the write end now travels in the message: no end of stream yet
        assertEquals(0, pipe.source().read(ByteBuffer.allocate(1)));

        ByteBuffer payload = ByteBuffer.allocate(1);
        assertEquals(1, client.read(payload));       // a plain read drops the passed descriptor
        assertEquals(-1, pipe.source().read(ByteBuffer.allocate(1)));   // and so the write end closes
        pipe.source().close();

        assertEquals(-1, send.invoke(server, -1, 0));
      }
    } finally {
      Files.deleteIfExists(dir.resolve("s"));
      Files.deleteIfExists(dir);
    }
  }

  /** ParcelFileDescriptor.close under Robolectric needs --add-opens java.base/java.io=ALL-UNNAMED. */
  private static final boolean JAVA_IO_OPEN =
      Object.class.getModule().isOpen("java.io", TokenBridgeTest.class.getModule());

  /** Reads the descriptor's file and closes it (through its stream where java.io is not open). */
  private static String readAndClose(ParcelFileDescriptor fd) throws Exception {
    FileInputStream in = new FileInputStream(fd.getFileDescriptor());
    String text = new String(in.readAllBytes());
    if (JAVA_IO_OPEN) {
      fd.close();
    } else {
      in.close();
    }
    return text;
  }

  private static sun.misc.Unsafe unsafe() throws Exception {
    Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
    f.setAccessible(true);
    return (sun.misc.Unsafe) f.get(null);
  }

  /** An int field of a JDK channel (its descriptor number), read without opening java.base. */
  private static int intField(Object o, String name) throws Exception {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        sun.misc.Unsafe u = unsafe();
        return u.getInt(o, u.objectFieldOffset(f));
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }
}

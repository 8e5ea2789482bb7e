/*
 * Listens on a local socket named from the class and the app uid and accepts clients on one
 * background thread. Each client must share that uid. For each client it gets a socket descriptor
 * from the FdReceiver and passes it to the client through a native call. The loop runs until its
 * thread is interrupted; per-client I/O errors are printed and the loop moves on to the next
 * client.
 */
package ru.ralvitor.rtserviceconnection;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class LocalServer {
    LocalServer(int uid, FdReceiver fdReceiver) throws IOException {
        // For uid 10123 the name is the canonical class name followed by ".10123.socket".
        mServer = new LocalServerSocket(getClass().getCanonicalName() + "." + uid + ".socket");
        mFdReceiver = Objects.requireNonNull(fdReceiver);
        mUid = uid;
        // Field initializers run before this body, so mExecutor already exists and the accept loop
        // starts as soon as the object is built.
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                acceptConnections();
            }
        });
    }

    private void acceptConnections() {
        Thread.currentThread().setName(getClass().getName() + " " + Thread.currentThread().getName());
        while (!Thread.currentThread().isInterrupted()) try {
            // All three descriptors are closed after each client. dup gives an independent copy of
            // the client descriptor to hand to the native call.
            try (LocalSocket client = acceptSameUid();
                 ParcelFileDescriptor clientFd = ParcelFileDescriptor.dup(client.getFileDescriptor());
                 ParcelFileDescriptor socket = mFdReceiver.makeRemoteClientSocketFD()) {
                        // The native call reports failure as -1, which is turned into an
                        // IOException and printed by the outer catch.
                        if (-1 == sendRemoteSocketFD(clientFd.getFd(), socket.getFd())) {
                            throw new IOException("Can't sendRemoteSocketFD");
                        }
                    }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private LocalSocket acceptSameUid() throws IOException {
        LocalSocket client = mServer.accept();
        try {
            // The peer's uid comes from the socket's credentials, so connections from processes of
            // other apps are closed and rejected.
            if (client.getPeerCredentials().getUid() == mUid) {
                return client;
            }
        } catch (IOException e) {
            client.close();
            throw e;
        }
        client.close();
        throw new IOException("Unexpected peer uid");
    }

    private native int sendRemoteSocketFD(int socketFd, int remoteSocketFd);

    static {
        // Loads the native library when the class is initialized, before any instance can call
        // sendRemoteSocketFD.
        System.loadLibrary("rtconnection");
    }

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final LocalServerSocket mServer;
    private final FdReceiver mFdReceiver;
    private final int mUid;
}

// Stand-in for the token library's descriptor source: it gets a socket connected to the token service by binding the service's AIDL interface.
package ru.ralvitor.rtserviceconnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.ralvitor.rtpcscapi.RtPcscApi;

public class FdReceiver {
    private static final long CONNECTION_TIMEOUT_MS = 10000;
    private static final ComponentName SERVICE =
            new ComponentName("ru.ralvitor", "ru.ralvitor.RalvitorService");

    private final Context context;

    public FdReceiver(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Binds the token service, asks it for a connected socket and unbinds. Blocks until the service
     * answers (at most 10 s), so it must not run on the main thread. Throws IOException if the
     * service cannot be bound, does not answer, or gives no socket.
     */
    public ParcelFileDescriptor makeRemoteClientSocketFD() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("makeRemoteClientSocketFD() called on the main thread");
        }
        final CountDownLatch connected = new CountDownLatch(1);
        final AtomicReference<IBinder> binder = new AtomicReference<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder.set(service);
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onNullBinding(ComponentName name) {
                connected.countDown();
            }
        };
        boolean bound = context.bindService(
                new Intent(RtPcscApi.class.getName()).setComponent(SERVICE),
                connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        try {
            if (!bound) {
                throw new IOException("Cannot bind " + SERVICE.flattenToShortString());
            }
            if (!connected.await(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new IOException("Service connection timed out");
            }
            RtPcscApi api = RtPcscApi.Stub.asInterface(binder.get());
            if (api == null) {
                throw new IOException("Service gave no binder");
            }
            ParcelFileDescriptor fd = api.makeConnectedSocket();
            if (fd == null) {
                throw new IOException("Service gave no socket");
            }
            return fd;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while binding the service", e);
        } catch (RemoteException e) {
            throw new IOException("Service call failed", e);
        } finally {
            context.unbindService(connection);
        }
    }
}

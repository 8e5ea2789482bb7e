/*
 * Binds synchronously to an external service and waits up to ten seconds for it to connect. It
 * then asks the service for a connected socket and returns a handle that exposes the descriptor
 * and unbinds on close. The calling thread waits on a lock condition while the connection
 * callbacks fill a one-slot result list and signal. On every failure after bindService it unbinds
 * before rethrowing.
 */
package ru.ralvitor.rtpcsc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import ru.ralvitor.rtpcscapi.RtPcscApi;

interface RtPcscApiBinding extends Closeable {
    int getSocket();

    static RtPcscApiBinding makeRtPcscBinding(Context context) throws Exception {
        // ServiceConnection callbacks are delivered on the main thread, so waiting for them there
        // would only end by timeout.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            throw new IllegalStateException("Calling blocking API (librtpcsc.so) from main thread");

        // A one-slot list serves as a mutable holder the anonymous callback can write. The preset
        // failure is what surfaces if the wait ends without any callback having stored a result.
        List<Result<RtPcscApi>> result = new ArrayList<>(1);
        result.add(Result.failure(new IllegalStateException("Internal error")));
        final ReentrantLock lock = new ReentrantLock();
        final Condition serviceConnected = lock.newCondition();

        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The result is written before the lock is taken, and the waiter reacquires that
                // lock before reading it, so the write is visible to the waiting thread.
                result.set(0, Result.success(RtPcscApi.Stub.asInterface(iBinder)));
                lock.lock();
                serviceConnected.signal();
                lock.unlock();
            }

            @Override // ServiceConnection
            public void onServiceDisconnected(ComponentName componentName) {}

            @Override // ServiceConnection
            public void onNullBinding(ComponentName componentName) {
                result.set(0, Result.failure(new IllegalStateException(
                        "Cannot bind RalvitorService, check that ru.ralvitor app version at least "
                                + "1.10.0")));
                lock.lock();
                serviceConnected.signal();
                lock.unlock();
            }
        };

        // The lock is held from before bindService until await releases it, so a callback that
        // arrives quickly blocks on lock() instead of signalling before anyone is waiting.
        lock.lock();
        try {
            // BIND_AUTO_CREATE starts the service if it is not running; a false return means the
            // system will not bind at all.
            boolean bindResult = context.bindService(
                    new Intent(RtPcscApi.class.getName())
                            .setComponent(new ComponentName("ru.ralvitor",
                                    "ru.ralvitor.RalvitorService")),
                    serviceConnection,
                    Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                throw new IllegalStateException("Cannot bind RalvitorService");
            }
            // await releases the lock while waiting and returns false once CONNECTION_TIMEOUT_MS
            // (10 s) passes with no signal.
            if (!serviceConnected.await(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException("Service connection timed out");
            }
        } catch (Exception e) {
            // Unbinding here drops the pending connection on both a bind refusal and a timeout.
            context.unbindService(serviceConnection);
            throw e;
        } finally {
            lock.unlock();
        }
        final int socket;
        try {
            // Unwraps whatever the callbacks stored and asks the service for a socket. detachFd
            // leaves the caller holding the raw descriptor number.
            socket = result.get(0).getOrThrow().makeConnectedSocket().detachFd();
        } catch (Exception e) {
            context.unbindService(serviceConnection);
            throw new IllegalStateException("Cannot acquire service socket", e);
        }
        return new RtPcscApiBinding() {
            @Override
            public int getSocket() {
                return socket;
            }

            @Override
            public void close() {
                // Closing only unbinds; the returned socket descriptor is not closed here.
                context.unbindService(serviceConnection);
            }
        };
    }

    /**
     * As an interface field this is implicitly public static final.
     */
    long CONNECTION_TIMEOUT_MS = 10000;
}

/*
 * Keeps one service binding per scope address in a process-wide concurrent map, so callers can
 * open a binding, read its socket descriptor and later close it by address. open blocks while
 * binding and so must run off the main thread. Errors are printed and reported as false or -1
 * rather than thrown. close removes the entry at once but unbinds only after a delay posted to the
 * main looper.
 */
package ru.ralvitor.rtpcsc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

final class BindingsStorage {
    private BindingsStorage() {}

    static boolean open(long scopeAddress) {
        try {
            RtPcscApiBinding newBinding = RtPcscApiBinding.makeRtPcscBinding(RtPcsc.requireContext());
            // putIfAbsent checks and inserts in one atomic step; if the address is already taken,
            // the existing binding is kept and the fresh one is closed before the throw so it does
            // not stay bound.
            if (bindings.putIfAbsent(scopeAddress, newBinding) != null) {
                newBinding.close();
                throw new IllegalStateException("ScopeAddress already in use " +
                        toUnsigned(scopeAddress));
            }
            return true;
        } catch (Exception e) {
            // The exception is swallowed here, so the interrupt flag set by an interrupted wait in
            // the binding factory is restored for the caller.
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
            e.printStackTrace();
            return false;
        }
    }

    static int getSocket(long scopeAddress) {
        try {
            RtPcscApiBinding binding = bindings.get(scopeAddress);
            // -1 means both "no binding for this address" and "lookup failed".
            return binding != null ? binding.getSocket() : FAIL;
        } catch (Exception e) {
            e.printStackTrace();
            return FAIL;
        }
    }

    static void close(final long scopeAddress) {
        try {
            // The entry is removed before the delayed close, so a new open on the same address can
            // succeed while the old binding is still waiting to be unbound.
            RtPcscApiBinding binding = bindings.remove(scopeAddress);
            if (binding != null) {
                final RtPcscApiBinding b = binding;
                // postDelayed returns false when the main looper is exiting; the entry is already
                // gone from the map at that point and the exception is only printed.
                if (!new Handler(Looper.getMainLooper())
                        .postDelayed(
                                () -> {
                                    try {
                                        Log.v(BindingsStorage.class.getName(), "Delayed closing: " +
                                                toUnsigned(scopeAddress));
                                        b.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }, UNBIND_DELAY_MS))
                    throw new IllegalStateException("postDelayed() failed, address " +
                            toUnsigned(scopeAddress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int FAIL = -1;
    private static final long UNBIND_DELAY_MS = 3000;

    private static final ConcurrentHashMap<Long, RtPcscApiBinding> bindings =
            new ConcurrentHashMap<>();

    /**
     * Formats the long as an unsigned decimal: (x >>> 1) / 5 is the unsigned quotient by 10, and
     * the last digit is what remains. For -1, q is 1844674407370955161 and r works out to 5,
     * giving "18446744073709551615"; for 42, q is 4 and r is 2.
     */
    private static String toUnsigned(long x) {
        long q = (x >>> 1) / 5;
        long r = x - q * 10;
        return Long.toString(q) + r;
    }
}

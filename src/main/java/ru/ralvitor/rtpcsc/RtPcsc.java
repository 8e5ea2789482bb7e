/*
 * Holds the one application context for the library, loads the native library and passes the
 * context to it on the first setAppContext call. requireContext is what binding code reads, and it
 * fails until a context has been set.
 */
package ru.ralvitor.rtpcsc;

import android.app.Application;
import android.content.Context;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class RtPcsc {
    private RtPcsc() {}

    /**
    * Сохраняет контекст приложения и передаёт его нативному коду. Учитывается только
    * первый вызов, последующие игнорируются.
    *
    * Пример вызова в Application.onCreate():
    * RtPcsc.setAppContext(getApplicationContext());
    */
    public static void setAppContext(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        Application app = (Application) context.getApplicationContext();
        // compareAndSet makes the library load and the native handoff happen once, even with
        // concurrent callers; later contexts are dropped.
        if (appContext.compareAndSet(null, app)) {
            System.loadLibrary("rtconnection");
            setNativeAppContext(app);
        }
    }

    static Context requireContext() {
        return Objects.requireNonNull(appContext.get(),
                "Context is not set, call setAppContext() first");
    }

    private static native void setNativeAppContext(Application context);

    private static final AtomicReference<Application> appContext = new AtomicReference<>(null);
}

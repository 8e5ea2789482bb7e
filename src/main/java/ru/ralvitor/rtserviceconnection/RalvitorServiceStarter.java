/*
 * Starts the external service as a foreground service through an explicit component, logging a
 * warning instead of throwing when the start is refused.
 */
package ru.ralvitor.rtserviceconnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RalvitorServiceStarter {
    public static void startService(Context context) {
        try {
            // Any exception, such as a missing target package or a start the system refuses, is
            // logged and swallowed.
            context.startForegroundService(startServiceIntent);
        } catch(Exception e) {
            Log.w(RalvitorServiceStarter.class.getName(), "Cannot start Ralvitor service", e);
        }
    }

    private static final String RALVITOR_PACKAGE = "ru.ralvitor";
    private static final String RALVITOR_SERVICE = RALVITOR_PACKAGE + ".RalvitorService";
    /**
     * One shared intent, built once when the class is loaded, names the target package and service
     * class.
     */
    private static final Intent startServiceIntent =
            new Intent().setComponent(new ComponentName(RALVITOR_PACKAGE, RALVITOR_SERVICE));
}

// Stand-in for the crypto provider's notification helper; it removes the notification the provider posts while a dialog of it waits.
package ru.alrotia.ACSP.tools.common;

import android.app.NotificationManager;
import android.content.Context;

public final class CSPNotificationManager {

    /** Tag and id under which the provider posts its "dialog waiting" notification. */
    private static final String CSP_NOTIFICATION_TAG = "CSP";
    private static final int CSP_NOTIFICATION_ID = 1;

    private CSPNotificationManager() {
    }

    /**
     * Cancels the provider notification. When no manager is given, the context's one is used;
     * nothing happens if there is none.
     */
    public static void deleteCSPNotification(Context context, NotificationManager manager) {
        NotificationManager m = manager;
        if (m == null && context != null) {
            m = context.getSystemService(NotificationManager.class);
        }
        if (m != null) {
            m.cancel(CSP_NOTIFICATION_TAG, CSP_NOTIFICATION_ID);
        }
    }
}

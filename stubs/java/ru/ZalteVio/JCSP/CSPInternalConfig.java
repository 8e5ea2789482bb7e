// Stand-in for the crypto provider's internal configuration; it only keeps the application context its dialogs use.
package ru.ZalteVio.JCSP;

import android.content.Context;

/**
 * The provider's run-time configuration. INSTANCE stays null until the provider has been
 * initialised with a context (by assigning a new instance); the provider dialogs read their texts
 * through its application context.
 */
public class CSPInternalConfig {

    /** The initialised configuration, or null while the provider is not initialised. */
    public static volatile CSPInternalConfig INSTANCE;

    private final Context applicationContext;

    public CSPInternalConfig(Context context) {
        Context app = context.getApplicationContext();
        this.applicationContext = app != null ? app : context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

package ru.fendafen.uppa.ui.application;

import android.app.Application;
import android.content.Context;

import ru.ralvitor.rtpcsc.RtPcsc;

/**
 * The Application class named in the manifest. It keeps the application context in a static
 * field, so code without a Context of its own (models, background jobs, static helpers) can reach
 * resources through getContext. The field is set before any activity is created.
 */
public class uppa extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RtPcsc.setAppContext(getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }
}

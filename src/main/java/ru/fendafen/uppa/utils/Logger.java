package ru.fendafen.uppa.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress log of the signing job. Every line goes to logcat and is kept, so a screen can show
 * the lines written before it was opened (getLines) and those that follow (setListener).
 */
public class Logger {

    /**
     * Receives each new line on the main thread.
     */
    public interface LogListener {
        void onLog(String message);
    }

    private static final String TAG = "Logger";
    private static final List<String> lines = new ArrayList<>();
    private static LogListener listener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * May be called from any thread. The listener is called later, on the main thread.
     */
    public static void log(String message) {
        Log.i(TAG, message);
        synchronized (lines) {
            lines.add(message);
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLog(message);
            }
        });
    }

    /**
     * A copy of the lines logged so far, oldest first.
     */
    public static List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /**
     * Only one listener is kept; null removes it.
     */
    public static void setListener(LogListener logListener) {
        listener = logListener;
    }
}

/*
 * Runs subclass work through execute(): executeOne() runs, then the one registered FinalListener,
 * if any, is notified; an exception is logged and skips the listener.
 */
package ru.fendafen.uppa.kryptopro;

import android.util.Log;

public abstract class ThreadExecuted {
    protected FinalListener finalListener = null;

    public void addFinalListener(FinalListener listener) { finalListener = listener; }

    public void execute() {
        try {
            executeOne();
            if (finalListener != null) finalListener.onComplete();
        } catch (Exception e) {
            Log.e("ACSPClientApp", "Operation exception", e);
        }
    }

    abstract protected void executeOne() throws Exception;
}

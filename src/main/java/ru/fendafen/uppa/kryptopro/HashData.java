package ru.fendafen.uppa.kryptopro;

/**
 * Base of the jobs that SettingsActivity starts by class name. getResult starts the job and
 * returns at once; the work runs on its own thread.
 */
public abstract class HashData {

    /**
     * finalListener may be null. It is called when the job has finished normally.
     */
    public abstract void getResult(FinalListener finalListener) throws Exception;

    /**
     * Runs the job on a new background thread, so the UI thread is never blocked by signing or
     * network calls. ThreadExecuted calls its FinalListener there and only logs an exception.
     */
    protected void getThreadResult(ThreadExecuted threadExecuted) {
        Thread thread = new Thread(threadExecuted::execute, getClass().getSimpleName());
        thread.start();
    }
}

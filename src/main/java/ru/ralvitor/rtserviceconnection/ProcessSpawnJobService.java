/*
 * When created, this job service asks the external service to start in the foreground. It then
 * holds each started job open for ten seconds on a background thread, which keeps the process
 * running for that time, and finishes the job without a reschedule. ProcessSpawnReceiver schedules
 * it.
 */
package ru.ralvitor.rtserviceconnection;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessSpawnJobService extends JobService {

    @Override
    public void onCreate() {
        Log.d(getClass().getName(), ">onCreate");
        super.onCreate();
        // Runs once per service instance, before any job is delivered.
        RalvitorServiceStarter.startService(getApplicationContext());
        Log.d(getClass().getName(), "<onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(getClass().getName(), ">onDestroy");
        mExecutor.shutdownNow();
        super.onDestroy();
        Log.d(getClass().getName(), "<onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        doKeepProcessAliveJob(jobParameters);
        // Returning true tells the scheduler the job continues on another thread until jobFinished
        // is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // shutdownNow interrupts the sleeping task, and returning true asks the scheduler to
        // reschedule the job.
        mExecutor.shutdownNow();
        return true;
    }

    private void doKeepProcessAliveJob(final JobParameters params) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // keep the job, and so the process, running for a while
                    Thread.sleep(KEEP_PROCESS_ALIVE_MS);
                } catch (InterruptedException e) {
                    // An interrupted sleep falls through to jobFinished, so the job is still
                    // marked done.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }

                // finish the job without rescheduling
                jobFinished(params, false);
            }
        });
    }

    private static final int KEEP_PROCESS_ALIVE_MS = 10000;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
}

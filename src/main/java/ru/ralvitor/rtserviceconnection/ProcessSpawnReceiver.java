/*
 * On any broadcast it receives, it schedules an immediate job for ProcessSpawnJobService, which
 * starts the process and the external service.
 */
package ru.ralvitor.rtserviceconnection;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ProcessSpawnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getName(), ">onReceive");
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // The fixed JOB_ID means a repeated broadcast replaces the pending job instead of queuing
        // another. A zero override deadline makes it run without waiting for other constraints.
        jobScheduler.schedule(
                new JobInfo.Builder(
                        JOB_ID,
                        new ComponentName(context, ProcessSpawnJobService.class)
                )
                        .setOverrideDeadline(0) //run ASAP
                        .build()
        );
        Log.d(getClass().getName(), "<onReceive");
    }

    private static final int JOB_ID = 1;
}

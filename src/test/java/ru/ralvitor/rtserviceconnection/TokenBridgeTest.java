/*
 * Runs ProcessSpawnReceiver's onReceive twice under Robolectric and checks that exactly one job is
 * pending, run by ProcessSpawnJobService. It then creates that service and checks that the first
 * service start recorded on the application targets ru.ralvitor.RalvitorService in package
 * ru.ralvitor.
 */
package ru.ralvitor.rtserviceconnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The token app's broadcast schedules the keep-alive job, whose service starts the token app's service. */
@RunWith(RobolectricTestRunner.class)
public class TokenBridgeTest {
  @Test
  public void broadcastSchedulesTheJobWhoseServiceStartsTheTokenService() {
    Application app = RuntimeEnvironment.getApplication();
    new ProcessSpawnReceiver().onReceive(app, new Intent());
    new ProcessSpawnReceiver().onReceive(app, new Intent());   // the same job id replaces the first
    List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    assertEquals(1, jobs.size());
    assertEquals(new ComponentName(app, ProcessSpawnJobService.class), jobs.get(0).getService());

    // create() runs only the service's creation, not onStartJob, so the start checked below has to
    // happen while the service is created.
    Robolectric.buildService(ProcessSpawnJobService.class).create();
    // Robolectric records started services instead of running them; this takes the earliest
    // recorded one.
    assertEquals(new ComponentName("ru.ralvitor", "ru.ralvitor.RalvitorService"),
        shadowOf(app).getNextStartedService().getComponent());
  }
}

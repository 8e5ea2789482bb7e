/*
 * Robolectric tests that start DialogBioActivity with a prompt and a maximum, find the CSPBio
 * fragment it hosts, and check the answer the activity sends as a local "REQ_DIALOG" broadcast.
 * The receiver registered in setUp adds every "RESULT" extra to results. Each test therefore
 * asserts on the whole list of answers, which also shows whether a second answer ever arrived.
 * Local broadcasts are delivered only when the main looper is idled, so every check of results
 * follows an idle. Each test sets CSPInternalConfig.INSTANCE before starting, because the activity
 * behaves differently when it is null.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.alrotia.JCSP.R;

@RunWith(RobolectricTestRunner.class)
public class DialogBioActivityTest {
  private Application app;
  /**
   * Answers in arrival order, where -1 means a broadcast without a "RESULT" extra; JUnit makes a
   * new instance for each test, so the list starts empty every time.
   */
  private final List<Integer> results = new ArrayList<>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Counts only broadcasts whose action is REQ_DIALOG on the application's
    // LocalBroadcastManager.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        results.add(intent.getIntExtra("RESULT", -1));
      }
    }, new IntentFilter("REQ_DIALOG"));
  }

  /**
   * setup() takes the activity through create, start and resume; max becomes the ProgressBar's
   * maximum, as the first test checks.
   */
  private ActivityController<DialogBioActivity> start(int max) {
    Intent intent = new Intent(app, DialogBioActivity.class)
        .putExtra("MESSAGE", "Нажимайте на поле").putExtra("MAX", max);
    return Robolectric.buildActivity(DialogBioActivity.class, intent).setup();
  }

  @Test
  public void showsTheBioDialogAndReportsCancelWhenClosed() {
    CSPInternalConfig.INSTANCE = new CSPInternalConfig(app);
    ActivityController<DialogBioActivity> controller = start(5);
    DialogBioActivity activity = controller.get();

    // The activity puts the fragment into the container whose id is emptyLayout.
    Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.emptyLayout);
    assertTrue(f instanceof CSPBio);
    CSPBio bio = (CSPBio) f;
    assertTrue(bio.isShowing());
    assertEquals(-2, bio.getDialogType());
    assertEquals("Нажимайте на поле", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    assertEquals(5, ((ProgressBar) activity.findViewById(R.id.pbBioBar)).getMax());

    controller.pause().stop().destroy();             // closed without an answer
    shadowOf(Looper.getMainLooper()).idle();          // local broadcasts are delivered on the main looper
    // Closing without an answer produces exactly one broadcast, and its result is 1.
    assertEquals(List.of(1), results);
  }

  @Test
  public void simulatedTouchesFillTheBarAndAnswerOk() {
    CSPInternalConfig.INSTANCE = new CSPInternalConfig(app);
    ActivityController<DialogBioActivity> controller = start(3);
    DialogBioActivity activity = controller.get();
    CSPBio bio = (CSPBio) activity.getSupportFragmentManager().findFragmentById(R.id.emptyLayout);
    // Three fills against a maximum of three: the last fill completes the bar, which answers 0 and
    // finishes the activity.
    for (int i = 0; i < 3; i++) {
      bio.fill();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(List.of(0), results);
    assertTrue(activity.isFinishing());
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(0), results);              // no second (cancel) answer
  }

  @Test
  public void simulatorFillsTheBioDialog() throws Exception {
    CSPInternalConfig.INSTANCE = new CSPInternalConfig(app);
    ActivityController<DialogBioActivity> controller = start(3);
    CSPBio bio = (CSPBio) controller.get().getSupportFragmentManager().findFragmentById(R.id.emptyLayout);
    // The simulator drives the fragment from its own thread; join and isAlive below check that
    // thread.
    Simulator simulator = new Simulator(bio);
    simulator.begin();                                 // fills once as soon as the dialog shows
    // Polls for at most ten seconds of wall time; each pass sleeps 100 ms and then idles the main
    // looper, so work posted from the simulator's thread can run.
    long end = System.currentTimeMillis() + 10000;
    int pushed = 0;
    while (results.isEmpty() && System.currentTimeMillis() < end) {
      // At most two pushes; together with the one fill from begin that makes three, the maximum
      // passed to start.
      if (pushed < 2 && bio.isShowing()) {
        simulator.push();                              // one more simulated touch
        pushed++;
      }
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();         // runs the touches the simulator posted
    }
    // The simulator must be stopped so its thread ends within the 5 second join.
    simulator.end();
    assertEquals(List.of(0), results);
    simulator.join(5000);
    assertTrue(!simulator.isAlive());
  }

  @Test
  public void withoutInitialisedProviderShowsTheInterruptedMessage() {
    // With no configuration instance, the latest dialog must be an AlertDialog whose message is
    // the InterruptedCSPOperation string.
    CSPInternalConfig.INSTANCE = null;
    start(3);
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.InterruptedCSPOperation),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
  }
}

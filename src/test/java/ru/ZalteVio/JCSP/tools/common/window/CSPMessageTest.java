/*
 * Robolectric tests of CSPMessage dialogs shown from a real AppCompatActivity. Each answer is
 * observed through the "REQ_DIALOG" local broadcast, whose RESULT extra is collected in results.
 * The tests cover three cases: a known provider text is replaced by its localized string, unknown
 * text is shown as given, and a licence message repeated within the CSPDialog window is not shown
 * again. The static licence timing in CSPDialog is reset before each test, so one test's licence
 * dialog cannot suppress another's.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.alrotia.JCSP.R;

@RunWith(RobolectricTestRunner.class)
public class CSPMessageTest {
  private Application app;
  private AppCompatActivity activity;
  private final List<Integer> results = new ArrayList<>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // CSPMessage code reads this static instance, so it is rebuilt on the test application before
    // any dialog is shown.
    CSPInternalConfig.INSTANCE = new CSPInternalConfig(app);
    synchronized (CSPDialog.TIME_LOCK) {   // the licence window is static: start each test without one
      CSPDialog.startTime = 0;
      CSPDialog.lastExpiredLicenseAppearance = 0;
    }
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // A missing RESULT extra is recorded as -1, so it would fail the exact list comparisons below
    // instead of passing unnoticed.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        results.add(intent.getIntExtra("RESULT", -1));
      }
    }, new IntentFilter("REQ_DIALOG"));
  }

  /**
   * show only queues the fragment transaction; idling the main looper runs it, so the dialog
   * exists before it is looked up.
   */
  private AlertDialog show(CSPMessage message, String tag) {
    message.show(activity.getSupportFragmentManager(), tag);
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void providerMessageIsShownWithItsLocalizedTextAndOkAnswersZero() {
    CSPMessage message = new CSPMessage("Signing with GOST R 34.10-2001 key", true);
    AlertDialog dialog = show(message, "signing");

    assertTrue(message.isShowing());
    TextView text = dialog.findViewById(android.R.id.message);
    assertNotNull(text);
    assertEquals(app.getString(R.string.SigningKey2001), text.getText().toString());

    // The click's result is delivered through the main looper too, so it is idled again before the
    // assertions.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(message.isShowing());
    // OK is answered with 0, and exactly one broadcast is expected for one dialog.
    assertEquals(List.of(0), results);
  }

  @Test
  public void unknownTextIsShownUnchangedAndCancelAnswersOne() {
    CSPMessage message = new CSPMessage("Container not found", true);
    AlertDialog dialog = show(message, "plain");
    assertEquals("Container not found",
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Cancel is answered with 1.
    assertEquals(List.of(1), results);
  }

  @Test
  public void repeatedLicenceMessageWithinTimeoutIsNotShownAgain() {
    CSPMessage first = new CSPMessage("Your license expires in less than a week");
    AlertDialog dialog = show(first, "licence1");
    assertTrue(first.isShowing());
    assertEquals(app.getString(R.string.CSPExpireInWeek),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    first.fill();                                    // presses OK, as the simulator does
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(first.isShowing());

    CSPMessage second = new CSPMessage("Your license expires in less than a week");
    second.show(activity.getSupportFragmentManager(), "licence2");
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(second.isAdded());                   // suppressed, answered OK at once
    // Both licence messages answered 0: the first through fill, the second at once without being
    // shown.
    assertEquals(List.of(0, 0), results);

    // once the window has passed, a licence message is shown again
    synchronized (CSPDialog.TIME_LOCK) {
      // Moving startTime back by (TIMEOUT_LICENSE_EXPIRED + 1) * 1000 puts the last licence
      // showing outside the suppression window, which the third message then proves by being
      // shown.
      CSPDialog.startTime -= (CSPDialog.TIMEOUT_LICENSE_EXPIRED + 1) * 1000L;
    }
    CSPMessage third = new CSPMessage("Your license expires in less than a week");
    show(third, "licence3");
    assertTrue(third.isShowing());
  }
}

/*
 * Robolectric tests for MainActivity's settings screen, driven through the ScreenSteps helpers
 * start, open, idle and forgetStarted. The first test edits every text field and checkbox and then
 * leaves the screen. It then overwrites the BtConnection statics by reflection and starts again,
 * so the values can only come back from saved preferences. The second checks that the mode picked
 * in the spinner decides where SelectActivity sends the user and what BtConnection.iTypwork holds.
 * The third takes the activity through a stop and restart and then presses its Bluetooth and
 * sound-file buttons.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.forgetStarted;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.open;
import static ru.fendafen.uppa.ScreenSteps.start;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import ru.fendafen.uppa.bluetooth.BtConnection;

/** The settings screen: what it saves on leaving, what the next start reads, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreenTest {

    /**
     * TEXTS and VALUES are paired by index, so they must keep the same length and order; adding an
     * id to one array without the other makes the loops compare the wrong field or run past the
     * end.
     */
    private static final int[] TEXTS = {R.id.etpov, R.id.etszp, R.id.etetalon, R.id.ettoken, R.id.etlickripto,
            R.id.etmaskprot, R.id.etservercrm, R.id.etserverphoto};
    private static final String[] VALUES = {"Сидоров С.С.", "ВЯП", "УПСЖ-1001", "token-1", "lic-1", "ВЯ-###",
            "http://crm.example", "http://photo.example"};
    /**
     * BOXES has no value array because the test flips each box from whatever state it starts in
     * and records the result.
     */
    private static final int[] BOXES = {R.id.cbarshin, R.id.cbsendzak, R.id.cbsendruk, R.id.cbsendmet,
            R.id.cbsendpov, R.id.cbmestopol, R.id.cbcfetalon, R.id.cbsavelog, R.id.cbupdate, R.id.cbdemo};
    /**
     * Every name here must be a public static field of BtConnection of type String or boolean,
     * because the reset loop casts any non-String value to Boolean.
     */
    private static final String[] STATICS = {"sConfigPov", "sConfigSzp", "sConfigEtalon", "sToken", "slickripto",
            "sMaskprot", "sServerCRM", "sServerPhoto", "sLoginnoreg", "bSendArsh", "bSendZak", "bSendRuk",
            "bSendMet", "bSendPov", "bMestopol", "bcfetalon", "bSavelog", "bUpdate", "bDemo"};

    @Test
    public void everySettingIsSavedOnLeavingAndReadBackAtTheNextStart() throws Exception {
        MainActivity activity = start().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The nav_cf2 item is visible on this first start, hidden once the settings screen has
        // been left, and still hidden at the next start.
        assertTrue(nav.getMenu().findItem(R.id.nav_cf2).isVisible());
        open(activity, R.id.nav_config);
        for (int i = 0; i < TEXTS.length; i++) {
            ((EditText) activity.findViewById(TEXTS[i])).setText(VALUES[i]);
        }
        // The states the boxes end up in are recorded here, so the later comparison does not
        // depend on the layout's defaults.
        boolean[] checked = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) {
            CheckBox box = activity.findViewById(BOXES[i]);
            // The assignment inside the call stores the flipped state and applies it in one step;
            // flipping instead of always checking makes every box differ from its start, so a box
            // read back from defaults cannot pass.
            box.setChecked(checked[i] = !box.isChecked());
        }
        ((Spinner) activity.findViewById(R.id.spinner_options)).setSelection(0);
        // Leaving for the About screen is what saves the settings, so this must come before the
        // statics are reset below.
        open(activity, R.id.nav_about);
        assertFalse(nav.getMenu().findItem(R.id.nav_cf2).isVisible());

        // A new process: nothing but the saved preferences is left.
        for (String name : STATICS) {
            Field field = BtConnection.class.getField(name);
            // Strings become empty and booleans are inverted, so a start that skipped the
            // preferences would show wrong values; for example, a flag saved as true is set to
            // false here and must read back as true.
            field.set(null, field.getType() == String.class ? "" : !(Boolean) field.get(null));
        }
        activity = start().get();
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cf2).isVisible());
        open(activity, R.id.nav_config);
        for (int i = 0; i < TEXTS.length; i++) {
            assertEquals(VALUES[i], ((EditText) activity.findViewById(TEXTS[i])).getText().toString());
        }
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals(checked[i], ((CheckBox) activity.findViewById(BOXES[i])).isChecked());
        }
        // Position 0 was selected before leaving, and it is read back like the other fields.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_options)).getSelectedItemPosition());
    }

    @Test
    public void theModeChosenIsTheOneTheNextStartTakes() {
        MainActivity activity = start().get();
        open(activity, R.id.nav_config);
        Spinner mode = activity.findViewById(R.id.spinner_options);
        // Position 3 is the entry labelled with the myserver string, and the same number is
        // expected in BtConnection.iTypwork once SelectActivity has run.
        mode.setSelection(3);
        assertEquals(activity.getString(R.string.myserver), mode.getSelectedItem().toString());
        ((EditText) activity.findViewById(R.id.etserverphoto)).setText("http://photo.example");
        open(activity, R.id.nav_about);
        forgetStarted();

        // A fresh SelectActivity reads the saved mode as a new launch would; with mode 3 it must
        // start LoginActivity and leave iTypwork at 3.
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, BtConnection.iTypwork);
    }

    @Test
    public void afterAStopAndRestartItsButtonsStillWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        open(activity, R.id.nav_config);
        // The full pause-to-resume pass runs while the settings screen is open, so the clicks
        // below exercise the handlers after the restart.
        controller.pause().stop().restart().start().resume();
        idle();

        // Bluetooth off: the system is asked to turn it on, and once it is on the device list opens.
        MainActivity.btAdapter.disable();
        activity.findViewById(R.id.bConfigBlue).performClick();
        Intent enable = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Answering that request with RESULT_OK plays the user turning Bluetooth on; after the
        // looper runs, BtListActivity must be the next start.
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        idle();
        assertEquals(BtListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The sound file: only .wav files are offered, and the one chosen is shown.
        File storage = Environment.getExternalStorageDirectory();
        // The directory is created first because the createNewFile calls below need it to exist.
        storage.mkdirs();
        File sound = new File(storage, "beep.wav");
        // createNewFile returns false if the file already exists, so these asserts also require
        // that no earlier run left the files behind.
        assertTrue(sound.createNewFile());
        // The .txt file beside the .wav is what the filter must hide.
        assertTrue(new File(storage, "notes.txt").createNewFile());
        activity.findViewById(R.id.ibPath).performClick();
        idle();
        // The file chooser is the latest AlertDialog, and its ListView is found by walking the
        // dialog's decor view because the test has no id for it.
        ListView files = find(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        String[] names = new String[files.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) files.getItemAtPosition(i);
        }
        assertFalse(Arrays.asList(names).contains("notes.txt"));
        // The click uses the index of beep.wav, so the test does not depend on the order in which
        // the dialog lists files.
        shadowOf(files).performItemClick(Arrays.asList(names).indexOf("beep.wav"));
        idle();
        // The chosen file's absolute path is expected as the toast text.
        assertEquals(sound.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first ListView, including the view itself, and null if
     * there is none; a caller that gets null fails with a NullPointerException on its next call.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Drives MainActivity against UnitStandIn over BLE under Robolectric and checks what the app
 * reads, stores and shows. This covers the chosen unit kept in shared preferences, the parameters
 * and live values on UstFragment, the unit check written to uppacheck with its dialog, and the
 * battery test logs. Each test starts from freshProcess, which starts StandInServer, installs a
 * new unit and resets the static fields of MainActivity and BtConnection. unitOff powers the unit
 * down and waits until both link flags drop. startWithUnit, rows and text are the steps the tests
 * share.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.ust.UstFragment;
import standin.StandInServer;
import standin.UnitStandIn;

/** The measuring unit over BLE (the unit stand-in): choose it, connect, parameters, live values, unit check, Ust, About. */
@RunWith(RobolectricTestRunner.class)
public class UnitTest {
    /**
     * The Robolectric application, whose shared preferences and string resources the assertions
     * compare against.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set anew for each test by freshProcess; ustEndDate replaces it again within a test.
     */
    private UnitStandIn unit;

    @Before
    public void freshProcess() {
        StandInServer.start();
        unit = UnitStandIn.install();
        // These are statics, so no value from an earlier test may leak in; each is set back before
        // the app starts, with iIdsoft set to 2 rather than 0.
        MainActivity.bConn = false;
        BtConnection.iUniqueID = 0;
        BtConnection.sNumust = "";
        BtConnection.iIdsoft = 2;
        BtConnection.sDatepov = null;
        BtConnection.sDatemade = null;
        BtConnection.sOrgpov = null;
        BtConnection.sIdarsh = null;
    }

    @After
    public void unitOff() {
        unit.powerOff();
        // Waiting on both flags keeps the next test from starting while the previous link is still
        // being taken down.
        await(() -> !BtConnection.bleconn && !MainActivity.bConn);
    }

    @Test
    public void listSavesTheChosenUnitAndTheIconConnectsToIt() {
        MainActivity main = ScreenSteps.start().get();
        // With no unit saved yet, the connect icon shows the errust toast, stays disconnected and
        // starts BtListActivity instead.
        shadowOf(main).clickMenuItem(R.id.id_connection);
        assertEquals(app.getString(R.string.errust), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.bConn);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(BtListActivity.class.getName(), chooser.getComponent().getClassName());

        BtListActivity list = Robolectric.buildActivity(BtListActivity.class, chooser).setup().get();
        shadowOf(list).clickMenuItem(R.id.id_search);
        ListView view = list.findViewById(R.id.listView);
        // populateItems lays out the adapter's rows so getItemAtPosition can be read; the loop
        // keeps the last ListItem whose address is the unit's, skips other row types, and leaves
        // found at -1 if none matches.
        shadowOf(view).populateItems();
        int found = -1;
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i) instanceof BtListActivity.ListItem
                    && unit.address().equals(((BtListActivity.ListItem) view.getItemAtPosition(i)).address)) found = i;
        }
        shadowOf(view).performItemClick(found);
        assertTrue(list.isFinishing());
        // Both preference files keep their value under the key saved_text; sNumust and the drawer
        // header carry 1001, the part of the name UPPA-1001 after the dash.
        assertEquals(unit.address(), app.getSharedPreferences("RemoteDevice", Context.MODE_PRIVATE).getString("saved_text", ""));
        assertEquals("UPPA-1001", app.getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE).getString("saved_text", ""));
        assertEquals(unit.address(), BtConnection.sRemoteDevice);
        assertEquals("1001", BtConnection.sNumust);
        assertEquals(app.getString(R.string.povust) + " 1001", ((TextView) ((NavigationView) main.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.tvDevice)).getText().toString());

        // The second click now finds a saved address, so it connects; the wait ends once the
        // unit's serial has been read into iUniqueID.
        shadowOf(main).clickMenuItem(R.id.id_connection);
        await(() -> MainActivity.bConn && BtConnection.iUniqueID == 1001);
    }

    @Test
    public void connectReadsTheParametersThenLiveValuesUntilTheLinkDrops() {
        MainActivity main = startWithUnit();
        // Ust is opened before connecting, so its static fields are on screen when the read
        // parameters fill them.
        ScreenSteps.open(main, R.id.nav_ust);
        shadowOf(main).clickMenuItem(R.id.id_connection);
        await(() -> MainActivity.bConn);
        // getCreatedFromResId names the drawable the icon was made from, which tells the connected
        // icon from the disconnected one.
        assertEquals(R.drawable.ic_connectionen, shadowOf(MainActivity.menuItemConnect.getIcon()).getCreatedFromResId());
        await(() -> "1001".equals(UstFragment.etsernum.getText().toString()));
        assertEquals(List.of("90000-23", "M", "2", "0.0150 - 3.0000"), List.of(UstFragment.etfif.getText().toString().trim(),
                UstFragment.ettype.getText().toString(), UstFragment.etrazr.getText().toString(), UstFragment.etdiap.getText().toString()));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.paramok)));

        // Waiting for etzar to show 87 means the first live values have arrived after the
        // parameters.
        await(() -> "87".equals(UstFragment.etzar.getText().toString()));
        assertEquals(List.of("20.5", "22.0", "101.3", "45.0", "0.00000"), List.of(UstFragment.ettempwater.getText().toString(),
                UstFragment.ettempair.getText().toString(), UstFragment.etdavl.getText().toString(),
                UstFragment.etvlagn.getText().toString(), UstFragment.etvolume.getText().toString()));
        // New flow and air temperature must appear on a later poll: flow with five decimals (1.25
        // as 1.25000), air temperature with one.
        unit.setFlow(1.25f);
        unit.setAirTemperature(23.4f);
        await(() -> "1.25000".equals(UstFragment.etflowrate.getText().toString())
                && "23.4".equals(UstFragment.ettempair.getText().toString()));

        // Powering the unit off drops the link, and the icon goes back to the disconnected
        // drawable.
        unit.powerOff();
        await(() -> !MainActivity.bConn);
        assertEquals(R.drawable.ic_connectiondis, shadowOf(MainActivity.menuItemConnect.getIcon()).getCreatedFromResId());
    }

    @Test
    public void unitCheckStoresTheRecordAndShowsItInTheDialogUstAndAbout() {
        MainActivity main = startWithUnit();
        shadowOf(main).clickMenuItem(R.id.id_connection);
        // Connecting with a saved unit runs the unit check, which writes the uppacheck row that is
        // queried next and then opens an info dialog.
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Each row is its columns in select order, joined by |.
        assertEquals(List.of("1001|2024-03-15|2023-11-01|ФБУ Тест-ЦСМ|1|90000-23|1|1-200000001"),
                rows("select serialnum, datepov, datemade, orgpov, pov, fif, idnmsu, idarsh from uppacheck"));
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) info.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(app.getString(R.string.povereno) + ": ФБУ Тест-ЦСМ\n"));
        // The validity end in the message is one day before the same date a year after the
        // verification date, the rule ustEndDate checks for other serials.
        assertTrue(message, message.endsWith(app.getString(R.string.srokistek) + " 14.03.2025 г."));
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ScreenSteps.open(main, R.id.nav_ust);
        assertEquals(List.of("ФБУ Тест-ЦСМ", "01.11.2023", "14.03.2025"), List.of(UstFragment.etorgpov.getText().toString(),
                UstFragment.etdatemade.getText().toString(), UstFragment.etdateendpov.getText().toString()));
        // The record's idarsh gives Ust a QR image; clicking it starts a view intent whose data
        // ends with that same value.
        assertTrue(UstFragment.idIVQrcode.getDrawable() instanceof BitmapDrawable);
        UstFragment.idIVQrcode.performClick();
        assertEquals("https://fgis.gost.ru/fundmetrology/cm/results/1-200000001",
                shadowOf(main).getNextStartedActivity().getDataString());

        ScreenSteps.open(main, R.id.nav_about);
        // About shows the two version values and the made date, all read from the unit.
        assertEquals(List.of(app.getString(R.string.text_version) + " 4.0.0.0", app.getString(R.string.text_versionflcon) + " 1.7",
                app.getString(R.string.datemade) + ": 01.11.2023"), List.of(text(main, R.id.tAbout), text(main, R.id.tAboutfl),
                text(main, R.id.tDatevyp)));
    }

    @Test
    public void batteryTestStartsWithoutAnEarlierRunAndSummarisesTheLastOne() {
        MainActivity main = startWithUnit();
        ScreenSteps.open(main, R.id.nav_ust);
        shadowOf(main).clickMenuItem(R.id.id_connection);
        await(() -> "87".equals(UstFragment.etzar.getText().toString()));

        // The first press with no earlier run shows nirecord, opens run 1 in testbat and logs the
        // current battery, 87, against it.
        UstFragment.buttonTest.performClick();
        ScreenSteps.idle();
        assertEquals(app.getString(R.string.nirecord), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1|87"), rows("select idtb, procbat from logtestbat"));
        // A battery of 80.4 is shown as 80, without decimals.
        unit.setBattery(80.4f);
        await(() -> "80".equals(UstFragment.etzar.getText().toString()));
        // Advancing the main looper by 60 seconds lets the periodic log add one more row, now at
        // 80.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(List.of("1|87", "1|80"), rows("select idtb, procbat from logtestbat order by _id"));

        // The second press summarises run 1 from its first and last logged values, 87 and 80, and
        // opens run 2.
        UstFragment.buttonTest.performClick();
        ScreenSteps.idle();
        String summary = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(summary, summary.startsWith(app.getString(R.string.idlastrec) + "1\n"));
        assertTrue(summary, summary.contains(app.getString(R.string.procbat) + "87\n"));
        assertTrue(summary, summary.endsWith(app.getString(R.string.procbat) + "80\n"));
        assertEquals(List.of("1", "2"), rows("select _id from testbat order by _id"));
        // from then on only the new run is logged
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(List.of("1|87", "1|80", "2|80", "2|80"), rows("select idtb, procbat from logtestbat order by _id"));
    }

    /** The verification ends the day before the same date a year on; 29 February has none in 2025, so 28 February stands for it. */
    @Test
    public void ustEndDateIsADayBeforeTheSameDateAYearOn() {
        assertEquals("27.02.2025", ustEndDate(1003));
        assertEquals("28.03.2024", ustEndDate(1004));
    }

    // ---------------------------------------------------------------- steps

    /** The app's start with the stand-in chosen before (as BtListActivity leaves it). */
    private MainActivity startWithUnit() {
        // commit writes at once, unlike apply, so the values are in place before MainActivity
        // reads them at start.
        app.getSharedPreferences("RemoteDevice", Context.MODE_PRIVATE).edit().putString("saved_text", unit.address()).commit();
        app.getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE).edit().putString("saved_text", unit.name()).commit();
        return ScreenSteps.start().get();
    }

    /** Ust's end date after the unit check of the unit with this serial, in a fresh app process. */
    private String ustEndDate(int serial) {
        // The teardown and setup are run by hand, so each serial in one test gets its own unit and
        // reset statics; setSerial must come before the connect click so the check reads it.
        unitOff();
        freshProcess();
        unit.setSerial(serial);
        MainActivity main = startWithUnit();
        shadowOf(main).clickMenuItem(R.id.id_connection);
        // The dismissed dialog from the previous serial can still be the latest one, so isShowing
        // is what tells the new dialog apart.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ScreenSteps.open(main, R.id.nav_ust);
        return UstFragment.etdateendpov.getText().toString();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns each row as its columns' string values joined by |, in cursor order; a null column
     * becomes the text null. It reads through MainActivity.dbHelper, so MainActivity must already
     * have started.
     */
    private static List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = MainActivity.dbHelper.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }
}

package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.open;
import static ru.fendafen.uppa.ScreenSteps.start;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import ru.fendafen.uppa.bluetooth.BtConnection;
import standin.StandInServer;

/** A verification from the Har1 form through runs on the unit to the saved record. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void har1FormRegistryDialogDatesAddressAndLeaving() throws Exception {
        SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        db.execSQL("insert into mit(mit_id, number, title, notation, manufactorer, un_water, hot_water, cold_water, valid_for, idmetod)"
                + " values (101, '55115-13', 'Счетчики', 'СВ-15', 'Тепловодомер', 0, 4, 6, '21.10.2028', '1'),"
                + " (102, '64223-16', 'Счетчики крыльчатые', 'ВСКМ 90', 'Декаст', 5, 0, 0, '15.03.2031', '2'),"
                + " (103, '80001-22', 'Счетчики новые', 'СГВ', 'Бетар', 6, 6, 6, '01.01.2032', '1')");
        save("Mestopol", "true");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start().get();
        open(activity, R.id.nav_har1);

        assertEquals(LocalDate.now().format(DAY), text(activity, R.id.etvrfdate));
        Spinner year = activity.findViewById(R.id.spsinglemanufactureyear);
        assertEquals(String.valueOf(LocalDate.now().getYear()), year.getSelectedItem());

        // Year 2020, method МИ 1592: only the rows of that method whose number year <= 2020 <= valid year.
        year.setSelection(LocalDate.now().getYear() - 2020);
        assertEquals(List.of("55115-13 Счетчики СВ-15 Тепловодомер"), registryRows(activity));
        ShadowDialog.getLatestDialog().dismiss();
        // All methods: 64223-16 joins; 80001-22 is newer than the meter.
        ((Spinner) activity.findViewById(R.id.spdoctitle)).setSelection(1);
        List<String> all = registryRows(activity);
        assertEquals(List.of("55115-13 Счетчики СВ-15 Тепловодомер", "64223-16 Счетчики крыльчатые ВСКМ 90 Декаст"), all);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_view);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("ВСКМ");
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals("64223-16 Счетчики крыльчатые ВСКМ 90 Декаст", text(activity, R.id.tvsinglemitypenumber));
        // Hot water has no interval of its own (0): un_water's 5 years; cold water likewise.
        assertEquals(LocalDate.now().plusYears(5).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));

        // 55115-13: hot water 4 years, cold water 6 years.
        registryRows(activity);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0);
        idle();
        assertEquals(LocalDate.now().plusYears(4).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));
        ((SwitchCompat) activity.findViewById(R.id.swhotcold)).setChecked(true);
        assertEquals(LocalDate.now().plusYears(6).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));

        // Inapplicable: the reasons field replaces the sticker number and signs.
        ((SwitchCompat) activity.findViewById(R.id.swapplicableinapplicable)).setChecked(false);
        assertEquals(View.GONE, activity.findViewById(R.id.etstickernum).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etreasons).getVisibility());
        ((EditText) activity.findViewById(R.id.etreasons)).setText("Трещина корпуса");

        // The address button asks the reverse geocoder for the current location.
        StandInServer.start();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(56.8421);
        here.setLongitude(35.8991);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        activity.findViewById(R.id.ibNav).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Тверь", text(activity, R.id.etcity));
        ((EditText) activity.findViewById(R.id.etsinglemanufacturenum)).setText("123456");

        open(activity, R.id.nav_izm3);
        assertEquals("Тверь", BtConnection.sCity);
        assertEquals("улица Мира", BtConnection.sStreet);
        assertEquals("2020", BtConnection.sSinglemanufactureyear);
        assertEquals("55115-13", BtConnection.sSinglemitypenumber);
        assertEquals("123456", BtConnection.sSinglemanufacturenum);
        assertEquals(LocalDate.now().plusYears(6).minusDays(1).format(DAY), BtConnection.sValiddate);
        assertTrue(BtConnection.bhotcold);
        assertEquals(false, BtConnection.applicableinapplicable);
        assertEquals("Трещина корпуса", BtConnection.reasons);
    }

    /** Opens the registry dialog and returns its rows. */
    private static List<String> registryRows(MainActivity activity) {
        activity.findViewById(R.id.tvsinglemitypenumber).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void save(String prefs, String value) {
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("saved_text", value).commit();
    }
}

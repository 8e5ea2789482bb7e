/*
 * Checks MainActivity's requests list and its new-verification button. The first test fetches the
 * requests from StandInServer through the app's own ApiService, writes them into the request
 * table, starts the app and reads the first list row. It then feeds a GPS fix and presses
 * ibnewreq, expecting Har1 to open with a dialog offering the address; confirming the dialog fills
 * Har1Fragment's city, street and house fields. The second test presses the same button with no
 * fix known and expects a toast, Har1 and no dialog.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.start;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.ui.har1.Har1Fragment;
import standin.StandInServer;

/** The requests screen: the open requests fetched from the stand-in, and a new verification's address. */
@RunWith(RobolectricTestRunner.class)
public class RequestScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void locationSettingOnAndAllowed() {
        // The Mestopol setting is saved as true and fine location is granted, so the location path
        // is enabled.
        save("Mestopol", "true");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // MyLocationListener.imHere is static, so otherwise a fix from an earlier test would still
        // be known.
        MyLocationListener.imHere = null;
    }

    @Test
    public void listsTheServersOpenRequestsAndANewVerificationGetsTheAddress() throws Exception {
        // Table request as MainActivity.fetchAndSaveRequests fills it in own-server mode.
        StandInServer.start();
        // Built like an app client, with Gson, so the app's ApiResponse and RequestDto types parse
        // the reply.
        ApiResponse reply = new Retrofit.Builder().baseUrl(StandInServer.httpBase())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiService.class).getRequests().execute().body();
        SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        for (RequestDto request : reply.getData()) {
            // CONFLICT_REPLACE overwrites a row with the same key instead of failing if the same
            // request is inserted again.
            db.insertWithOnConflict("request", null, request.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
        // The table is filled before the app starts, so the list has the rows when it first loads.
        MainActivity activity = start().get();

        RecyclerView list = activity.findViewById(R.id.recyclerViewRequests);
        // The two requests in the reply give one list row each.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView address = list.getChildAt(0).findViewById(R.id.tv_address);
        TextView summa = list.getChildAt(0).findViewById(R.id.tv_summa);
        TextView status = list.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("ул. Мира 5, 12", address.getText().toString());
        assertEquals("Сумма: 1200 ₽", summa.getText().toString());
        assertEquals("Статус: Новая", status.getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a row shows a toast naming the request.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Заявка: "));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(56.8421);
        here.setLongitude(35.8991);
        // Robolectric's location manager hands this fix to the registered listeners, and idle runs
        // the looper so it is handled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        activity.findViewById(R.id.ibnewreq).performClick();
        idle();
        assertEquals(R.id.nav_har1, Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId());
        // The dialog appears only after the navigation, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is chekedaddr followed by the city, the street and the house, each on its
        // own line.
        assertEquals(app.getString(R.string.chekedaddr) + "\nТверь\nулица Мира\n5",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming copies the same three parts into Har1Fragment's static fields.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Тверь", Har1Fragment.etcity.getText().toString());
        assertEquals("улица Мира", Har1Fragment.etstreet.getText().toString());
        assertEquals("5", Har1Fragment.ethome.getText().toString());
    }

    @Test
    public void withNoLocationKnownItSaysSoAndStillOpensHar1() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.ibnewreq).performClick();
        idle();
        // With imHere null and no fix simulated, the button reports locnotfound but still
        // navigates.
        assertEquals(app.getString(R.string.locnotfound), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_har1, Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId());
        // With no fix there is no address to offer, so no dialog is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private void save(String prefs, String value) {
        // commit writes synchronously, so the value is in place before any activity reads it.
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("saved_text", value).commit();
    }
}

/*
 * Robolectric tests that run LoginActivity against the StandInServer. Cloud mode (iTypwork 2) is
 * the default, and own-server mode (3) applies when ownServer is called first. setUp resets
 * LoginActivity.savedServer and BtConnection.iTypwork before each test because both are statics
 * that outlive a single test. The tests cover an online login cached in DBHelper's users table and
 * a later offline login from that cache, a wrong password, local validation errors, password
 * restore for known and unknown emails, and a database upgrade. The login and restore helpers fill
 * the form and click, and callers wait for the asynchronous outcome themselves.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ru.fendafen.uppa.bluetooth.BtConnection;
import standin.StandInServer;

/** LoginActivity against the server stand-in: cloud mode (2) and own-server mode (3). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Both statics are reset here so a mode or server left by another test cannot change which
        // path the login takes.
        LoginActivity.savedServer = null;
        BtConnection.iTypwork = 2;
    }

    /**
     * Own-server mode: iTypwork becomes 3 and the StandInServer's address is written under
     * ServerPhoto/saved_text; commit writes synchronously, so an activity built right after sees
     * the value.
     */
    static void ownServer() {
        BtConnection.iTypwork = 3;
        RuntimeEnvironment.getApplication().getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE).edit()
                .putString("saved_text", StandInServer.httpBase()).commit();
    }

    /**
     * Builds a fresh activity, fills both fields and clicks; the request runs asynchronously, so
     * callers wait with await before checking its result.
     */
    private static LoginActivity login(String mail, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(mail);
        ((EditText) activity.findViewById(R.id.password)).setText(pass);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void loginOnlineCachesTheUserThenLogsInOfflineWithTheNamePrefilled() throws Exception {
        LoginActivity online = login("verifier@verify.example", "verifier-pass-2");
        assertEquals("CALIBRATION.EXAMPLE", ((TextView) online.findViewById(R.id.title)).getText().toString());
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(online).peekNextStartedActivity() != null);
        Intent main = shadowOf(online).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extras must match the server's seed user 2: id, full name, typ 2, sign and login.
        assertEquals("2", main.getStringExtra("iduser"));
        assertEquals("Петров Пётр Петрович",
                main.getStringExtra("fam") + " " + main.getStringExtra("name") + " " + main.getStringExtra("otch"));
        assertEquals("2", main.getStringExtra("typ"));
        assertEquals("ВЯП", main.getStringExtra("sign"));
        assertEquals("verifier@verify.example", main.getStringExtra("login"));
        // The users row shows the online login was cached: server id 2, typ 2 and the company are
        // stored under the login.
        try (Cursor c = new DBHelper(online).getReadableDatabase().rawQuery(
                "SELECT idserv, typ, company FROM users WHERE login = ?", new String[]{"verifier@verify.example"})) {
            assertTrue(c.moveToFirst());
            assertEquals("2 2 ООО Поверка-Тест", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }

        // Offline: the cached hash matches, so MainActivity opens from the click itself, with no request.
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new screen prefills the email from the cached user.
        assertEquals("verifier@verify.example", ((EditText) offline.findViewById(R.id.email)).getText().toString());
        ((EditText) offline.findViewById(R.id.password)).setText("verifier-pass-2");
        offline.findViewById(R.id.login).performClick();
        // There is no await here: the intent must exist straight after the click, which shows that
        // the offline path made no network request.
        Intent again = shadowOf(offline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("iduser"));
        assertEquals("2", again.getStringExtra("typ"));
    }

    @Test
    public void wrongPasswordShowsNopassAndTheRestoreLink() throws Exception {
        // ownServer runs before login() so that the mode and address are in place when the
        // activity is built.
        ownServer();
        LoginActivity activity = login("head@verify.example", "not-the-pass");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.nopass), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.restore).getVisibility());
        // After the nopass toast, no activity may have been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badEmailAndShortPasswordShowErrorsAndSendNothing() {
        // "head-at-verify" has no @ and "12345" has five characters, so both must fail local
        // checks before any request is sent.
        LoginActivity activity = login("head-at-verify", "12345");
        // Running the main looper applies the pending error hints before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_invalid_email),
                ((TextInputLayout) activity.findViewById(R.id.emailError)).getError().toString());
        assertEquals(activity.getString(R.string.error_invalid_password),
                ((TextInputLayout) activity.findViewById(R.id.passError)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An earlier test's screen may still toast its late registry sync; none comes from the login.
        assertTrue(shadowOf(activity.getApplication()).getShownToasts().stream()
                .noneMatch(t -> ReflectionHelpers.getField(t, "mContext") == activity));
    }

    /**
     * Types the email, opens the restore dialog, runs the looper so the dialog is showing, then
     * confirms with its positive button.
     */
    private static LoginActivity restore(String mail) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(mail);
        activity.findViewById(R.id.restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void restoreSendsTheLetterAndShowsTheAnswer() throws Exception {
        // The count is taken before the restore, so resets left by earlier tests do not matter.
        int before = StandInServer.start().store().resets().size();
        LoginActivity activity = restore("head@verify.example");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.resconfirm), ShadowToast.getTextOfLatestToast());
        List<JsonObject> resets = StandInServer.start().store().resets();
        assertEquals(before + 1, resets.size());
        assertEquals("1", resets.get(before).get("user_id").getAsString());
        assertEquals("head@verify.example", resets.get(before).get("sent_to").getAsString());
    }

    @Test
    public void restoreForAnUnknownEmailShowsNodata() throws Exception {
        // An email the server does not know must produce the nodata toast.
        LoginActivity activity = restore("nobody@verify.example");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUpgradedDatabaseKeepsTheUsersTypColumn() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        // Setting the stored version one below DATABASE_VERSION makes the next open run onUpgrade
        // from that version.
        db.setVersion(DBHelper.DATABASE_VERSION - 1);
        db.close();
        // Reopening runs onUpgrade, as after an app update.
        try (Cursor c = new DBHelper(context).getReadableDatabase().rawQuery("PRAGMA table_info(users)", null)) {
            boolean typ = false;
            while (c.moveToNext()) typ |= "typ".equals(c.getString(1));
            assertTrue(typ);
        }
    }
}

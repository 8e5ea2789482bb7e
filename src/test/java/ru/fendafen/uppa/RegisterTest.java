/*
 * Tests RegisterActivity as reached through LoginActivity's register button. open builds the
 * activity from the intent that button started, and type, error and shown write and read its
 * fields. Each test picks a role with the rbMet, rbPov or rbRuk button and presses register. setUp
 * starts StandInServer and resets the static LoginActivity.savedServer and BtConnection.iTypwork,
 * which are shared by every activity and test in the run. The checks cover which fields each role
 * shows, the errors for empty fields, a full registration stored on the server, and an email the
 * server already holds.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.fendafen.uppa.bluetooth.BtConnection;
import standin.StandInServer;

/** RegisterActivity, opened from LoginActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // Static state survives from one test to the next, so it is cleared before each one.
        LoginActivity.savedServer = null;
        BtConnection.iTypwork = 2;
    }

    private static RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // The register button starts RegisterActivity through an intent, and the test builds the
        // activity from that same intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(RegisterActivity a, int layout) {
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        // Returns null when the layout shows no error, so callers can compare against null or
        // against a string resource.
        return e == null ? null : e.toString();
    }

    private static int shown(RegisterActivity a, int layout) {
        return a.findViewById(layout).getVisibility();
    }

    @Test
    public void eachRoleShowsItsFields() {
        RegisterActivity a = open();
        // The role buttons are clicked in turn on one screen, so each group of checks sees the
        // fields the previous role left.
        a.findViewById(R.id.rbMet).performClick();
        assertEquals(View.GONE, shown(a, R.id.nameorgError));
        assertEquals(View.GONE, shown(a, R.id.snilsError));
        assertEquals(View.VISIBLE, shown(a, R.id.emailrukError));
        a.findViewById(R.id.rbPov).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.snilsError));
        assertEquals(View.VISIBLE, shown(a, R.id.passrukError));
        a.findViewById(R.id.rbRuk).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.nameorgError));
        assertEquals(View.VISIBLE, shown(a, R.id.emoffError));
        // emailrukError was shown for rbPov, so this check shows that rbRuk hides it again.
        assertEquals(View.GONE, shown(a, R.id.emailrukError));
    }

    @Test
    public void emptyRequiredFieldsShowTheirErrors() {
        RegisterActivity a = open();
        // No role has been clicked yet, so these errors belong to the screen's default role, which
        // includes the organisation, address and office email fields.
        a.findViewById(R.id.register).performClick();
        assertEquals(a.getString(R.string.nameorg_error), error(a, R.id.nameorgError));
        assertEquals(a.getString(R.string.adres_error), error(a, R.id.adresError));
        assertEquals(a.getString(R.string.emailoff_error), error(a, R.id.emoffError));
        assertEquals(a.getString(R.string.fam_error), error(a, R.id.famError));
        assertEquals(a.getString(R.string.email_error), error(a, R.id.emailError));
        assertEquals(a.getString(R.string.password_error), error(a, R.id.passError));
        // After switching to rbMet, the head's email and password layouts get their own errors.
        a.findViewById(R.id.rbMet).performClick();
        a.findViewById(R.id.register).performClick();
        assertEquals(a.getString(R.string.email_error), error(a, R.id.emailrukError));
        assertEquals(a.getString(R.string.password_error), error(a, R.id.passrukError));
        // The looper is run so any posted toast would be shown; none is, so the empty form
        // produces no toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aVerifierRegistersOnTheOwnServerAndReturnsToLogin() throws Exception {
        LoginTest.ownServer();
        RegisterActivity a = open();
        a.findViewById(R.id.rbPov).performClick();
        type(a, R.id.fam, "Кузнецов");
        type(a, R.id.name, "Олег");
        type(a, R.id.otch, "Ильич");
        type(a, R.id.snils, "111-222-333 96");
        type(a, R.id.email, "kuznetsov@verify.example");
        type(a, R.id.password, "kuz-pass-4");
        type(a, R.id.passwordconfirm, "kuz-pass-4");
        type(a, R.id.emailruk, "head@verify.example");
        type(a, R.id.passwordruk, "head-pass-1");
        // Every field of the rbPov role is filled, including the head's login in emailruk and
        // passwordruk.
        a.findViewById(R.id.register).performClick();
        // The reply arrives asynchronously, and the toast marks that it has come.
        ScreenSteps.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.regok), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // StandInServer.start() is called again to reach the running server's store, and the new
        // user is read by the email typed above.
        JsonObject u = StandInServer.start().store().user("kuznetsov@verify.example");
        assertEquals("2", u.get("typ").getAsString());
        // company is not among the fields typed on this screen, yet the stored record is expected
        // to carry it.
        assertEquals("Кузнецов 111-222-333 96 ООО Поверка-Тест",
                u.get("fam").getAsString() + " " + u.get("snils").getAsString() + " " + u.get("company").getAsString());
        // pass_hash must be a bcrypt hash that checks against the typed password.
        assertTrue(BCrypt.checkpw("kuz-pass-4", u.get("pass_hash").getAsString()));
    }

    @Test
    public void aTakenEmailShowsEmaibusy() throws Exception {
        RegisterActivity a = open();
        type(a, R.id.nameorg, "ООО Новая");
        type(a, R.id.adres, "Тверь");
        type(a, R.id.tel, "+70000000099");
        type(a, R.id.emoff, "office@new.example");
        type(a, R.id.fam, "Иванов");
        type(a, R.id.name, "Иван");
        type(a, R.id.otch, "Иванович");
        // The default role is used with an email that must already be registered on the server, so
        // the reply marks it as taken.
        type(a, R.id.email, "head@verify.example");
        type(a, R.id.password, "other-pass");
        type(a, R.id.passwordconfirm, "other-pass");
        a.findViewById(R.id.register).performClick();
        ScreenSteps.await(() -> ShadowToast.getLatestToast() != null);
        // The taken-email reply is shown as the email layout's error.
        assertEquals(a.getString(R.string.emaibusy), error(a, R.id.emailError));
    }
}

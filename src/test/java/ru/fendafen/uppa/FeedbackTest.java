/*
 * Robolectric test that follows the About screen's send button into FeedbackActivity and sends a
 * message to the StandInServer. It first submits an empty message and expects the message_error
 * hint. It then sends text containing XML-special characters and reads the server store's private
 * feedback list by reflection. Exactly one new entry must arrive, holding the text unchanged.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.open;
import static ru.fendafen.uppa.ScreenSteps.start;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Store;

/** Feedback from the About screen reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void anEmptyMessageIsRefusedAndAMessageReachesTheServer() throws Exception {
        Store store = StandInServer.start().store();
        MainActivity main = start().get();
        open(main, R.id.nav_about);
        main.findViewById(R.id.bSend).performClick();
        // FeedbackActivity is built from the intent the About screen actually started, so any
        // extras it passes come along.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText message = activity.findViewById(R.id.etMessage);
        // Counting first keeps the check valid when earlier tests have already left feedback in
        // the store.
        int before = received(store).size();

        activity.findViewById(R.id.bSend).performClick();
        idle();
        assertEquals(activity.getString(R.string.message_error),
                ((TextInputLayout) activity.findViewById(R.id.messageError)).getError().toString());

        // The text mixes Cyrillic with <, > and &, and the assertion below requires it to arrive
        // exactly as typed.
        message.setText("Прибор <1001> & поверка");
        activity.findViewById(R.id.bSend).performClick();
        // A cleared field marks the send as finished; waiting for it before reading the store
        // keeps the test from racing the request.
        await(() -> message.length() == 0);
        assertEquals(activity.getString(R.string.message_send), ShadowToast.getTextOfLatestToast());
        List<JsonObject> feedback = received(store);
        assertEquals(before + 1, feedback.size());
        assertEquals("Прибор <1001> & поверка", feedback.get(before).get("message").getAsString());
    }

    /** The messages the stand-in has stored (its store keeps them in a package-private list). */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> received(Store store) throws Exception {
        // getDeclaredField with setAccessible reaches the package-private list from outside its
        // package.
        Field field = Store.class.getDeclaredField("feedback");
        field.setAccessible(true);
        synchronized (store) {
            // The list is copied while holding the store's monitor, so the caller gets a snapshot
            // that later additions cannot change.
            return new ArrayList<>((List<JsonObject>) field.get(store));
        }
    }
}

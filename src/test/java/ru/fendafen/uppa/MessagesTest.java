/*
 * Robolectric tests for messages between seed users 2 and 3 on the StandInServer. setUp points the
 * app at the server and sets cloud mode. It also inserts user 3 into messageusers and stores the
 * server's current change id, so the registry sync at start-up has nothing to write. Each test
 * starts MainActivity with mainIntent's extras for user 2 and opens the chat through the drawer's
 * users list. Results are checked in the local table through DBHelper.readMessages and on the
 * server through plain OkHttp requests. Texts and file contents pass through MainActivity's xor
 * functions keyed by SIGN, and postAs and decoded apply the same scheme from the other device's
 * side.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.message.MessageFragment;
import standin.StandInServer;

/** Messages between user 2 (the one logged in here) and user 3 of the stand-in's seed, one company sign. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * SIGN is both the company sign passed in mainIntent and the key given to the xor functions;
     * content encoded with any other key would not decode to the sent text.
     */
    private static final String SIGN = "ВЯП";
    private final Context app = RuntimeEnvironment.getApplication();
    private DBHelper db;

    @Before
    public void setUp() {
        StandInServer.start();
        // The StandInServer's base address is saved under ServerPhoto/saved_text with commit, so
        // it is on disk before MainActivity is built.
        app.getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE).edit()
                .putString("saved_text", StandInServer.httpBase()).commit();
        BtConnection.iTypwork = 2; // cloud mode, as SelectActivity and LoginActivity leave it
        LoginActivity.savedServer = "https://calibration.example";
        db = new DBHelper(app);
        // GetUsers' rows for the chat partner (user 3, a metrologist).
        ContentValues user = new ContentValues();
        // typ 1 is what makes the chat row show the metrolog string, which openChat asserts.
        user.put("iduser", 3);
        user.put("fam", "Сидорова");
        user.put("name", "Анна");
        user.put("typ", 1);
        db.getWritableDatabase().insert("messageusers", null, user);
        // The registry is up to date, so the start's registry sync (another job) writes nothing here.
        ContentValues sync = new ContentValues();
        sync.put("skey", "last_change_id");
        // Asking sync.php with last_change_id=0 returns the server's newest change id, so the
        // stored value follows the seed instead of being a fixed number.
        sync.put("value", get("sync.php?last_change_id=0").getAsJsonObject().get("new_change_id").getAsInt());
        db.getWritableDatabase().insert("settings", null, sync);
    }

    @Test
    public void sentTextIsStoredAndReachesTheStandIn() throws Exception {
        MessageData chat = openChat(startMain());
        // An empty field must only set the message_error hint on the layout.
        chat.findViewById(R.id.bSend).performClick();
        assertEquals(app.getString(R.string.message_error), chat.<TextInputLayout>findViewById(R.id.messageError).getError());

        String text = "Акт <готов> & подписан";
        chat.<EditText>findViewById(R.id.etMessage).setText(text);
        chat.findViewById(R.id.bSend).performClick();
        // The send is asynchronous, so the test waits until the conversation between users 3 and 2
        // holds exactly one row.
        await(() -> db.readMessages(3, 2).size() == 1);
        MessagesModal row = db.readMessages(3, 2).get(0);
        assertEquals(text, row.getText());
        assertEquals(MessagesModal.TYPE_OUTGOING, row.getType());
        // The chat's list shows the new row as well.
        assertEquals(1, chat.<RecyclerView>findViewById(R.id.idRVMessages).getAdapter().getItemCount());

        // The newest message queued for user 3 must come from user 2 with tip 0, the value postAs
        // also uses for text, and its messagetext must xor-decode with SIGN back to the typed
        // text.
        JsonObject sent = lastSentTo(3);
        assertEquals("2", sent.get("idout").getAsString());
        assertEquals("0", sent.get("tip").getAsString());
        assertEquals(text, MainActivity.xorEncryptDecrypt(sent.get("messagetext").getAsString(), SIGN));
    }

    @Test
    public void pollStoresTextAndImageFromAnotherUserAndTheImageOpensFullScreen() throws Exception {
        // The real PNG from the app's resources is used, so the full-screen view can decode it.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/placeholder_image.png"));
        MainActivity main = startMain(); // messages arrive while the app runs
        // User 3 posts a text, xor-encoded as the app does, and then an image with tip 1 whose
        // bytes are xor-encoded and Base64-wrapped inside the XML.
        postAs(3, 2, 0, MainActivity.xorEncryptDecrypt("Проверь фото", SIGN), null, null);
        postAs(3, 2, 1, "meter.png", "meter.png", png);
        ((Runnable) field(main, "runIt")).run();
        File image = new File(main.getExternalFilesDir(null), "meter.png");
        // The wait needs three things: the image file written, both rows stored, and the server's
        // queue for user 2 emptied, which shows the app collected the messages.
        await(() -> image.exists() && db.readMessages(3, 2).size() == 2 && get("getmessage.php?iduser=2").getAsJsonArray().size() == 0);
        assertArrayEquals(png, Files.readAllBytes(image.toPath()));
        List<MessagesModal> rows = db.readMessages(3, 2);
        assertEquals("Проверь фото", rows.get(0).getText());
        assertEquals(MessagesModal.TYPE_INCOMING, rows.get(0).getType());
        assertEquals(1, rows.get(1).getTypemessage());
        // The fetch sets the unread counter of the users-list entry to 1 and shows the message
        // menu item.
        assertEquals(1, MainActivity.messageusersArrayList.get(0).getNewMessage().intValue());
        assertTrue(MainActivity.menuItemMessage.isVisible());

        MessageData chat = openChat(main);
        // Opening the chat hides the message menu item again.
        assertFalse(MainActivity.menuItemMessage.isVisible());
        RecyclerView list = chat.findViewById(R.id.idRVMessages);
        // Row 1 is the image; tapping it must start FullScreenImageActivity with the local file
        // path in IMAGE_URL.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewIncoming).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(image.getAbsolutePath(), full.getStringExtra("IMAGE_URL"));
        FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        ImageView view = screen.findViewById(R.id.fullScreenImageView);
        // The drawable is loaded asynchronously, so the test waits for it to appear.
        await(() -> view.getDrawable() != null);
    }

    @Test
    public void recordedVoiceIsSentAndPlays() throws Exception {
        MessageData chat = openChat(startMain());
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.btnRecord).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recordingIndicator).getVisibility());
        // The private recordFile field tells the test where recording goes, so known bytes can be
        // written there before recording stops.
        File voice = (File) field(chat, "recordFile");
        byte[] audio = "voice bytes".getBytes(StandardCharsets.UTF_8); // what the microphone would have written
        Files.write(voice.toPath(), audio);
        // The second click stops recording and sends the file.
        chat.findViewById(R.id.btnRecord).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.recordingIndicator).getVisibility());
        await(() -> db.readMessages(3, 2).size() == 1);
        // The stored voice row has typemessage 2, and the file fetched from getfile.php by the
        // message's uuids must decode to the written bytes.
        assertEquals(2, db.readMessages(3, 2).get(0).getTypemessage());
        assertArrayEquals(audio, decoded(get("getfile.php?uuids=" + lastSentTo(3).get("uuids").getAsString())));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each new MediaPlayer's shadow, so the player's state can be
        // checked after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView list = chat.findViewById(R.id.idRVMessages);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.audioButtonOutgoing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void pickedDocumentIsSentAndSavedWhereTheUserPicks() throws Exception {
        MessageData chat = openChat(startMain());
        // A file in the cache directory plays the picked document, and it is handed back as a
        // file: URI.
        File picked = new File(app.getCacheDir(), "act.pdf");
        byte[] pdf = "%PDF-1.4 act".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), pdf);
        chat.findViewById(R.id.bSendFile).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // RESULT_OK with the file's URI answers the ACTION_OPEN_DOCUMENT request as the picker
        // would.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> db.readMessages(3, 2).size() == 1);
        // The stored text is the path of the copy in the app's external files directory, not the
        // path the user picked.
        assertEquals(new File(chat.getExternalFilesDir(null), "act.pdf").getAbsolutePath(), db.readMessages(3, 2).get(0).getText());
        JsonObject sent = lastSentTo(3);
        // Documents are sent with tip 1, and getfile.php returns the original file name together
        // with the encoded content.
        assertEquals("1", sent.get("tip").getAsString());
        JsonElement file = get("getfile.php?uuids=" + sent.get("uuids").getAsString());
        assertEquals("act.pdf", file.getAsJsonObject().get("filename").getAsString());
        assertArrayEquals(pdf, decoded(file));

        RecyclerView list = chat.findViewById(R.id.idRVMessages);
        // Tapping the sent document must ask for ACTION_CREATE_DOCUMENT with act.pdf as the
        // suggested title.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewOutgoing).performClick();
        Intent save = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("act.pdf", save.getStringExtra(Intent.EXTRA_TITLE));
        File target = new File(app.getCacheDir(), "saved.pdf");
        shadowOf(chat).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // There is no wait here, so the bytes must be written while the result is handled.
        assertArrayEquals(pdf, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void usersScreenRestoredInANewProcessOpensBeforeTheMenuExists() {
        // The users screen is opened from the drawer, and then the activity saves its state and is
        // destroyed.
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        before.get().<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_message, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        before.saveInstanceState(saved).pause().stop().destroy();
        MainActivity.menuItemMessage = null; // a new process: no options menu yet
        // setup(saved) restores the navigation state, and the restored primary fragment must be
        // MessageFragment even though menuItemMessage is null.
        MainActivity after = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup(saved).get();
        NavHostFragment host = (NavHostFragment) after.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        assertEquals(MessageFragment.class, host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());
    }

    /**
     * Extras for user 2 as LoginActivity passes them after a login, plus snils and company; sign
     * carries SIGN.
     */
    private Intent mainIntent() {
        return new Intent(app, MainActivity.class)
                .putExtra("iduser", "2").putExtra("fam", "Петров").putExtra("name", "Пётр").putExtra("otch", "Петрович")
                .putExtra("snils", "123-456-789 64").putExtra("company", "ООО Поверка-Тест").putExtra("sign", SIGN)
                .putExtra("typ", "2").putExtra("login", "verifier@verify.example");
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first frames: the options menu
        return main;
    }

    /** The users list (drawer item nav_message) and a tap on its only row, as the user opens a chat. */
    private MessageData openChat(MainActivity main) {
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_message, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // messageusersRV is static on MessageFragment, and row 0 is the single user inserted in
        // setUp.
        View row = MessageFragment.messageusersRV.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.metrolog), row.<TextView>findViewById(R.id.idtyp).getText().toString());
        row.findViewById(R.id.idllUser).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Other intents may be queued ahead of the chat's, so they are taken off until
        // MessageData's intent is found.
        while (!intent.getComponent().getClassName().equals(MessageData.class.getName())) {
            intent = shadowOf(main).getNextStartedActivity(); // past broadcasts the start may have opened
        }
        // The title joins the fam and name of the row inserted in setUp.
        assertEquals("Сидорова Анна", intent.getStringExtra("Title"));
        MessageData chat = Robolectric.buildActivity(MessageData.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** What another device of user idout would post. */
    private static void postAs(int idout, int idin, int tip, String messagetext, String filename, byte[] bytes) throws Exception {
        // The XML is built by hand. messagetext is escaped for &, < and >, with & first so that
        // the entities added for < and > are not escaped twice; for example, "a<b" becomes
        // "a&lt;b". The filename and filecontent parts are added only when bytes is non-null.
        String xml = "<application><idout>" + idout + "</idout><idin>" + idin + "</idin><tip>" + tip + "</tip><messagetext>"
                + messagetext.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</messagetext>"
                + (bytes == null ? "" : "<filename>" + filename + "</filename><filecontent>"
                + Base64.getEncoder().encodeToString(MainActivity.xorEncryptDecryptByte(bytes, SIGN)) + "</filecontent>")
                + "</application>";
        Request request = new Request.Builder().url(StandInServer.httpBase() + "/calibrations/sendmessage.php")
                .post(new FormBody.Builder().add("xml", xml).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A reply starting with "error" counts as the server refusing the post.
            assertFalse(response.body().string().startsWith("error"));
        }
    }

    /**
     * GETs a path under /calibrations/ and parses the reply as JSON; an IOException becomes an
     * AssertionError, so callers, including the lambdas given to await, need no checked
     * exceptions.
     */
    private static JsonElement get(String path) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInServer.httpBase() + "/calibrations/" + path).build()).execute()) {
            return JsonParser.parseString(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest message waiting at the stand-in for this user. */
    private static JsonObject lastSentTo(int iduser) {
        JsonArray all = get("getmessage.php?iduser=" + iduser).getAsJsonArray();
        // The last element is taken as the newest; an empty array makes get(-1) throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** The bytes of a getfile.php reply, decoded as the receiving app does. */
    private static byte[] decoded(JsonElement file) {
        // Reverses postAs's encoding: Base64-decode filecontent, then xor the bytes with SIGN.
        return MainActivity.xorEncryptDecryptByte(Base64.getDecoder().decode(file.getAsJsonObject().get("filecontent").getAsString()), SIGN);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass is
        // not found here.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}

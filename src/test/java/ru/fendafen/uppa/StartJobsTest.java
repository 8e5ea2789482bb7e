/*
 * Starts MainActivity as after a login of user 2 and checks what its start-up jobs leave behind.
 * The results are rows in the app's SQLite tables, files in the public Documents and Download
 * folders, started intents, dialogs, toasts and StandInServer's store. The start helper sets the
 * mode in BtConnection.iTypwork, LoginActivity.savedServer and the ServerPhoto and ServerCRM
 * settings, which the tests vary to choose the servers. Most tests then poll a query through rows,
 * which reads MainActivity.dbHelper, so an activity has to be started first. post puts data on the
 * server beforehand as another device would, and started and awaitDialog read what the activity
 * showed.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.settle;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipInputStream;

import ru.fendafen.uppa.bluetooth.BtConnection;
import standin.StandInServer;

/** MainActivity's background jobs at start (and on the connect icon) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The last activity built by start; messagePollRunsFromTheStart destroys it through this
     * field.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void resetUnitSoftware() {
        // connectIconRegistersTheUnitSoftware leaves iIdsoft at 1, and this static field is put
        // back to 2 so every test starts from the same value.
        BtConnection.iIdsoft = 2;
    }

    @Test
    public void cloudStartWithoutServerPhotoSyncsTheRegistry() {
        DBHelper db = new DBHelper(app);
        // Record 101 exists with an old title and 103 is to be withdrawn; 102 is absent and must
        // be added by the sync.
        db.getWritableDatabase().execSQL("insert into mit(mit_id, title) values (101, 'old'), (103, 'withdrawn')");
        db.close();
        // the connection drops once sync.php has answered (the held store keeps its answer back until then):
        // the records it names are asked for again at the next start
        synchronized (StandInServer.start().store()) {
            // The first start's sync reaches the server while this block holds its store, so no
            // answer can come back before savedServer is changed below.
            start(2, "", "");
            // Changed inside the lock so that the requests after sync.php's answer go to a host
            // that cannot be reached.
            LoginActivity.savedServer = "https://unreachable.invalid";
        }
        // After this broken run 103 is already gone, but last_change_id is still 0, so the next
        // start must ask for the changes again.
        await(() -> rows("select mit_id from mit where mit_id = 103").isEmpty()
                && rows("select value from settings where skey = 'last_change_id'").equals(List.of("0")));
        // start sets savedServer again, so this run reaches the server and finishes the sync,
        // leaving last_change_id at 5 and records 101 and 102 as listed.
        start(2, "", "");
        await(() -> rows("select value from settings where skey = 'last_change_id'").equals(List.of("5"))
                && rows("select mit_id, number, title, valid_for from mit order by mit_id").equals(List.of(
                "101|55115-13|Счетчики холодной и горячей воды|21.10.2028",
                "102|64223-16|Счетчики воды крыльчатые|15.03.2031")));
    }

    @Test
    public void ownServerWithAPathFillsRequests() {
        // In mode 3 start sets savedServer to the ServerPhoto value as well, here a server address
        // with a path after the host.
        start(3, StandInServer.httpBase() + "/uppa", "");
        // Both rows are stored with f_process 0.
        await(() -> rows("select f_index, f_address, f_vremyas, f_process from request order by f_index").equals(List.of(
                "501|ул. Мира 5, 12|34200|0", "502|пр. Ленина 17, 3|50400|0")));
    }

    @Test
    public void newBroadcastsAreStoredAndEachOpensRassylkaActivity() {
        MainActivity main = start(2, StandInServer.httpBase(), "");
        // Only the broadcasts with ids 1 and 3 are expected in the table.
        await(() -> rows("select unicalid, mesdatetime from rassylka order by unicalid").equals(List.of(
                "1|2025-01-10 10:00:00", "3|2025-03-05 09:30:00")));
        // started takes the started intents and keeps those for RassylkaActivity, one per stored
        // broadcast.
        List<Intent> shown = started(main, RassylkaActivity.class.getName());
        assertEquals(2, shown.size());
        // The order of the intents is not relied on; the one to open is picked by its sDateTime
        // extra.
        Intent newYear = shown.stream().filter(i -> i.getStringExtra("sDateTime").startsWith("2025-01-10")).findFirst().get();
        RassylkaActivity first = Robolectric.buildActivity(RassylkaActivity.class, newYear).setup().get();
        assertEquals("2025-01-10 10:00:00", ((TextView) first.findViewById(R.id.tvDatetime)).getText().toString());
        // Line breaks are removed before comparing, so the check covers the title and text but not
        // how they are split into lines.
        assertEquals("Новый годОбновите справочники.",
                ((TextView) first.findViewById(R.id.etMessage)).getText().toString().replace("\n", ""));
    }

    @Test
    public void crmRequestsOfTheUserLandInTableCrm() {
        // Only ServerCRM is set, and the crm rows are expected with idpov 2, the logged-in user.
        start(2, "", StandInServer.httpBase());
        await(() -> rows("select uuids, status, addres, holgor, idpov from crm order by uuids").equals(List.of(
                "crm-0001|0|Тверь, ул. Мира, 5, кв. 12|1|2", "crm-0002|0|Тверь, пр. Ленина, 17, кв. 3|2|2")));
    }

    @Test
    public void messageUsersAndUploadedVerificationsLand() throws Exception {
        // The server's reply to this post is the uuids of the stored verification, used below to
        // find its local row.
        String uuids = post("/server.php", "<gost:application xmlns:gost=\"urn://verify.example\"><gost:result>"
                + "<gost:mitypeNumber>55115-13</gost:mitypeNumber><gost:manufactureNum>Z-77</gost:manufactureNum>"
                + "<gost:manufactureYear>2020</gost:manufactureYear><gost:miOwner>Кузнецов К.К.</gost:miOwner>"
                + "<gost:vrfDate>12.02.2025 10:00:00</gost:vrfDate><gost:iduser>2</gost:iduser>"
                + "<gost:applicable><gost:signPass>true</gost:signPass></gost:applicable></gost:result></gost:application>");
        start(2, StandInServer.httpBase(), "");
        // containsAll allows other message users besides these two. The verification posted above
        // must arrive as a poverka row with process 1 for user 2.
        await(() -> rows("select iduser, fam, name, typ from messageusers order by iduser").containsAll(List.of(
                "1|Иванов|Иван|0", "3|Сидорова|Анна|1"))
                && rows("select fio, tip, zavnum, year, process, useridlogin from poverka where uuids = '" + uuids + "'")
                .equals(List.of("Кузнецов К.К.|55115-13|Z-77|2020|1|2")));
    }

    @Test
    public void arshinCheckMovesAMatchingRecordToProcess3() {
        // The store is given an application for ARSH-1 with the sign cipher; NONE-2 has no
        // matching application.
        StandInServer.start().store().storeApplication("<application><mitypeNumber>64223-16</mitypeNumber>"
                + "<manufactureNum>ARSH-1</manufactureNum><vrfDate>11.02.2025</vrfDate><applicable/><signCipher>ВЯП</signCipher></application>");
        DBHelper db = new DBHelper(app);
        // Both local rows start at process 1 for user 2.
        db.getWritableDatabase().execSQL("insert into poverka(tip, zavnum, datetime1, process, useridlogin) values"
                + " ('64223-16', 'ARSH-1', '11.02.2025 09:00:00', 1, 2), ('64223-16', 'NONE-2', '11.02.2025 09:00:00', 1, 2)");
        db.close();
        start(2, "", "");
        // Only the record with a matching application moves to process 3.
        await(() -> rows("select zavnum, process from poverka where zavnum in ('ARSH-1', 'NONE-2') order by zavnum")
                .equals(List.of("ARSH-1|3", "NONE-2|1")));
        String[] row = rows("select certNum, arshinfinalid from poverka where zavnum = 'ARSH-1'").get(0).split("\\|");
        // certNum must start with the sign cipher and the verification date with its dots turned
        // into dashes, and arshinfinalid must start with 1-.
        assertTrue(row[0], row[0].startsWith("С-ВЯП/11-02-2025/"));
        assertTrue(row[1], row[1].startsWith("1-"));
    }

    @Test
    public void logsAreZippedUploadedAndOnlyThenRemoved() throws Exception {
        // putLog leaves uppa1002_upload.log in Documents and an uppalog row with zip 0 and send 0.
        File log = putLog("uppa1002_upload");
        start(2, StandInServer.httpBase(), "");
        // zip 1 and send 1 mark that the log was zipped and its upload accepted.
        await(() -> rows("select zip, send from uppalog").equals(List.of("1|1")));
        JsonObject got = StandInServer.start().store().logFiles().stream()
                .filter(f -> f.get("filename").getAsString().equals("uppa1002_upload")).findFirst().get();
        // The uploaded content is Base64 of a zip that holds one entry named after the log, with
        // the log's bytes unchanged.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(got.get("content").getAsString())))) {
            assertEquals("uppa1002_upload.log", zip.getNextEntry().getName());
            assertEquals("battery 87%\n", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Both the log and its zip are deleted after the successful upload.
        assertFalse(log.exists());
        assertFalse(new File(log.getParent(), "uppa1002_upload.zip").exists());
    }

    @Test
    public void aFailedLogUploadKeepsTheZipForTheNextStart() throws Exception {
        File log = putLog("uppa1002_kept");
        // A path the server does not serve makes the upload fail after zipping.
        start(2, StandInServer.httpBase() + "/missing", "");
        String notSent = app.getString(R.string.no_data_send);
        // The no_data_send toast marks the failed upload, and the uppalog row is checked only
        // after it.
        await(() -> ShadowToast.showedToast(notSent));
        assertEquals(List.of("1|0"), rows("select zip, send from uppalog"));
        // send stays 0 and the zip is kept, so the next start can send it again.
        assertTrue(new File(log.getParent(), "uppa1002_kept.zip").exists());
    }

    @Test
    public void newerVersionOffersTheApkAndOpensItsInstaller() throws Exception {
        byte[] apk = "stand-in apk 4.0.0.1".getBytes(StandardCharsets.UTF_8);
        // The server is expected to serve the apk from this file, so deleting it makes the first
        // download fail.
        File served = new File("target/standin/uppa.apk");
        served.getParentFile().mkdirs();
        // as on a device, the public Download folder lies under the external storage root (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // a download that fails opens no installer
        Files.deleteIfExists(served.toPath());
        // The update dialog is still offered, and accepting it must start no installer.
        MainActivity failed = start(2, StandInServer.httpBase(), "");
        ((AlertDialog) awaitDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // started(failed, null) keeps only the intents with no component, and none of them may be
        // ACTION_VIEW.
        assertTrue(started(failed, null).stream().noneMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));

        Files.write(served.toPath(), apk);
        // Clears the first start's dialog so awaitDialog waits for the new offer instead of
        // returning the old one.
        ShadowDialog.reset();
        MainActivity main = start(2, StandInServer.httpBase(), "");
        AlertDialog offer = (AlertDialog) awaitDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<Intent> install = new ArrayList<>();
        // started removes intents as it reads them, so each poll's results are collected in
        // install. addAll returns false when nothing new came, which skips the check until
        // something has.
        await(() -> install.addAll(started(main, null)) && install.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        // The installer intent carries the apk MIME type.
        assertEquals("application/vnd.android.package-archive", install.stream()
                .filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get().getType());
        // The bytes saved under Download as uppa3.apk must equal the served file.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "uppa3.apk").toPath()));
    }

    @Test
    public void connectIconRegistersTheUnitSoftware() {
        // The saved unit name carries the serial number 1002 that is expected in uppacheck below,
        // and Bluetooth is switched off before start.
        app.getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE).edit().putString("saved_text", "UPPA-1002").commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = start(2, StandInServer.httpBase(), "");
        // The connect icon in the options menu starts the unit software registration.
        shadowOf(main).clickMenuItem(R.id.id_connection);
        await(() -> rows("select serialnum, idsoft from uppacheck").equals(List.of("1002|1")));
        // The software id from the reply is also set in the static BtConnection.iIdsoft, which
        // resetUnitSoftware restores.
        assertEquals(Integer.valueOf(1), BtConnection.iIdsoft);
    }

    @Test
    public void messagePollRunsFromTheStart() throws Exception {
        // The reply is the new message's uuids.
        String uuids = post("/calibrations/sendmessage.php",
                "<application><idout>1</idout><idin>2</idin><tip>0</tip><messagetext>x</messagetext></application>");
        start(2, StandInServer.httpBase(), "");
        // The poll started with the activity brings the message into MessageData.messagesList.
        await(() -> MessageData.messagesList.stream().anyMatch(m -> uuids.equals(m.uuids)));
        // The status request for the received message is sent, and its reply is not read.
        new URL(StandInServer.httpBase() + "/calibrations/messagestatus.php?uuids=" + uuids).openStream().close();

        // the poll ends with the screen
        controller.destroy();
        // A second message is posted only after the activity has been destroyed.
        String later = post("/calibrations/sendmessage.php",
                "<application><idout>1</idout><idin>2</idin><tip>0</tip><messagetext>y</messagetext></application>");
        // Four rounds of 5 s of looper time, each followed by about a second of real time, give a
        // poll 20 s of scheduled time in which it could still run.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
        }
        // The later message must never reach the messages table.
        assertTrue(rows("select unicalid from messages where unicalid = '" + later + "'").isEmpty());
    }

    @Test
    public void aReplyThatIsNotJsonOffersNoUpdateAndLeavesTheUnitSoftwareAlone() throws Exception {
        // a server that answers every request with a page, as a captive portal does
        String host = new URL(StandInServer.httpBase()).getHost();
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        HttpServer portal = HttpServer.create(new InetSocketAddress(host, 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Вход в сеть</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so only the content differs from a normal reply.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            app.getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE).edit().putString("saved_text", "UPPA-1002").commit();
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            // Mode 2 with ServerPhoto pointing at the portal, so the start-up jobs and the connect
            // icon talk to it.
            MainActivity main = start(2, "http://" + host + ":" + portal.getAddress().getPort(), "");
            shadowOf(main).clickMenuItem(R.id.id_connection);
            settle();
            // No update dialog is offered and no unit software row is written from the HTML reply.
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertTrue(rows("select serialnum from uppacheck").isEmpty());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            portal.stop(0);
        }
    }

    @Test
    public void offlineStartRunsNoneOfTheJobs() throws Exception {
        BtConnection.iTypwork = 1;
        // Both server settings are filled, so an empty result below does not come from a missing
        // server.
        app.getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE).edit().putString("saved_text", StandInServer.httpBase()).commit();
        app.getSharedPreferences("ServerCRM", Context.MODE_PRIVATE).edit().putString("saved_text", StandInServer.httpBase()).commit();
        Intent offline = new Intent(app, MainActivity.class).putExtra("iduser", "0").putExtra("fam", "-").putExtra("name", "-")
                .putExtra("otch", "-").putExtra("snils", "-").putExtra("sign", "-").putExtra("login", "-").putExtra("typ", "2");
        // Built directly rather than through start, so the mode stays 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, offline).setup().get();
        settle();
        assertEquals(List.of("0"), rows("select value from settings where skey = 'last_change_id'"));
        // One query counts six tables at once, and each count must stay 0.
        assertEquals(List.of("0|0|0|0|0|0"), rows("select (select count(*) from mit), (select count(*) from request),"
                + " (select count(*) from rassylka), (select count(*) from crm), (select count(*) from messageusers),"
                + " (select count(*) from poverka)"));
        // The activity stays open even though none of the jobs ran.
        assertFalse(main.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts MainActivity as LoginActivity does after a login of user 2 (a verifier) in the given mode. */
    private MainActivity start(int mode, String serverPhoto, String serverCrm) {
        // Makes sure the server is running before any setting points at it.
        StandInServer.start();
        BtConnection.iTypwork = mode;
        // sNumust is cleared so no unit number carries over from an earlier test.
        BtConnection.sNumust = "";
        // In mode 2 savedServer points to a separate host and ServerPhoto holds the server the
        // tests check; in other modes both hold serverPhoto.
        LoginActivity.savedServer = mode == 2 ? "https://calibration.example" : serverPhoto;
        app.getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE).edit().putString("saved_text", serverPhoto).commit();
        app.getSharedPreferences("ServerCRM", Context.MODE_PRIVATE).edit().putString("saved_text", serverCrm).commit();
        // The extras are those of user 2, whose sign is the cipher matched in
        // arshinCheckMovesAMatchingRecordToProcess3.
        Intent login = new Intent(app, MainActivity.class).putExtra("iduser", "2").putExtra("fam", "Петров")
                .putExtra("name", "Пётр").putExtra("otch", "Петрович").putExtra("snils", "123-456-789 64")
                .putExtra("company", "ООО Поверка-Тест").putExtra("sign", "ВЯП").putExtra("typ", "2")
                .putExtra("login", "verifier@verify.example");
        // Kept in controller so a test can destroy this activity later.
        controller = Robolectric.buildActivity(MainActivity.class, login).setup();
        return controller.get();
    }

    /** The activities started so far by main: those of this class, or (className null) those with no component. */
    private static List<Intent> started(MainActivity main, String className) {
        List<Intent> out = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so intents that do not match
        // className are gone for later calls too.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as the installer's ACTION_VIEW, match only when
            // className is null.
            String name = i.getComponent() == null ? null : i.getComponent().getClassName();
            if (Objects.equals(name, className)) out.add(i);
        }
        return out;
    }

    private static Dialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Each row of the query as its columns joined by "|". */
    private static List<String> rows(String sql) {
        List<String> out = new ArrayList<>();
        // Reads through the static MainActivity.dbHelper, so a MainActivity must have been started
        // first.
        try (Cursor c = MainActivity.dbHelper.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Columns are joined by |, so a zip of 1 and a send of 0 give 1|0; a NULL column
                // comes out as the word null.
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    /** A log file in Documents and its uppalog row for user 2, as the unit's logging would leave them. */
    private File putLog(String name) throws Exception {
        // The public Documents folder of Robolectric's external storage, created with mkdirs
        // because it may not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        File log = new File(dir, name + ".log");
        Files.write(log.toPath(), "battery 87%\n".getBytes(StandardCharsets.UTF_8));
        DBHelper db = new DBHelper(app);
        // The row starts with zip 0 and send 0 for unit 1002 and user 2, and the name is bound as
        // a parameter.
        db.getWritableDatabase().execSQL("insert into uppalog(ustnum, filename, zip, userid, send) values ('1002', ?, 0, 2, 0)",
                new Object[]{name});
        db.close();
        return log;
    }

    /** Posts xml=<doc> to the stand-in as another device of the same organisation would, and returns the reply. */
    private static String post(String path, String xml) throws Exception {
        StandInServer.start();
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInServer.httpBase() + path).openConnection();
        // setDoOutput makes the connection send a body, which turns the request into a POST.
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            // The body is xml= followed by the raw XML, not URL-encoded.
            os.write(("xml=" + xml).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The whole reply is returned as UTF-8 text, and callers use it as the stored record's
            // uuids.
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}

/*
 * Robolectric tests of the archive screen against StandInServer. save writes each verification
 * directly into the app's database and into the external Pictures and Documents folders.
 * startLoggedIn then logs user 2 in through SelectActivity and LoginActivity and opens the
 * archive, after which the tests press its buttons and row menus. Results are read back from the
 * poverka table through column, from files, from toasts, and from what the server's store
 * received. Asynchronous work is waited for with ScreenSteps.await and idle.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.forgetStarted;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.open;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import ru.ZalteVio.JCSP.support.KeyContainers;
import ru.fendafen.uppa.kryptopro.KryptoproActivity;
import ru.fendafen.uppa.ui.message.MessageFragment;
import standin.StandInServer;

/** The archive screen (nav_arhiv) and its row menu, for user 2 logged in on the own server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set in setUp under the external storage root; save writes snapshots into pictures
     * and PDFs and ZIPs into documents.
     */
    private File pictures, documents;
    /**
     * Set only by startLoggedIn, so steps that use it must come after that call.
     */
    private MainActivity main;

    @Before
    public void freshServerAndPublicFoldersUnderTheExternalRoot() {
        // The stand-in begins again from its seed, so no verification uploaded by an earlier test is synced
        // (poverka.php) into this start; and FileProvider forgets the storage roots of an earlier test's app.
        StandInServer.start().stop();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // as on a device, Documents and Pictures lie under the external storage root (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Created here so that save can write files before the app has made these folders.
        pictures.mkdirs();
        documents.mkdirs();
    }

    @Test
    public void listShowsTheUsersVerificationsNewestFirstColouredByProcess() throws Exception {
        // Three records belong to user 2 and one to user 3; only user 2's records may appear in
        // the list.
        save("_1", "05.03.2025 10:15:00", "Z-MAR", 2);
        long february = save("_2", "20.02.2025 09:00:00", "Z-FEB", 2);
        long january = save("_3", "12.01.2026 08:30:00", "Z-JAN", 2);
        save("_4", "01.04.2025 08:00:00", "Z-OTHER", 3);
        // The last argument sets the process the row is coloured by: the February record becomes
        // 1, the January one 4, and the March one keeps the 0 that save gives it.
        new DBHelper(app).updateCourse(String.valueOf(february), "srv-2", 1);
        new DBHelper(app).updateCourse(String.valueOf(january), "srv-3", 4);
        startLoggedIn();

        RecyclerView list = main.findViewById(R.id.idRVArhiv);
        // User 3's record is excluded, which leaves three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Ordered by the parsed date, newest first: the 2026 record, then March, then February
        // 2025. Sorting by text or by insertion order would give a different order.
        String[] zavnum = {"Z-JAN", "Z-MAR", "Z-FEB"};
        int[] colour = {R.color.process4, R.color.process0, R.color.process1};
        for (int i = 0; i < 3; i++) {
            assertEquals(zavnum[i], text(row(i), R.id.idzavnum));
            assertEquals(app.getColor(colour[i]), ((ColorDrawable) row(i).getBackground()).getColor());
        }
        assertEquals("05.03.2025 10:15:00", text(row(1), R.id.iddatepov));
        assertEquals("Смирнов А. А.", text(row(1), R.id.idfio));
        assertEquals("Тверь, ул. Мира, 5, 12", text(row(1), R.id.idaddress));
    }

    @Test
    public void exportWritesTheFilteredUnsentRecordsWithTheirZipsIntoOneBatchXml() throws Exception {
        // Formatted with the same pattern as the stored dates, so the "today" filter matches this
        // record.
        String today = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        save("_1", today, "Z-TODAY", 2);
        save("_2", "05.03.2025 10:15:00", "Z-MAR", 2);
        save("_3", "20.02.2025 09:00:00", "Z-FEB", 2);
        save("_4", "12.01.2026 08:30:00", "Z-JAN", 2);
        startLoggedIn();

        // A one-month range that only the Z-MAR record falls into.
        main.findViewById(R.id.radioRange).performClick();
        ((EditText) main.findViewById(R.id.editFromDate)).setText("01.03.2025");
        ((EditText) main.findViewById(R.id.editToDate)).setText("31.03.2025");
        // Reads the batch file named in the toast back as UTF-8 text.
        String batch = export();
        assertEquals(List.of("Z-MAR"), all(batch, "manufactureNum"));
        // The batch writes the date as year-month-day without the time, whereas the record stores
        // day.month.year and a time.
        assertEquals(List.of("2025-03-05"), all(batch, "vrfDate"));
        // the record's ZIP, rebuilt in Documents from its snapshots, travels inside the XML
        byte[] zip = Base64.getDecoder().decode(all(batch, "content").get(0));
        // Six snapshot entries in pass order (min, per, max), two per pass; the ZIP that save
        // wrote also held the PDF, which this one does not.
        assertEquals(List.of("_2-min-1.jpg", "_2-min-2.jpg", "_2-per-1.jpg", "_2-per-2.jpg", "_2-max-1.jpg", "_2-max-2.jpg"),
                entries(zip));
        // The export overwrote arshin_2.zip in Documents with exactly the bytes it embedded.
        assertArrayEquals(zip, Files.readAllBytes(new File(documents, "arshin_2.zip").toPath()));

        main.findViewById(R.id.radioToday).performClick();
        // Only the record saved with the current time passes the today filter.
        assertEquals(List.of("Z-TODAY"), all(export(), "manufactureNum"));

        main.findViewById(R.id.radioRange).performClick();
        ((EditText) main.findViewById(R.id.editFromDate)).setText("01.05.2025");
        ((EditText) main.findViewById(R.id.editToDate)).setText("31.05.2025");
        // Clearing the toasts makes await react to this click and not to an earlier toast.
        ShadowToast.reset();
        main.findViewById(R.id.ibsave).performClick();
        // An empty range still shows the saved-file prefix, followed by the no-data text where a
        // file name would be.
        await(() -> "Файл сохранён: Нет данных для сохранения".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) main.findViewById(R.id.editToDate)).setText("");
        // With one date cleared, the export refuses and asks for both dates; this toast appears at
        // once, so no await is needed.
        main.findViewById(R.id.ibsave).performClick();
        assertEquals("Ошибка: Введите обе даты", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadThenSigningThenStatusPollWalkTheRecordThroughProcesses1To4() throws Exception {
        long id = save("_1", "05.03.2025 10:15:00", "Z-UP", 2);
        // Each setting is its own preferences file; "true" here makes the upload go on to the
        // signing screen.
        prefs("Sendarshin", "true");
        // A test key container in the file store for signing; the partner row below gives the chat
        // list a user at position 0.
        KeyContainers.createTestContainer(app, "FileStore", "testuser", null);
        ContentValues partner = new ContentValues(); // the chat's users, as an earlier start's GetUsers left them
        partner.put("iduser", 3);
        partner.put("fam", "Сидорова");
        partner.put("typ", 1);
        new DBHelper(app).getWritableDatabase().insert("messageusers", null, partner);
        startLoggedIn();

        // The upload sets process to 1 and stores the uuids the server recorded for the record.
        main.findViewById(R.id.ibkrypto).performClick();
        await(() -> "1".equals(column(id, "process")));
        JsonObject sent = StandInServer.start().store().verifications().stream()
                .filter(v -> v.get("manufactureNum").getAsString().equals("Z-UP")).findFirst().get();
        assertEquals(sent.get("uuids").getAsString(), column(id, "uuids"));
        assertEquals("2", sent.get("iduser").getAsString());
        assertEquals("Смирнов А. А.", sent.get("miOwner").getAsString());
        // online, the login's verifier and sign stand, not the offline settings
        assertEquals("Петров Пётр Петрович", sent.get("metrologist").getAsString());
        assertEquals("ВЯП", sent.get("signCipher").getAsString());
        // one photo, and per pass its two snapshots and the reference entry
        assertEquals(10, sent.getAsJsonArray("files").size());
        JsonObject photo = sent.getAsJsonArray("files").get(0).getAsJsonObject();
        // Type 101 is the type save gave the seal photo, whose bytes must arrive unchanged.
        assertEquals("101", photo.get("tip").getAsString());
        assertArrayEquals(picture("_1-seal.jpg"), Base64.getDecoder().decode(photo.get("content").getAsString()));

        // "send to Arshin" on: the signing screen opens, and its run moves the record to process 2
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent signing = shadowOf(main).getNextStartedActivity();
        assertEquals(KryptoproActivity.class.getName(), signing.getComponent().getClassName());
        KryptoproActivity kp = Robolectric.buildActivity(KryptoproActivity.class, signing).setup().get();
        kp.findViewById(R.id.btExamplesExecute).performClick();
        await(() -> "2".equals(column(id, "process")));

        // back on the archive: the poll reads the protocol (2 -> 3) and update.php takes the result (3 -> 4)
        open(main, R.id.nav_request);
        open(main, R.id.nav_arhiv);
        await(() -> "4".equals(column(id, "process")));
        // The certificate number starts with a prefix built from the sign and the verification
        // date.
        assertTrue(column(id, "certNum").startsWith("С-ВЯП/05-03-2025/"));
        JsonObject updated = StandInServer.start().store().verifications().stream()
                .filter(v -> v.get("manufactureNum").getAsString().equals("Z-UP")).findFirst().get();
        assertEquals(column(id, "certNum"), updated.get("certnum").getAsString());
        assertEquals(column(id, "arshinfinalid"), updated.get("id_arshin").getAsString());
        await(() -> ((ColorDrawable) row(0).getBackground()).getColor() == app.getColor(R.color.process4));

        // a chat message after the archive goes out coded with the login's sign
        open(main, R.id.nav_message);
        // messageusersRV is static; position 0 is the partner row inserted at the start of this
        // test.
        MessageFragment.messageusersRV.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idllUser).performClick();
        MessageData chat = Robolectric.buildActivity(MessageData.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Протокол подписан");
        chat.findViewById(R.id.bSend).performClick();
        await(() -> StandInServer.start().store().messages().size() == 1);
        // Applying the same function with the sign as key turns the stored text back into the
        // typed message.
        assertEquals("Протокол подписан", MainActivity.xorEncryptDecrypt(
                StandInServer.start().store().messages().get(0).get("messagetext").getAsString(), "ВЯП"));
    }

    @Test
    public void anUploadCutShortByAMissingPhotoKeepsTheRecordUnsent() throws Exception {
        long id = save("_1", "05.03.2025 10:15:00", "Z-KEEP", 2);
        // Without the seal photo the upload stops, and the record keeps process 0 and no uuids.
        new File(pictures, "_1-seal.jpg").delete();
        startLoggedIn();
        main.findViewById(R.id.ibkrypto).performClick();
        await(() -> app.getString(R.string.no_data_send).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", column(id, "process"));
        assertEquals(null, column(id, "uuids"));
    }

    @Test
    public void serverXmlAsksXmlPhpForTheUser() throws Exception {
        startLoggedIn();
        // The count is taken first, so the check needs exactly one new export whatever the store
        // held before.
        int before = StandInServer.start().store().exports().size();
        main.findViewById(R.id.ibxml).performClick();
        await(() -> app.getString(R.string.data_send).equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> exports = StandInServer.start().store().exports();
        assertEquals(before + 1, exports.size());
        assertEquals("2", exports.get(before).get("iduser").getAsString());
    }

    @Test
    public void protocolButtonShowsTheProtocolPdf() throws Exception {
        save("_1", "05.03.2025 10:15:00", "Z-PDF", 2);
        startLoggedIn();
        main.findViewById(R.id.ibprotokol).performClick();
        // The view intent is started during the click itself, so no await is needed.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Uri.decode makes the Cyrillic file name comparable as text; the authority and the
        // documents segment come from the app's FileProvider paths.
        assertEquals("content://ru.fendafen.uppa.provider/documents/Протокол.pdf", Uri.decode(view.getData().toString()));
        // the viewer reads it through the app's FileProvider
        String page = new PdfTextExtractor(new PdfReader(app.getContentResolver().openInputStream(view.getData()))).getTextFromPage(1);
        assertTrue(page, page.contains("ПРОТОКОЛ ПОВЕРКИ № 0003 от 05.03.2025 10:15:00"));
        assertTrue(page, page.contains("Заводской номер:Z-PDF"));
        assertTrue(page, page.contains("Тверь, ул. Мира, 5, 12"));
        // the error table from its passes: min +2 %, transitional -1 %, max +5 %
        assertTrue(page, page.contains("0.10000 2.00") && page.contains("0.10000 -1.00") && page.contains("0.10000 5.00"));
    }

    @Test
    public void rowMenuViewsAndCalculatesTheRecordAndSendsTheCalculation() throws Exception {
        save("_1", "05.03.2025 10:15:00", "Z-ROW", 2);
        startLoggedIn();

        Intent view = rowMenu(0, R.id.mnu_item_arhiv_view);
        ViewDataActivity data = Robolectric.buildActivity(ViewDataActivity.class, view).setup().get();
        // The view screen shows the record's fields, including its type number and datenext as the
        // valid-until date.
        assertEquals("Z-ROW", text(data.findViewById(R.id.etsinglemanufacturenum)));
        assertEquals("Смирнов А. А.", text(data.findViewById(R.id.etvlad)));
        assertEquals("55115-13", text(data.findViewById(R.id.tvsinglemitypenumber)));
        assertEquals("05.03.2031", text(data.findViewById(R.id.etvaliddate)));

        Intent calc = rowMenu(0, R.id.mnu_item_arhiv_calc);
        CalcActivity calculator = Robolectric.buildActivity(CalcActivity.class, calc).setup().get();
        // The three pass errors from save, shown with a sign and two decimals.
        assertEquals("+2.00", text(calculator.findViewById(R.id.etmin)));
        assertEquals("-1.00", text(calculator.findViewById(R.id.etper)));
        assertEquals("+5.00", text(calculator.findViewById(R.id.etmax)));
        assertEquals("+8", text(calculator.findViewById(R.id.etminsum)));
        assertEquals("+8", text(calculator.findViewById(R.id.etsred)));
        // one year: twelve months of each sum, and their average
        ((Spinner) calculator.findViewById(R.id.sppereplata)).setSelection(1);
        calculator.findViewById(R.id.bRasch).performClick();
        // The monthly values +8, -4 and +20 times twelve give +96, -48 and +240, and the mean (96
        // - 48 + 240) / 3 is +96.
        assertEquals("+96", text(calculator.findViewById(R.id.etminsum)));
        assertEquals("-48", text(calculator.findViewById(R.id.etpersum)));
        assertEquals("+240", text(calculator.findViewById(R.id.etmaxsum)));
        assertEquals("+96", text(calculator.findViewById(R.id.etsred)));
        ((Spinner) calculator.findViewById(R.id.sppereplata)).setSelection(2);
        calculator.findViewById(R.id.bRasch).performClick();
        assertEquals("+202", text(calculator.findViewById(R.id.etsred)));

        // Counted before the tap so that the await looks only for this send.
        int before = StandInServer.start().store().calcs().size();
        calculator.findViewById(R.id.bSend).performClick();
        await(() -> StandInServer.start().store().calcs().size() == before + 1);
        JsonObject sent = StandInServer.start().store().calcs().get(before);
        // The record's mail is sent as semail, and the min error in the same format as on screen.
        assertEquals("1", sent.get("swater").getAsString());
        assertEquals("owner@verify.example", sent.get("semail").getAsString());
        assertEquals("+2.00", sent.get("smin").getAsString());
        await(() -> app.getString(R.string.data_send).equals(ShadowToast.getTextOfLatestToast()));

        // offline, the send says that nothing went out
        StandInServer.start().stop();
        calculator.findViewById(R.id.bSend).performClick();
        await(() -> app.getString(R.string.no_data_send).equals(ShadowToast.getTextOfLatestToast()));
        // an emptied field gives a message instead of closing the app
        ((EditText) calculator.findViewById(R.id.etrashod)).setText("");
        calculator.findViewById(R.id.bRasch).performClick();
        // The exception is caught, and the toast starts with its class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(NumberFormatException.class.getName()));
    }

    @Test
    public void rowMenuSharesOnlyASentRecordAndDeletesIt() throws Exception {
        long unsent = save("_1", "05.03.2025 10:15:00", "Z-NEW", 2);
        long sent = save("_2", "04.03.2025 10:15:00", "Z-SENT", 2);
        // Giving the record a uuid with process 1 marks it as sent; that uuid becomes the uid in
        // the shared link.
        new DBHelper(app).updateCourse(String.valueOf(sent), "0f1e2d3c", 1);
        startLoggedIn();

        // Newest first puts the unsent record in row 0; its share item starts nothing and shows a
        // toast instead.
        assertEquals(null, rowMenu(0, R.id.mnu_item_send));
        assertEquals("Данные ещё не переданы на сервер!", ShadowToast.getTextOfLatestToast());
        Intent chooser = rowMenu(1, R.id.mnu_item_send);
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Ссылка на выполненную поверку: https://verify.example/results/viewdata.php?uid=0f1e2d3c",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Deleting row 0 removes its poverka row, so column finds nothing and returns null, and
        // one row is left.
        rowMenu(0, R.id.mnu_item_del);
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(null, column(unsent, "process"));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.idRVArhiv)).getAdapter().getItemCount());
        assertEquals("Z-SENT", text(row(0), R.id.idzavnum));
    }

    // ---------------------------------------------------------------- steps

    /** The user's start: the own-server choice kept by SelectActivity, login of user 2, then the archive from the drawer. */
    private void startLoggedIn() throws Exception {
        StandInServer.start();
        prefs("Loginnoreg", "3");
        // Points the app at the server's HTTP base before any activity starts.
        prefs("ServerPhoto", StandInServer.httpBase());
        forgetStarted();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        // SelectActivity starts the login screen on its own, using the choice kept in preferences.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("verifier@verify.example");
        ((EditText) login.findViewById(R.id.password)).setText("verifier-pass-2");
        login.findViewById(R.id.login).performClick();
        // The login runs asynchronously, so the test waits until it has started MainActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        idle();
        forgetStarted();
        open(main, R.id.nav_arhiv);
        // the archive's start poll (RequestArshin, then UpdateData) closes the shared helper when done:
        // the user's first tap comes after it
        for (int task = 0; task < 2; task++) {
            // SERIAL_EXECUTOR runs its tasks one at a time in order, so this latch fires only
            // after every task queued before it has run. The idle then lets the first task's
            // main-thread step queue the second, which the next round waits for.
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            idle();
        }
    }

    /** The list's row at this position, scrolled into view and laid out as the next frame would. */
    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.idRVArhiv);
        idle();
        // scrollToPosition only requests a scroll. The explicit measure and layout at the current
        // size bind the holder now; without them findViewHolderForAdapterPosition could return
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of a row's menu and returns the activity it starts, if any. */
    private Intent rowMenu(int position, int item) {
        // The listener is called directly with the chosen item, without the popup being shown.
        row(position).findViewById(R.id.txtOptionDigitarh).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Returns null when the item starts no activity, as with an unsent record's share.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the export button and returns the batch XML it names in its message. */
    private String export() throws Exception {
        ShadowToast.reset();
        main.findViewById(R.id.ibsave).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The text after the prefix is the name of the file in Documents.
        String name = ShadowToast.getTextOfLatestToast().replace("Файл сохранён: ", "");
        assertTrue(name, name.startsWith("arshin_batch_"));
        return new String(Files.readAllBytes(new File(documents, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A verification as Izm2Fragment's save leaves it (through the app's DBHelper): its poverka row,
     * three passes in logpov, one photo, the snapshots in Pictures and the protocol PDF with its ZIP in Documents.
     */
    private long save(String numprot, String datetime1, String zavnum, int user) throws Exception {
        DBHelper helper = new DBHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        // Pairs of column name and value, all stored as strings; the loop below steps by two.
        String[] columns = {"fio", "Смирнов А. А.", "fif_etalon", "3.2.ВЯП.0001.2024", "datetime1", datetime1,
                "datetime2", datetime1, "razrust", "2", "typeust", "15", "du", "15", "tip", "55115-13", "year", "2020",
                "zavnum", zavnum, "modification", "СВ-15Х", "fifpribor", "", "maxflowrate", "", "prim", "",
                "datenext", "05.03.2031", "diap", "", "mail", "owner@verify.example", "mailadd1", "", "mailadd2", "",
                "chek", "", "sticker_num", "", "etalon", "3.2.ВЯП.0001.2024", "city", "Тверь", "street", "ул. Мира",
                "home", "5", "flat", "12", "metodika", "МИ 1592-2015", "poveritel", "Петров Пётр Петрович",
                "uuid", java.util.UUID.randomUUID().toString(), "numprot", numprot};
        for (int i = 0; i < columns.length; i += 2) row.put(columns[i], columns[i + 1]);
        row.put("numzakaz", -1);
        row.put("idustanovka", 1002);
        row.put("diapmin", 0.03f);
        row.put("diapmax", 3.0f);
        row.put("usttip", true);
        row.put("f_end", true);
        row.put("rezult", 2);
        row.put("poverka", true);
        row.put("applicableinapplicable", true);
        row.put("sign_pass", true);
        row.put("sign_mi", false);
        // Every saved record starts at process 0 and unsent.
        row.put("process", 0);
        // Both user columns decide whose archive lists the record.
        row.put("userid", user);
        row.put("useridlogin", user);
        row.put("idetalon", 7);
        // The returned row id is what column, updateCourse and the logpov and photo rows refer to.
        long id = db.insert("poverka", null, row);
        String[] range = {"min", "per", "max"};
        // One end reading per pass, against a start of 0.0000 and a reference of 0.1.
        String[] end = {"0.1020", "0.0990", "0.1050"};
        // numprot "_2" gives arshin_2.zip, the file the export test compares byte for byte.
        Zip zip = new Zip(new File(documents, "arshin" + numprot + ".zip"));
        for (int t = 0; t < 3; t++) {
            String img1 = numprot + "-" + range[t] + "-1.jpg", img2 = numprot + "-" + range[t] + "-2.jpg";
            row.clear();
            String[] pass = {"et", "0.1", "pok1", "0.0000", "pok2", end[t], "timestart", "10:00:00", "timeend", "10:06:00",
                    "tempwater", "12", "tempair", "21", "vlagn", "45", "davl", "101", "img1", img1, "img2", img2, "audio", ""};
            for (int i = 0; i < pass.length; i += 2) row.put(pass[i], pass[i + 1]);
            row.put("idustanovka", 1002);
            // The logpov row points back to its poverka row; tiprash 1 to 3 follows range order.
            row.put("poverka", id);
            row.put("num", 1);
            row.put("tiprash", t + 1);
            row.put("f_end", 1);
            row.put("rash", 0);
            db.insert("logpov", null, row);
            zip.add(img1, snapshot(img1));
            zip.add(img2, snapshot(img2));
        }
        row.clear();
        row.put("id_result", id);
        row.put("type", 101);
        row.put("filename", numprot + "-seal.jpg");
        row.put("datetime", datetime1);
        row.put("data", "пломба 445566");
        db.insert("photo", null, row);
        // The seal snapshot goes only to Pictures, not into the ZIP; its bytes are what the upload
        // must send as the photo.
        snapshot(numprot + "-seal.jpg");
        byte[] pdf = "%PDF-1.4 protocol".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(documents, numprot + ".pdf").toPath(), pdf);
        zip.add(numprot + ".pdf", pdf);
        zip.close();
        helper.close();
        return id;
    }

    /** A ZIP written entry by entry, as Izm2's save builds arshin<numprot>.zip. */
    private static final class Zip {
        private final ZipOutputStream out;

        Zip(File file) throws Exception {
            out = new ZipOutputStream(new FileOutputStream(file));
        }

        void add(String name, byte[] data) throws Exception {
            out.putNextEntry(new ZipEntry(name));
            out.write(data);
            out.closeEntry();
        }

        void close() throws Exception {
            out.close();
        }
    }

    private byte[] snapshot(String name) throws Exception {
        // "JPEG " followed by the name makes each file's bytes unique, so upload contents can be
        // compared exactly.
        byte[] jpeg = ("JPEG " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(pictures, name).toPath(), jpeg);
        return jpeg;
    }

    private byte[] picture(String name) throws Exception {
        return Files.readAllBytes(new File(pictures, name).toPath());
    }

    private void prefs(String name, String value) {
        // The value is kept under "saved_text"; commit writes synchronously, so the app reads it
        // on its first start.
        app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString("saved_text", value).commit();
    }

    private String column(long id, String name) {
        try (Cursor c = new DBHelper(app).getReadableDatabase().rawQuery("select " + name + " from poverka where _id = ?",
                new String[]{String.valueOf(id)})) {
            // Null when no row has this id, or when the column itself is null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of every element with this local name. */
    private static List<String> all(String xml, String name) {
        List<String> out = new ArrayList<>();
        // Matches gost-prefixed elements with any attributes and captures their text without
        // surrounding whitespace; the lazy group leaves trailing spaces outside, and elements with
        // child elements never match.
        Matcher m = Pattern.compile("<gost:" + name + "[^>]*>\\s*([^<]*?)\\s*</gost:" + name + ">").matcher(xml);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    private static List<String> entries(byte[] zip) throws Exception {
        List<String> out = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) out.add(e.getName());
        }
        return out;
    }
}

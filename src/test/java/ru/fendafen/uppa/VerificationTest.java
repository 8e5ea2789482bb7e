/*
 * Walks a verification through the app under Robolectric. It covers the Har1 form and its registry
 * dialog, START and STOP runs on UnitStandIn with readings entered in CfAdd, the Izm2 pass lists
 * with CfEdit, and a seal photo on Cfp. It ends with the save that writes the request, poverka,
 * logpov and photo rows together with a PDF protocol and a zip. Before each test, public storage
 * is moved next to the folder Pok3Fragment saves to, permissions are granted, StandInCamera gets
 * the meter() bitmap and BtConnection's run flags are cleared. cfAdd waits for the CfAdd intent
 * the app starts and builds that activity.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.fendafen.uppa.ScreenSteps.await;
import static ru.fendafen.uppa.ScreenSteps.idle;
import static ru.fendafen.uppa.ScreenSteps.open;
import static ru.fendafen.uppa.ScreenSteps.settle;
import static ru.fendafen.uppa.ScreenSteps.start;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.PoverkaModal;
import ru.fendafen.uppa.ui.pok3.Pok3Fragment;
import standin.StandInServer;
import standin.UnitStandIn;
import standin.camera.StandInCamera;

/** A verification from the Har1 form through runs on the unit to the saved record. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    /**
     * The form's date format; expected dates are built from LocalDate.now with it, so the asserts
     * hold on any day.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A phone's shared Pictures folder stays put, and Pok3Fragment resolves it once per class load;
     * the host's storage moves with each test, so it is put back where the app already saves.
     */
    @Before
    public void sharedStorageAndPermissions() throws Exception {
        // The field is read by reflection with access forced on; get(null) works because it is
        // static.
        Field pictures = Pok3Fragment.class.getDeclaredField("folderToSave");
        pictures.setAccessible(true);
        ShadowEnvironment.setExternalStoragePublicDirectory(((File) pictures.get(null)).getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From here on, every camera frame is the meter() bitmap, which the zip check decodes and
        // tests by colour.
        StandInCamera.show(meter());
        // A fresh process: no unit read, no link, no run.
        BtConnection.iUniqueID = 0;
        // As statics these would otherwise keep a link or run left over from an earlier test.
        BtConnection.bleconn = false;
        BtConnection.bStart = false;
        BtConnection.botsr = false;
        BtConnection.botsrstatr = false;
    }

    /** The unit goes off with the test, which ends the app's poll thread. */
    @After
    public void unitOff() {
        // current() is null in tests that install no unit, and then there is nothing to wait for.
        if (UnitStandIn.current() != null) {
            UnitStandIn.current().powerOff();
            await(() -> !BtConnection.bleconn && !MainActivity.bConn);
        }
    }

    @Test
    public void withoutUnitOrInputsNothingIsSavedOrAdded() {
        // cfetalon decides whether the Cfp item is visible in the drawer, and each start() reads
        // it anew.
        save("cfetalon", "false");
        MainActivity activity = start().get();
        assertTrue(!((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cf2).isVisible());
        save("cfetalon", "true");
        activity = start().get();
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cf2).isVisible());

        // Without the camera the torch button does nothing, and the reading the unit's START opens
        // reports the photo that could not be saved and keeps the reading.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Cleared so no frame from an earlier test is at hand.
        Pok3Fragment.finbitmap = null;
        open(activity, R.id.nav_pok4);
        activity.findViewById(R.id.ibflash).performClick();
        // With no unit connected, the start button only shows noconnection.
        activity.findViewById(R.id.bstartstop).performClick();
        assertEquals(app.getString(R.string.noconnection), ShadowToast.getTextOfLatestToast());
        // Setting bStart by hand and calling Screen(1, false) takes the place of the unit's START
        // without any link; CfAdd still opens and keeps the reading although the photo fails.
        BtConnection.bStart = true;
        Pok3Fragment.Screen(1, false);
        CfAdd start = cfAdd();
        reading(start, "7.5");
        assertTrue(start.isFinishing());
        assertEquals("7.5", BtConnection.sStartPok);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ExifInterface"));
        BtConnection.bStart = false;

        open(activity, R.id.nav_cf2);
        // Cfp checks the type first and then the data field, and adds nothing to listItems while
        // either is missing.
        activity.findViewById(R.id.bAddcf).performClick();
        assertEquals(app.getString(R.string.select_tip), ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.spTip)).setSelection(1);
        activity.findViewById(R.id.bAddcf).performClick();
        assertEquals(app.getString(R.string.select_data),
                ((TextInputLayout) activity.findViewById(R.id.editpokError)).getError().toString());
        assertTrue(MainActivity.listItems.isEmpty());

        open(activity, R.id.nav_izm3);
        // Saving with nothing entered is refused, so the poverka table stays empty.
        activity.findViewById(R.id.bSave).performClick();
        assertEquals(app.getString(R.string.data_saveerror), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0"), rows(new DBHelper(app).getReadableDatabase(), "select count(*) from poverka"));
    }

    @Test
    public void unitCancelDelayedRunRetakeAndDelete() throws Exception {
        StandInServer.start();
        UnitStandIn unit = UnitStandIn.install();
        // Flow 1.5 m3/h sets the run lengths the later waits rely on; address and name are saved
        // before start, so the connect icon links at once.
        unit.setFlow(1.5f);
        unit.setSpeed(100);
        save("RemoteDevice", unit.address());
        save("RemoteDeviceName", unit.name());
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.id_connection);
        // iUniqueID turning 1001 shows that the unit's serial has been read over the link.
        await(() -> BtConnection.iUniqueID == 1001);
        open(activity, R.id.nav_pok4);
        await(() -> Pok3Fragment.finbitmap != null);
        // A dialog over the app pauses it without stopping it; the preview runs again after it.
        controller.pause();
        // The sleep gives background work time to react to the pause; finbitmap is then cleared,
        // so the await after resume proves that a new frame came.
        Thread.sleep(200);
        idle();
        Pok3Fragment.finbitmap = null;
        controller.resume();
        await(() -> Pok3Fragment.finbitmap != null);

        // Bad photo of the start: the live camera, then the START frame again and a new photo.
        activity.findViewById(R.id.bstartstop).performClick();
        CfAdd startReading = cfAdd();
        String first = startReading.getIntent().getStringExtra("cfDatafilename");
        // The first bBadphoto press shows the live preview in llprev. Once a frame has been drawn,
        // the second press hides it, and two 19-byte frames must then have reached the unit.
        startReading.findViewById(R.id.bBadphoto).performClick();
        assertEquals(View.VISIBLE, startReading.findViewById(R.id.llprev).getVisibility());
        Thread.sleep(1100);
        await(() -> ((android.widget.ImageView) startReading.findViewById(R.id.preview)).getDrawable() != null);
        startReading.findViewById(R.id.bBadphoto).performClick();
        assertEquals(View.GONE, startReading.findViewById(R.id.llprev).getVisibility());
        await(() -> unit.received().stream().filter(f -> f.length == 19).count() == 2);
        ((EditText) startReading.findViewById(R.id.spEditPok)).setText("3.25");
        startReading.findViewById(R.id.bAddcf).performClick();
        // The retaken start photo has a different file name from the first one and is not empty.
        assertTrue(!BtConnection.sStartPath.equals(first) && new File(pictures(), BtConnection.sStartPath).length() > 0);
        assertEquals("3.25", BtConnection.sStartPok);

        // The operator cancels at the unit: STOP brings the cancel dialog, no photo, no pass.
        unit.cancelRun();
        await(() -> BtConnection.Flagsnew == 2);
        idle(); // the CfAdd of the second START's echo, posted before the flag came
        // Started intents are forgotten here, so the null check below sees only what the STOP
        // press starts, which is nothing.
        ScreenSteps.forgetStarted();
        activity.findViewById(R.id.bstartstop).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle) != null
                && app.getString(R.string.cancelpov).equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(MainActivity.listItemsPoverkamax.isEmpty());

        // Delayed by 1 min (max range, 2 min): the countdowns take the start and end photos themselves.
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        ((Spinner) activity.findViewById(R.id.spotsr)).setSelection(1);
        activity.findViewById(R.id.bstartstop).performClick();
        assertTrue(!activity.findViewById(R.id.bstartstop).isEnabled());
        reading(cfAdd(), "5");
        // The verifier turns to the form meanwhile; the countdowns still take the photos.
        open(activity, R.id.nav_har1);
        // Idling 60 s ends the one-minute delay and brings the Stop-2 reading; a further 120 s
        // covers the two-minute max run and brings Stop-1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        CfAdd delayEnd = cfAdd();
        assertEquals("Stop-2", delayEnd.getIntent().getStringExtra("sDescription"));
        reading(delayEnd, "5.5");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(120));
        CfAdd runEnd = cfAdd();
        assertEquals("Stop-1", runEnd.getIntent().getStringExtra("sDescription"));
        reading(runEnd, "5.5505");
        // With both readings entered, the start button is enabled again.
        assertTrue(Pok3Fragment.bstartstop.isEnabled());
        open(activity, R.id.nav_pok4);
        ((Spinner) activity.findViewById(R.id.spotsr)).setSelection(1);
        // Once the unit has stopped with volume 0.05, the press turns the readings into the max
        // pass. Worked: (5.5505 − 5.5) / 0.05 = 1.01, that is 1 % over, so pogr reads 1.00. The
        // pass starts from the Stop-2 reading 5.5, not from the first reading 5.
        await(() -> !unit.isRunning() && new BtConnection(app).getVolume() == 0.05f);
        activity.findViewById(R.id.bstartstop).performClick();
        PoverkaModal pass = MainActivity.listItemsPoverkamax.get(0);
        assertEquals("5.5000", pass.getstart_poksokr());
        assertEquals(app.getString(R.string.pogr) + "1.00", pass.getpogr());

        // Delete on the max page.
        open(activity, R.id.nav_izm3);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        RecyclerView max = activity.findViewById(R.id.idRVPoverkamax);
        // txtOptionDigit opens the row's popup menu, whose delete item removes the pass from
        // listItemsPoverkamax.
        max.getChildAt(0).findViewById(R.id.txtOptionDigit).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.mnu_item_delete, 0);
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.listItemsPoverkamax.isEmpty());
    }

    @Test
    public void verificationFromFormThroughRunsToSavedRecord() throws Exception {
        StandInServer.start();
        UnitStandIn unit = UnitStandIn.install();
        unit.setFlow(1.5f);
        unit.setSpeed(100);
        save("RemoteDevice", unit.address());
        save("RemoteDeviceName", unit.name());
        MainActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.id_connection);
        await(() -> BtConnection.iUniqueID == 1001);

        open(activity, R.id.nav_har1);
        ((EditText) activity.findViewById(R.id.etsinglemanufacturenum)).setText("778899");

        // Every MediaPlayer created from here on is recorded, so the run flags' tones can be
        // checked at the end.
        List<ShadowMediaPlayer> tones = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(shadow));
        // One pass per range: min 12 min (0.3 m3 at 1.5 m3/h), per 6 min, max 2 min; the meter reads 1 % over.
        float[] volume = {0.3f, 0.15f, 0.05f};
        for (int range = 0; range < 3; range++) {
            open(activity, R.id.nav_izm3);
            ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(range).select();
            idle();
            open(activity, R.id.nav_pok4);
            await(() -> Pok3Fragment.finbitmap != null);
            activity.findViewById(R.id.bstartstop).performClick();
            CfAdd startReading = cfAdd();
            assertEquals(app.getString(R.string.bstop), text(activity, R.id.bstartstop));
            // Only on the first range, an empty reading is refused with enterdata and CfAdd stays
            // open.
            if (range == 0) {
                startReading.findViewById(R.id.bAddcf).performClick();
                assertEquals(app.getString(R.string.enterdata),
                        ((TextInputLayout) startReading.findViewById(R.id.EditPokError)).getError().toString());
                assertTrue(!startReading.isFinishing());
            }
            ((EditText) startReading.findViewById(R.id.spEditPok)).setText("12.5");
            startReading.findViewById(R.id.bAddcf).performClick();
            assertTrue(startReading.isFinishing());
            // Locale.ROOT keeps the decimal point a dot as on screen: 0.3 prints as 0.30000.
            String end = String.format(Locale.ROOT, "%.5f", volume[range]); // the run's end, as the screen shows it
            await(() -> !unit.isRunning() && end.equals(Pok3Fragment.etvolume.getText().toString()));
            activity.findViewById(R.id.bstartstop).performClick();
            CfAdd endReading = cfAdd();
            ((EditText) endReading.findViewById(R.id.spEditPok)).setText(String.valueOf(12.5 + volume[range] * 1.01));
            endReading.findViewById(R.id.bAddcf).performClick();
            assertEquals(app.getString(R.string.bstart), text(activity, R.id.bstartstop));
            // The start photo carries the entered reading and the word Start in its EXIF tags.
            ExifInterface exif = new ExifInterface(new File(pictures(), BtConnection.sStartPath).getPath());
            assertEquals("12.5", exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
            assertEquals("Start", exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));
        }
        // each run's flag played the tone; a player that has finished is released
        await(() -> !tones.isEmpty() && tones.stream().allMatch(t -> t.getSourceResId() == R.raw.train
                && (t.getState() == ShadowMediaPlayer.State.STARTED || t.getState() == ShadowMediaPlayer.State.END)));
        List<List<PoverkaModal>> lists = List.of(MainActivity.listItemsPoverkamin, MainActivity.listItemsPoverkaper,
                MainActivity.listItemsPoverkamax);
        // Each range holds exactly one pass; at 1 % over its process is 0, while after the 6 %
        // edit below it becomes 1.
        for (int range = 0; range < 3; range++) {
            PoverkaModal pass = lists.get(range).get(0);
            assertEquals(1, lists.get(range).size());
            assertEquals(volume[range], Float.parseFloat(pass.getvetsokr()), 1e-4);
            assertEquals(app.getString(R.string.pogr) + "1.00", pass.getpogr());
            assertEquals(Integer.valueOf(0), pass.getprocess());
        }

        // Izm2's three tabs list the passes; CfEdit corrects the min pass's end reading to 6 % over.
        open(activity, R.id.nav_izm3);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView min = activity.findViewById(R.id.idRVPoverkamin);
        assertEquals(1, min.getAdapter().getItemCount());
        min.getChildAt(0).findViewById(R.id.txtOptionDigit).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.mnu_item_edit, 0);
        Intent edit = shadowOf(app).getNextStartedActivity();
        CfEdit cfEdit = Robolectric.buildActivity(CfEdit.class, edit).setup().get();
        assertEquals("12.5000", text(cfEdit, R.id.spEditPok1));
        ((EditText) cfEdit.findViewById(R.id.spEditPok2)).setText("12.818");
        cfEdit.findViewById(R.id.bEditcf).performClick();
        assertEquals(app.getString(R.string.pogr) + "6.00", MainActivity.listItemsPoverkamin.get(0).getpogr());
        assertEquals(Integer.valueOf(1), MainActivity.listItemsPoverkamin.get(0).getprocess());

        // A photo of the seal on Cfp, once the camera shows it.
        open(activity, R.id.nav_cf2);
        // The seal is added only after ivCfdata shows a camera frame.
        await(() -> ((android.widget.ImageView) activity.findViewById(R.id.ivCfdata)).getDrawable() != null);
        ((Spinner) activity.findViewById(R.id.spTip)).setSelection(2);
        ((EditText) activity.findViewById(R.id.spEditPok)).setText("П-4411");
        activity.findViewById(R.id.bAddcf).performClick();
        assertEquals(app.getString(R.string.added), ShadowToast.getTextOfLatestToast());
        CfModal seal = MainActivity.listItems.get(0);
        // Type selection 2 is stored as 102.
        assertEquals(102, seal.getTip());
        assertEquals("П-4411", seal.getData());

        open(activity, R.id.nav_izm3);
        assertEquals("_1", text(activity, R.id.etnumprot));
        // Saving clears the pass and photo lists, returns to the request screen and writes the
        // files checked below.
        activity.findViewById(R.id.bSave).performClick();
        idle();
        assertEquals(app.getString(R.string.data_save), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_request, Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId());
        assertTrue(MainActivity.listItemsPoverkamin.isEmpty() && MainActivity.listItems.isEmpty());
        SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
        assertEquals(List.of("2|Без заявки"), rows(db, "select f_process, f_poveritelprim from request"));
        // The poverka row carries the unit serial, the Har1 meter number, the protocol number and
        // the new request's f_index as numzakaz.
        assertEquals(List.of("1001|778899|_1|" + first(db, "select f_index from request")),
                rows(db, "select idustanovka, zavnum, numprot, numzakaz from poverka"));
        // There is one logpov row per range, tiprash 1 to 3 in min, per, max order, and the min
        // row has the corrected end reading.
        assertEquals(List.of("1|12.5|12.818", "2|12.5|12.6515", "3|12.5|12.5505"),
                rows(db, "select tiprash, pok1, pok2 from logpov order by tiprash"));
        assertEquals(List.of("102|П-4411|" + seal.getPath()), rows(db, "select type, data, filename from photo"));
        assertEquals(List.of("2"), rows(db, "select numprot from uppacheck where serialnum = '1001'"));
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        try (PdfReader pdf = new PdfReader(new FileInputStream(new File(documents, "_1.pdf")))) {
            String protocol = new PdfTextExtractor(pdf).getTextFromPage(1);
            // The Qmin line lists start 12.5, end 12.818, their difference 0.3180, the volume
            // 0.30000 and the error 6.00.
            assertTrue(protocol, protocol.contains("778899") && protocol.contains("Qmin 12.5 12.818 0.3180 0.30000 6.00")
                    && protocol.contains("Соответствует установленным"));
        }
        TreeSet<String> zipped = new TreeSet<>();
        Bitmap photo = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(documents, "arshin_1.zip")))) {
            // Every entry name is collected, but only the first JPEG is decoded; readAllBytes
            // reads to the end of that entry alone.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                zipped.add(e.getName());
                if (photo == null && e.getName().endsWith(".jpg")) {
                    byte[] jpeg = zip.readAllBytes();
                    photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                }
            }
        }
        // The camera's picture (meter()): blue round the edge, a white dial, a black band across it.
        int w = photo.getWidth(), h = photo.getHeight();
        // The three points fall on the border, on the white circle above the band, and on the band
        // itself; near allows for JPEG loss.
        assertTrue(near(photo.getPixel(4, 4), Color.rgb(40, 90, 160)) && near(photo.getPixel(w / 2, h / 4), Color.WHITE)
                && near(photo.getPixel(w / 2, h / 2), Color.BLACK));
        // The zip must hold exactly the photos named in logpov plus the PDF.
        TreeSet<String> expected = new TreeSet<>(rows(db, "select img1 from logpov"));
        expected.addAll(rows(db, "select img2 from logpov"));
        expected.add("_1.pdf");
        assertEquals(expected, zipped);
    }

    @Test
    public void har1FormRegistryDialogDatesAddressAndLeaving() throws Exception {
        SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        // The mit rows are seeded before the activity starts, so the registry dialog reads them.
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
        // The typed filter may be applied later, so the count is awaited instead of read at once.
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals("64223-16 Счетчики крыльчатые ВСКМ 90 Декаст", text(activity, R.id.tvsinglemitypenumber));
        // Cold water (switch off) has no interval of its own (0): un_water's 5 years; hot water likewise.
        assertEquals(LocalDate.now().plusYears(5).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));

        // 55115-13: hot water 4 years, cold water 6 years; the switch on is ГВС.
        registryRows(activity);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0);
        idle();
        assertEquals(LocalDate.now().plusYears(6).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));
        ((SwitchCompat) activity.findViewById(R.id.swhotcold)).setChecked(true);
        // The valid date is the check date plus the interval minus one day, with 4 years here for
        // hot water.
        assertEquals(LocalDate.now().plusYears(4).minusDays(1).format(DAY), text(activity, R.id.etvaliddate));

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
        // The fix is idled in before the address button asks for the current location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        activity.findViewById(R.id.ibNav).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Тверь", text(activity, R.id.etcity));
        ((EditText) activity.findViewById(R.id.etsinglemanufacturenum)).setText("123456");

        open(activity, R.id.nav_izm3);
        // By the time Izm2 opens, Har1's entries are in the BtConnection statics, as the following
        // asserts show.
        assertEquals("Тверь", BtConnection.sCity);
        assertEquals("улица Мира", BtConnection.sStreet);
        assertEquals("2020", BtConnection.sSinglemanufactureyear);
        assertEquals("55115-13", BtConnection.sSinglemitypenumber);
        assertEquals("123456", BtConnection.sSinglemanufacturenum);
        assertEquals(LocalDate.now().plusYears(4).minusDays(1).format(DAY), BtConnection.sValiddate);
        assertTrue(BtConnection.bhotcold);
        assertEquals(false, BtConnection.applicableinapplicable);
        assertEquals("Трещина корпуса", BtConnection.reasons);

        // Leaving before the address comes: the late reply asks nothing.
        open(activity, R.id.nav_har1);
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ibNav).performClick();
        open(activity, R.id.nav_request);
        // settle lets the late reply arrive; the latest dialog must still be the one from before
        // the press.
        settle();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The CfAdd that the app asked for last, opened as Android would. */
    private static CfAdd cfAdd() {
        // Polls for up to 20 s of wall time, idling between tries. Started intents that are not
        // for CfAdd are used up along the way, and the test fails with no CfAdd if none comes.
        long end = System.currentTimeMillis() + 20000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                || !CfAdd.class.getName().equals(intent.getComponent().getClassName())) {
            assertTrue("no CfAdd", System.currentTimeMillis() < end);
            idle();
        }
        return Robolectric.buildActivity(CfAdd.class, intent).setup().get();
    }

    /**
     * Enters the value and presses add; CfAdd finishes only if it accepts the value.
     */
    private static void reading(CfAdd cfAdd, String value) {
        ((EditText) cfAdd.findViewById(R.id.spEditPok)).setText(value);
        cfAdd.findViewById(R.id.bAddcf).performClick();
    }

    /** A water meter's dial as the camera sees it. */
    private static boolean near(int color, int expected) {
        // Counts as the same colour when the absolute red, green and blue differences add up to
        // less than 30.
        return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
                + Math.abs(Color.blue(color) - Color.blue(expected)) < 30;
    }

    private static Bitmap meter() {
        // 320×240: blue fill, a white circle of radius 100 at the centre, and a black band from x
        // 90 to 230 and y 100 to 140 across it.
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(40, 90, 160));
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        c.drawCircle(160, 120, 100, p);
        p.setColor(Color.BLACK);
        c.drawRect(90, 100, 230, 140, p);
        return b;
    }

    private static File pictures() {
        // Resolves under the storage root set before each test.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Each row becomes its columns joined by |, in cursor order, with a null column written as
     * null.
     */
    private static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static String first(SQLiteDatabase db, String sql) {
        // Throws if the query returns no row.
        return rows(db, sql).get(0);
    }

    /** Opens the registry dialog and returns its rows. */
    private static List<String> registryRows(MainActivity activity) {
        // Clicking the type number field opens the registry dialog, whose adapter items are the
        // display strings read here.
        activity.findViewById(R.id.tvsinglemitypenumber).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void save(String prefs, String value) {
        // Every preference file here holds its value under the key saved_text; commit writes at
        // once, before start() reads it.
        app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("saved_text", value).commit();
    }
}

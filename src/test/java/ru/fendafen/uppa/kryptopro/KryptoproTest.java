/*
 * Exercises the signing activity and its XML signature helper under Robolectric. The first test
 * seeds the database with a verification record in process 1, plus its conditions row and a zipped
 * PDF. It then clicks the execute button and polls the record until process becomes 2 with an
 * arshinid set. The second test signs a small XML document, checks that it verifies, alters its
 * text and checks that verification then fails. The third checks that the licence field shows the
 * expired status string.
 */
package ru.fendafen.uppa.kryptopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.ZalteVio.JCSP.support.KeyContainers;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KryptoproTest {

    @Test
    public void executeSignsSendsAndMovesTheRecordToProcess2() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The container named testuser in FileStore is created before the activity or adapter is
        // built, as the second test also does.
        KeyContainers.createTestContainer(context, "FileStore", "testuser", null);
        MainActivity.idUser = 2;
        BtConnection.sToken = "token-of-user-2";
        // A verification as Izm2's save writes it, uploaded by the archive (process 1, uuids).
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        ContentValues row = new ContentValues();
        String[] columns = {"datetime1", "05.03.2025 10:15:00", "datenext", "05.03.2031", "tip", "55115-13",
                "year", "2020", "zavnum", "12345678", "modification", "СВ-15Х", "fio", "Смирнов А. А.",
                "sticker_num", "", "etalon", "3.2.ВЯП.0001.2024", "metodika", "МИ 1592-2015", "diap", "",
                "uuid", "8c0b6f8e-1d9e-4c2a-9f3e-2f5b7f1a0c11", "numprot", "_17", "uuids", "srv-1"};
        // columns holds name and value pairs, so i = 0 puts datetime1 = 05.03.2025 10:15:00 and i
        // = 2 puts datenext = 05.03.2031; its length must stay even or columns[i + 1] runs past
        // the end.
        for (int i = 0; i < columns.length; i += 2) row.put(columns[i], columns[i + 1]);
        row.put("applicableinapplicable", true);
        row.put("sign_pass", true);
        row.put("sign_mi", false);
        // userid and useridlogin match the idUser of 2 set above.
        row.put("userid", 2);
        row.put("useridlogin", 2);
        // Process 1 is the state the record starts in; the loop below waits for it to become 2.
        row.put("process", 1);
        long id = db.insert("poverka", null, row);
        row.clear();
        // The logpov row points at the poverka record through the row id that insert returned.
        row.put("poverka", id);
        row.put("tempwater", "12");
        row.put("tempair", "21");
        row.put("vlagn", "45");
        row.put("davl", "101");
        db.insert("logpov", null, row);
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        docs.mkdirs();
        // The archive and entry names reuse the record's numprot value _17, and the entry holds
        // only a PDF header line.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "arshin_17.zip")))) {
            zip.putNextEntry(new ZipEntry("_17.pdf"));
            zip.write("%PDF-1.4".getBytes());
        }

        KryptoproActivity activity = Robolectric.buildActivity(KryptoproActivity.class).setup().get();
        activity.findViewById(R.id.btExamplesExecute).performClick();
        String process = null, arshinId = null;
        // Polls at most 300 times with 100 ms sleeps, about 30 seconds, and leaves early once
        // process reads 2; on timeout the assertEquals below fails.
        for (int i = 0; i < 300 && !"2".equals(process); i++) {
            Thread.sleep(100);
            // Idling the main looper between polls runs the callbacks posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = db.rawQuery("select process, arshinid from poverka where _id = ?", new String[]{String.valueOf(id)})) {
                c.moveToFirst();
                process = c.getString(0);
                arshinId = c.getString(1);
            }
        }
        assertEquals("2", process);
        assertFalse(arshinId.isEmpty());
        assertTrue(((TextView) activity.findViewById(R.id.etLog)).getText().toString()
                .contains(activity.getString(R.string.podpsend)));
    }

    @Test
    public void tamperedDocumentFailsVerification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KeyContainers.createTestContainer(context, "FileStore", "testuser", null);
        ContainerAdapter adapter = new ContainerAdapter(context, "testuser", null, "testuser", null);
        adapter.setProviderType(ProviderType.currentProviderType());
        XMLSignVerifyExample job = new XMLSignVerifyExample(adapter);
        job.load(false, KeyStoreType.currentType(), "testuser", null);
        Document doc = job.createDocFactory().newDocumentBuilder().newDocument();
        Element root = doc.createElementNS("urn://fgis-arshin.gost.ru/module-verifications/app/2020-06-19", "app:application");
        doc.appendChild(root).appendChild(doc.createTextNode("12345678"));
        job.signDoc(doc, job.getPrivateKey(), job.getCertificate(),
                "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102012-gostr34112012-256",
                "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr3411");
        assertTrue(job.verifyDoc(doc));
        // Changing the signed text from 12345678 to 12345679 after signing must make the same
        // check fail.
        root.getFirstChild().setNodeValue("12345679");
        assertFalse(job.verifyDoc(doc));
    }

    @Test
    public void licenceShowsAsNotValid() {
        KryptoproActivity activity = Robolectric.buildActivity(KryptoproActivity.class).setup().get();
        assertEquals(activity.getString(R.string.LicenseStatusExpired),
                ((TextView) activity.findViewById(R.id.tvLicenseExpiredThroughDaysValue)).getText().toString());
    }
}

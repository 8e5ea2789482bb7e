/*
 * Drives the receipt scan end to end under Robolectric. openScanner goes from MainActivity's
 * drawer to Har1, presses its QR button, builds QRActivity from the intent that button started and
 * waits for its camera. StandInCamera.show then sets the picture the camera delivers.
 * receiptAfterScan waits for the scanner to finish and reads Har1's etchek. The main controller is
 * kept in a field so tearDown can close it, and tearDown clears the shown picture so none carries
 * over to the next test.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.camera.core.TorchState;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import standin.camera.StandInCamera;

/** The receipt's QR code: from Har1 the QR button opens QRActivity, whose camera reads the code into etchek. */
@RunWith(RobolectricTestRunner.class)
public class QRScanTest {
    /**
     * Set by openScanner; it stays null in a test that fails before that point, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        StandInCamera.show(null);
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void urlCodeFillsReceiptField() throws Exception {
        ActivityController<QRActivity> qr = openScanner();
        // Frames without a code are passed over: the screen stays and scanning goes on.
        StandInCamera.show(Bitmap.createBitmap(new int[300 * 300], 300, 300, Bitmap.Config.ARGB_8888));
        // About 750 ms of real time (5 × 150 ms), with the main looper run after each pause, so
        // several code-less frames are handled before the check.
        waitFrames(5);
        assertFalse(qr.get().isFinishing());
        qr.get().findViewById(R.id.ibflash).performClick();
        ScreenSteps.idle();
        // The flash button's effect is read back from the bound camera's torch state, not from the
        // button.
        assertEquals(TorchState.ON, (int) qr.get().cam.getCameraInfo().getTorchState().getValue());

        StandInCamera.show(qrPicture("https://check.example/receipt?n=4711&s=1290.50"));
        assertEquals("https://check.example/receipt?n=4711&s=1290.50", receiptAfterScan(qr));
    }

    @Test
    public void plainTextCodeFillsReceiptField() throws Exception {
        // The code is shown before the scanner opens, so the first frames it gets already hold it.
        StandInCamera.show(qrPicture("t=20240115T1030&s=1290.50&fn=9280440300"));
        assertEquals("t=20240115T1030&s=1290.50&fn=9280440300", receiptAfterScan(openScanner()));
    }

    /** Start → drawer → Har1 → QR button: the scanner screen it starts, with the camera granted. */
    private ActivityController<QRActivity> openScanner() {
        // Granted before any screen starts, so QRActivity finds the camera permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = ScreenSteps.start();
        ScreenSteps.open(main.get(), R.id.nav_har1);
        main.get().findViewById(R.id.ibQR).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent so QRActivity gets whatever extras Har1 put into it.
        ActivityController<QRActivity> qr = Robolectric.buildActivity(QRActivity.class, intent).setup();
        // cam is set only once the camera is bound, which does not happen at once, so the helper
        // polls for it.
        ScreenSteps.await(() -> qr.get().cam != null);
        return qr;
    }

    /** Waits until the scanner closes itself after one code; gives Har1's receipt field. */
    private String receiptAfterScan(ActivityController<QRActivity> qr) {
        // The scanner finishes itself once it has read a code, and isProcess must be set by then.
        ScreenSteps.await(() -> qr.get().isFinishing());
        assertTrue(qr.get().isProcess);
        // The scanner is taken through its teardown and the looper is run before etchek is read.
        qr.pause().stop().destroy();
        ScreenSteps.idle();
        return ((EditText) main.get().findViewById(R.id.etchek)).getText().toString();
    }

    private static void waitFrames(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            Thread.sleep(150);
            ScreenSteps.idle();
        }
    }

    /** A black-on-white QR code of the text, 8 pixels a module, with zxing's quiet zone. */
    private static Bitmap qrPicture(String text) throws WriterException {
        // Width and height 0 let zxing choose the smallest matrix: the modules plus a 4-module
        // margin on each side. For example, a 21-module code gives a 29 × 29 matrix, which becomes
        // 232 × 232 pixels.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 4));
        int scale = 8;
        Bitmap b = Bitmap.createBitmap(m.getWidth() * scale, m.getHeight() * scale, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Integer division maps each pixel to its module: with scale 8, pixels 16 to 23
                // all read module 2.
                b.setPixel(x, y, m.get(x / scale, y / scale) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}

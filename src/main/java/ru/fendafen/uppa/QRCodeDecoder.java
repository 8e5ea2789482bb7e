/*
 * CameraX analyzer that scans each camera frame for QR codes with ML Kit. On a hit it passes the
 * decoded text to the hosting QRActivity's qRCodeHandler, writes it into Har1Fragment.etchek and
 * closes the scanner screen. The constructor's context must be a QRActivity, because the success
 * callback casts to it. Because frames keep arriving while ML Kit works asynchronously,
 * QRActivity's isProcess flag makes sure only the first decoded code is acted on.
 */
package ru.fendafen.uppa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

import ru.fendafen.uppa.ui.har1.Har1Fragment;

public class QRCodeDecoder implements ImageAnalysis.Analyzer {
    BarcodeScanner scanner;
    BarcodeScannerOptions options;
    Context context;
    public QRCodeDecoder(Context ct) {
        context = ct;
        options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build();
        // Limiting detection to QR_CODE means other barcode formats in view are ignored.
        scanner = BarcodeScanning.getClient(options);
    }

    @OptIn(markerClass = androidx.camera.core.ExperimentalGetImage.class)
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        Image mediImage = imageProxy.getImage();
        if (mediImage != null) {
            // Passing the frame's rotation lets ML Kit read codes from a sideways-held camera.
            int rotationDeg = imageProxy.getImageInfo().getRotationDegrees();
            InputImage iImage = InputImage.fromMediaImage(mediImage, rotationDeg);
            Task<List<Barcode>> result = scanner.process(iImage);
            result.addOnSuccessListener(barcodes -> {
                if (barcodes.size() > 0) {
                    // Only the first detected code is used when several are in the frame.
                    Barcode.UrlBookmark url = barcodes.get(0).getUrl();
                    String url1 = null;
                    try {
                        // For a code without a URL payload getUrl() returns null, so this call
                        // throws and the catch falls back to the code's display text.
                        url1 = url.getUrl();
                    }
                    catch (Exception e) {
                        url1 =  barcodes.get(0).getDisplayValue();
                    }
                    // isProcess is set before handling, so results from later frames that finish
                    // afterwards are dropped.
                    if (!((QRActivity) context).isProcess && url1 != null) {
                        ((QRActivity) context).isProcess = true;
                        ((QRActivity) context).qRCodeHandler(url1);
                        Har1Fragment.etchek.setText(url1);
                        ((QRActivity) context).onBackPressed();
                    }
                }
                // The frame is closed only after ML Kit finishes, because its Image backs the
                // InputImage; closing it in both callbacks lets CameraX deliver the next frame.
                imageProxy.close();
            }).addOnFailureListener(e -> {
                imageProxy.close();
            });

        }

    }
}

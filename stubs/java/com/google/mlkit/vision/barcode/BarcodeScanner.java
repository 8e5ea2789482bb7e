// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner. The real detector needs
// Google Play services and native code, so this stand-in hands decoding to zxing core. Only the
// members the app calls are here.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    /**
     * Scans in the background. The task succeeds with an empty list when nothing is found;
     * listeners added without an executor run on the main thread.
     */
    Task<List<Barcode>> process(InputImage image);
}

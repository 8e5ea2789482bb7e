// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScannerOptions. The real detector
// needs Google Play services and native code, so this stand-in hands decoding to zxing core. Only
// the members the app calls are here.
package com.google.mlkit.vision.barcode;

/**
 * The barcode formats to look for, as Barcode.FORMAT_* bits.
 */
public class BarcodeScannerOptions {
    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    /**
     * Not part of the ML Kit API: read by the stand-in scanner.
     */
    public int getFormats() {
        return formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) {
                formats |= f;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}

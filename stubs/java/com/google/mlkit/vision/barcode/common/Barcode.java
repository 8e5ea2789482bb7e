// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode. The real detector needs
// Google Play services and native code, so this stand-in hands decoding to zxing core. Only the
// members the app calls are here.
package com.google.mlkit.vision.barcode.common;

/**
 * One decoded barcode. getUrl is non-null only when the content is a URL.
 */
public class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String displayValue;
    private final UrlBookmark url;

    /**
     * Not part of the ML Kit API: built by the stand-in scanner.
     */
    public Barcode(String displayValue, UrlBookmark url) {
        this.displayValue = displayValue;
        this.url = url;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public UrlBookmark getUrl() {
        return url;
    }

    public static class UrlBookmark {
        private final String url;

        /**
         * Not part of the ML Kit API: built by the stand-in scanner.
         */
        public UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}

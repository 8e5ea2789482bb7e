// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage. The real detector needs Google
// Play services and native code, so this stand-in hands decoding to zxing core. Only the members
// the app calls are here.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A camera frame prepared for the barcode scanner. fromMediaImage copies the luminance (Y) plane
 * at once, so the Image may be closed before scanning ends.
 */
public class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * image must be YUV_420_888. Barcode decoding does not depend on the rotation, which is only
     * kept.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                y[row * width + col] = buffer.get(row * rowStride + col * pixelStride);
            }
        }
        return new InputImage(y, width, height, rotationDegrees);
    }

    /**
     * Not part of the ML Kit API: read by the stand-in scanner.
     */
    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

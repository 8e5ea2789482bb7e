package ru.fendafen.uppa;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Turns a YUV_420_888 camera frame into an ARGB_8888 Bitmap of the same size, in plain Java. The
 * planes are read through their row and pixel strides, so both planar and semi-planar chroma
 * layouts work. Full-range BT.601 (JFIF) coefficients are used, as camera frames are full range.
 */
public class YUVtoRGB {

    /**
     * The context is not needed for the conversion. The returned bitmap is mutable and new on
     * every call.
     */
    public Bitmap translateYUV(Image input, Context context) {
        int width = input.getWidth();
        int height = input.getHeight();
        Image.Plane[] planes = input.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();

        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int yRow = y * yRowStride;
            int uRow = (y >> 1) * uRowStride;
            int vRow = (y >> 1) * vRowStride;
            for (int x = 0; x < width; x++) {
                int lum = yBuffer.get(yRow + x * yPixelStride) & 0xFF;
                int u = (uBuffer.get(uRow + (x >> 1) * uPixelStride) & 0xFF) - 128;
                int v = (vBuffer.get(vRow + (x >> 1) * vPixelStride) & 0xFF) - 128;
                // Fixed point with 10 fraction bits: 1.402, 0.344, 0.714, 1.772.
                int r = lum + ((1436 * v) >> 10);
                int g = lum - ((352 * u + 731 * v) >> 10);
                int b = lum + ((1815 * u) >> 10);
                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

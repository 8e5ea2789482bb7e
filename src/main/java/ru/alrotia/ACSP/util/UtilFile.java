package ru.alrotia.ACSP.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Common file utilities.
 */
public class UtilFile {
    /**
     * Extracts file extension from a file path: example.jpg -> jpg, xyz -> null
     * @param filePath File path
     * @return Extension without the dot, or null if no extension
     */
    public static String extractFileExtension(String filePath) {
        // The last dot wins: "a.tar.gz" gives "gz", and "file." gives an empty string rather than
        // null.
        int periodPos = filePath.lastIndexOf('.');
        int slashPos = filePath.lastIndexOf('/');
        return periodPos > slashPos ? filePath.substring(periodPos + 1) : null;
    }

    /**
     * Calculates CRC32 for input stream.
     * @param is Input stream
     * @return CRC checksum of the data read, 0 for a null stream
     */
    public static long crc32(InputStream is) {
        if (is == null) return 0;
        byte[] buffer = new byte[1024];
        int rlen;
        CRC32 crc = new CRC32();
        ByteArrayOutputStream contentLog = new ByteArrayOutputStream();
        try {
            do {
                // The loop stops on -1 at end of stream and also on a read that returns 0 bytes.
                rlen = is.read(buffer, 0, buffer.length);
                if (rlen > 0) {
                    crc.update(buffer, 0, rlen);
                }
            } while (rlen > 0);
        } catch (Exception e) {
            // A read error is only logged, so the checksum of the bytes read before the error is
            // returned.
            Log.e("ACSP", "Error occurred.", e);
        } finally {
            try {
                contentLog.close();
            } catch (IOException e) { }
        }
        return crc.getValue();
    }
}

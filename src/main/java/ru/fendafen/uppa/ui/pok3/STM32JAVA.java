package ru.fendafen.uppa.ui.pok3;

/**
 * The CRC-32 computed by the STM32 hardware CRC unit, as used by the legacy protocol: polynomial
 * 0x04C11DB7, init 0xFFFFFFFF, no reflection, no final XOR, fed with 32-bit words. The unit reads
 * its buffer as little-endian words, so every 4 bytes b0..b3 form the word b3b2b1b0. A count that
 * is not a multiple of 4 ends with a word whose missing high bytes are zero.
 */
public class STM32JAVA {
    private static final int POLY = 0x04C11DB7;
    private int crc = 0xFFFFFFFF;

    public void reset() {
        crc = 0xFFFFFFFF;
    }

    /**
     * Adds the first count bytes of data; further calls continue the same CRC until reset.
     */
    public void addData(byte[] data, int count) {
        for (int i = 0; i < count; i += 4) {
            int word = 0;
            for (int k = 0; k < 4 && i + k < count; k++) {
                word |= (data[i + k] & 0xFF) << (8 * k);
            }
            crc ^= word;
            for (int bit = 0; bit < 32; bit++) {
                if ((crc & 0x80000000) != 0) {
                    crc = (crc << 1) ^ POLY;
                } else {
                    crc = crc << 1;
                }
            }
        }
    }

    public int getResult() {
        return crc;
    }
}

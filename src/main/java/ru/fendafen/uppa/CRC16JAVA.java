package ru.fendafen.uppa;

/**
 * CRC-16/MODBUS of the frames exchanged with the measuring unit: init 0xFFFF, reflected
 * polynomial 0xA001, no final XOR. The check value of "123456789" is 0x4B37.
 */
public class CRC16JAVA {

    /**
     * Returns the CRC of length bytes from offset as two ints in wire order: [0] the low byte and
     * [1] the high byte, each 0..255.
     */
    public static int[] calculateCRC(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc = crc >>> 1;
                }
            }
        }
        return new int[]{crc & 0xFF, (crc >>> 8) & 0xFF};
    }
}

// Stand-in for the crypto provider's hex formatting helper.
package ru.alrotia.ACSP.tools.common;

public final class HexString {
    private HexString() {
    }

    /**
     * Two hex digits per byte, no separators: {0x0A, (byte) 0xBC} gives "0ABC" when upperCase is
     * true, "0abc" otherwise.
     */
    public static String toHex(byte[] bytes, boolean upperCase) {
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits.charAt((b >> 4) & 0xF)).append(digits.charAt(b & 0xF));
        }
        return sb.toString();
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: BER writer that fills from the end.
package com.objsys.asn1j.runtime;

/**
 * Collects an encoding back to front: each call puts its bytes in front of what is already
 * there. A type therefore writes its content first (last member first) and then its tag and
 * length, whose value is the content size returned by the earlier calls. Lengths are always
 * definite and minimal, so the output is also valid DER when the types encode DER content.
 */
public class Asn1BerEncodeBuffer {

    private byte[] data = new byte[256];
    private int start = data.length;

    public Asn1BerEncodeBuffer() {
    }

    /**
     * Writes tag and definite length in front of the content already written and returns the
     * number of bytes this header takes (not counting the content).
     */
    public int encodeTagAndLength(Asn1Tag tag, int len) {
        return encodeTagAndLength(tag.tagClass, tag.form, tag.number, len);
    }

    public int encodeTagAndLength(short tagClass, short form, int number, int len) {
        int count = encodeLength(len);
        return count + encodeTag(tagClass, form, number);
    }

    /**
     * Returns a copy of everything written so far, in output order.
     */
    public byte[] getMsgCopy() {
        byte[] out = new byte[data.length - start];
        System.arraycopy(data, start, out, 0, out.length);
        return out;
    }

    /**
     * Drops everything written so far.
     */
    public void reset() {
        start = data.length;
    }

    void copy(byte b) {
        ensure(1);
        data[--start] = b;
    }

    void copy(byte[] bytes) {
        ensure(bytes.length);
        start -= bytes.length;
        System.arraycopy(bytes, 0, data, start, bytes.length);
    }

    private int encodeLength(int len) {
        if (len < 0) {
            throw new IllegalArgumentException("negative length " + len);
        }
        if (len < 0x80) {
            copy((byte) len);
            return 1;
        }
        int count = 0;
        for (int v = len; v != 0; v >>>= 8) {
            copy((byte) v);
            count++;
        }
        copy((byte) (0x80 | count));
        return count + 1;
    }

    private int encodeTag(short tagClass, short form, int number) {
        int first = (tagClass & 0xC0) | (form & 0x20);
        if (number < 0x1F) {
            copy((byte) (first | number));
            return 1;
        }
        int count = 0;
        int more = 0;
        for (int v = number; ; v >>>= 7) {
            copy((byte) ((v & 0x7F) | more));
            count++;
            more = 0x80;
            if ((v >>> 7) == 0) {
                break;
            }
        }
        copy((byte) (first | 0x1F));
        return count + 1;
    }

    private void ensure(int more) {
        if (start >= more) {
            return;
        }
        int used = data.length - start;
        int size = Math.max(data.length * 2, used + more);
        byte[] bigger = new byte[size];
        System.arraycopy(data, start, bigger, size - used, used);
        data = bigger;
        start = size - used;
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: BER reader over a byte array.
package com.objsys.asn1j.runtime;

/**
 * Reads BER (and so DER) from a byte array, front to back. Lengths may be definite or, for
 * constructed encodings, indefinite.
 */
public class Asn1BerDecodeBuffer {

    /**
     * Returned as the length of a constructed element with indefinite length; its content ends
     * with the two end-of-contents octets 00 00.
     */
    static final int INDEFINITE_LENGTH = -1;

    private final byte[] data;
    private int pos;
    private int markPos;

    public Asn1BerDecodeBuffer(byte[] data) {
        this.data = data;
    }

    /**
     * Remembers the current position for reset(). The argument, the number of bytes the caller
     * means to read before reset(), needs no bound here because the whole input is in memory.
     */
    public void mark(int readLimit) {
        markPos = pos;
    }

    public void reset() {
        pos = markPos;
    }

    /**
     * Reads a tag into tag and returns the length that follows it, or INDEFINITE_LENGTH.
     */
    public int decodeTagAndLength(Asn1Tag tag) throws Asn1Exception {
        int b = readByte();
        tag.tagClass = (short) (b & 0xC0);
        tag.form = (short) (b & 0x20);
        int number = b & 0x1F;
        if (number == 0x1F) {
            number = 0;
            do {
                b = readByte();
                if (number == 0 && b == 0x80) {
                    throw new Asn1Exception("tag number with a leading zero octet at offset " + (pos - 1));
                }
                if (number > (Integer.MAX_VALUE >> 7)) {
                    throw new Asn1Exception("tag number too large at offset " + pos);
                }
                number = (number << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
        }
        tag.number = number;

        b = readByte();
        if (b < 0x80) {
            return checkLength(b);
        }
        if (b == 0x80) {
            if (tag.form != Asn1Tag.CONS) {
                throw new Asn1Exception("indefinite length on a primitive element at offset " + (pos - 1));
            }
            return INDEFINITE_LENGTH;
        }
        int count = b & 0x7F;
        if (count > 4) {
            throw new Asn1Exception("length too large at offset " + (pos - 1));
        }
        long len = 0;
        for (int i = 0; i < count; i++) {
            len = (len << 8) | readByte();
        }
        if (len > Integer.MAX_VALUE) {
            throw new Asn1Exception("length too large at offset " + pos);
        }
        return checkLength((int) len);
    }

    /**
     * Returns the next tag without moving past it.
     */
    public Asn1Tag peekTag() throws Asn1Exception {
        int start = pos;
        Asn1Tag tag = new Asn1Tag();
        try {
            decodeTagAndLength(tag);
        } finally {
            moveTo(start);
        }
        return tag;
    }

    /**
     * The number of bytes read so far, that is the current offset into the input.
     */
    int getByteCount() {
        return pos;
    }

    void moveTo(int offset) {
        pos = offset;
    }

    int readByte() throws Asn1Exception {
        if (pos >= data.length) {
            throw new Asn1Exception("unexpected end of data at offset " + pos);
        }
        return data[pos++] & 0xFF;
    }

    byte[] readBytes(int len) throws Asn1Exception {
        if (len < 0) {
            throw new Asn1Exception("indefinite length not allowed here, offset " + pos);
        }
        if (len > data.length - pos) {
            throw new Asn1Exception("unexpected end of data at offset " + pos);
        }
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }

    /**
     * True when the next two octets are end-of-contents (00 00); they are then read.
     */
    boolean readEndOfContents() {
        if (pos + 1 < data.length && data[pos] == 0 && data[pos + 1] == 0) {
            pos += 2;
            return true;
        }
        return false;
    }

    /**
     * Moves past one whole element, nested indefinite lengths included.
     */
    void skipElement() throws Asn1Exception {
        int len = decodeTagAndLength(new Asn1Tag());
        if (len == INDEFINITE_LENGTH) {
            while (!readEndOfContents()) {
                skipElement();
            }
        } else {
            pos += len;
        }
    }

    /**
     * Returns a copy of the input between two offsets.
     */
    byte[] copyOf(int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    private int checkLength(int len) throws Asn1Exception {
        if (len > data.length - pos) {
            throw new Asn1Exception("length " + len + " runs past the end of data at offset " + pos);
        }
        return len;
    }
}

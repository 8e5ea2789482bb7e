// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: OBJECT IDENTIFIER.
package com.objsys.asn1j.runtime;

import java.util.Arrays;

/**
 * OBJECT IDENTIFIER (universal 6) held as its arcs, for example {1, 2, 840} for 1.2.840.
 */
public class Asn1ObjectIdentifier extends Asn1Type {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        int len = explicit ? matchTag(buffer, TAG) : implLen;
        byte[] content = buffer.readBytes(len);
        if (content.length == 0) {
            throw new Asn1Exception("empty OBJECT IDENTIFIER");
        }
        int[] arcs = new int[content.length + 1];
        int count = 0;
        long sub = 0;
        for (int i = 0; i < content.length; i++) {
            int b = content[i] & 0xFF;
            if (sub == 0 && b == 0x80) {
                throw new Asn1Exception("OBJECT IDENTIFIER arc with a leading zero octet");
            }
            sub = (sub << 7) | (b & 0x7F);
            if (sub > Integer.MAX_VALUE + 80L) {
                throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
            }
            if ((b & 0x80) == 0) {
                if (count == 0) {
                    int first = sub < 40 ? 0 : sub < 80 ? 1 : 2;
                    arcs[count++] = first;
                    arcs[count++] = (int) (sub - 40L * first);
                } else {
                    if (sub > Integer.MAX_VALUE) {
                        throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
                    }
                    arcs[count++] = (int) sub;
                }
                sub = 0;
            } else if (i == content.length - 1) {
                throw new Asn1Exception("OBJECT IDENTIFIER ends inside an arc");
            }
        }
        value = Arrays.copyOf(arcs, count);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null || value.length < 2 || value[0] < 0 || value[0] > 2
                || value[1] < 0 || (value[0] < 2 && value[1] >= 40)) {
            throw new Asn1Exception("invalid OBJECT IDENTIFIER " + this);
        }
        int len = 0;
        for (int i = value.length - 1; i >= 1; i--) {
            long arc = i == 1 ? 40L * value[0] + value[1] : value[i];
            if (arc < 0) {
                throw new Asn1Exception("invalid OBJECT IDENTIFIER " + this);
            }
            int more = 0;
            do {
                buffer.copy((byte) ((arc & 0x7F) | more));
                len++;
                more = 0x80;
                arc >>>= 7;
            } while (arc != 0);
        }
        if (explicit) {
            len += buffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1ObjectIdentifier && Arrays.equals(value, ((Asn1ObjectIdentifier) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    /**
     * The dotted form, for example "1.2.840".
     */
    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(value[i]);
        }
        return sb.toString();
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: OCTET STRING.
package com.objsys.asn1j.runtime;

import java.util.Arrays;

/**
 * OCTET STRING (universal 4), primitive form. Instances compare by their octets as X.690
 * orders the members of a DER SET OF, so an array of encodings can be put in DER order with
 * Arrays.sort; encode without explicit then writes the octets alone.
 */
public class Asn1OctetString extends Asn1Type implements Comparable<Asn1OctetString> {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4);

    public byte[] value;

    public Asn1OctetString() {
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        int len = explicit ? matchTag(buffer, TAG) : implLen;
        value = buffer.readBytes(len);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy(value);
        int len = value.length;
        if (explicit) {
            len += buffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }

    /**
     * Unsigned octet by octet, the shorter value padded at its end with zero octets (X.690
     * 11.6).
     */
    @Override
    public int compareTo(Asn1OctetString other) {
        int n = Math.max(value.length, other.value.length);
        for (int i = 0; i < n; i++) {
            int a = i < value.length ? value[i] & 0xFF : 0;
            int b = i < other.value.length ? other.value[i] & 0xFF : 0;
            if (a != b) {
                return a - b;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1OctetString && Arrays.equals(value, ((Asn1OctetString) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: INTEGER of any size.
package com.objsys.asn1j.runtime;

import java.math.BigInteger;

/**
 * INTEGER (universal 2) of any size, in minimal two's complement.
 */
public class Asn1BigInteger extends Asn1Type {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2);

    public BigInteger value;

    public Asn1BigInteger() {
    }

    public Asn1BigInteger(BigInteger value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        int len = explicit ? matchTag(buffer, TAG) : implLen;
        value = new BigInteger(readContent(buffer, len));
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) {
        return encodeContent(buffer, value.toByteArray(), explicit);
    }

    /**
     * Reads INTEGER content, which must be at least one octet and minimal (X.690 8.3.2).
     */
    static byte[] readContent(Asn1BerDecodeBuffer buffer, int len) throws Asn1Exception {
        byte[] content = buffer.readBytes(len);
        if (content.length == 0) {
            throw new Asn1Exception("empty INTEGER");
        }
        if (content.length > 1
                && ((content[0] == 0 && content[1] >= 0) || (content[0] == -1 && content[1] < 0))) {
            throw new Asn1Exception("INTEGER not in minimal form");
        }
        return content;
    }

    static int encodeContent(Asn1BerEncodeBuffer buffer, byte[] content, boolean explicit) {
        buffer.copy(content);
        int len = content.length;
        if (explicit) {
            len += buffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: NULL.
package com.objsys.asn1j.runtime;

/**
 * NULL (universal 5): no content, encoded as 05 00.
 */
public class Asn1Null extends Asn1Type {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 5);

    public Asn1Null() {
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        int len = explicit ? matchTag(buffer, TAG) : implLen;
        if (len != 0) {
            throw new Asn1Exception("NULL with content length " + len);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) {
        return explicit ? buffer.encodeTagAndLength(TAG, 0) : 0;
    }
}

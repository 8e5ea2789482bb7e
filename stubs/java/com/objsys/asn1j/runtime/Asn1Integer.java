// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: INTEGER that fits a long.
package com.objsys.asn1j.runtime;

import java.math.BigInteger;

/**
 * INTEGER (universal 2) whose value fits a long.
 */
public class Asn1Integer extends Asn1Type {

    public static final Asn1Tag TAG = Asn1BigInteger.TAG;

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        int len = explicit ? matchTag(buffer, TAG) : implLen;
        byte[] content = Asn1BigInteger.readContent(buffer, len);
        if (content.length > 8) {
            throw new Asn1Exception("INTEGER too large for a long");
        }
        value = new BigInteger(content).longValue();
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) {
        return Asn1BigInteger.encodeContent(buffer, BigInteger.valueOf(value).toByteArray(), explicit);
    }
}

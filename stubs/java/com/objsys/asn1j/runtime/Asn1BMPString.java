// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: BMPString.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/**
 * BMPString (universal 30): characters of the Basic Multilingual Plane, two octets each (UCS-2,
 * big-endian).
 */
public class Asn1BMPString extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 30);

    public Asn1BMPString() {
        super(TAG);
    }

    public Asn1BMPString(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return ch <= 0xFFFF && !Character.isSurrogate((char) ch);
    }

    @Override
    protected String toText(byte[] content) throws Asn1Exception {
        return decodeText(content, StandardCharsets.UTF_16BE);
    }

    @Override
    protected byte[] toOctets(String text) throws Asn1Exception {
        return encodeText(text, StandardCharsets.UTF_16BE);
    }
}

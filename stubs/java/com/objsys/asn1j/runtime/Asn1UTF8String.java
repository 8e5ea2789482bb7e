// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: UTF8String.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/**
 * UTF8String (universal 12): any Unicode text in UTF-8.
 */
public class Asn1UTF8String extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12);

    public Asn1UTF8String() {
        super(TAG);
    }

    public Asn1UTF8String(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return true;
    }

    @Override
    protected String toText(byte[] content) throws Asn1Exception {
        return decodeText(content, StandardCharsets.UTF_8);
    }

    @Override
    protected byte[] toOctets(String text) throws Asn1Exception {
        return encodeText(text, StandardCharsets.UTF_8);
    }
}

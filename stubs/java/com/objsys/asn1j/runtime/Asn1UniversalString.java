// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: UniversalString.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;

/**
 * UniversalString (universal 28): Unicode text, four octets per character (UCS-4, big-endian).
 */
public class Asn1UniversalString extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 28);

    public Asn1UniversalString() {
        super(TAG);
    }

    public Asn1UniversalString(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return true;
    }

    @Override
    protected String toText(byte[] content) throws Asn1Exception {
        return decodeText(content, Charset.forName("UTF-32BE"));
    }

    @Override
    protected byte[] toOctets(String text) throws Asn1Exception {
        return encodeText(text, Charset.forName("UTF-32BE"));
    }
}

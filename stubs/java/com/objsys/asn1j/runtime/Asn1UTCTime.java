// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: UTCTime.
package com.objsys.asn1j.runtime;

/**
 * UTCTime (universal 23) kept as its text, for example "250131120000Z"; the text is not parsed.
 */
public class Asn1UTCTime extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 23);

    public Asn1UTCTime() {
        super(TAG);
    }

    public Asn1UTCTime(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return ch >= 0x20 && ch <= 0x7E;
    }
}

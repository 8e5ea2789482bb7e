// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: GeneralizedTime.
package com.objsys.asn1j.runtime;

/**
 * GeneralizedTime (universal 24) kept as its text, for example "20250131120000Z"; the text is not
 * parsed.
 */
public class Asn1GeneralizedTime extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24);

    public Asn1GeneralizedTime() {
        super(TAG);
    }

    public Asn1GeneralizedTime(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return ch >= 0x20 && ch <= 0x7E;
    }
}

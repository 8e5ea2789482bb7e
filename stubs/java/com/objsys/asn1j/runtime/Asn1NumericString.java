// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: NumericString.
package com.objsys.asn1j.runtime;

/**
 * NumericString (universal 18): digits and space, one octet each.
 */
public class Asn1NumericString extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 18);

    public Asn1NumericString() {
        super(TAG);
    }

    public Asn1NumericString(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return (ch >= '0' && ch <= '9') || ch == ' ';
    }
}

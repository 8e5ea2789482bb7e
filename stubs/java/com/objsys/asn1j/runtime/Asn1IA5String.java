// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: IA5String.
package com.objsys.asn1j.runtime;

/**
 * IA5String (universal 22): ASCII, one octet each.
 */
public class Asn1IA5String extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 22);

    public Asn1IA5String() {
        super(TAG);
    }

    public Asn1IA5String(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return ch <= 0x7F;
    }
}

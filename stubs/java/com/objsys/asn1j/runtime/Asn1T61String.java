// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: TeletexString.
package com.objsys.asn1j.runtime;

/**
 * TeletexString (universal 20), read and written one octet per character as Latin-1 codes 0..255, the
 * usual practice for this type.
 */
public class Asn1T61String extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 20);

    public Asn1T61String() {
        super(TAG);
    }

    public Asn1T61String(String value) {
        super(TAG, value);
    }
}

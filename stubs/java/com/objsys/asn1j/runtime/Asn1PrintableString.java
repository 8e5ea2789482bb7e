// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: PrintableString.
package com.objsys.asn1j.runtime;

/**
 * PrintableString (universal 19): letters, digits, space and ' ( ) + , - . / : = ?, one octet each.
 */
public class Asn1PrintableString extends Asn1CharString {

    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19);

    public Asn1PrintableString() {
        super(TAG);
    }

    public Asn1PrintableString(String value) {
        super(TAG, value);
    }

    @Override
    protected boolean isAllowed(int ch) {
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')
                || " '()+,-./:=?".indexOf(ch) >= 0;
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: BER tag (class, form, number).
package com.objsys.asn1j.runtime;

/**
 * A tag as the bits of its identifier octet: class is 0x00, 0x40, 0x80 or 0xC0, form is 0x00
 * (primitive) or 0x20 (constructed), and the tag number is not limited to 30.
 */
public class Asn1Tag {

    public static final short UNIV = 0x00;
    public static final short APPL = 0x40;
    public static final short CTXT = 0x80;
    public static final short PRIV = 0xC0;

    public static final short PRIM = 0x00;
    public static final short CONS = 0x20;

    public static final Asn1Tag SEQUENCE = new Asn1Tag(UNIV, CONS, 16);
    public static final Asn1Tag SET = new Asn1Tag(UNIV, CONS, 17);

    short tagClass;
    short form;
    int number;

    /**
     * An empty tag, filled in by Asn1BerDecodeBuffer.decodeTagAndLength.
     */
    public Asn1Tag() {
    }

    public Asn1Tag(short tagClass, short form, int number) {
        this.tagClass = tagClass;
        this.form = form;
        this.number = number;
    }

    public boolean equals(short tagClass, short form, int number) {
        return this.tagClass == tagClass && this.form == form && this.number == number;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Asn1Tag)) {
            return false;
        }
        Asn1Tag t = (Asn1Tag) o;
        return equals(t.tagClass, t.form, t.number);
    }

    @Override
    public int hashCode() {
        return (tagClass | form) * 31 + number;
    }

    @Override
    public String toString() {
        String cls;
        switch (tagClass) {
            case UNIV: cls = "UNIVERSAL"; break;
            case APPL: cls = "APPLICATION"; break;
            case CTXT: cls = "CONTEXT"; break;
            default: cls = "PRIVATE"; break;
        }
        return "[" + cls + " " + number + (form == CONS ? " constructed]" : " primitive]");
    }
}

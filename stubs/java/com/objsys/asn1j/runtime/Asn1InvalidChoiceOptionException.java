// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: unknown CHOICE alternative.
package com.objsys.asn1j.runtime;

/**
 * On decode, the tag found matches no alternative of the CHOICE. On encode, no valid alternative
 * is selected.
 */
public class Asn1InvalidChoiceOptionException extends Asn1Exception {

    public Asn1InvalidChoiceOptionException() {
        super("no valid CHOICE alternative is selected");
    }

    public Asn1InvalidChoiceOptionException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super("tag " + tag + " matches no CHOICE alternative (input read up to offset "
                + buffer.getByteCount() + ")");
    }
}

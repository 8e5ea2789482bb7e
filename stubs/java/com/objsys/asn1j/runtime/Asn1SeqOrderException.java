// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: misplaced SEQUENCE element.
package com.objsys.asn1j.runtime;

/**
 * An element of a SEQUENCE appears out of order, twice, or where no element may follow.
 */
public class Asn1SeqOrderException extends Asn1Exception {

    public Asn1SeqOrderException() {
        super("SEQUENCE element out of order or unexpected");
    }
}

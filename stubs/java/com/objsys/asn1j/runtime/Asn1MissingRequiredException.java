// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: missing SEQUENCE element.
package com.objsys.asn1j.runtime;

/**
 * A required element of a SEQUENCE is absent from the input.
 */
public class Asn1MissingRequiredException extends Asn1Exception {

    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer) {
        super("required element missing at offset " + buffer.getByteCount());
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: DER variant of the encode buffer.
package com.objsys.asn1j.runtime;

/**
 * The base buffer already writes definite, minimal lengths, which is all DER asks of the buffer
 * itself; the DER ordering of SET OF members is done by the types that use this class.
 */
public class Asn1DerEncodeBuffer extends Asn1BerEncodeBuffer {

    public Asn1DerEncodeBuffer() {
    }
}

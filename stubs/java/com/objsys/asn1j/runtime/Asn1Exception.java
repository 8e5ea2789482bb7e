// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: base of all encode/decode errors.
package com.objsys.asn1j.runtime;

/**
 * Checked exception for malformed input, a violated constraint or a value that cannot be encoded.
 */
public class Asn1Exception extends Exception {

    public Asn1Exception(String message) {
        super(message);
    }
}

// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: constraint violation.
package com.objsys.asn1j.runtime;

/**
 * A value breaks a SIZE or value constraint of the type, for example a string longer than allowed.
 */
public class Asn1ConsVioException extends Asn1Exception {

    public Asn1ConsVioException(String name, int value) {
        super("constraint violated: " + name + " = " + value);
    }
}

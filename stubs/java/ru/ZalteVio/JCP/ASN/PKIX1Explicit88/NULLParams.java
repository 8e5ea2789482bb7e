// Stand-in for the missing ASN.1 type NULLParams (module PKIX1Explicit88): the NULL given as algorithm parameters.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1Null;

/**
 * <pre>
 * NULLParams ::= NULL
 * </pre>
 */
public class NULLParams extends Asn1Null {

    public NULLParams() {
    }
}

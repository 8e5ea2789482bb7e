// Stand-in for the missing ASN.1 information object class ALGORITHM-ID (module PKIX1Explicit88): one row of the algorithm table.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Type;

/**
 * An algorithm OID and a prototype of the type its parameters decode into (null when the
 * parameters stay an open type). AlgorithmIdentifier creates a new instance of the prototype's
 * class for each decode.
 */
public class ALGORITHM_ID {

    public Asn1ObjectIdentifier id;
    public Asn1Type Type;

    public ALGORITHM_ID(Asn1ObjectIdentifier id, Asn1Type Type) {
        this.id = id;
        this.Type = Type;
    }
}

// Stand-in for the missing value holder _PKIX1Explicit88Values (module PKIX1Explicit88): the table of algorithms with typed parameters.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * SupportedAlgorithms links each algorithm OID to the parameters type that
 * AlgorithmIdentifier.decode uses for it. The entries are the parameter CHOICE types of this
 * package, under the public OIDs of RFC 4357, RFC 4491 and RFC 9215.
 */
public class _PKIX1Explicit88Values {

    public static final ALGORITHM_ID[] SupportedAlgorithms = {
        // GOST R 34.10-2001 public key, 1.2.643.2.2.19 (RFC 4491)
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 2, 2, 19}),
                new _gost2001PubKey_Type()),
        // GOST R 34.10-2001 key agreement (DH) public key, 1.2.643.2.2.98 (RFC 4357)
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 2, 2, 98}),
                new _gost2001DHPubKey_Type()),
        // GOST R 34.11-94 with GOST R 34.10-2001 signature, 1.2.643.2.2.3 (RFC 4491)
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 2, 2, 3}),
                new _gost94WithGostR34102001Sign_Type()),
        // GOST R 34.10-2012 256-bit public key, 1.2.643.7.1.1.1.1 (RFC 9215)
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 1, 1}),
                new _gost2012_256_PubKey_Type()),
        // GOST R 34.10-2012 512-bit public key, 1.2.643.7.1.1.1.2 (RFC 9215)
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 1, 2}),
                new _gost2012_512_PubKey_Type()),
        // GOST R 34.10-2012 256-bit key agreement, 1.2.643.7.1.1.6.1
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 6, 1}),
                new _gost2012_256DH_PubKey_Type()),
        // GOST R 34.10-2012 512-bit key agreement, 1.2.643.7.1.1.6.2
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 6, 2}),
                new _gost2012_512DH_PubKey_Type()),
    };
}

// Stand-in for the missing ASN.1 type Certificate (module PKIX1Explicit88): an X.509 certificate carried as its encoding.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;

/**
 * <pre>
 * Certificate ::= SEQUENCE {
 *     tbsCertificate       TBSCertificate,
 *     signatureAlgorithm   AlgorithmIdentifier,
 *     signature            BIT STRING }
 * </pre>
 * The certificate is only carried, not taken apart: value holds its whole DER encoding, for
 * example from X509Certificate.getEncoded(). decode checks the SEQUENCE tag and keeps the
 * element as read; encode writes value back unchanged.
 */
public class Certificate extends Asn1OpenType {

    public Certificate() {
    }

    public Certificate(byte[] encoded) {
        super(encoded);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        if (explicit) {
            Asn1Tag tag = buffer.peekTag();
            if (!tag.equals(Asn1Tag.SEQUENCE)) {
                throw new Asn1Exception("Certificate: expected a SEQUENCE but found " + tag);
            }
        }
        super.decode(buffer, explicit, implLen);
    }
}

// Stand-in for the crypto provider's X.509 certificate class; it wraps the JDK's parsing of DER bytes.
package ru.ZalteVio.reprov.x509;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** An X.509 certificate parsed from its DER encoding. */
public class X509CertImpl {

    private final X509Certificate cert;

    /** Parses a DER-encoded certificate; throws CertificateException if the bytes are not one. */
    public X509CertImpl(byte[] encoded) throws CertificateException {
        cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    /**
     * The subject name as an X500Principal, whatever security provider parsed the certificate;
     * getName() gives the RFC 2253 form, e.g. "CN=Test,O=Org,C=RU".
     */
    public Principal getSubjectDN() {
        return cert.getSubjectX500Principal();
    }

    public BigInteger getSerialNumber() {
        return cert.getSerialNumber();
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return cert.getEncoded();
    }

    /** Certificates are equal when their encodings are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof X509CertImpl && cert.equals(((X509CertImpl) other).cert);
    }

    @Override
    public int hashCode() {
        return cert.hashCode();
    }
}

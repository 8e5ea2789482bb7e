// Stand-in for the crypto provider's key store of GOST key containers: BouncyCastle BKS files under the app's files dir.
package ru.ZalteVio.JCSP.support;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveGenParameterSpec;

/**
 * Key store types are the files in <filesDir>/keys; the file name is the type name. Each file is a
 * BKS key store whose entries are the containers: alias, private key sealed with the container
 * password (none when it was created without one), and the certificate. The file itself has an
 * empty store password.
 */
public class KeyContainers {

    private static final String FOLDER = "keys";
    private static final String STORE_FORMAT = "BKS";
    private static final char[] STORE_PASSWORD = new char[0];

    /** Signature of the test certificate: GOST R 34.10-2012 with GOST R 34.11-2012, 256 bits. */
    private static final String SIGNATURE_ALGORITHM = "GOST3411-2012-256WITHECGOST3410-2012-256";
    private static final String SIGNATURE_OID = "1.2.643.7.1.1.3.2";
    private static final String CURVE = "Tc26-Gost-3410-12-256-paramSetA";
    private static final long VALIDITY_MS = 365L * 24 * 60 * 60 * 1000;

    private static final Provider provider = new BouncyCastleProvider();

    /**
     * Names of the key store files, sorted; empty when there are none.
     */
    public static List<String> getStoreTypes(File filesDir) {
        List<String> types = new ArrayList<>();
        File[] files = new File(filesDir, FOLDER).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) types.add(file.getName());
            }
        }
        Collections.sort(types);
        return types;
    }

    /**
     * The key store of that type, or null when the type is null or has no file.
     */
    public static KeyStore open(File filesDir, String storeType) throws GeneralSecurityException, IOException {
        if (storeType == null) return null;
        File file = new File(new File(filesDir, FOLDER), storeType);
        if (!file.isFile()) return null;
        KeyStore keyStore = KeyStore.getInstance(STORE_FORMAT, provider);
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, STORE_PASSWORD);
        }
        return keyStore;
    }

    /**
     * Creates the container of a test user: a GOST R 34.10-2012 256-bit key pair and a self-signed
     * certificate (CN = alias, valid for a year) stored under alias in the key store storeType of
     * the app's files dir. A container of the same alias is replaced. password null or empty makes
     * a container without password. The certificate is also added to the trust store
     * <dataDir>/security/cacerts (BKS, BKSTrustStore.STORAGE_PASSWORD), which is created if missing
     * and given the server certificates this JVM trusts for TLS (javax.net.ssl.trustStore: the
     * stand-in server's once it has started).
     */
    public static void createTestContainer(Context context, String storeType, String alias,
                                           char[] password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECGOST3410-2012", provider);
        generator.initialize(new ECNamedCurveGenParameterSpec(CURVE), new SecureRandom());
        KeyPair keyPair = generator.generateKeyPair();
        X509Certificate certificate = selfSign(keyPair, alias);

        File folder = new File(context.getFilesDir(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
        KeyStore keyStore = open(context.getFilesDir(), storeType);
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(STORE_FORMAT, provider);
            keyStore.load(null, null);
        }
        keyStore.setKeyEntry(alias, keyPair.getPrivate(), password != null ? password : new char[0],
                new Certificate[]{certificate});
        try (OutputStream out = new FileOutputStream(new File(folder, storeType))) {
            keyStore.store(out, STORE_PASSWORD);
        }

        File trustFolder = new File(context.getApplicationInfo().dataDir, "security");
        if (!trustFolder.isDirectory() && !trustFolder.mkdirs()) throw new IOException("Cannot create " + trustFolder);
        File trustFile = new File(trustFolder, "cacerts");
        KeyStore trustStore = KeyStore.getInstance(STORE_FORMAT, provider);
        if (trustFile.isFile()) {
            try (InputStream in = new FileInputStream(trustFile)) {
                trustStore.load(in, BKSTrustStore.STORAGE_PASSWORD);
            }
        } else {
            trustStore.load(null, null);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (!(manager instanceof X509TrustManager)) continue;
                for (X509Certificate server : ((X509TrustManager) manager).getAcceptedIssuers()) {
                    trustStore.setCertificateEntry(server.getSubjectX500Principal().getName(), server);
                }
            }
        }
        trustStore.setCertificateEntry(alias, certificate);
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trustStore.store(out, BKSTrustStore.STORAGE_PASSWORD);
        }
    }

    private static X509Certificate selfSign(KeyPair keyPair, String alias) throws Exception {
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=" + alias);
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(new ASN1ObjectIdentifier(SIGNATURE_OID));

        V3TBSCertificateGenerator tbsGenerator = new V3TBSCertificateGenerator();
        tbsGenerator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
        tbsGenerator.setSignature(algorithm);
        tbsGenerator.setIssuer(name);
        tbsGenerator.setSubject(name);
        tbsGenerator.setStartDate(new Time(new Date(now)));
        tbsGenerator.setEndDate(new Time(new Date(now + VALIDITY_MS)));
        tbsGenerator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()));
        TBSCertificate tbs = tbsGenerator.generateTBSCertificate();

        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM, provider);
        signature.initSign(keyPair.getPrivate());
        signature.update(tbs.getEncoded(ASN1Encoding.DER));

        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(tbs);
        certificate.add(algorithm);
        certificate.add(new DERBitString(signature.sign()));
        byte[] encoded = new DERSequence(certificate).getEncoded(ASN1Encoding.DER);
        return (X509Certificate) CertificateFactory.getInstance("X.509", provider)
                .generateCertificate(new ByteArrayInputStream(encoded));
    }
}

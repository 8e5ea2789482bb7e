package ru.fendafen.uppa.kryptopro;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.JCEMapper;
import org.apache.xml.security.algorithms.SignatureAlgorithm;
import org.apache.xml.security.algorithms.SignatureAlgorithmSpi;
import org.apache.xml.security.exceptions.AlgorithmAlreadyRegisteredException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureException;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.ZalteVio.JCSP.support.KeyContainers;

/**
 * Base of the XML signing job. It loads the key and certificate of one container and signs or
 * verifies enveloped XMLDSig documents through Apache Santuario. The GOST algorithms are computed
 * by BouncyCastle and registered with Santuario under the URNs the job passes.
 */
public abstract class XMLData extends HashData {

    private static final String URN_SIGN_2001 = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102001-gostr3411";
    private static final String URN_SIGN_2012_256 = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102012-gostr34112012-256";
    private static final String URN_SIGN_2012_512 = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102012-gostr34112012-512";
    private static final String URN_DIGEST_94 = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr3411";
    private static final String URN_DIGEST_2012_512 = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34112012-512";

    static {
        registerAlgorithms();
    }

    /**
     * Puts the full BouncyCastle provider in place and registers the GOST URNs with Santuario. It runs
     * when this class loads; other code that checks these signatures may call it too.
     */
    public static synchronized void registerAlgorithms() {
        // Android registers a cut-down provider without GOST under the same name, and Santuario looks
        // digests up by name, so that one is replaced by the full BouncyCastle provider.
        if (!(Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) instanceof BouncyCastleProvider)) {
            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
            Security.addProvider(new BouncyCastleProvider());
        }
        Init.init();
        JCEMapper.register(URN_DIGEST_94, new JCEMapper.Algorithm("", "GOST3411", "MessageDigest"));
        JCEMapper.register(URN_DIGEST_2012_512, new JCEMapper.Algorithm("", "GOST3411-2012-512", "MessageDigest"));
        JCEMapper.register(URN_SIGN_2001,
                new JCEMapper.Algorithm("ECGOST3410", "GOST3411WITHECGOST3410", "Signature"));
        JCEMapper.register(URN_SIGN_2012_256,
                new JCEMapper.Algorithm("ECGOST3410-2012", "GOST3411-2012-256WITHECGOST3410-2012-256", "Signature"));
        JCEMapper.register(URN_SIGN_2012_512,
                new JCEMapper.Algorithm("ECGOST3410-2012", "GOST3411-2012-512WITHECGOST3410-2012-512", "Signature"));
        try {
            SignatureAlgorithm.register(URN_SIGN_2001, Gost2001.class);
            SignatureAlgorithm.register(URN_SIGN_2012_256, Gost2012Short.class);
            SignatureAlgorithm.register(URN_SIGN_2012_512, Gost2012Long.class);
        } catch (AlgorithmAlreadyRegisteredException e) {
            // Registered before: by an earlier call, or by an earlier load of this class sharing Santuario.
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected final ContainerAdapter containerAdapter;
    protected final AlgorithmSelector.DefaultProviderType providerType;
    /**
     * No PIN dialog exists here; the container password comes from the ContainerAdapter.
     */
    protected boolean askPinInDialog = false;

    private PrivateKey privateKey = null;
    private X509Certificate certificate = null;

    public XMLData(ContainerAdapter containerAdapter) {
        this.containerAdapter = containerAdapter;
        this.providerType = containerAdapter.getProviderType();
    }

    protected abstract Document createSampleDocument() throws ParserConfigurationException, FileNotFoundException;

    /**
     * Namespace aware, as XMLDSig needs.
     */
    protected DocumentBuilderFactory createDocFactory() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf;
    }

    /**
     * Loads the private key and certificate of container alias from the key store storeType of the
     * app's files dir. Both stay null when the store or the alias does not exist or the password
     * does not open the container. askPin is not used: there is no PIN dialog.
     */
    protected void load(boolean askPin, String storeType, String alias, char[] password) throws Exception {
        privateKey = null;
        certificate = null;
        final KeyStore keyStore = KeyContainers.open(containerAdapter.getContext().getFilesDir(), storeType);
        if (keyStore == null || alias == null || !keyStore.isKeyEntry(alias)) return;
        try {
            privateKey = (PrivateKey) keyStore.getKey(alias, password);
        } catch (UnrecoverableKeyException e) {
            return;
        }
        certificate = (X509Certificate) keyStore.getCertificate(alias);
    }

    protected PrivateKey getPrivateKey() {
        return privateKey;
    }

    protected X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * Appends an enveloped signature over the whole document to the root element. The certificate
     * goes into KeyInfo, where verifyDoc takes the public key from.
     */
    protected void signDoc(Document doc, PrivateKey privateKey, X509Certificate certificate,
                           String sigAlgUrn, String digAlgUrn) throws Exception {
        XMLSignature signature = new XMLSignature(doc, "", sigAlgUrn);
        doc.getDocumentElement().appendChild(signature.getElement());
        Transforms transforms = new Transforms(doc);
        transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
        transforms.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
        signature.addDocument("", transforms, digAlgUrn);
        signature.addKeyInfo(certificate);
        signature.sign(privateKey);
    }

    /**
     * Checks the first Signature element against the certificate in its KeyInfo.
     */
    protected boolean verifyDoc(Document doc) throws Exception {
        Element element = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature").item(0);
        if (element == null) {
            throw new Exception("There is no signature in the document.");
        }
        XMLSignature signature = new XMLSignature(element, "");
        X509Certificate signer = signature.getKeyInfo() == null ? null : signature.getKeyInfo().getX509Certificate();
        if (signer == null) {
            throw new Exception("There is no certificate in the signature.");
        }
        return signature.checkSignatureValue(signer);
    }

    /**
     * The document as UTF-8 bytes with an XML declaration, unchanged otherwise, so a signature in it
     * stays valid.
     */
    protected byte[] prepareLogXML(Document doc) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLUtils.outputDOM(doc, out, true);
        return out.toByteArray();
    }

    /**
     * A GOST signature of BouncyCastle behind Santuario. The JCE name is the one registered with
     * JCEMapper for the URN; the signature value is BouncyCastle's raw one.
     */
    abstract static class GostSignature extends SignatureAlgorithmSpi {

        private final String urn;
        private final Signature signature;

        GostSignature(String urn) throws XMLSignatureException {
            this.urn = urn;
            try {
                signature = Signature.getInstance(JCEMapper.translateURItoJCEID(urn), BouncyCastleProvider.PROVIDER_NAME);
            } catch (Exception e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected String engineGetURI() {
            return urn;
        }

        @Override
        protected String engineGetJCEAlgorithmString() {
            return signature.getAlgorithm();
        }

        @Override
        protected String engineGetJCEProviderName() {
            return signature.getProvider().getName();
        }

        @Override
        protected void engineUpdate(byte[] input) throws XMLSignatureException {
            try {
                signature.update(input);
            } catch (SignatureException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected void engineUpdate(byte input) throws XMLSignatureException {
            try {
                signature.update(input);
            } catch (SignatureException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected void engineUpdate(byte[] buf, int offset, int len) throws XMLSignatureException {
            try {
                signature.update(buf, offset, len);
            } catch (SignatureException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected void engineInitSign(Key privateKey) throws XMLSignatureException {
            engineInitSign(privateKey, (SecureRandom) null, signature);
        }

        @Override
        protected void engineInitSign(Key privateKey, SecureRandom secureRandom) throws XMLSignatureException {
            engineInitSign(privateKey, secureRandom, signature);
        }

        @Override
        protected void engineInitSign(Key privateKey, AlgorithmParameterSpec algorithmParameterSpec)
                throws XMLSignatureException {
            throw new XMLSignatureException("GOST signatures take no parameters.");
        }

        @Override
        protected byte[] engineSign() throws XMLSignatureException {
            try {
                return signature.sign();
            } catch (SignatureException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected void engineInitVerify(Key publicKey) throws XMLSignatureException {
            engineInitVerify(publicKey, signature);
        }

        @Override
        protected boolean engineVerify(byte[] signatureValue) throws XMLSignatureException {
            try {
                return signature.verify(signatureValue);
            } catch (SignatureException e) {
                throw new XMLSignatureException(e);
            }
        }

        @Override
        protected void engineSetParameter(AlgorithmParameterSpec params) throws XMLSignatureException {
            throw new XMLSignatureException("GOST signatures take no parameters.");
        }

        @Override
        protected void engineSetHMACOutputLength(int length) throws XMLSignatureException {
            throw new XMLSignatureException("GOST signatures have no HMAC output length.");
        }
    }

    /** GOST R 34.10-2001 with GOST R 34.11-94. */
    public static class Gost2001 extends GostSignature {
        public Gost2001() throws XMLSignatureException {
            super(URN_SIGN_2001);
        }
    }

    /** GOST R 34.10-2012 with GOST R 34.11-2012, 256 bits. */
    public static class Gost2012Short extends GostSignature {
        public Gost2012Short() throws XMLSignatureException {
            super(URN_SIGN_2012_256);
        }
    }

    /** GOST R 34.10-2012 with GOST R 34.11-2012, 512 bits. */
    public static class Gost2012Long extends GostSignature {
        public Gost2012Long() throws XMLSignatureException {
            super(URN_SIGN_2012_512);
        }
    }
}

/*
 * Pairs a certificate from a store with its alias and two display values computed once in the
 * constructor: the subject name and a shortened hex serial number. Only the detail-display flag
 * can change after construction. Two instances are equal when alias, short serial and subject
 * match ignoring case and the certificates' encoded bytes are identical.
 */
package ru.alrotia.NGate.store;

import java.util.Arrays;

import ru.ZalteVio.reprov.x509.X509CertImpl;
import ru.alrotia.ACSP.tools.common.HexString;

/**
 * Информация о сертификате в хранилище
 *
 */
public class StoreCertificateInformation {
    private final String alias;
    private final X509CertImpl certImpl;
    private final String shortSerialNumber;
    private final String subject;
    /**
     * Starts false and is the only mutable state.
     */
    private boolean showDetail = false;

    /**
     * The certificate must be non-null, because its subject and serial are read right away.
     */
    public StoreCertificateInformation(String entry, X509CertImpl cert) {
        this.alias = entry;
        this.certImpl = cert;
        this.subject=cert.getSubjectDN().getName();
        this.shortSerialNumber=extractSerialNumber(cert);

    }
    
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
    
    public boolean isShowDetail() {
        return showDetail;
    }
    
    /**
     * Извлекает сокращение серийного номера для краткого отображения
     * @param cert сертификат X509CertImpl
     * @return Сокращение серийного номера сертификата
     */
    private static String extractSerialNumber(X509CertImpl cert) {
        // The serial's BigInteger byte form is rendered as hex, and the shortening below works on
        // that string.
        String serialNumber = HexString.toHex(cert.getSerialNumber().toByteArray(), true);
        String shortSerialNumber = serialNumber;
        // Hex strings of six characters or fewer are kept whole; longer ones keep three characters
        // at each end, so "0A1B2C3D" becomes "0A1..C3D".
        if (serialNumber.length() > 6) {
            String first = serialNumber.substring(0, 3);
            String last = serialNumber.substring(serialNumber.length() - 3);
            shortSerialNumber = first + ".." + last;
        }
        return shortSerialNumber;
    }

    public String getAlias() {
        return alias;
    }

    public X509CertImpl getCertImpl() {
        return certImpl;
    }

    public String getShortSerialNumber() {
        return shortSerialNumber;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int hashCode() {
        return alias.hashCode()+shortSerialNumber.hashCode()+subject.hashCode()+certImpl.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(obj instanceof StoreCertificateInformation){
            // Alias, short serial and subject are checked first, and the byte comparison runs only
            // when all three match.
            if(!this.alias.equalsIgnoreCase(((StoreCertificateInformation)obj).alias)){
                return false;
            }
            if(!this.shortSerialNumber.equalsIgnoreCase(((StoreCertificateInformation)obj).shortSerialNumber)){
                return false;
            }
            if(!this.subject.equalsIgnoreCase(((StoreCertificateInformation)obj).subject)){
                return false;
            }
            boolean certEquals=false;
            try{
                certEquals=Arrays.equals(this.certImpl.getEncoded(), ((StoreCertificateInformation)obj).certImpl.getEncoded()); 
            }catch(Exception ignore){
                return false;
            }
            if(!certEquals){
                return false;
            }
            return true;
        }
        return false;
    }
    
}

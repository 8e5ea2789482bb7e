/*
 * Parses a fixed DER certificate with X509CertImpl, wraps it in a StoreCertificateInformation
 * under an alias, and checks the accessors against the known subject and serial. Equality is
 * tested both ways: a differently cased alias with a freshly parsed copy of the same bytes counts
 * as equal, and a different alias with the same certificate object does not.
 */
package ru.alrotia.NGate.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.math.BigInteger;
import java.util.Base64;

import org.junit.Test;

import ru.ZalteVio.reprov.x509.X509CertImpl;

/** A store entry built from a real (self-signed, P-256) certificate. */
public class StoreCertificateInformationTest {
  // openssl req -x509 -newkey ec -pkeyopt ec_paramgen_curve:prime256v1 -nodes -days 36500
  //   -subj "/C=RU/O=Uppa Test/CN=Test Signer" -set_serial 0x1A2B3C4D5E6F  (DER, base64)
  static final String CERT =
      "MIIBtzCCAV2gAwIBAgIGGis8TV5vMAoGCCqGSM49BAMCMDcxCzAJBgNVBAYTAlJVMRIwEAYDVQQK"
    + "DAlVcHBhIFRlc3QxFDASBgNVBAMMC1Rlc3QgU2lnbmVyMCAXDTI2MTIxNzIwMDkxMFoYDzIxMjYx"
    + "MTIzMjAwOTEwWjA3MQswCQYDVQQGEwJSVTESMBAGA1UECgwJVXBwYSBUZXN0MRQwEgYDVQQDDAtU"
    + "ZXN0IFNpZ25lcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNdvZx1swmwhtpWiqgzg9kNTVCnB"
    + "wXuB5yat+D4b5+zblPgPNK2lgvm5b9sJ2EdAelpVzQ1e1ZrKF81yHtkS1lSjUzBRMB0GA1UdDgQW"
    + "BBQGjLCAXBGsQD+v66/5sb/CH3fxjTAfBgNVHSMEGDAWgBQGjLCAXBGsQD+v66/5sb/CH3fxjTAP"
    + "BgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIApPAyWTTqiuc0sqVXn5BxOjy1zM0HuB"
    + "n9vSrclIKyQjAiEAlXpKkz52xM1KeONvSEOYnCTjPgJm99COUY5oOnoGaPk=";

  @Test
  public void entryFromRealCertificate() throws Exception {
    byte[] der = Base64.getDecoder().decode(CERT);
    X509CertImpl cert = new X509CertImpl(der);
    StoreCertificateInformation info = new StoreCertificateInformation("signer", cert);

    assertEquals(new BigInteger("1A2B3C4D5E6F", 16), cert.getSerialNumber());
    assertEquals("signer", info.getAlias());
    assertSame(cert, info.getCertImpl());
    // The subject string lists the most specific part first: CN, then O, then C.
    assertEquals("CN=Test Signer,O=Uppa Test,C=RU", info.getSubject());
    // The serial in hex is 1A2B3C4D5E6F; the short form keeps the first three and last three
    // digits joined by "..", giving "1A2..E6F".
    assertEquals("1A2..E6F", info.getShortSerialNumber());
    assertFalse(info.isShowDetail());

    // equal entries: alias compared ignoring case, certificates byte for byte
    StoreCertificateInformation same = new StoreCertificateInformation("SIGNER", new X509CertImpl(der));
    assertEquals(info, same);
    // Two parses of the same bytes must hash alike so that equal entries behave in hash-based
    // collections.
    assertEquals(cert.hashCode(), new X509CertImpl(der).hashCode());
    assertNotEquals(info, new StoreCertificateInformation("other", cert));
  }
}

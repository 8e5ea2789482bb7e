// Stand-in for the crypto provider's BKS trust store support; only the store password is used.
package ru.ZalteVio.JCSP.support;

public class BKSTrustStore {

    /** Password of the BKS trust store at <dataDir>/security/cacerts. */
    public static final char[] STORAGE_PASSWORD = "changeit".toCharArray();
}

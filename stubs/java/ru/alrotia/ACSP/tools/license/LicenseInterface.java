// Stand-in for the crypto provider's licence interface, with the members the settings screen reads.
package ru.alrotia.ACSP.tools.license;

/**
 * A licence of the provider. getExistingLicenseStatus() 1 means the days are not shown;
 * getLicenseType() -1 means expired and 2 means a licence without end date.
 */
public interface LicenseInterface {

    void checkAndSave();

    CharSequence getMaskedSerialNumber();

    int getExpiredThroughDays();

    int getExistingLicenseStatus();

    int getLicenseType();
}

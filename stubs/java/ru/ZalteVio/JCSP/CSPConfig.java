// Stand-in for the crypto provider's configuration entry point; it only hands out the provider info with its licence.
package ru.ZalteVio.JCSP;

import ru.alrotia.ACSP.tools.license.LicenseInterface;

/**
 * The provider configuration. Its licence never holds a valid key: every answer is the "expired,
 * not valid" one, so the settings screen shows the expired licence text.
 */
public class CSPConfig {

    public static final CSPConfig INSTANCE = new CSPConfig();

    private final LicenseInterface license = new LicenseInterface() {
        @Override
        public void checkAndSave() {
            // There is no licence key to check, so there is nothing to save.
        }

        @Override
        public CharSequence getMaskedSerialNumber() {
            return "";
        }

        @Override
        public int getExpiredThroughDays() {
            return 0;
        }

        @Override
        public int getExistingLicenseStatus() {
            // No valid licence exists. Any value other than 1 keeps the days field shown.
            return 0;
        }

        @Override
        public int getLicenseType() {
            // Expired.
            return -1;
        }
    };

    private final CSPProviderInterface providerInfo = () -> license;

    private CSPConfig() {
    }

    public CSPProviderInterface getCSPProviderInfo() {
        return providerInfo;
    }
}

// Stand-in for the crypto provider's information interface; only the licence is reachable through it.
package ru.ZalteVio.JCSP;

import ru.alrotia.ACSP.tools.license.LicenseInterface;

public interface CSPProviderInterface {

    LicenseInterface getLicense();
}

// Stand-in for the crypto provider's resource bundle chooser.
package ru.ZalteVio.JCP.pref;

import java.util.ResourceBundle;

public final class BundleChooser {
    private BundleChooser() {
    }

    /**
     * The bundle of the given base name for the default locale (its base bundle when no localized
     * one exists). Throws MissingResourceException if there is none.
     */
    public static ResourceBundle getDefaultBundle(String baseName) {
        return ResourceBundle.getBundle(baseName);
    }
}

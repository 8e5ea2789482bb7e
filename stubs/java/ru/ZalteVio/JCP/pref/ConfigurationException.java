// Stand-in for the crypto provider's configuration error.
package ru.ZalteVio.JCP.pref;

/** A provider setting could not be applied. */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the crypto provider's key-store confirmation handler: the class that asks the user to confirm a container operation.
package ru.ZalteVio.JCP.KeyStore;

import ru.ZalteVio.JCP.pref.ConfigurationException;

public abstract class ConfirmHandler {

    /** Class name of the handler the key store uses; null until one is set. */
    private static volatile String handlerClassName;

    /**
     * Asks the user to confirm an operation.
     * @param params lines of the message shown
     * @return true if the user confirms
     */
    public abstract boolean confirm(String[] params);

    /**
     * Makes the named class the key store's confirmation handler. The class must exist, extend
     * ConfirmHandler and have a public no-argument constructor.
     */
    public void set(String className) throws ConfigurationException {
        try {
            Class<?> c = Class.forName(className);
            if (!ConfirmHandler.class.isAssignableFrom(c)) {
                throw new ConfigurationException(className + " is not a " + ConfirmHandler.class.getName());
            }
            c.getConstructor();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new ConfigurationException("Cannot use " + className + " as confirmation handler", e);
        }
        handlerClassName = className;
    }
}

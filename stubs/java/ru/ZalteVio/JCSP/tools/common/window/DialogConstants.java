// Stand-in for the crypto provider's dialog constants: the dialog type codes.
package ru.ZalteVio.JCSP.tools.common.window;

public interface DialogConstants {
    /** Type of a message dialog (CSPMessage). */
    int DIALOG_MESSAGE = -1;
    /** Type of the Bio dialog (CSPBio): the user's touches fill a progress bar. */
    int DIALOG_BIO = -2;
}

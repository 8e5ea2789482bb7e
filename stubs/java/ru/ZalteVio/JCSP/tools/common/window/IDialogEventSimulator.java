// Stand-in for the crypto provider's interface of a dialog that a simulator can fill in.
package ru.ZalteVio.JCSP.tools.common.window;

public interface IDialogEventSimulator {
    /** True while the dialog is on screen. */
    boolean isShowing();

    /** Answers the dialog once, as a user would (press OK, one touch, ...). */
    void fill();

    /** The dialog type: DialogConstants.DIALOG_MESSAGE or DIALOG_BIO. */
    int getDialogType();
}

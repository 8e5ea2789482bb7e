// Stand-in for the crypto provider's marker of activities that exist only to host one of its dialogs.
package ru.ZalteVio.JCSP.tools.common.window.id;

/**
 * Marks an activity that only hosts a provider dialog: when the dialog ends, the activity is
 * finished (see CSPDialog.endDialog).
 */
public interface IDialogId {
}

// Stand-in for the crypto provider's dialog base class: a DialogFragment that reports its answer to the waiting provider by a local broadcast.
package ru.ZalteVio.JCSP.tools.common.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;

/**
 * A provider dialog. It is either shown as a dialog (show) or put into a container of a host
 * activity (a fragment transaction). When it ends, endDialog sends the local broadcast
 * "REQ_DIALOG" with the int extra "RESULT" (0 = OK, 1 = Cancel) and, if the answer has data, the
 * String extra "DATA"; the dialog is dismissed and a host activity that is an IDialogId is finished.
 */
public abstract class CSPDialog extends DialogFragment implements IDialogEventSimulator, DialogConstants {

    /** Action of the result broadcast, also sent by DialogBioActivity when closed without an answer. */
    static final String ACTION_RESULT = "REQ_DIALOG";
    static final String EXTRA_RESULT = "RESULT";
    static final String EXTRA_DATA = "DATA";

    /** Guards lastExpiredLicenseAppearance and startTime. */
    protected static final Object TIME_LOCK = new Object();
    /** Licence messages within this many seconds of the last shown one are not shown again. */
    protected static final int TIMEOUT_LICENSE_EXPIRED = 60;
    /** Time (ms) of the latest licence message created. */
    protected static long lastExpiredLicenseAppearance = 0;
    /** Time (ms) of the licence message that opened the current window. */
    protected static long startTime = 0;

    protected final int dialogType;
    protected final String userMessage;
    /** Upper bound of the dialog's progress (Bio dialog: touches needed); 0 if it has none. */
    protected final int max;
    protected final boolean cancelEnabled;
    /** Set by subclasses whose message is one of the licence messages. */
    protected boolean isExpiredLicenseMsg = false;
    /** True once endDialog has run, i.e. the provider has got an answer. */
    protected volatile boolean callingEndDialog = false;
    /** Version of the dialog look chosen by the host. */
    protected int currentVersion;

    protected CSPDialog(int type, String userMessage, int max, boolean cancelEnabled) {
        this.dialogType = type;
        this.userMessage = userMessage;
        this.max = max;
        this.cancelEnabled = cancelEnabled;
    }

    public void setCurrentVersion(int version) {
        this.currentVersion = version;
    }

    /** The title of a provider dialog: the application's label. */
    protected CharSequence getDialogTitle() {
        Context context = requireContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /** Whether show should put the dialog on screen; subclasses may suppress repeats. */
    protected boolean ifMustBeShown() {
        return true;
    }

    /**
     * Shows the dialog if ifMustBeShown allows it; a suppressed dialog is answered with OK at once,
     * so the provider does not wait for it.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (ifMustBeShown()) {
            super.show(manager, tag);
        } else {
            endDialog(0, null);
        }
    }

    /** Ends the dialog with result 0 (OK) or 1 (Cancel) and optional answer data. */
    public void endDialog(int result, Object data) {
        callingEndDialog = true;
        Context context = getContext();
        if (context == null && CSPInternalConfig.INSTANCE != null) {
            context = CSPInternalConfig.INSTANCE.getApplicationContext();
        }
        if (context != null) {
            Intent intent = new Intent(ACTION_RESULT).putExtra(EXTRA_RESULT, result);
            if (data != null) {
                intent.putExtra(EXTRA_DATA, String.valueOf(data));
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        if (isAdded()) {
            if (getShowsDialog()) {
                dismissAllowingStateLoss();
            }
            FragmentActivity host = getActivity();
            if (host instanceof IDialogId && !host.isFinishing()) {
                host.finish();
            }
        }
    }

    /** A dialog closed with Back or by a touch outside counts as Cancel. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (!callingEndDialog) {
            endDialog(1, null);
        }
    }

    /** True while the dialog is on screen and not yet answered. */
    @Override
    public boolean isShowing() {
        if (callingEndDialog || !isAdded() || isRemoving()) {
            return false;
        }
        if (getShowsDialog()) {
            Dialog dialog = getDialog();
            return dialog != null && dialog.isShowing();
        }
        return isResumed();
    }

    @Override
    public int getDialogType() {
        return dialogType;
    }
}

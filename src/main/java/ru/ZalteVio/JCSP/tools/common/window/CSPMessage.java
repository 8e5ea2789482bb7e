/*
 * Shows a Material alert dialog for a message string, first swapping known English engine messages
 * for localized resource text. The one- and two-argument constructors do this swap, flag
 * license-expiry texts and stamp their time under TIME_LOCK. ifMustBeShown later compares that
 * stamp with startTime to hide repeats within the timeout. onCreateDialog builds OK and Cancel
 * buttons that end the dialog with codes 0 and 1, and fill presses OK once the dialog has been
 * shown.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.alrotia.JCSP.R;

/**
 * Класс, описывающий диалоговые окна типа "Сообщение".
 */
public class CSPMessage extends CSPDialog {
	/**
	 * Кнопка OK.
	 */
    private Button btOk;
	/**
	 * Логическая переменная, определяющая, нужна ли кнопка "Ок".
	 */
    private boolean okEnabled = true;
	/**
	 * Переменная для хранения сообщения, подлежащего отображению.
	 */
    private String replacedMessage;

    /**
     * Конструктор для создания объекта "Сообщение".
     * 
     * @param _userMessage - сообщение, помещённое в диалоге.
     */
    public CSPMessage(String _userMessage) {
        super(-1, _userMessage, 0, false);
        // replaceCSPMessage reads userMessage, so it can only run after the parent constructor.
        replaceCSPMessage();
    }

    /**
     * Конструктор для создания объекта "Сообщение".
     * 
     * @param _userMessage - сообщение, помещённое в диалоге.
     * @param _cancelEnabled - логическая переменная, определяющая, нужна ли кнопка "Cancel".
     */
    public CSPMessage(String _userMessage, boolean _cancelEnabled) {
        super(-1, _userMessage, 0, _cancelEnabled);
        replaceCSPMessage();
    }

    /**
     * Конструктор для создания объекта "Сообщение".
     *
     * @param _userMessage - сообщение, помещённое в диалоге.
     * @param _cancelEnabled - логическая переменная, определяющая, нужна ли кнопка "Cancel".
     * @param _okEnabled - логическая переменная, определяющая, нужна ли кнопка "OK".
     */
    public CSPMessage(String _userMessage, boolean _cancelEnabled, boolean _okEnabled) {
        super(-1, _userMessage, 0, _cancelEnabled);
        // Unlike the other constructors, the text is kept as given: there is no localized
        // replacement, isExpiredLicenseMsg is not set here and no time stamp is recorded.
        replacedMessage = _userMessage;
        okEnabled = _okEnabled;
    }

    /**
     * Метод создания диалога.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v("CSP_DIALOG", "onCreateDialog(), setting message: " + userMessage);
        Context context = requireActivity();

        // The dialog body shows replacedMessage, while the log line above prints the original
        // userMessage.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(getDialogTitle())
                .setMessage(replacedMessage);

        if (okEnabled) {
            builder
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Log.v("CSP_DIALOG", "OK has been pressed.");
                        // Code 0 reports OK to endDialog; the Cancel handler below reports 1.
                        endDialog(0, null);
                    });
        }


        if (cancelEnabled) {
            builder
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        Log.v("CSP_DIALOG", "Cancel has been pressed.");
                        endDialog(1, null);
                    });
        }

        AlertDialog alertDialog = builder.create();

        // The positive button is read only once the dialog is shown, so btOk stays null until then
        // and fill() does nothing before that.
        alertDialog.setOnShowListener(d -> {
            btOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        });

        Log.v("CSP_DIALOG", "onCreateDialog() end.");

        return alertDialog;
    }

    private void replaceCSPMessage() {
        Context context = CSPInternalConfig.INSTANCE.getApplicationContext();
        replacedMessage = userMessage;
        // Checks run in order and the first match wins, so text containing "Signing with GOST" is
        // never tested for license phrases; text matching nothing is shown unchanged.
        if (userMessage.contains("Signing with GOST")) {
            if (userMessage.contains("Generate")) {
                replacedMessage = context.getString(R.string.GeneratingKey2001);
            } else {
                replacedMessage = context.getString(R.string.SigningKey2001);
            }
        } else if (userMessage.contains("expires in less than two months")) {
            replacedMessage =  context.getString(R.string.CSPExpireInTwoMonth);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a month")) {
            replacedMessage =  context.getString(R.string.CSPExpireInMonth);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a week")) {
            replacedMessage =  context.getString(R.string.CSPExpireInWeek);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a day")) {
            replacedMessage =  context.getString(R.string.CSPExpireInDay);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expired or not yet valid")) {
            replacedMessage =  context.getString(R.string.CSPExpired);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("not set or corrupted")) {
            replacedMessage = context.getString(R.string.CSPCorrupted);
            isExpiredLicenseMsg = true;
        }
        Log.v("CSP_DIALOG", "replaceCSPMessage(), message about expired license: " + isExpiredLicenseMsg);

        if (isExpiredLicenseMsg) {
            // The stamp is written under TIME_LOCK because ifMustBeShown reads it under the same
            // lock.
            synchronized (TIME_LOCK) {
                lastExpiredLicenseAppearance = Calendar.getInstance().getTimeInMillis();
            }
        }
    }

    @Override
    protected boolean ifMustBeShown() {
        if (isExpiredLicenseMsg) {
            synchronized (TIME_LOCK) {
                Log.v("CSP_DIALOG", "ifMustBeShown(), lastExpiredLicenseAppearance: " + lastExpiredLicenseAppearance + ", " + "startTime: " + startTime);
                // The window is TIMEOUT_LICENSE_EXPIRED * 1000 ms from startTime; e.g. with a
                // value of 60, a stamp 45000 ms after startTime returns false, while one 61000 ms
                // after moves startTime up to the stamp and shows the dialog. Non-license messages
                // always return true.
                if (lastExpiredLicenseAppearance - startTime <= TIMEOUT_LICENSE_EXPIRED * 1000L) {
                    Log.v("CSP_DIALOG", "ifMustBeShown(), license message can be hidden.");
                    return false;
                } else {
                    Log.v("CSP_DIALOG", "ifMustBeShown(), updating start time and show dialog.");
                    startTime = lastExpiredLicenseAppearance;
                }
            }
        }
        return true;
    }

    @Override
    public void fill() {
        Log.v("CSP_DIALOG", "fill() DIALOG_MESSAGE : press Ok...");
        // post queues the click on the button's UI thread, so performClick runs there rather than
        // on the caller's thread.
        if (btOk != null)
            btOk.post(() -> btOk.performClick());
    }
}

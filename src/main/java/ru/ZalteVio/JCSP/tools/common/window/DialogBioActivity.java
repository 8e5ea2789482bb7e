package ru.ZalteVio.JCSP.tools.common.window;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;
import ru.alrotia.ACSP.tools.common.CSPNotificationManager;
import ru.alrotia.JCSP.R;

/**
 * Активность, показывающая диалог Bio.
 */

public class DialogBioActivity extends AppCompatActivity implements IDialogId, DialogConstants {
    private CSPDialog dialogFragment;
    private String message;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // Removes the CSP notification before either dialog is shown.
        NotificationManager manager = getSystemService(NotificationManager.class);
        CSPNotificationManager.deleteCSPNotification(this, manager);

        // Если мы попали в данный класс - значит CSPInternalConfig точно должен быть проинициализирован
        if (CSPInternalConfig.INSTANCE == null) {
            // Пришли в данный класс где-то посередине между инициализацией, такого быть не должно
            message = getString(R.string.InterruptedCSPOperation);
            CSPDialog d = new CSPMessage(message, false, true);
            d.setCurrentVersion(4);
            // Показываем окно в главном UI потоке через fragment на диалоге об ошибке (исключении)
            d.show(getSupportFragmentManager(), "dialog");
        } else {
            Intent newIntent = getIntent();
            Bundle mBundle = newIntent.getExtras();

            // Without extras the message stays null and max stays 0, but CSPBio is still created
            // below.
            if (mBundle != null) {
                message = mBundle.getString("MESSAGE");
                max = mBundle.getInt("MAX");
            }

            dialogFragment = new CSPBio(max, message);
            dialogFragment.setCurrentVersion(4);
            // Показываем окно в главном UI потоке через fragment на диалоге для Bio
            getSupportFragmentManager().beginTransaction().replace(R.id.emptyLayout, dialogFragment).commit();
        }
        Log.v("CSP_DIALOG", "Dialog is being shown...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialogFragment is set only on the Bio branch, so the error-message path never sends a
        // result.
        if (dialogFragment != null) {
            if(!dialogFragment.callingEndDialog) {
                // закрыли форму на Android
                Intent intentResult = new Intent("REQ_DIALOG");
                intentResult.putExtra("RESULT", 1);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentResult);
            }
        }
    }
}

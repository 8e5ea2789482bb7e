package ru.fendafen.uppa.kryptopro;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Observable;

import ru.fendafen.uppa.databinding.KryptopromainBinding;
import ru.fendafen.uppa.utils.Logger;

/**
 * Signing screen. The pager holds the settings page (SettingsActivity), and etLog shows the lines
 * of the signing job's Logger: those written before the screen opened and each new one.
 */
public class KryptoproActivity extends AppCompatActivity {

    private KryptopromainBinding binding;

    /**
     * Talks to the settings page through its Observer side: a List of container aliases fills the
     * alias spinner, a boolean[1] receives whether a spinner selection changed.
     */
    private final SettingsObservable settingsObservable = new SettingsObservable();

    private static class SettingsObservable extends Observable {
        void send(Object arg) {
            setChanged();
            notifyObservers(arg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KryptopromainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The page gets the aliases once its view (and so its alias adapter) exists. This also
        // covers a page restored by the fragment manager after a configuration change.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                              @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof SettingsActivity) {
                    settingsObservable.addObserver((SettingsActivity) f);
                    settingsObservable.send(KeyStoreType.getContainerAliases());
                }
            }

            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof SettingsActivity) {
                    settingsObservable.deleteObserver((SettingsActivity) f);
                }
            }
        }, false);

        binding.pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return new SettingsActivity();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

        for (String line : Logger.getLines()) {
            appendLog(line);
        }
        Logger.setListener(this::appendLog);
    }

    /**
     * A changed key store type changes the containers, so on the next touch or key press the page is
     * asked whether a selection changed and, if so, gets the aliases again. This runs before the touch
     * reaches the page, so the execute button already sees the new list.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        final boolean[] changed = new boolean[1];
        settingsObservable.send(changed);
        if (changed[0]) {
            settingsObservable.send(KeyStoreType.getContainerAliases());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.setListener(null);
        settingsObservable.deleteObservers();
        super.onDestroy();
    }

    private void appendLog(String line) {
        binding.etLog.append(line + "\n");
        binding.svLog.post(() -> binding.svLog.fullScroll(View.FOCUS_DOWN));
    }
}

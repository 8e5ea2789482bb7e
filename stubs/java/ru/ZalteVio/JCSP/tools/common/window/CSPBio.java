// Stand-in for the crypto provider's Bio dialog: the user taps the field until the progress bar is full.
package ru.ZalteVio.JCSP.tools.common.window;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.alrotia.JCSP.databinding.FragmentCspBioBinding;

/**
 * Shows the message over a tap field and a progress bar of max steps. Each touch on the field
 * (or each fill by a simulator) is one step; when max steps are done the dialog ends with OK.
 * Cancel ends it with Cancel.
 */
public class CSPBio extends CSPDialog {

    private FragmentCspBioBinding binding;
    private int progress = 0;

    public CSPBio(int max, String message) {
        super(DIALOG_BIO, message, max, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentCspBioBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(userMessage);
        binding.pbBioBar.setMax(max);
        binding.pbBioBar.setProgress(progress);
        binding.bioFrameLayout.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                step();
            }
            return true;
        });
        binding.btCancel.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
        binding.btCancel.setOnClickListener(v -> endDialog(1, null));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** One simulated touch, run on the view's thread. */
    @Override
    public void fill() {
        FragmentCspBioBinding b = binding;
        if (b != null) {
            b.getRoot().post(this::step);
        }
    }

    private void step() {
        if (callingEndDialog || binding == null) {
            return;
        }
        progress++;
        binding.pbBioBar.setProgress(progress);
        if (progress >= max) {
            endDialog(0, null);
        }
    }
}

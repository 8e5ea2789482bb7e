package ru.fendafen.uppa;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.fendafen.uppa.ui.max.MaxFragment;
import ru.fendafen.uppa.ui.min.MinFragment;
import ru.fendafen.uppa.ui.per.PerFragment;

/**
 * Pages of the Izm2 screen. Positions 0, 1 and 2 are the min, transitional and max flow ranges,
 * the same indexes as BtConnection.iSelRash.
 */
public class MyTabAdapter extends FragmentStateAdapter {

    public MyTabAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MinFragment();
            case 1:
                return new PerFragment();
            default:
                return new MaxFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}

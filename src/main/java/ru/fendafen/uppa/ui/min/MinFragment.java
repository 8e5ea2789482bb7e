/*
 * Shows a spinner of the values 60 down to 1 and a list of the shared
 * MainActivity.listItemsPoverkamin rows through a PoverkaRVAdapter. The spinner and adapter sit in
 * static fields that other classes can reach, and both are replaced each time the view is created.
 */
package ru.fendafen.uppa.ui.min;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.databinding.FragmentMinBinding;
import ru.fendafen.uppa.ui.PoverkaRVAdapter;

/**
 * Same layout as the per and max screens, but bound to MainActivity.listItemsPoverkamin.
 */
public class MinFragment extends Fragment {

    private FragmentMinBinding binding;
    /**
     * Static, so it holds the adapter of the most recently created view and is null until
     * onCreateView first runs.
     */
    public static PoverkaRVAdapter poverkaRVAdapter;
    private RecyclerView poverkaRVmin;
    public static Spinner spmin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentMinBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        List<String> categories = new ArrayList<String>();
        // Descending order makes position i hold 60 - i: position 0 is "60" and position 59 is
        // "1".
        for (int i=60;i>=1;i--) {
            categories.add(String.valueOf(i));
        }
        spmin = binding.spmin;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_style, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_style);
        spmin.setAdapter(dataAdapter);
        // Position 48 preselects "12" (60 - 48), the preset of this range in Izm2Fragment.
        spmin.setSelection(48);

        poverkaRVmin = (RecyclerView) root.findViewById(R.id.idRVPoverkamin);
        poverkaRVmin.setHasFixedSize(true);
        poverkaRVmin.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the shared list itself, not a copy, so changes made to it elsewhere
        // show after a notify.
        poverkaRVAdapter =
                new PoverkaRVAdapter(MainActivity.listItemsPoverkamin, getActivity());
        poverkaRVmin.setAdapter(poverkaRVAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // spmin and poverkaRVAdapter keep pointing at the old view's objects until the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row from the shared list, picking up changes made while this screen was
        // not shown.
        poverkaRVAdapter.notifyDataSetChanged();
    }
}

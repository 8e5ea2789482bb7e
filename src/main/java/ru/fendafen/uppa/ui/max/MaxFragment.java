/*
 * Builds a screen with a numeric picker and a list. The picker offers the values 60 down to 1 and
 * starts on 2. The list shows the items in MainActivity.listItemsPoverkamax through
 * PoverkaRVAdapter. Both the picker and the adapter sit in static fields that other classes can
 * reach. Each onResume tells the adapter to redraw, so the list shows any change made to that list
 * while the screen was away.
 */
package ru.fendafen.uppa.ui.max;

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
import ru.fendafen.uppa.databinding.FragmentMaxBinding;
import ru.fendafen.uppa.ui.PoverkaRVAdapter;

public class MaxFragment extends Fragment {

    private FragmentMaxBinding binding;
    /**
     * Replaced with a new adapter each time the view is created, so it always refers to the latest
     * view's list.
     */
    public static PoverkaRVAdapter poverkaRVAdapter;
    private RecyclerView poverkaRVmax;
    /**
     * Static reference to the current picker; it is reassigned on every onCreateView.
     */
    public static Spinner spmax;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentMaxBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        List<String> categories = new ArrayList<String>();
        // Labels are added in descending order, so position p shows 60 - p: position 0 is "60" and
        // position 59 is "1".
        for (int i=60;i>=1;i--) {
            categories.add(String.valueOf(i));
        }
        spmax = binding.spmax;

        // The same row layout serves both the closed picker and its drop-down rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_style, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_style);
        spmax.setAdapter(dataAdapter);
        // Position 58 holds "2" (60 - 58), which is the value shown at start.
        spmax.setSelection(58);

        poverkaRVmax = (RecyclerView) root.findViewById(R.id.idRVPoverkamax);
        poverkaRVmax.setHasFixedSize(true);
        poverkaRVmax.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the list held by MainActivity, so changes to that list appear after
        // the next notifyDataSetChanged.
        poverkaRVAdapter =
                new PoverkaRVAdapter(MainActivity.listItemsPoverkamax, getActivity());
        poverkaRVmax.setAdapter(poverkaRVAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone so the destroyed view hierarchy is not held.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView always runs before onResume, so the adapter is set by this point.
        poverkaRVAdapter.notifyDataSetChanged();

    }
}

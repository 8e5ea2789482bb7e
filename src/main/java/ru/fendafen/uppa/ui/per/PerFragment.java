/*
 * Builds a screen with a numeric picker and a list. The picker offers the values 60 down to 1 and
 * starts on 6. The list shows the items in MainActivity.listItemsPoverkaper through
 * PoverkaRVAdapter. The picker and the adapter are kept in static fields that other classes can
 * reach. onResume tells the adapter to redraw, so edits made to the shared list while the screen
 * was hidden show up.
 */
package ru.fendafen.uppa.ui.per;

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
import ru.fendafen.uppa.databinding.FragmentPerBinding;
import ru.fendafen.uppa.ui.PoverkaRVAdapter;

public class PerFragment extends Fragment {

    private FragmentPerBinding binding;
    /**
     * A new adapter is stored here on every onCreateView, replacing the one from any earlier view.
     */
    public static PoverkaRVAdapter poverkaRVAdapter;
    private RecyclerView poverkaRVper;
    /**
     * Static reference to the current picker, reassigned with each new view.
     */
    public static Spinner spper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentPerBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        List<String> categories = new ArrayList<String>();
        // Descending order, so position p shows 60 - p.
        for (int i=60;i>=1;i--) {
            categories.add(String.valueOf(i));
        }
        spper = binding.spper;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_style, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_style);
        spper.setAdapter(dataAdapter);
        // Position 54 holds "6" (60 - 54), the value shown at start.
        spper.setSelection(54);

        poverkaRVper = (RecyclerView) root.findViewById(R.id.idRVPoverkaper);
        poverkaRVper.setHasFixedSize(true);
        poverkaRVper.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives MainActivity's list, so changes to that list appear after a
        // notifyDataSetChanged.
        poverkaRVAdapter =
                new PoverkaRVAdapter(MainActivity.listItemsPoverkaper, getActivity());
        poverkaRVper.setAdapter(poverkaRVAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the destroyed view hierarchy be released.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView, which always precedes onResume, having set the adapter.
        poverkaRVAdapter.notifyDataSetChanged();
    }
}

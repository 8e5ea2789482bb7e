/*
 * Opens the message screen. Creating the view first clears MainActivity's new-message flag and
 * refreshes its icon. It then shows a vertical list of message users, using an adapter that
 * MainActivity owns and this class only attaches. Every onStart hides the bottom navigation bar.
 */
package ru.fendafen.uppa.ui.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.MessagesModal;
import ru.fendafen.uppa.MessagesRVAdapter;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.databinding.FragmentMessageBinding;

public class MessageFragment extends Fragment {

    private MessagesRVAdapter messagesRVAdapter;
    public static RecyclerView messagesRV;
    /**
     * Static, so other classes can reach the current list view; it is rebound on every
     * onCreateView.
     */
    public static RecyclerView messageusersRV;
    private static ArrayList<MessagesModal> messagesArrayList;
    private FragmentMessageBinding binding;
    DBHelper dbHelper;

    @SuppressLint("Range")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The flag is cleared before setMessageIcon runs, so the icon is redrawn in its
        // no-new-message state.
        MainActivity.bNewMessage = false;
        MainActivity.setMessageIcon();
        binding = FragmentMessageBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        dbHelper = new DBHelper(getActivity());
        messageusersRV = (RecyclerView) root.findViewById(R.id.idRVMessageUsers);
        // Vertical and not reversed, so the first adapter item is drawn at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        messageusersRV.setLayoutManager(linearLayoutManager);

        // No adapter is built here; the instance owned by MainActivity is attached, and its data
        // outlives this view.
        messageusersRV.setAdapter(MainActivity.messageusersRVAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.bottomNavigationView.setVisibility(View.GONE); //Скрываем нижнюю строку навигации
    }
}

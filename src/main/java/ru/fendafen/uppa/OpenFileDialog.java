package ru.fendafen.uppa;

import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple file chooser. It starts in the external storage root and lists folders first, then
 * the files whose name matches the filter. Tapping a folder opens it, ".." goes up, and tapping a
 * file closes the dialog and passes its absolute path to the listener.
 */
public class OpenFileDialog extends AlertDialog.Builder {

    public interface OpenDialogListener {
        void OnSelectedFile(String fileName);
    }

    private static final String UP = "..";
    private String currentPath = Environment.getExternalStorageDirectory().getPath();
    private String filter;
    private OpenDialogListener listener;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public OpenFileDialog(Context context) {
        super(context);
    }

    /**
     * A regular expression the whole file name must match, such as ".*\\.wav". Folders are always
     * shown.
     */
    public OpenFileDialog setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    public OpenFileDialog setOpenDialogListener(OpenDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public AlertDialog show() {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            File selected = UP.equals(name) ? new File(currentPath).getParentFile() : new File(currentPath, name);
            if (selected.isDirectory()) {
                currentPath = selected.getPath();
                fill();
            } else {
                dialog.dismiss();
                if (listener != null) {
                    listener.OnSelectedFile(selected.getAbsolutePath());
                }
            }
        });
        setTitle(currentPath);
        setView(listView);
        setNegativeButton(android.R.string.cancel, null);
        dialog = super.show();
        fill();
        return dialog;
    }

    /**
     * Rereads currentPath. A folder that cannot be read shows only "..".
     */
    private void fill() {
        File dir = new File(currentPath);
        names.clear();
        if (dir.getParentFile() != null) {
            names.add(UP);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
            for (File file : files) {
                if (file.isFile() && (filter == null || file.getName().matches(filter))) {
                    names.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        dialog.setTitle(currentPath);
    }
}

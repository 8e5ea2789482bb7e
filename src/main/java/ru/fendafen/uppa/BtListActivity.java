package ru.fendafen.uppa;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.ActivityBtListBinding;
import ru.fendafen.uppa.databinding.BtListItemBinding;
import ru.fendafen.uppa.databinding.BtListItemTitleBinding;

/**
 * Chooses the measuring unit. The list starts with the bonded devices; the search item adds the
 * BLE devices found by a scan of SCAN_PERIOD ms. Tapping a device saves its MAC and name to the
 * "RemoteDevice" and "RemoteDeviceName" prefs that MainActivity reads at start, puts them into
 * BtConnection, refreshes the unit number through MainActivity.updatedev and closes the screen.
 * Started only while the adapter is on, after MainActivity has asked for the Bluetooth
 * permissions.
 */
@SuppressLint("MissingPermission")
public class BtListActivity extends AppCompatActivity {
    private static final long SCAN_PERIOD = 10000;
    private ActivityBtListBinding binding;
    private ListView listView;
    private BtAdapter adapter;
    private final List<ListItem> items = new ArrayList<>();
    private BluetoothAdapter btAdapter;
    private BluetoothLeScanner scanner;
    private boolean bScanning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopScan = this::stopScan;

    /**
     * A title row when title is true, otherwise a device.
     */
    static class ListItem {
        String name;
        String address;
        boolean title;

        ListItem(String name, String address, boolean title) {
            this.name = name;
            this.address = address;
            this.title = title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBtListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        listView = binding.listView;
        adapter = new BtAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ListItem item = items.get(position);
            if (!item.title) {
                selectDevice(item);
            }
        });
        getPairedDevices();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bt_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.id_search) {
            startScan();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
    }

    private void getPairedDevices() {
        items.clear();
        items.add(new ListItem("Сопряжённые устройства", null, true));
        for (BluetoothDevice device : btAdapter.getBondedDevices()) {
            addDevice(device);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A new search drops the devices of the previous one. While a scan runs, the item does nothing.
     */
    private void startScan() {
        if (bScanning) {
            return;
        }
        scanner = btAdapter.getBluetoothLeScanner();
        getPairedDevices();
        items.add(new ListItem("Найденные устройства", null, true));
        adapter.notifyDataSetChanged();
        bScanning = true;
        scanner.startScan(scanCallback);
        handler.postDelayed(stopScan, SCAN_PERIOD);
    }

    private void stopScan() {
        handler.removeCallbacks(stopScan);
        if (bScanning) {
            bScanning = false;
            scanner.stopScan(scanCallback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            addDevice(result.getDevice());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Each address is listed once; a device without a name gets an empty one.
     */
    private void addDevice(BluetoothDevice device) {
        String address = device.getAddress();
        for (ListItem item : items) {
            if (address.equals(item.address)) {
                return;
            }
        }
        String name = device.getName();
        items.add(new ListItem(name == null ? "" : name, address, false));
    }

    /**
     * The unit number is cleared first, because updatedev sets it only for a name longer than 5
     * characters.
     */
    private void selectDevice(ListItem item) {
        stopScan();
        SharedPreferences sPref = getSharedPreferences("RemoteDevice", Context.MODE_PRIVATE);
        sPref.edit().putString(MainActivity.SAVED_TEXT, item.address).apply();
        sPref = getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE);
        sPref.edit().putString(MainActivity.SAVED_TEXT, item.name).apply();
        BtConnection.sRemoteDevice = item.address;
        BtConnection.sRemoteDeviceName = item.name;
        BtConnection.sNumust = "";
        MainActivity.updatedev();
        finish();
    }

    /**
     * Title rows use bt_list_item_title; device rows use bt_list_item, with the check box ticked
     * for the device chosen before.
     */
    private static class BtAdapter extends ArrayAdapter<ListItem> {
        BtAdapter(Context context, List<ListItem> items) {
            super(context, 0, items);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).title ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return !getItem(position).title;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ListItem item = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (item.title) {
                BtListItemTitleBinding titleBinding = convertView == null
                        ? BtListItemTitleBinding.inflate(inflater, parent, false)
                        : (BtListItemTitleBinding) convertView.getTag();
                titleBinding.getRoot().setTag(titleBinding);
                titleBinding.tvBtName.setText(item.name);
                return titleBinding.getRoot();
            }
            BtListItemBinding itemBinding = convertView == null
                    ? BtListItemBinding.inflate(inflater, parent, false)
                    : (BtListItemBinding) convertView.getTag();
            itemBinding.getRoot().setTag(itemBinding);
            itemBinding.tvBtName.setText(item.name + "\n" + item.address);
            // The row handles the tap, so the check box only shows the state.
            itemBinding.checkBox.setClickable(false);
            itemBinding.checkBox.setFocusable(false);
            itemBinding.checkBox.setChecked(item.address.equals(BtConnection.sRemoteDevice));
            return itemBinding.getRoot();
        }
    }
}

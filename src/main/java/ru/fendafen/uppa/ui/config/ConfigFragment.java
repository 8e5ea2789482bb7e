/*
 * Shows and edits the app's settings, which live as static fields of BtConnection. onCreateView
 * copies each static value into its checkbox, spinner or text field, and shows one of two sets of
 * fields depending on BtConnection.iTypwork. onStop reads every control back into the same statics
 * and saves each one in its own SharedPreferences file under the key SAVED_TEXT. The Bluetooth
 * button opens BtListActivity at once when the adapter is on. Otherwise it goes through
 * enableLocation, enableBt and onActivityResult, which opens the list only after the user agrees
 * to switch the adapter on. The host activity must implement NavigationMenuController, which
 * onStop uses to enable or disable one menu item.
 */
package ru.fendafen.uppa.ui.config;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.fendafen.uppa.BtListActivity;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.NavigationMenuController;
import ru.fendafen.uppa.OpenFileDialog;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentConfigBinding;

public class ConfigFragment extends Fragment {
    /**
     * Key used in every preferences file that onStop writes. Each setting has its own file name,
     * so this one key is reused without clashing.
     */
    static final String SAVED_TEXT = "saved_text";

    /**
     * Reassigned for each setting in onStop, so it only ever holds the last preferences file
     * opened.
     */
    SharedPreferences sPref;
    /**
     * Each checkbox mirrors one boolean static in BtConnection. It is filled in onCreateView and
     * read back in onStop.
     */
    CheckBox cbsendarshin, cbsendzak, cbsendruk, cbsendmet, cbsendpov, cbsavelog, cbupdate, cbdemo,
            cbloginnoreg, cbmestopol, cbcfetalon;
    Spinner spSpinner;
    /**
     * Each text field mirrors one String static in BtConnection, filled and saved the same way as
     * the checkboxes.
     */
    EditText etetalon, etpov, etszp, etmaskprot, etlickripto, ettoken, etservercrm, etserverphoto;

    /**
     * Valid only between onCreateView and onDestroyView, which sets it to null.
     */
    private FragmentConfigBinding binding;
    private BtConnection btConnection;
    /**
     * Request code that onActivityResult matches to recognise the reply from the system
     * enable-Bluetooth dialog.
     */
    private final int REQUEST_ENABLE_BT = 34;
    /**
     * Request code for the permission request. The request is made through the activity, so the
     * result is delivered to the activity rather than to this fragment.
     */
    private final int ENABLE_LOACATION = 45;
    /**
     * Host activity seen through its interface. It is set in onAttach and cleared in onDetach, so
     * it is still set when onStop runs.
     */
    private NavigationMenuController navigationMenuController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails if the host does not implement the interface. The exception is
            // rethrown with a message that names the offending context.
            navigationMenuController = (NavigationMenuController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationMenuController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment does not keep the activity.
        navigationMenuController = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentConfigBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        cbsendarshin = root.findViewById(R.id.cbarshin);
        cbsendarshin.setChecked(BtConnection.bSendArsh);
        cbdemo = root.findViewById(R.id.cbdemo);
        cbdemo.setChecked(BtConnection.bDemo);
        cbsendzak = root.findViewById(R.id.cbsendzak);
        cbsendzak.setChecked(BtConnection.bSendZak);
        cbsendruk = root.findViewById(R.id.cbsendruk);
        cbsendruk.setChecked(BtConnection.bSendRuk);
        cbsendmet = root.findViewById(R.id.cbsendmet);
        cbsendmet.setChecked(BtConnection.bSendMet);
        cbsendpov = root.findViewById(R.id.cbsendpov);
        cbsendpov.setChecked(BtConnection.bSendPov);
        cbmestopol = root.findViewById(R.id.cbmestopol);
        cbmestopol.setChecked(BtConnection.bMestopol);
        spSpinner = root.findViewById(R.id.spinner_options);
        // The setting holds a spinner position as a string (see onStop): for example "2" selects
        // the third item. A non-numeric value makes parseInt throw NumberFormatException.
        spSpinner.setSelection(Integer.parseInt(BtConnection.sLoginnoreg));
        cbsavelog = root.findViewById(R.id.cbsavelog);
        cbsavelog.setChecked(BtConnection.bSavelog);
        cbupdate = root.findViewById(R.id.cbupdate);
        cbupdate.setChecked(BtConnection.bUpdate);
        cbcfetalon = root.findViewById(R.id.cbcfetalon);
        cbcfetalon.setChecked(BtConnection.bcfetalon);
        etpov = root.findViewById(R.id.etpov);
        etpov.setText(BtConnection.sConfigPov);
        etszp = root.findViewById(R.id.etszp);
        etszp.setText(BtConnection.sConfigSzp);
        etetalon = root.findViewById(R.id.etetalon);
        etetalon.setText(BtConnection.sConfigEtalon);
        ettoken = root.findViewById(R.id.ettoken);
        ettoken.setText(BtConnection.sToken);
        etlickripto = root.findViewById(R.id.etlickripto);
        etlickripto.setText(BtConnection.slickripto);
        // Mode 1 shows only the three fields on the left of this branch and hides token, license,
        // the send checkboxes, save-log and update. Any other value shows the reverse set.
        if (BtConnection.iTypwork == 1) {
            etpov.setVisibility(View.VISIBLE);
            etszp.setVisibility(View.VISIBLE);
            etetalon.setVisibility(View.VISIBLE);
            ettoken.setVisibility(View.GONE);
            etlickripto.setVisibility(View.GONE);
            cbsendarshin.setVisibility(View.GONE);
            cbsendzak.setVisibility(View.GONE);
            cbsendruk.setVisibility(View.GONE);
            cbsendmet.setVisibility(View.GONE);
            cbsendpov.setVisibility(View.GONE);
            cbsavelog.setVisibility(View.GONE);
            cbupdate.setVisibility(View.GONE);
        } else {
            etpov.setVisibility(View.GONE);
            etszp.setVisibility(View.GONE);
            etetalon.setVisibility(View.GONE);
            ettoken.setVisibility(View.VISIBLE);
            etlickripto.setVisibility(View.VISIBLE);
            cbsendarshin.setVisibility(View.VISIBLE);
            cbsendzak.setVisibility(View.VISIBLE);
            cbsendruk.setVisibility(View.VISIBLE);
            cbsendmet.setVisibility(View.VISIBLE);
            cbsendpov.setVisibility(View.VISIBLE);
            cbsavelog.setVisibility(View.VISIBLE);
            cbupdate.setVisibility(View.VISIBLE);
        }

        // These fields, like demo, mestopol, cfetalon and the spinner, stay visible in both modes.
        etmaskprot = root.findViewById(R.id.etmaskprot);
        etmaskprot.setText(BtConnection.sMaskprot);
        etservercrm = root.findViewById(R.id.etservercrm);
        etservercrm.setText(BtConnection.sServerCRM);
        etserverphoto = root.findViewById(R.id.etserverphoto);
        etserverphoto.setText(BtConnection.sServerPhoto);


        binding.bConfigBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter is already on, the device list opens directly. Otherwise the
                // permission check and enable request start instead.
                if (MainActivity.btAdapter.isEnabled()) {
                    Intent i = new Intent(getContext(), BtListActivity.class);
                    startActivity(i);
                } else {
                    enableLocation();
                }
            }
        });

        binding.ibPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists only names that match the regex, that is, names ending in .wav.
                // The chosen path is only shown in a toast and is not stored.
                OpenFileDialog fileDialog = new OpenFileDialog(ConfigFragment.this.getContext())
                        .setFilter(".*\\.wav")
                        .setOpenDialogListener(new OpenFileDialog.OpenDialogListener() {
                            @Override
                            public void OnSelectedFile(String fileName) {
                                Toast.makeText(ConfigFragment.this.getContext(), fileName, Toast.LENGTH_LONG).show();
                            }
                        });
                fileDialog.show();

            }
        });

        return root;
    }

    // Запрашиваем разрешение (Bluetooth или геолокация), затем включаем Bluetooth
    private void enableLocation() {

        // Android 12 (API 31) and later need BLUETOOTH_CONNECT at runtime. Earlier versions ask
        // for coarse location instead. When the permission is missing, this method only asks and
        // returns, so enableBt is reached on a later button press once the permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_CONNECT}, ENABLE_LOACATION);
            } else {
                enableBt();
            }
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ENABLE_LOACATION);
            } else {
                enableBt();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        // Every control is read even when it is hidden in the current mode, so hidden values are
        // saved back unchanged.
        BtConnection.sConfigPov = String.valueOf(etpov.getText());
        sPref = requireActivity().getSharedPreferences("Poveritel", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(SAVED_TEXT, BtConnection.sConfigPov);
        // commit writes to disk synchronously on the main thread. The success flag it returns is
        // ignored here.
        ed.commit();

        BtConnection.sConfigSzp = String.valueOf(etszp.getText());
        sPref = requireActivity().getSharedPreferences("ShifrSnakaPoverki", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, BtConnection.sConfigSzp);
        ed.commit();

        BtConnection.sConfigEtalon = String.valueOf(etetalon.getText());
        sPref = requireActivity().getSharedPreferences("Etalon", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, BtConnection.sConfigEtalon);
        ed.commit();

        BtConnection.sToken = String.valueOf(ettoken.getText());
        sPref = requireActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, BtConnection.sToken);
        ed.commit();

        BtConnection.slickripto = String.valueOf(etlickripto.getText());
        sPref = requireActivity().getSharedPreferences("License", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, BtConnection.slickripto);
        ed.commit();

        BtConnection.sMaskprot = String.valueOf(etmaskprot.getText());
        sPref = requireActivity().getSharedPreferences("Maskprot", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.sMaskprot));
        ed.commit();

        BtConnection.bSendArsh = cbsendarshin.isChecked();
        sPref = requireActivity().getSharedPreferences("Sendarshin", Context.MODE_PRIVATE);
        ed = sPref.edit();
        // Booleans are stored as the strings "true" or "false" through putString, so any reader of
        // these files must parse strings rather than call getBoolean.
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSendArsh));
        ed.commit();

        BtConnection.bSendZak = cbsendzak.isChecked();
        sPref = requireActivity().getSharedPreferences("Sendzak", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSendZak));
        ed.commit();

        BtConnection.bSendRuk = cbsendruk.isChecked();
        sPref = requireActivity().getSharedPreferences("Sendruk", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSendRuk));
        ed.commit();

        BtConnection.bSendMet = cbsendmet.isChecked();
        sPref = requireActivity().getSharedPreferences("Sendmet", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSendMet));
        ed.commit();

        BtConnection.bSendPov = cbsendpov.isChecked();
        sPref = requireActivity().getSharedPreferences("Sendpov", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSendPov));
        ed.commit();

        BtConnection.bMestopol = cbmestopol.isChecked();
        sPref = requireActivity().getSharedPreferences("Mestopol", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bMestopol));
        ed.commit();

        // The spinner position is stored as a string: position 1 becomes "1", which onCreateView
        // parses back with Integer.parseInt.
        BtConnection.sLoginnoreg = String.valueOf(spSpinner.getSelectedItemPosition());
        sPref = requireActivity().getSharedPreferences("Loginnoreg", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.sLoginnoreg));
        ed.commit();

        BtConnection.bSavelog = cbsavelog.isChecked();
        sPref = requireActivity().getSharedPreferences("Savelog", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bSavelog));
        ed.commit();

        BtConnection.bUpdate = cbupdate.isChecked();
        sPref = requireActivity().getSharedPreferences("Update", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bUpdate));
        ed.commit();

        BtConnection.bDemo = cbdemo.isChecked();
        sPref = requireActivity().getSharedPreferences("Demo", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bDemo));
        ed.commit();

        BtConnection.sServerCRM = String.valueOf(etservercrm.getText());
        sPref = requireActivity().getSharedPreferences("ServerCRM", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.sServerCRM));
        ed.commit();

        BtConnection.sServerPhoto = String.valueOf(etserverphoto.getText());
        sPref = requireActivity().getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.sServerPhoto));
        ed.commit();

        BtConnection.bcfetalon = cbcfetalon.isChecked();
        // The menu item's enabled state follows the checkbox right away, before the value is saved
        // below.
        navigationMenuController.setMenuItemEnabled(R.id.nav_cf2, BtConnection.bcfetalon);

        sPref = requireActivity().getSharedPreferences("cfetalon", Context.MODE_PRIVATE);
        ed = sPref.edit();
        ed.putString(SAVED_TEXT, String.valueOf(BtConnection.bcfetalon));
        ed.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the view hierarchy is not held after the view is destroyed. The
        // click listeners use it only inside onCreateView.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the activity's bottom navigation each time this screen starts. Nothing in this
        // class shows it again.
        MainActivity.bottomNavigationView.setVisibility(View.GONE);
    }

    private void enableBt() {
        // The check is repeated because the adapter may have been turned on in the meantime. If it
        // is already on, nothing happens and the device list is not opened from here.
        if (!MainActivity.btAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back to onActivityResult with REQUEST_ENABLE_BT.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request opens the device list. Cancellation and any other
        // request code are ignored.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            Intent i = new Intent(getContext(), BtListActivity.class);
            startActivity(i);
        }
    }
}

/*
 * Settings page fragment that fills spinners for provider type and key-store type from saved
 * values, shows the license serial and a days text, and runs one example class when a button is
 * pressed. Each real spinner change is saved at once through the static ProviderType and
 * KeyStoreType helpers and recorded in settingsChanged. An Observable caller uses update() to read
 * and clear that flag, or to push a list of container aliases into the client spinner. The example
 * is built by reflection around a ContainerAdapter that carries the selected alias, the provider
 * type and a BKS trust store from the app data directory.
 */
package ru.fendafen.uppa.kryptopro;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ru.ZalteVio.JCSP.CSPConfig;
import ru.ZalteVio.JCSP.CSPProviderInterface;
import ru.ZalteVio.JCSP.support.BKSTrustStore;
import ru.alrotia.ACSP.tools.config.Config;
import ru.alrotia.ACSP.tools.license.LicenseInterface;
import ru.fendafen.uppa.R;

public class SettingsActivity extends Fragment implements AdapterView.OnItemSelectedListener, Observer {

    /**
     * Prefix that executeExample joins with a simple class name to form the fully qualified name
     * passed to Class.forName.
     */
    private static final String EXAMPLE_PACKAGE = "ru.fendafen.uppa.kryptopro.";

    private FragmentActivity activity;
    private TextView tvLicenseExpiredThroughDaysValue;
    private Spinner spExamplesList = null;
    private Spinner spClientList = null;
    private Spinner spServerList = null;

    private TextView tvContainerFolder;
    private TextView tvLicenseSerialNumberValue;

    /**
     * Loaded from resources in onCreateView.
     */
    private String[] examplesRequireWrittenPin = null;
    /**
     * Backs the client spinner and is filled only through update(), so the spinner stays empty
     * until an observer pushes a List.
     */
    private ArrayAdapter<String> containerAliasAdapter = null;

    /**
     * Last applied positions of the key-store and provider spinners. onItemSelected compares
     * against them, so a callback for the same position, including the one set in code at
     * creation, neither saves nor flags a change.
     */
    private int keyStoreTypeIndex = 0;
    private int providerTypeIndex = 0;
    private DocumentFile documentFile = null;

    /**
     * Set on any real spinner change; update() reports it and then resets it.
     */
    private boolean settingsChanged = false;

    // Выбор папки с ключевыми контейнерами
    private final ActivityResultLauncher<Uri> selectFolder = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(),
            result -> {
                // The result Uri is null when the picker is dismissed. The folder name is shown
                // only if the tree resolves to an existing document, and the call reads the
                // activity field, so it relies on onCreateView having run.
                if (result != null) {
                    documentFile = DocumentFile.fromTreeUri(activity, result);
                    if (documentFile != null && documentFile.exists()) {
                        tvContainerFolder.setText(documentFile.getName());
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.settings, container, false);

        examplesRequireWrittenPin = getResources().getStringArray(R.array.ExampleRequireWrittenPin);
        // Must be assigned before addCarriers, which passes it to KeyStoreType.loadConfig.
        activity = requireActivity();

        Spinner spProviderType = page.findViewById(R.id.spProviderType);
        ArrayAdapter<CharSequence> providerTypeAdapter = ArrayAdapter.createFromResource(page.getContext(),
                R.array.providerTypes, android.R.layout.simple_spinner_item);
        providerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProviderType.setAdapter(providerTypeAdapter);
        spProviderType.setOnItemSelectedListener(this);
        // ArrayAdapter.getPosition returns -1 if the saved type is not in the resource array.
        // Storing the index before setSelection makes the resulting selection callback a no-op in
        // onItemSelected.
        providerTypeIndex = providerTypeAdapter.getPosition(ProviderType.currentType());
        spProviderType.setSelection(providerTypeIndex);

        addCarriers(page);

        tvLicenseSerialNumberValue = page.findViewById(R.id.tvLicenseSerialNumberValue);
        tvLicenseExpiredThroughDaysValue = page.findViewById(R.id.tvLicenseExpiredThroughDaysValue);
        final CSPProviderInterface providerInfo = CSPConfig.INSTANCE.getCSPProviderInfo();
        final LicenseInterface license = providerInfo.getLicense();
        // Called before setLicenseField reads the serial number, status, type and day count from
        // the same license object.
        license.checkAndSave();
        setLicenseField(license);
        ImageButton button = page.findViewById(R.id.btEditLicense);

        ArrayAdapter<CharSequence> examplesAdapter = ArrayAdapter.createFromResource(page.getContext(),
                R.array.ExamplesDescription, android.R.layout.simple_spinner_item);
        examplesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spClientList = page.findViewById(R.id.spExamplesClientList);
        // Created empty; its items arrive only through update().
        containerAliasAdapter = new ArrayAdapter<>(page.getContext(),
                android.R.layout.simple_spinner_item);
        containerAliasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spClientList.setAdapter(containerAliasAdapter);

        initExecuteButton(page);
        return page;
    }

    private void setLicenseField(LicenseInterface license) {
        tvLicenseSerialNumberValue.setText(license.getMaskedSerialNumber());
        final int expiredThroughDays = license.getExpiredThroughDays();
        String expiredThroughDaysText="";

        // When getExistingLicenseStatus() returns 1, the days text stays empty. For any other
        // status, type -1 shows the LicenseStatusExpired string, type 2 shows the LicenseType
        // string, and any other type shows the day count, e.g. 30 gives "30".
        if (license.getExistingLicenseStatus() != 1) {
            if (license.getLicenseType()== -1) expiredThroughDaysText = getResources().getString(R.string.LicenseStatusExpired);
            else {
                if (license.getLicenseType()==2) expiredThroughDaysText = getResources().getString(R.string.LicenseType);
                else expiredThroughDaysText = String.valueOf(expiredThroughDays);

            }
        }
        tvLicenseExpiredThroughDaysValue.setText(expiredThroughDaysText);
    }

    /**
     * Fills the key-store spinner from the reader config. When loadConfig returns null, neither
     * the spinner nor the carrier listener is set up. The list depends on whether the current
     * reader name equals "ralvitor" ignoring case, so "Ralvitor" also counts as active.
     */
    private void addCarriers(View page){
        RadioGroup rgCarriers;
        Config readerConfig;
        boolean ralvitorIsActive;

        rgCarriers = page.findViewById(R.id.rgCarriers);
        readerConfig = KeyStoreType.loadConfig(activity);
        if (readerConfig != null) {
            ralvitorIsActive = false;
            final String reader = readerConfig.getCurrentReaderName();
            if (reader != null) {
                ralvitorIsActive = "ralvitor".equalsIgnoreCase(reader);
            }
            final Spinner spKeyStoreType = page.findViewById(R.id.spKeyStore);
            final List<String> keyStoreTypeList = KeyStoreType.getKeyStoreTypeList(ralvitorIsActive);
            final ArrayAdapter<String> keyStoreTypeAdapter = new ArrayAdapter<>(page.getContext(),
                    android.R.layout.simple_spinner_item, keyStoreTypeList);
            keyStoreTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spKeyStoreType.setAdapter(keyStoreTypeAdapter);
            spKeyStoreType.setOnItemSelectedListener(this);
            // As with the provider spinner, the stored index turns the initial selection callback
            // into a no-op.
            keyStoreTypeIndex = keyStoreTypeAdapter.getPosition(KeyStoreType.currentType());
            spKeyStoreType.setSelection(keyStoreTypeIndex);
            // Any change in the carrier group sets the reader to "Ralvitor" and refills the list as
            // for an active token. The selection is moved to 0 before the old items are removed.
            rgCarriers.setOnCheckedChangeListener((group, checkedId) -> {
                readerConfig.setReaderName("Ralvitor");
                final List<String> list = KeyStoreType.getKeyStoreTypeList(true);
                spKeyStoreType.setSelection(0);
                keyStoreTypeAdapter.clear();
                keyStoreTypeAdapter.addAll(list);
                keyStoreTypeAdapter.notifyDataSetChanged();
            });
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes one fixed non-empty entry into the bundle before the superclass saves its own
        // state.
        savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id. If provider index 1 is
        // selected again, for example, the method returns without writing anything.
        switch (adapterView.getId()) {
            case R.id.spKeyStore:
                if (keyStoreTypeIndex != position) {
                    final String keyStoreType = (String) adapterView.getItemAtPosition(position);
                    KeyStoreType.saveCurrentType(keyStoreType);
                    keyStoreTypeIndex = position;
                    settingsChanged = true;
                }
                break;
            case R.id.spProviderType:
                if (providerTypeIndex != position) {
                    final String provType = (String) adapterView.getItemAtPosition(position);
                    ProviderType.saveCurrentType(provType);
                    providerTypeIndex = position;
                    settingsChanged = true;
                }
                break;
            default:
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void update(Observable observable, Object o) {
         // Handles two kinds of argument: a boolean[] receives the current settingsChanged value
         // in element 0, and a List replaces the client spinner's aliases. The flag is cleared on
         // every call, whatever the argument type.
         if(o instanceof boolean[]) {
            boolean[] correctValue = (boolean[]) o;
            correctValue[0] = settingsChanged;
        }
        settingsChanged = false;
        // Locks on the fragment while the adapter contents are swapped. The cast is unchecked and
        // assumes String elements.
        synchronized (this) {
            if (containerAliasAdapter != null &&
                    o instanceof List) {
                List<String> aliasesList = (List<String>) o;
                containerAliasAdapter.clear();
                containerAliasAdapter.addAll(aliasesList);
                containerAliasAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initExecuteButton(View view){
        final Button btExecuteButton = view.findViewById(R.id.btExamplesExecute);
        btExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeExample();
            }
        });
    }

    /**
     * Every failure is caught and only logged, so the button press then shows nothing. This covers
     * the class lookup, a missing constructor, a missing trust-store file and a failed cast to
     * HashData.
     */
    private void executeExample() {
        String exampleName = "XMLSignVerifyExample";
        try {
            Class<?> cls = Class.forName(EXAMPLE_PACKAGE + exampleName);
            Constructor<?> clsConstructor = cls.getConstructor(ContainerAdapter.class);
            // Spinner.getSelectedItem returns null when the alias spinner is empty, and that null
            // is passed on to the adapter in both positions.
            final String selectedClientName = (String) spClientList.getSelectedItem();
            ContainerAdapter containerAdapter = new ContainerAdapter(getActivity(),
                    selectedClientName,
                    null, selectedClientName,
                    null);
            containerAdapter.setProviderType(ProviderType.currentProviderType());
            containerAdapter.setResources(getResources());
            Arrays.asList(examplesRequireWrittenPin).
                    contains(exampleName);
            // Resolves to <dataDir>/security/cacerts. It is opened as a BKS store through the BC
            // provider with the library's fixed storage password.
            String trustStoreName = getActivity().getApplicationInfo().dataDir + File.separator
                    + "security" + File.separator + "cacerts";
            containerAdapter.setTrustStoreProvider("BC");
            containerAdapter.setTrustStoreType("BKS");
            containerAdapter.setTrustStoreStream(new FileInputStream(trustStoreName));
            containerAdapter.setTrustStorePassword(BKSTrustStore.STORAGE_PASSWORD);
            // Constructed only after every adapter setter has run; its result is then requested
            // with a null argument.
            HashData object = (HashData) clsConstructor.newInstance(containerAdapter);
            object.getResult(null);
        } catch (Exception e) {
            Log.e("ACSPClientApp", e.getMessage(), e);
        }
    }
}

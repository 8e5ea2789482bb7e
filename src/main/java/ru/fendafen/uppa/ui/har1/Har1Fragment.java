/*
 * Drives a form screen whose fields get default values on creation, whose tvsinglemitypenumber
 * entry is picked from the local "mit" table through a searchable dialog, and whose validity date
 * is derived from the picked row's intervals. The hot/cold switch and the picked row's un_water,
 * hot_water and cold_water values feed NextDate, which writes the result into etvaliddate. City,
 * street and house can be filled from the device location through an asynchronous reverse-lookup
 * call, after the user confirms them in a dialog. Form values live only in the view: onDestroyView
 * copies them into static fields of BtConnection, and onStart puts the picked row's text back.
 */
package ru.fendafen.uppa.ui.har1;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.fendafen.uppa.ApiOpenStreetService;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.MyLocationListener;
import ru.fendafen.uppa.OpenStreetClient;
import ru.fendafen.uppa.QRActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentHar1Binding;
import ru.fendafen.uppa.ui.application.uppa;

/**
 * Holds the form's widgets and the picked row's intervals; several widget fields are static, so
 * they point at the views of the most recently created instance and are reassigned on each
 * onCreateView.
 */
public class Har1Fragment extends Fragment {


    static EditText etreasons;
    /**
     * Public and static so the address fields can be written from outside a view callback;
     * confirmAddress writes them through these references.
     */
    public static EditText etchek, ethome, etstreet, etcity;
    EditText etvaliddate;
    /**
     * Intervals in years from the picked mit row, added to the current year by NextDate; they
     * start at 0 so NextDate does nothing until a row is picked.
     */
    Integer imitunwater = 0;
    Integer imithotwater = 0;
    Integer imitcoldwater = 0;
    ImageButton ibNav, ibQR;
    CheckBox cbsignpass, cbsignmi;
    static SwitchCompat switchhotcold, switchcomfpat;
    TextView tvsinglemitypenumber;
    EditText etstickernum;
    Spinner spsinglemanufactureyear;
    /**
     * Bound to the main looper, so runnables posted here, such as the one in confirmAddress, run
     * on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private BtConnection btConnection;
    /**
     * Rebuilt each time the search dialog opens, holding one display string per mit row that
     * passes the year and method filters.
     */
    private static ArrayList<String> arrayList;
    Dialog dialog;
    static DBHelper dbHelper;
    private FragmentHar1Binding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A new helper is made for each view creation and stored in the static field that the
        // dialog listeners read later.
        dbHelper = new DBHelper(getActivity());
        binding = FragmentHar1Binding.inflate(inflater, container, false);
        etcity = binding.etcity;
        etstreet = binding.etstreet;
        ethome = binding.ethome;
        etchek = binding.etchek;
        etstickernum = binding.etstickernum;
        cbsignpass = binding.cbsignpass;
        cbsignmi = binding.cbsignmi;
        etreasons = binding.etreasons;
        TextInputLayout reasonsError = binding.reasonsError;
        TextInputLayout stickernumError = binding.stickernumError;

        View root = binding.getRoot();

        Date currentDate = new Date();

        DateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

        ArrayList<String> list = new ArrayList<>();
        // The four-digit year string from the "yyyy" format is parsed back to an int to seed the
        // manufacture-year list.
        int year = new Integer(dateFormat.format(currentDate));
        int i;
        // Lists years from the current one down to 1980 inclusive, newest first; for a current
        // year Y that is Y − 1979 entries, and the spinner starts on Y as its first item.
        for (i = year; i >= 1980; i--) {
            list.add(String.valueOf(i));
        }

        spsinglemanufactureyear = binding.spsinglemanufactureyear;
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity()
                .getApplicationContext(), R.layout.spinner_style, list);
        adapter.setDropDownViewResource(R.layout.spinner_style);
        spsinglemanufactureyear
                .setAdapter(adapter);


        // The same variable is reused with a day-level pattern so the verification date field
        // starts as today in dd.MM.yyyy.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        binding.etvrfdate.setText(dateFormat.format(currentDate));

        switchhotcold = binding.swhotcold;
        switchcomfpat = binding.swapplicableinapplicable;

        switchhotcold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // NextDate picks hot_water or cold_water by this switch, so flipping it recomputes
                // the validity date from the same picked row.
                NextDate();
            }
        });

        switchcomfpat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the sticker number and the two sign checkboxes and hides the
                // reasons field; unchecked does the reverse, so only one of the two groups is
                // visible at a time.
                if (isChecked) {
                    stickernumError.setVisibility(View.VISIBLE);
                    etstickernum.setVisibility(View.VISIBLE);
                    cbsignpass.setVisibility(View.VISIBLE);
                    cbsignmi.setVisibility(View.VISIBLE);
                    reasonsError.setVisibility(View.GONE);
                    etreasons.setVisibility(View.GONE);
                } else {
                    stickernumError.setVisibility(View.GONE);
                    etstickernum.setVisibility(View.GONE);
                    cbsignpass.setVisibility(View.GONE);
                    cbsignmi.setVisibility(View.GONE);
                    reasonsError.setVisibility(View.VISIBLE);
                    etreasons.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etdiap.setText("");
        // Default value for the du field; the diap field starts empty.
        binding.etdu.setText("15");

        etvaliddate = binding.etvaliddate;

        ibQR = binding.ibQR;
        ibQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), getResources().getString(R.string.qrsc), Toast.LENGTH_SHORT).show();
                Intent iQR = new Intent(getActivity(), QRActivity.class);
                startActivity(iQR);
            }
        });


        ibNav = binding.ibNav;
        // The flag is read once when the view is built, so the location button's visibility does
        // not follow later changes until the view is recreated.
        if (BtConnection.bMestopol) {
            ibNav.setVisibility(View.VISIBLE);
        } else {
            ibNav.setVisibility(View.GONE);
        }

        ibNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no known location only a toast is shown; otherwise the coordinates are
                // stored as strings in BtConnection and sent to the reverse-lookup service
                // asynchronously.
                if (MyLocationListener.imHere != null) {
                    BtConnection.sLatitude = String.valueOf(MyLocationListener.imHere.getLatitude());
                    BtConnection.sLongitude = String.valueOf(MyLocationListener.imHere.getLongitude());

                    ApiOpenStreetService apiOpenStreetService = OpenStreetClient.getApiOpenStreetService();
                    Call<MainActivity.MessageOpenStreet> messagesopenstreet = apiOpenStreetService.messagesopenstreet(BtConnection.sLatitude, BtConnection.sLongitude);
                    messagesopenstreet.enqueue(new Callback<MainActivity.MessageOpenStreet>() {
                        @Override
                        public void onResponse(Call<MainActivity.MessageOpenStreet> call, final Response<MainActivity.MessageOpenStreet> response) {

                            // A reply that comes after the screen was left is dropped.
                            if (response.isSuccessful() && isAdded()) {

                                String sCity = "";
                                String sStreet = "";
                                String sHome = "";

                                // Each missing address part stays an empty string; city falls back
                                // to village when city is absent, and stays empty when both are
                                // absent.
                                if (response.body().address.house_number != null) {
                                    sHome = response.body().address.house_number;
                                }
                                if (response.body().address.city != null) {
                                    sCity = response.body().address.city;
                                } else {
                                    if (response.body().address.village != null) {
                                        sCity = response.body().address.village;
                                    }
                                }
                                if (response.body().address.road != null) {
                                    sStreet = response.body().address.road;
                                }
                                final String finalSCity = sCity;
                                final String finalSStreet = sStreet;
                                final String finalSHome = sHome;
                                // The dialog cannot be dismissed by back or outside touch; the
                                // positive button copies the three parts into the address fields,
                                // and the negative button only closes it so the user types them by
                                // hand.
                                new MaterialAlertDialogBuilder(getContext())
                                        .setCancelable(false)
                                        .setTitle(R.string.opr_addr)
                                        .setMessage(buildAddressMessage(sCity,sStreet,sHome))
                                        .setPositiveButton(R.string.checked, (dialog, which) -> confirmAddress(finalSCity, finalSStreet, finalSHome))
                                        .setNegativeButton(R.string.manualinput, (dialog, which) -> {

                                        })
                                        .show();


                            }
                        }

                        @Override
                        public void onFailure(Call<MainActivity.MessageOpenStreet> call, Throwable t) {
                            // A failed call is only printed; the form fields stay as they were.
                            System.out.println("failure " + t);
                        }
                    });
                } else {
                    // Uses the application context from uppa rather than the activity for the
                    // toast.
                    Toast.makeText(uppa.getContext().getApplicationContext(), getResources().getString(R.string.locnotfound), Toast.LENGTH_SHORT).show();
                }
            }
        });


        tvsinglemitypenumber = binding.tvsinglemitypenumber;
        tvsinglemitypenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                // The dialog fills 90% of the screen each way; a 1080-pixel-wide screen gives a
                // width of 972.
                int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
                int height = (int)(getResources().getDisplayMetrics().heightPixels*0.9);
                dialog.getWindow().setLayout(width, height);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                EditText editText = dialog.findViewById(R.id.edit_text);
                ListView listView = dialog.findViewById(R.id.list_view);

                arrayList = new ArrayList<>();


                SQLiteDatabase database = dbHelper.getReadableDatabase();
                // Reads every row of mit; the filtering below is done in Java, row by row.
                Cursor cursorsi = database.query("mit", null, null, null, null, null, null);

                if (cursorsi.moveToFirst()){
                    int imit_valid_for = cursorsi.getColumnIndex("valid_for");
                    int imit_number = cursorsi.getColumnIndex("number");
                    int imit_title = cursorsi.getColumnIndex("title");
                    int imit_notation = cursorsi.getColumnIndex("notation");
                    int imit_manufactorer = cursorsi.getColumnIndex("manufactorer");
                    int imit_metodika = cursorsi.getColumnIndex("idmetod");

                    do {
                        String validForDateStr = cursorsi.getString(imit_valid_for);
                        String mitNumberStr = cursorsi.getString(imit_number);
                        String mitMetodika = cursorsi.getString(imit_metodika);
                        try {
                            int validForYear;

                            // valid_for is parsed as dd.MM.yyyy to get its year; text that does
                            // not parse throws, which the catch below turns into skipping that
                            // row.
                            if (validForDateStr != null && !validForDateStr.isEmpty()) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                                Date validForDate = dateFormat.parse(validForDateStr);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(validForDate);
                                validForYear = calendar.get(Calendar.YEAR);
                            } else {
                                // Если поле "valid_for" пустое, берём текущий год
                                validForYear = Calendar.getInstance().get(Calendar.YEAR);
                            }
                            // Only the part after the first "-" is taken as a two-digit year; a
                            // number without "-" is skipped, and a non-numeric part throws and
                            // skips the row.
                            String[] parts = mitNumberStr.split("-");
                            if (parts.length > 1) {
                                int mitNumberYear = Integer.parseInt(parts[1]);

                                // Преобразуем год из номера в полный год
                                if (mitNumberYear >= 00 && mitNumberYear <= 60) {
                                    mitNumberYear += 2000;
                                } else {
                                    mitNumberYear += 1900;
                                }

                                // The spinner's year and the method spinner's item id are read
                                // again for every row, so the list reflects the selections at the
                                // moment the dialog opens.
                                String selectedYearStr = spsinglemanufactureyear.getSelectedItem().toString();
                                int selectedYear = Integer.parseInt(selectedYearStr);
                                int idmetodika = Integer.parseInt(String.valueOf(binding.spdoctitle.getSelectedItemId()));
                                // Проверяем, что выбранный год выпуска лежит между годом из номера и годом действия
                                if (validForYear >= selectedYear && mitNumberYear <= selectedYear) {


                                    // Method id 1 lists every row that passes the year check; id 0
                                    // lists only rows whose idmetod is "1"; any other id lists
                                    // nothing.
                                    if (idmetodika == 1) {
                                        // The number is placed first and joined by spaces, which
                                        // the item click and onDestroyView rely on when they take
                                        // the text before the first space.
                                        arrayList.add(cursorsi.getString(imit_number) + " " + cursorsi.getString(imit_title) + " " + cursorsi.getString(imit_notation) + " " + cursorsi.getString(imit_manufactorer));
                                    } else {
                                        if (idmetodika == 0 && "1".equals(mitMetodika)) {
                                            arrayList.add(cursorsi.getString(imit_number) + " " + cursorsi.getString(imit_title) + " " + cursorsi.getString(imit_notation) + " " + cursorsi.getString(imit_manufactorer));

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursorsi.moveToNext());
                }

                // Closing the helper here is followed by a fresh getReadableDatabase in the item
                // click, which reopens it.
                dbHelper.close();

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, arrayList);

                listView.setAdapter(adapter);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // ArrayAdapter's filter keeps items whose text, or a space-separated word
                        // in it, begins with the typed text, ignoring case.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // getItem reads from the filtered list, so the position matches what the
                        // user sees after typing a filter.
                        tvsinglemitypenumber.setText(adapter.getItem(position));

                        // The number is the first space-separated token of the shown text and is
                        // used to look the row up again for its intervals.
                        String singlemitypenumber = tvsinglemitypenumber.getText().toString().split(" ")[0];
                        SQLiteDatabase database = dbHelper.getReadableDatabase();
                        String selection = "number =?";
                        String[] selectionArgs = {singlemitypenumber};
                        Cursor cursorsi = database.query("mit", null, selection, selectionArgs, null, null, null);

                        if (cursorsi.moveToFirst()){
                            int imit_un_water = cursorsi.getColumnIndex("un_water");
                            int imit_hot_water = cursorsi.getColumnIndex("hot_water");
                            int imit_cold_water = cursorsi.getColumnIndex("cold_water");
                            // If several rows share the number, each overwrites the three
                            // intervals and recomputes, so the last row read decides the validity
                            // date.
                            do {

                                imitunwater = cursorsi.getInt(imit_un_water);
                                imithotwater = cursorsi.getInt(imit_hot_water);
                                imitcoldwater = cursorsi.getInt(imit_cold_water);
                                NextDate();
                            } while (cursorsi.moveToNext());
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        return root;
    }
    /**
     * Produces the header text followed by city, road and house on separate lines; empty parts
     * leave blank lines.
     */
    private String buildAddressMessage(String city, String road, String home) {
        return getResources().getString(R.string.chekedaddr) +
                "\n" + city + "\n" +
                road + "\n" +
                home;
    }

    /**
     * The field updates are posted to the main-thread handler, and they write through the static
     * references, so they land in the most recently created view.
     */
    private void confirmAddress(String city, String road, String home) {
        Runnable updateUI = () -> {
            etcity.setText(city);
            etstreet.setText(road);
            ethome.setText(home);
        };
        mainHandler.post(updateUI);
    }


    /**
     * Recomputes the validity date from today. With the switch on (ГВС) the interval is hot_water,
     * with it off it is cold_water, and un_water is used when that one is zero. Nothing changes while
     * all three are zero. If the chosen interval and un_water are both zero, the result is
     * yesterday's date.
     */
    private void NextDate() {
        if ((imitunwater > 0) || (imithotwater > 0) || (imitcoldwater > 0)) {
            Integer iNextPov = 0;
            boolean leapyear = false;
            boolean bwater = binding.swhotcold.isChecked();
            if (bwater) {
                if (imithotwater > 0) {
                    iNextPov = imithotwater;
                } else {
                    iNextPov = imitunwater;
                }
            } else {
                if (imitcoldwater > 0) {
                    iNextPov = imitcoldwater;
                } else {
                    iNextPov = imitunwater;
                }
            }
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int newyear = year + iNextPov;

            // The leap test is skipped for years at or before 1584, leaving leapyear false; it
            // checks the current year, and when that year is not leap a 29 February day is clamped
            // to 28.
            if (newyear > 1584) {
                leapyear = ((year % 400 == 0) || (year % 4 == 0) && (year % 100 != 0));
            }
            if ((month == Calendar.FEBRUARY) && !leapyear) {
                if (day == 29) day = 28;
            }
            // A new Calendar keeps the current time of day; only year, month and day are set.
            // Today 15.03 of year Y with an interval of 6 gives 14.03 of year Y+6 after the
            // one-day step back.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(newyear, month, day);
            calendar1.add(Calendar.DATE, -1);
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String adatetime = dateFormat.format(calendar1.getTime());
            etvaliddate.setText(adatetime);

        }
    }


    @Override
    public void onDestroyView() {
        // Every value is read while binding is still set, since binding is cleared at the end;
        // these static copies are what outlive the view.
        BtConnection.sSinglemanufactureyear = spsinglemanufactureyear.getSelectedItem().toString();

        BtConnection.sVrfdate = binding.etvrfdate.getText().toString();
        BtConnection.sValiddate = binding.etvaliddate.getText().toString();
        BtConnection.sDu = binding.etdu.getText().toString();
        BtConnection.sSinglemanufacturenum = binding.etsinglemanufacturenum.getText().toString();
        BtConnection.sSinglemodification = binding.etsinglemodification.getText().toString();
        BtConnection.sMetodika = binding.spdoctitle.getSelectedItem().toString();
        // The method spinner's item id is turned into a string and parsed back to an int.
        BtConnection.iMetodikaid = Integer.parseInt(String.valueOf(binding.spdoctitle.getSelectedItemId()));
        BtConnection.sVlad = binding.etvlad.getText().toString();
        BtConnection.sStickernum = binding.etstickernum.getText().toString();
        BtConnection.sKomm = binding.etkomm.getText().toString();
        BtConnection.sCity = binding.etcity.getText().toString();
        BtConnection.sStreet = binding.etstreet.getText().toString();
        BtConnection.sHome = binding.ethome.getText().toString();
        BtConnection.sFlat = binding.etflat.getText().toString();
        BtConnection.sDiap = binding.etdiap.getText().toString();
        BtConnection.bhotcold = binding.swhotcold.isChecked();
        BtConnection.bpoverka = binding.swpov.isChecked();
        BtConnection.sEmail = binding.etmail.getText().toString();
        BtConnection.sEmailadd1 = binding.etmadd1.getText().toString();
        BtConnection.sEmailadd2 = binding.etmadd2.getText().toString();

        BtConnection.sChek = binding.etchek.getText().toString();
        BtConnection.applicableinapplicable = binding.swapplicableinapplicable.isChecked();
        // The sticker number and reasons are stored even when their fields are hidden by the
        // applicable switch.
        BtConnection.stickernum = etstickernum.getText().toString();
        BtConnection.signpass = cbsignpass.isChecked();
        BtConnection.signmi = cbsignmi.isChecked();
        BtConnection.reasons = etreasons.getText().toString();

        // Stores the number alone, taken as the text before the first space, and the full display
        // text separately; onStart restores only the full text.
        String singlemitypenumber = tvsinglemitypenumber.getText().toString().split(" ")[0];
        BtConnection.sSinglemitypenumber = singlemitypenumber;

        BtConnection.sSinglemitypenumberfull = tvsinglemitypenumber.getText().toString();

        // iABC becomes 1, 2 or 3 for the checked radio; when none is checked the previous value
        // stays unchanged.
        if (binding.rbA.isChecked()) {
            BtConnection.iABC = 1;
        }
        if (binding.rbB.isChecked()) {
            BtConnection.iABC = 2;
        }
        if (binding.rbC.isChecked()) {
            BtConnection.iABC = 3;
        }

        super.onDestroyView();
        // Cleared after the parent call so no view references survive past the view's destruction
        // through this field.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows the activity's bottom navigation each time the fragment becomes visible.
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);
        // Restores the picked row's display text from the static copy saved in onDestroyView; the
        // interval fields are not reloaded here.
        tvsinglemitypenumber.setText(BtConnection.sSinglemitypenumberfull);
    }
}

/*
 * Fills a form with one record from the local poverka table so it can be viewed. onCreate binds
 * every view and registers the switch listener that shows either the sticker fields or the reasons
 * field. It then reads the record id from the cfId extra and queries poverka by that id and
 * MainActivity.idUser through DBHelper. Each column is copied into its view: integer flags stored
 * as text become checked states, and the year and method become spinner positions. Nothing here
 * writes the views back to the database.
 */
package ru.fendafen.uppa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewDataActivity extends AppCompatActivity {

    TextView tvsinglemitypenumber;
    AppCompatRadioButton rbA, rbB, rbC;
    SwitchCompat swhotcold;
    Spinner spsinglemanufactureyear;
    EditText etvrfdate;
    EditText etvaliddate;
    EditText etdu;
    Spinner spdoctitle;
    EditText etreasons;
    SwitchCompat swapplicableinapplicable;
    EditText etstickernum;
    CheckBox cbsignpass;
    CheckBox cbsignmi;
    EditText etsinglemodification;
    EditText etsinglemanufacturenum;
    EditText etvlad;
    EditText etkomm;
    EditText etdiap;
    EditText etchek;
    EditText etmail;
    EditText etcity;
    EditText etstreet;
    EditText ethome;
    EditText etflat;
    SwitchCompat swpov;

    /**
     * Static; a new helper is created on each onCreate that receives extras.
     */
    static DBHelper dbHelper;
    /**
     * Row id taken from the cfId extra and used in the query.
     */
    int iId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewdata);

        // ИП
        tvsinglemitypenumber = findViewById(R.id.tvsinglemitypenumber);

        // класс точности
        rbA = findViewById(R.id.rbA);
        rbB = findViewById(R.id.rbB);
        rbC = findViewById(R.id.rbC);

        // Температура воды
        swhotcold = findViewById(R.id.swhotcold);

        /*Modification*/
        etsinglemodification = findViewById(R.id.etsinglemodification);

        // год выпуска
        spsinglemanufactureyear = findViewById(R.id.spsinglemanufactureyear);

        // дата проведения поверки
        etvrfdate = findViewById(R.id.etvrfdate);
        etvaliddate = findViewById(R.id.etvaliddate);

        // Д.У.
        etdu = findViewById(R.id.etdu);

        // наименование документа на методику поверки
        spdoctitle = findViewById(R.id.spdoctitle);

        // основания
        TextInputLayout stickernumError  = findViewById(R.id.stickernumError);
        TextInputLayout reasonsError  = findViewById(R.id.reasonsError);
        etreasons = findViewById(R.id.etreasons);
        swapplicableinapplicable = findViewById(R.id.swapplicableinapplicable);
        // пригоден
        etstickernum= findViewById(R.id.etstickernum);
        cbsignpass = findViewById(R.id.cbsignpass);
        cbsignmi = findViewById(R.id.cbsignmi);

        // Registered before the record is loaded, so the setChecked calls below also switch
        // visibility. CompoundButton calls this listener only when the state actually changes. If
        // the loaded value equals the switch's current state, the layout's initial visibility is
        // kept.
        swapplicableinapplicable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                stickernumError.setVisibility(View.VISIBLE);
                etstickernum.setVisibility(View.VISIBLE);
                cbsignpass.setVisibility(View.VISIBLE);
                cbsignmi.setVisibility(View.VISIBLE);
                reasonsError.setVisibility(View.GONE);
                etreasons.setVisibility(View.GONE);
            }else{
                stickernumError.setVisibility(View.GONE);
                etstickernum.setVisibility(View.GONE);
                cbsignpass.setVisibility(View.GONE);
                cbsignmi.setVisibility(View.GONE);
                reasonsError.setVisibility(View.VISIBLE);
                etreasons.setVisibility(View.VISIBLE);
            }
        });

        // заводской номер СИ
        etsinglemanufacturenum = findViewById(R.id.etsinglemanufacturenum);

        // владелец СИ
        etvlad = findViewById(R.id.etvlad);
        etkomm = findViewById(R.id.etkomm);
        etdiap = findViewById(R.id.etdiap);
        etchek = findViewById(R.id.etchek);
        etmail = findViewById(R.id.etmail);

        // адрес отправления
        etcity = findViewById(R.id.etcity);
        etstreet = findViewById(R.id.etstreet);
        ethome = findViewById(R.id.ethome);
        etflat = findViewById(R.id.etflat);

        // работа поверена?
        swpov = findViewById(R.id.swpov);

        // получение значений из main активити
        Bundle arguments = getIntent().getExtras();
        // Without extras nothing is queried, and the form keeps its layout defaults.
        if (arguments != null) {
            // cfId may be any object, but its toString must be a decimal integer or parseInt
            // throws.
            iId = Integer.parseInt(arguments.get("cfId").toString());

            // создаем объект для создания и управления версиями БД
            dbHelper = new DBHelper(this);
            // подключаемся к БД
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Both conditions must hold, so a row whose _id matches but whose userid differs is
            // not shown.
            String selectquery = "select * from poverka" + " where _id = " + iId +" AND userid = "+ MainActivity.idUser;

            Cursor c = db.rawQuery(selectquery, null);

            // When no row matches, no view is filled and the cursor is simply closed.
            if (c.moveToFirst()) {

                // определяем номера столбцов по имени в выборке
                int singlemitypenumber = c.getColumnIndex("tip");
                int iABC = c.getColumnIndex("rezult");
                int water = c.getColumnIndex("usttip");
                int singlemodification = c.getColumnIndex("modification");
                int vrfdate = c.getColumnIndex("datetime1");
                int validdate = c.getColumnIndex("datenext");
                int du = c.getColumnIndex("du");
                int singlemanufactureyear = c.getColumnIndex("year");
                int doctitle = c.getColumnIndex("metodika");
                int aplinappl = c.getColumnIndex("applicableinapplicable");
                int reasons = c.getColumnIndex("reasons");
                int stickernum = c.getColumnIndex("sticker_num");
                int signpass = c.getColumnIndex("sign_pass");
                int signmi = c.getColumnIndex("sign_mi");
                int manufacturenum = c.getColumnIndex("zavnum");
                int vlad = c.getColumnIndex("fio");
                int komm = c.getColumnIndex("prim");
                int diap = c.getColumnIndex("diap");
                int chek = c.getColumnIndex("chek");
                int mail = c.getColumnIndex("mail");
                int city = c.getColumnIndex("city");
                int street = c.getColumnIndex("street");
                int home = c.getColumnIndex("home");
                int flat = c.getColumnIndex("flat");
                int poverka = c.getColumnIndex("poverka");

                // проходим по всем строкам БД до конца
                do {
                    // заполняем строку
                    tvsinglemitypenumber.setText(c.getString(singlemitypenumber));

                    // класс точности
                    int iABCrez = Integer.parseInt(c.getString(iABC));
                    if (iABCrez == 1) rbA.setChecked(true);
                    if (iABCrez == 2) rbB.setChecked(true);
                    if (iABCrez == 3) rbC.setChecked(true);

                    // температура воды
                    int ihotcold = Integer.parseInt(c.getString(water));
                    if (ihotcold == 1) swhotcold.setChecked(true);
                    else swhotcold.setChecked(false);

                    String sSM = c.getString(singlemodification);
                    etsinglemodification.setText(sSM);

                    etvrfdate.setText(c.getString(vrfdate));
                    etvaliddate.setText(c.getString(validdate));
                    etdu.setText(c.getString(du));

                    // выбор года выпуска
                    int iyear = Integer.parseInt(c.getString(singlemanufactureyear));

                    // Builds the year list from the current year down to 1917, newest first, and
                    // finds the stored year's position while filling it, so the position equals
                    // thisYear - iyear. For example, a stored year three below the current one
                    // gets index 3. A year outside that range leaves id at 0, which selects the
                    // current year.
                    Date d = new Date();
                    DateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                    CharSequence s = dateFormat.format(d);
                    ArrayList<String> years = new ArrayList<>();
                    // Parses the formatted current year back into an int.
                    int thisYear = new Integer(s.toString());
                    int ia=0;
                    int id=0;

                    for (int i = thisYear; i >= 1917; i--) {
                        years.add(String.valueOf(i));
                        if (i == iyear){
                            id = ia;
                        }
                        ia= ia+1;
                    }
                    // A fresh adapter is built for each row, so the list always starts from the
                    // current year.
                    ArrayAdapter<String> sspinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_style, years);
                    sspinnerAdapter.setDropDownViewResource(R.layout.spinner_style);
                    spsinglemanufactureyear.setAdapter(sspinnerAdapter);
                    spsinglemanufactureyear.setSelection(id);

                    // методика поверки

                    String nameMetodika = c.getString(doctitle);
                    if (nameMetodika.equals(getString(R.string.mi1592))) spdoctitle.setSelection(0);
                    else spdoctitle.setSelection(1);

                    // An applicable record (1) fills the sticker number and both sign checkboxes.
                    // Any other value fills only the reasons text, so the hidden group's fields
                    // stay unset.
                    int iAppinApp = Integer.parseInt(c.getString(aplinappl));
                        if (iAppinApp == 1)
                        {
                            swapplicableinapplicable.setChecked(true);
                            etstickernum.setText(c.getString(stickernum));
                            // Each sign flag checks its box only when it is 1.
                            int isignpass = Integer.parseInt(c.getString(signpass));
                            if (isignpass == 1) cbsignpass.setChecked(true); else cbsignpass.setChecked(false);
                            int isignmi = Integer.parseInt(c.getString(signmi));
                            if (isignmi == 1) cbsignmi.setChecked(true); else cbsignmi.setChecked(false);
                        }
                        else{
                            swapplicableinapplicable.setChecked(false);
                            etreasons.setText(c.getString(reasons));
                        }


                    // Plain text columns are copied as they are; a null column shows as empty
                    // text.
                    etsinglemanufacturenum.setText(c.getString(manufacturenum));
                    etvlad.setText(c.getString(vlad));
                    etkomm.setText(c.getString(komm));
                    etdiap.setText(c.getString(diap));
                    etchek.setText(c.getString(chek));
                    etmail.setText(c.getString(mail));

                    etcity.setText(c.getString(city));
                    etstreet.setText(c.getString(street));
                    ethome.setText(c.getString(home));
                    etflat.setText(c.getString(flat));

                    // Only 1 turns swpov on; any other value turns it off.
                    int ipov = Integer.parseInt(c.getString(poverka));
                    if (ipov == 1) swpov.setChecked(true);
                    else swpov.setChecked(false);



                } while (c.moveToNext());
            }
            // Releases the cursor and the database connection opened above.
            c.close();
            db.close();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Loads one verification record, shows the relative error found at each of three flow types, and
 * estimates the money effect of those errors over a chosen number of years. onCreate reads the
 * "cfId" extra, takes the record's water type and e-mail from "poverka" and each linked "logpov"
 * measurement, and turns meter readings and reference volume into percentage errors in the etmin,
 * etper and etmax fields. It then calls calc once. calc reads consumption, price, inflation and
 * the three errors back from the fields and writes per-point and average totals. SendData sends
 * the field values as XML from a background thread and reports with a toast whether the server
 * answered HTTP 200.
 */
package ru.fendafen.uppa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.ActivityCalcBinding;

public class CalcActivity extends AppCompatActivity {

    /**
     * Static and shared across instances; onCreate replaces it with a new helper whenever a record
     * id is supplied.
     */
    static DBHelper dbHelper;

    SwitchCompat swhotcold;
    Spinner sppereplata;
    Button bRasch, bSend;
    EditText etmail, etmin, etper, etmax, etsred, etminsum, etpersum, etmaxsum, etrashod, etstoim, etinfl;
    int iId;

    /**
     * fPogr holds the error computed for the current logpov row in onCreate; fPogr1 to fPogr3 hold
     * the three errors parsed from the fields in calc.
     */
    float fPogr, fPogr1, fPogr2, fPogr3;

    private ActivityCalcBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        swhotcold = findViewById(R.id.swhotcold);
        sppereplata = findViewById(R.id.sppereplata);
        etmail = findViewById(R.id.etmail);
        etmin = findViewById(R.id.etmin);
        etper = findViewById(R.id.etper);
        etmax = findViewById(R.id.etmax);
        etsred = findViewById(R.id.etsred);
        etminsum = findViewById(R.id.etminsum);
        etpersum = findViewById(R.id.etpersum);
        etmaxsum = findViewById(R.id.etmaxsum);
        etrashod = findViewById(R.id.etrashod);
        etstoim = findViewById(R.id.etstoim);
        etinfl = findViewById(R.id.etinfl);

        binding = ActivityCalcBinding.inflate(getLayoutInflater());
        binding.getRoot();
        bRasch = findViewById(R.id.bRasch);
        // Non-numeric text in any input field makes calc throw NumberFormatException, which is
        // shown as a toast here instead of ending the activity.
        bRasch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calc();
                } catch (NumberFormatException e) {
                    Toast.makeText(CalcActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        bSend = findViewById(R.id.bSend);
        bSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each click creates a new task, because an AsyncTask instance can be executed
                    // only once.
                    new SendData().execute();
                } catch (Exception e) {
                    Toast.makeText(CalcActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The extra is converted through its string form, so any value whose text is an
            // integer works; a missing "cfId" key makes get return null and throws here.
            iId = Integer.parseInt(arguments.get("cfId").toString());
            dbHelper = new DBHelper(getApplicationContext());
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            // Restricted to the current MainActivity.idUser, so another user's record with the
            // same id yields an empty cursor and the fields keep their defaults.
            Cursor cursor = database.rawQuery("select * from poverka where _id = " + iId + " AND userid = " + MainActivity.idUser, null);
            if (cursor.moveToFirst()) {
                int iid = cursor.getColumnIndex("_id");
                cursor.getColumnIndex("tip");

                // usttip - показатель типа устройства 1- ГВС, 2- ХВС
                int iustatip = cursor.getColumnIndex("usttip");
                cursor.getColumnIndex("datenext");
                cursor.getColumnIndex("city");
                int icitymail = cursor.getColumnIndex("mail");
                do {
                    // Only the stored value 1 checks the switch; any other number unchecks it, and
                    // a null or non-numeric value makes parseInt throw.
                    if (Integer.parseInt(cursor.getString(iustatip)) == 1) {
                        swhotcold.setChecked(true);
                    } else {swhotcold.setChecked(false);}
                    etmail.setText(cursor.getString(icitymail));
                    // Each logpov row is one measurement linked to this record through its poverka
                    // column.
                    Cursor cursor1 = database.rawQuery("select * from logpov where poverka = " + cursor.getString(iid), null);
                     if (cursor1.moveToFirst()) {
                        int ityprash = cursor1.getColumnIndex("tiprash");
                        int ipok1 = cursor1.getColumnIndex("pok1");
                        int ipok2 = cursor1.getColumnIndex("pok2");
                        int iet = cursor1.getColumnIndex("et");

                        do {
                            // Measured volume is the difference of the two meter readings pok2 -
                            // pok1.
                            float fRash = Float.valueOf(cursor1.getString(ipok2)) - Float.valueOf(cursor1.getString(ipok1));
                            // A zero reference volume et would divide by zero, so the error is
                            // shown as 0 instead.
                            if (Float.valueOf(cursor1.getString(iet)) == 0) {
                                fPogr = 0;
                            } else fPogr = (float) (((fRash - Float.valueOf(cursor1.getString(iet))) / Float.valueOf(cursor1.getString(iet)))*100.0);
                            String sign;
                            // Zero and positive errors get an explicit "+"; negative numbers
                            // already carry their minus from formatting.
                            if (fPogr >= 0) {
                                sign = "+";
                            } else sign = "";
                            // tiprash selects which field receives the error; other values are
                            // skipped, and if two rows share a type the later one wins.
                            switch (cursor1.getString(ityprash)) {
                                case "1":
                                    // Locale.ROOT forces a dot as decimal separator so
                                    // Float.valueOf in calc can parse the text back, leading "+"
                                    // included.
                                    etmin.setText(sign + String.format(Locale.ROOT, "%.2f", fPogr));
                                    break;
                                case "2":
                                    etper.setText(sign + String.format(Locale.ROOT, "%.2f", fPogr));
                                    break;
                                case "3":
                                    etmax.setText(sign + String.format(Locale.ROOT, "%.2f", fPogr));
                                    break;
                            }
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        }
        // Runs whether or not an id was given, so every input field must already hold parseable
        // numbers at this point.
        calc();
    }

    /**
     * Monthly money effect per point is consumption / 100 * error% * price: etrashod 10, error 2.0
     * and price 40 give 10 / 100 * 2.0 * 40 = 8. The results go to the sum fields, either as these
     * monthly values or as multi-year totals grown by inflation.
     */
    public void calc() {
        int irash = Integer.valueOf(etrashod.getText().toString());
        int istoim = Integer.valueOf(etstoim.getText().toString());
        int iinfl = Integer.valueOf(etinfl.getText().toString());
        fPogr1 = Float.valueOf(etmin.getText().toString());
        fPogr2 = Float.valueOf(etper.getText().toString());
        fPogr3 = Float.valueOf(etmax.getText().toString());

        double min = 0, per = 0, max = 0, sredsum = 0;
        double minplus = 0, perplus = 0, maxplus = 0;
        min = (double) irash / 100 * (double) fPogr1 * istoim;
        per = (double) irash / 100 * (double) fPogr2 * istoim;
        max = (double) irash / 100 * (double) fPogr3 * istoim;
        double minn = 0, pern = 0, maxn = 0;
        sredsum = (min + per + max) / 3;
        int num = 1;
        // The spinner's selected item id picks the period, mapped below to a month count from 1 up
        // to 72; an id outside 0..6 keeps num at 1.
        int numyear = Integer.parseInt(String.valueOf(sppereplata.getSelectedItemId()));
        switch (numyear) {
            case 0:
                num = 1;
                break;
            case 1:
                num = 12;
                break;
            case 2:
                num = 24;
                break;
            case 3:
                num = 36;
                break;
            case 4:
                num = 48;
                break;
            case 5:
                num = 60;
                break;
            case 6:
                num = 72;
                break;
        }
        String ssign1, ssign2, ssign3, ssign4;
        // num is always at least 1, so each "+" decision depends only on the sign of the rounded
        // amount, zero counting as positive.
        if (Math.round(min) * num >= 0) {
            ssign1 = "+";
        } else {
            ssign1 = "";
        }
        if (Math.round(per) * num >= 0) {
            ssign2 = "+";
        } else {
            ssign2 = "";
        }
        if (Math.round(max) * num >= 0) {
            ssign3 = "+";
        } else {
            ssign3 = "";
        }
        if (Math.round(sredsum) >= 0) {
            ssign4 = "+";
        } else {
            ssign4 = "";
        }
        double sred = 0;
        int i = 0;
        // The first year's total is the rounded monthly amount times 12, so 8 becomes 96; the *n
        // values are the current year's amount and the *plus values the running sums.
        minn = Math.round(min) * 12;
        pern = Math.round(per) * 12;
        maxn = Math.round(max) * 12;
        minplus = Math.round(min) * 12;
        perplus = Math.round(per) * 12;
        maxplus = Math.round(max) * 12;

        // yearly totals grow by the inflation percentage
        while (i < (numyear - 1)) {
            minn = minn + (minn / 100 * iinfl);
            pern = pern + (pern / 100 * iinfl);
            maxn = maxn + (maxn / 100 * iinfl);
            minplus = minplus + minn;
            perplus = perplus + pern;
            maxplus = maxplus + maxn;
            i++;
        }
        // Average of the three multi-year totals, used for the average field when a period is
        // selected.
        sred = (minplus + perplus + maxplus) / 3;
        // Selection 0 shows the single monthly amounts; any other selection shows the multi-year
        // totals.
        if (numyear > 0) {
            etminsum.setText(ssign1 + String.valueOf(Math.round(minplus)));
            etpersum.setText(ssign2 + String.valueOf(Math.round(perplus)));
            etmaxsum.setText(ssign3 + String.valueOf(Math.round(maxplus)));
            etsred.setText(ssign4 + String.valueOf(Math.round(sred)));
        } else {
            etminsum.setText(ssign1 + String.valueOf(Math.round(min)));
            etpersum.setText(ssign2 + String.valueOf(Math.round(per)));
            etmaxsum.setText(ssign3 + String.valueOf(Math.round(max)));
            etsred.setText(ssign4 + String.valueOf(Math.round(sredsum)));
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

    //    Отправка данных
    class SendData extends AsyncTask<Void, Void, Void> {
        /**
         * resultString receives the response body or an error text; bSent becomes true only after
         * a 200 response has been read.
         */
        String resultString = null;
        boolean bSent = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String strxml;
                // The server base address is taken from the static BtConnection.sServerPhoto.
                String myURL = BtConnection.sServerPhoto + "/sendcalc.php";

                resultString = null;
                // The water type is coded 1 when the switch is on and 2 otherwise, the same codes
                // onCreate reads from usttip.
                boolean bwater = swhotcold.isChecked();
                int iw;
                if (bwater == true) {
                    iw = 1;
                } else iw = 2;

                // The body is one form field named xml whose value is an XML document; the field
                // texts are inserted exactly as typed.
                strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><gost:application xmlns:gost=\"urn://verify.example\">";
                strxml = strxml + "<gost:result><gost:swater>" + iw + "</gost:swater><gost:semail>" + etmail.getText()
                        + "</gost:semail><gost:smin>" + etmin.getText() +
                        "</gost:smin><gost:sper>" + etper.getText() + "</gost:sper><gost:smax>" + etmax.getText() +
                        "</gost:smax><gost:srash>" + etrashod.getText() + "</gost:srash><gost:sstoim>" + etstoim.getText() +
                        "</gost:sstoim></gost:result></gost:application>";


                HttpURLConnection conn = null;
                try {
                    URL url = new URL(myURL);
                    conn = (HttpURLConnection) url.openConnection();
                    // Reading gives up after 10 seconds without data and connecting after 15, both
                    // ending in the IOException branch.
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);

                    // Output must be enabled before getOutputStream can be used to write the body.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    byte[] data = strxml.getBytes(StandardCharsets.UTF_8);

//		            Send post request
                    OutputStream os = conn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();

                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
//		            Handle answer
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        byte[] buffer = new byte[8192]; // Такого вот размера буфер
                        // Далее, например, вот так читаем ответ
                        int bytesRead;
                        // Copies the response in 8192-byte chunks until read returns -1 at end of
                        // stream.
                        while ((bytesRead = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, bytesRead);
                        }
                        is.close();
                        data = baos.toByteArray();
                        resultString = new String(data, StandardCharsets.UTF_8);
                        bSent = true;
                    }
                } catch (MalformedURLException e) {
                    resultString = "MalformedURLException:" + e.getMessage();
                } catch (IOException e) {
                    // Every I/O failure, including timeouts and unreachable hosts, is mapped to
                    // the check-internet string resource.
                    resultString = CalcActivity.this.getResources().getString(R.string.check_internet);
                } catch (Exception e) {
                    resultString = "Exception:" + e.getMessage();
                } finally {
                    // Runs on success and on every caught failure, releasing the connection once
                    // the request is over.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void UpdatePan() {
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            // The toast depends only on whether the server answered with code 200.
            if (bSent) {
                Toast.makeText(CalcActivity.this, CalcActivity.this.getResources().getString(R.string.data_send),
                        Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(CalcActivity.this, CalcActivity.this.getResources().getString(R.string.no_data_send),
                        Toast.LENGTH_SHORT).show();

        }
    }
}

/*
 * Shows a device's details on screen and runs a battery test that logs the charge level to SQLite
 * once a minute. In onCreateView the public static fields of BtConnection fill the text fields, an
 * end date is derived one year after the date in sDatepov, and a QR code is drawn from sIdarsh.
 * Pressing the test button first summarises the latest "testbat" record from its first and last
 * "logtestbat" rows. Then, if MainActivity.bConn is set, it inserts a new "testbat" row and starts
 * a repeating logger on logHandler. onDestroyView cancels that logger, and both lifecycle hooks
 * toggle MainActivity.bUstStart.
 */
package ru.fendafen.uppa.ui.ust;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentUstBinding;

public class UstFragment extends Fragment {

    private FragmentUstBinding binding;

    /**
     * Public static view references, reassigned from the new binding on every onCreateView call.
     */
    public static EditText
            etorgpov, etdatemade, etdateendpov, ettempair, ettempwater, etvlagn, etdavl, etzar, etflowrate, etvolume,
            etfif, ettype, etrazr, etsernum, etdiap;
    public static Button buttonTest;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ImageView idIVQrcode;
    private ru.fendafen.uppa.bluetooth.BtConnection btConnection;
    public static DBHelper dbHelper;
    /**
     * Runs the minute-by-minute logger; onDestroyView and startLogging both clear its queue, so at
     * most one logger loop is pending at a time.
     */
    private final Handler logHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentUstBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        // The helper is static and outlives a fragment instance, so the previous one is closed
        // before it is replaced.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new DBHelper(getActivity());
        etorgpov = binding.etorgpov;
        buttonTest = binding.buttonTest;
        etdatemade = binding.etdatemade;
        etdateendpov = binding.etdateendpov;
        idIVQrcode = binding.idIVQrcode;
        ettempair = binding.ettempair;
        ettempwater = binding.ettempwater;
        etvlagn = binding.etvlagn;
        etdavl = binding.etdavl;
        etzar = binding.etzar;
        etflowrate = binding.etflowrate;
        etvolume = binding.etvolume;
        etfif = binding.etfif;
        ettype = binding.ettype;
        etrazr = binding.etrazr;
        etsernum = binding.etsernum;
        etdiap = binding.etdiap;

        btConnection = new ru.fendafen.uppa.bluetooth.BtConnection(getActivity());
        // With iTypwork equal to 1, the three verification fields are hidden; any other value
        // shows them.
        if(ru.fendafen.uppa.bluetooth.BtConnection.iTypwork==1){
            etdatemade.setVisibility(View.GONE);
            etorgpov.setVisibility(View.GONE);
            etdateendpov.setVisibility(View.GONE);
        }
        else{
            etdatemade.setVisibility(View.VISIBLE);
            etorgpov.setVisibility(View.VISIBLE);
            etdateendpov.setVisibility(View.VISIBLE);
        }
        buttonTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means the testbat table has no rows yet; a toast reports this and the test is
                // still started if connected.
                long lastTestBatId = getLastTestBatId();

                if (lastTestBatId == -1) {
                    Toast.makeText(getActivity(), R.string.nirecord, Toast.LENGTH_SHORT).show();
                    if (MainActivity.bConn) {
                        StartTestBat();
                    }
                    return;
                }

                LogEntry firstEntry = getFirstLogEntry(lastTestBatId);
                LogEntry lastEntry = getLastLogEntry(lastTestBatId);

                // The summary is built before StartTestBat inserts a new row, so it describes the
                // previous test, not the one about to begin.
                String message = buildLogMessage(lastTestBatId, firstEntry, lastEntry);
                showMaterialAlertDialog(getActivity(), getString(R.string.inforec), message);

                if (MainActivity.bConn) {
                    StartTestBat();
                }
            }
        });
        idIVQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sIdarsh is a static field reached through the instance, so this is the same
                // value read on the next line; with it empty or null, tapping does nothing.
                if (!TextUtils.isEmpty(btConnection.sIdarsh)) { // Проверяем, что sIdarsh не является пустой строкой или null
                    String idarsh = ru.fendafen.uppa.bluetooth.BtConnection.sIdarsh;
                    Uri webpage = Uri.parse("https://fgis.gost.ru/fundmetrology/cm/results/" + idarsh);
                    Intent openPage = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(openPage);
                }
            }
        });


        etfif.setText(String.valueOf(ru.fendafen.uppa.bluetooth.BtConnection.sFIF));
        ettype.setText(String.valueOf(ru.fendafen.uppa.bluetooth.BtConnection.sT));
        etrazr.setText(String.valueOf(ru.fendafen.uppa.bluetooth.BtConnection.sR));
        // Zero-pads the serial to at least four digits; for example, 42 becomes "0042".
        etsernum.setText(String.format("%04d", ru.fendafen.uppa.bluetooth.BtConnection.iUniqueID));
        // Locale.ROOT forces a dot separator and four decimals; for example, a minimum of 0.015
        // and a maximum of 2.5 give "0.0150 - 2.5000".
        etdiap.setText(String.format(Locale.ROOT, "%.4f", ru.fendafen.uppa.bluetooth.BtConnection.fFlowrateMin) + " - " + String.format(Locale.ROOT, "%.4f", ru.fendafen.uppa.bluetooth.BtConnection.fFlowrateMax));
        etorgpov.setText(BtConnection.sOrgpov);
        // Source dates are expected as yyyy-MM-dd; a string that does not parse makes onCreateView
        // throw a RuntimeException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (BtConnection.sDatemade != null) {
            Calendar calendar = new GregorianCalendar();
            try {
                calendar.setTime(formatter.parse(BtConnection.sDatemade));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String adatetimevyp = dateFormat.format(calendar.getTime());
            etdatemade.setText(adatetimevyp);
        }
        // Besides empty or null, the literal text "null" is also treated as no date.
        if(!TextUtils.isEmpty(BtConnection.sDatepov) && !BtConnection.sDatepov.equals("null")) {
            Calendar calendar = new GregorianCalendar();
            try {
                calendar.setTime(formatter.parse(BtConnection.sDatepov));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            // The end date is the same calendar day one year later, minus one day; for example,
            // 2023-03-15 gives 14.03.2024.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so the month == 1 check below means February.
            int newyear = year+1;

            boolean isLeapYear = false;
            // The leap-year test applies the Gregorian rules only to years after 1584.
            if (newyear > 1584) {
                if ((newyear % 400 == 0) || (newyear % 4 == 0 && newyear % 100 != 0)) {
                    isLeapYear = true;
                }
            }
            // A 29 February start moves to the 28th when the next year is not a leap year; for
            // example, 2024-02-29 gives 2025-02-28 minus one day, which is 27.02.2025.
            if (month == 1 && !isLeapYear && day == 29) {
                day--;
            }

            // getInstance carries the current time of day; only the year, month and day are
            // overwritten, and only the date is displayed.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(newyear, month, day);
            calendar2.add(Calendar.DAY_OF_MONTH, -1);

            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String adatetime = dateFormat.format(calendar2.getTime());
            etdateendpov.setText(adatetime);
        }
        // The QR code encodes the same results page that the image's click handler opens, rendered
        // at 600 by 600.
        if (!TextUtils.isEmpty(ru.fendafen.uppa.bluetooth.BtConnection.sIdarsh)) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // here we create a bitmap from content
                BitMatrix bitMatrix = multiFormatWriter.encode(
                        "https://fgis.gost.ru/fundmetrology/cm/results/"+ru.fendafen.uppa.bluetooth.BtConnection.sIdarsh,
                        BarcodeFormat.QR_CODE, 600, 600);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                idIVQrcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // On an encoding failure the trace is printed and the image view is left as it
                // was.
                e.printStackTrace();
            }
        }

        return root;
    }

    /**
     * An entry is null when the test has no logtestbat rows; the matching "no record" string is
     * appended in its place.
     */
    private String buildLogMessage(long lastTestBatId, LogEntry firstEntry, LogEntry lastEntry) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.idlastrec)).append(lastTestBatId).append("\n\n");

        if (firstEntry != null) {
            sb.append(getString(R.string.firstrec)).append(getString(R.string.datetime)).append(firstEntry.dateTime)
                    .append("\n").append(getString(R.string.procbat)).append(firstEntry.pprocBat).append("\n\n");
        } else {
            sb.append(getString(R.string.nofirstrec));
        }

        if (lastEntry != null) {
            sb.append(getString(R.string.lastrec)).append(getString(R.string.datetime)).append(lastEntry.dateTime)
                    .append("\n").append(getString(R.string.procbat)).append(lastEntry.pprocBat).append("\n");
        } else {
            sb.append(getString(R.string.nolastrec));
        }
        return sb.toString();
    }

    /**
     * Because the dialog is not cancelable, only the OK button closes it.
     */
    private void showMaterialAlertDialog(Context context, String title, String message) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_info)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all callbacks stops the battery logger, so logging lasts only while this view
        // exists.
        MainActivity.bUstStart = false;
        logHandler.removeCallbacksAndMessages(null);
        binding = null;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The bottom navigation is hidden on every start; nothing in this fragment makes it
        // visible again.
        MainActivity.bottomNavigationView.setVisibility(View.GONE);
        MainActivity.bUstStart = true;
    }

    void StartTestBat() {
        // The id from insert, which may be -1 on failure, becomes the idtb value for every later
        // log row.
        long testBatId = addTestBatRecord();
        startLogging(testBatId);
    }

    public long addTestBatRecord() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        Date time = new Date();
        // The time is stored as Date.toString text, so it is displayed as-is, and rows are ordered
        // by _id rather than by this column.
        String atime = String.valueOf(time);
        values.put("datetime", atime);
        return db.insert("testbat", null, values);
    }

    private void startLogging(long testBatId) {
        // Clearing pending callbacks first means a second button press moves logging to the new
        // test id instead of running two loops.
        logHandler.removeCallbacksAndMessages(null);
        // post runs the first tick at once; each tick reschedules itself even when disconnected
        // and skips only the insert.
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.bConn) {
                    addLogTestBatRecord(testBatId);
                }
                logHandler.postDelayed(this, 60 * 1000); // Вызывать каждую минуту (60 секунд * 1000 миллисекунд)
            }
        });
    }

    public void addLogTestBatRecord(long idtb) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        Date time = new Date();
        String atime = String.valueOf(time);
        values.put("datetime", atime);
        values.put("idtb", idtb);
        // The battery value is truncated, not rounded; for example, 87.9 is stored as 87.
        values.put("procbat", (int) ru.fendafen.uppa.bluetooth.BtConnection.fBattery);
        db.insert("logtestbat", null, values);
    }

    /**
     * Returns the highest testbat _id, or -1 when the table is empty.
     */
    public long getLastTestBatId() {
        long lastId = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "SELECT MAX(" + "_id" + ") FROM " + "testbat";
        Cursor cursor = db.rawQuery(query, null);
        // MAX() of an empty table is NULL, which means there is no record
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            lastId = cursor.getLong(0);
        }
        cursor.close();
        return lastId;
    }

    /**
     * Returns the earliest-inserted log row for the test, by ascending _id, or null when there is
     * none.
     */
    public LogEntry getFirstLogEntry(long testBatId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "SELECT " + "datetime" + ", " + "procbat" +
                " FROM " + "logtestbat" + " WHERE " + "idtb" + " = ? ORDER BY " + "_id" + " ASC LIMIT 1";
        String[] selectionArgs = {String.valueOf(testBatId)};
        Cursor cursor = db.rawQuery(query, selectionArgs);
        LogEntry logEntry = null;
        if (cursor.moveToFirst()) {
            String dateTime = cursor.getString(cursor.getColumnIndex("datetime"));
            int pprocBat = cursor.getInt(cursor.getColumnIndex("procbat"));
            logEntry = new LogEntry(dateTime, pprocBat);
        }
        cursor.close();
        return logEntry;
    }

    /**
     * Mirrors getFirstLogEntry with descending _id, so it returns the most recent row; with a
     * single row, both methods return the same entry.
     */
    public LogEntry getLastLogEntry(long testBatId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "SELECT " + "datetime" + ", " + "procbat" +
                " FROM " + "logtestbat" + " WHERE " + "idtb" + " = ? ORDER BY " + "_id" + " DESC LIMIT 1";
        String[] selectionArgs = {String.valueOf(testBatId)};
        Cursor cursor = db.rawQuery(query, selectionArgs);
        LogEntry logEntry = null;
        if (cursor.moveToFirst()) {
            String dateTime = cursor.getString(cursor.getColumnIndex("datetime"));
            int pprocBat = cursor.getInt(cursor.getColumnIndex("procbat"));
            logEntry = new LogEntry(dateTime, pprocBat);
        }
        cursor.close();
        return logEntry;
    }

    // класс для хранения записи об информации о записи
    private static class LogEntry {
        /**
         * Holds the Date.toString text stored in logtestbat and the battery percent already
         * truncated to an int.
         */
        String dateTime;
        int pprocBat;

        LogEntry(String dateTime, int pprocBat) {
            this.dateTime = dateTime;
            this.pprocBat = pprocBat;
        }
    }
}

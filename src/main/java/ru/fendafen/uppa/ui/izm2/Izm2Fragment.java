/*
 * Records one verification session: it shows three measurement series in tabs and, on save, stores
 * the session, builds a PDF protocol and packs it with the series images into a zip archive. The
 * save button inserts a row into request, then a poverka row linked to it, then one logpov row per
 * series item and one photo row per entry of MainActivity.listItems, all keyed by the new poverka
 * row id. createpdfnew then reads the logpov rows back by that id, so it must run after the
 * inserts, and the PDF must be written before it is added to the zip. Session data is shared
 * through static fields of BtConnection and MainActivity, and the tab listeners keep
 * BtConnection.iSelRash and iStartTime in step with the selected series. After a successful save
 * the shared lists are cleared and the protocol counter in uppacheck is incremented.
 */
package ru.fendafen.uppa.ui.izm2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.fendafen.uppa.CfModal;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.MyTabAdapter;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentIzm2Binding;
import ru.fendafen.uppa.ui.max.MaxFragment;
import ru.fendafen.uppa.ui.min.MinFragment;
import ru.fendafen.uppa.ui.per.PerFragment;

/**
 * Holds no session data of its own beyond the tv_* strings; almost everything it stores or prints
 * comes from BtConnection and MainActivity statics.
 */
public class Izm2Fragment extends Fragment {
    private FragmentIzm2Binding binding;
    TabLayout tabLayout;
    /**
     * Static, so the pager can be reached without an instance of the fragment; each onCreateView
     * replaces it with the pager of the newest view.
     */
    public static ViewPager2 viewPager2;
    /**
     * Created in onCreateView and shared by the save handler and createpdfnew; the save handler
     * closes it as its last step.
     */
    static DBHelper dbHelper;
    /**
     * Receives a fresh random UUID on each save, which is written to the uuid column of the new
     * poverka row.
     */
    String uniqueId = null;
    MyTabAdapter myTabAdapter;
    /**
     * Until createpdf runs, this holds the numeric resource id written as text, not the label;
     * createpdf replaces all three with the resolved strings before drawing them.
     */
    String tv_r1 = String.valueOf(R.string.minr);
    String tv_r2 = String.valueOf(R.string.perr);
    String tv_r3 = String.valueOf(R.string.maxr);
    /**
     * These twelve fields hold the first item of each series (start, end, difference, reference,
     * error) and are set by the save handler; createpdfnew declares locals with the same names, so
     * it neither reads nor changes them.
     */
    String tv_scn1 = "", tv_scn2 = "", tv_scn3 = "";
    String tv_sck1 = "", tv_sck2 = "", tv_sck3 = "";
    String tv_scr1 = "", tv_scr2 = "", tv_scr3 = "";
    String tv_et1 = "", tv_et2 = "", tv_et3 = "";
    String tv_pog1 = "", tv_pog2 = "", tv_pog3 = "";
    private BtConnection btConnection;
    /**
     * Static handle on the protocol-number field; onCreateView fills it with the mask followed by
     * the current protocol number.
     */
    public static EditText etnumprot;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Draws the full protocol on one page and writes it to Documents as filename + ".pdf",
     * replacing any file of that name. id is the poverka row id used to query logpov, filename
     * also appears in the heading as the protocol number, and prig picks the conclusion wording.
     * Layout uses a single baseline cursor y that moves down by one line height after each line,
     * with each label at x = 50 and its value just to the right of it.
     */
    public void createpdfnew(String id, String filename, String sModif, String razrust, String typeust, String sernum, String diapmin,
                             String diapmax, String doctitle, String mitypenumber, String manufacturenum, String city, String street,
                             String home, String flat, String vrfdate, boolean prig) {
        // Shared by every getTextBounds call; each call overwrites it, so a width has to be read
        // right after measuring, before the next string is measured.
        Rect bounds = new Rect();
        int pathHeight = 2;
        // PdfDocument sizes are in points of 1/72 inch, so 841 x 1189 is a portrait page of about
        // 297 x 419 mm.
        int pageWidth = 841;
        int pageheight = 1189;
        String file_name;
        file_name = filename + ".pdf";
        PdfDocument myPdfDocument = new PdfDocument();
        Paint paint = new Paint();
        // Bold 16 px paint for labels and headings; paintnorm below is the same size without bold
        // and is used for values.
        paint.setTextSize(16);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Paint paintnorm = new Paint();
        paintnorm.setTextSize(16);
        Paint paint2 = new Paint();
        Path path = new Path();
        // Exactly one page, numbered 1, is started and finished; nothing further down starts a
        // second one.
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageheight, 1).create();
        PdfDocument.Page documentPage = myPdfDocument.startPage(myPageInfo);
        Canvas canvas = documentPage.getCanvas();
        int x;
        int x1;
        int x2;
        int x3;
        int x4;
        int x5;
        int x6;
        int x7;
        int xw;
        int x8;
        int x9;
        int x10;
        int x11;
        int x12;
        int x13;
        int x14;
        int x15;
        int x16;
        int x17;
        int x18;
        // Baseline of the first line; every later line is placed relative to it.
        int y = 25;

        String sProtPov = getString(R.string.protpovnum);
        String sOt = " от ";
        String sTip = getString(R.string.modifsi);
        String sZavnum = "Заводской номер:";
        String sFif = "Регистрационный номер в ФИФ по ОЕИ:";
        String sMetodika = "Методика поверки:";
        String sSredstva = "Средства поверки:";
        String sAdres = "Адрес проведения поверки:";
        String sFaktor = "При следующих значениях влияющих факторов";
        String sTair = "температура окружающего воздуха:";
        String sTwater = "температура воды:";
        String sHum = "относительная влажность воздуха:";
        String sPress = "атмосферное давление:";
        String sMetod = "Метод фиксации показаний:";
        String sMetoddata = "Цифровая фиксации поверки";
        String sResult = "Результаты поверки";
        String sOsmotr = "1. Внешний осмотр: ";
        String sOsmotrdata = "Соответствует";
        String sPO = "2. Подтверждение соответствия ПО: ";
        String sPOdata = "Соответствует";
        String sOprob = "3. Опробование: ";
        String sOprobdata = "Соответствует";
        String sPogr = "4. Определение относительной погрешности: ";
        String sZakl = "Заключение: ";
        String sSootv = "Соответствует ";
        String sNeSootv = "Не соответствует ";
        String sTextZak = "установленным в описании типа метрологическим требованиям, ";
        String sPrig = "пригодно ";
        String sNePrig = "не пригодно ";
        String sPrim = "к применению.";
        String sPoveritel = "Поверитель:";
        String sDatePov = "Дата поверки";

        // Heading text is the protpovnum resource, the protocol number, " от " and the date,
        // centred: x = width / 2 - textWidth / 2, so with width 841 and a text 300 wide, x = 420 -
        // 150 = 270.
        String protpoverk = sProtPov + filename + sOt + vrfdate;
        paint.getTextBounds(protpoverk, 0, protpoverk.length(), bounds);
        x = (canvas.getWidth() / 2) - bounds.width() / 2;
        canvas.drawText(protpoverk, x, y, paint);
        // A line step is descent - ascent of the bold paint, truncated to int; every vertical move
        // in this method uses this same step.
        y = (int) (y + (paint.descent() - paint.ascent()));
        // Drawing an empty string leaves no mark; the blank line comes only from the y advance
        // above it.
        canvas.drawText("", x, y, paint);

        paint.getTextBounds(sTip, 0, sTip.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        // Label at x = 50 and value at label width + 70, which leaves a 20 px gap; a label 150
        // wide puts its value at x = 220.
        canvas.drawText(sTip, 50, y, paint);
        x1 = bounds.width() + 70;
        paintnorm.getTextBounds(sModif, 0, sModif.length(), bounds);
        canvas.drawText(sModif, x1, y, paintnorm);

        paint.getTextBounds(sZavnum, 0, sZavnum.length(), bounds);
        // The factory-number label is centred on the same baseline as the type label, and its
        // value is drawn 20 px after the label's right edge.
        x2 = (canvas.getWidth() / 2) - bounds.width() / 2;
        canvas.drawText(sZavnum, x2, y, paint);
        x2 = x2 + bounds.width() + 20;
        paintnorm.getTextBounds(manufacturenum, 0, manufacturenum.length(), bounds);
        canvas.drawText(manufacturenum, x2, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);

        paint.getTextBounds(sFif, 0, sFif.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sFif, 50, y, paint);
        x3 = bounds.width() + 70;
        paintnorm.getTextBounds(mitypenumber, 0, mitypenumber.length(), bounds);
        canvas.drawText(mitypenumber, x3, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x3, y, paint);

        paint.getTextBounds(sMetodika, 0, sMetodika.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sMetodika, 50, y, paint);
        x4 = bounds.width() + 70;
        paintnorm.getTextBounds(doctitle, 0, doctitle.length(), bounds);
        canvas.drawText(doctitle, x4, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x4, y, paint);

        paint.getTextBounds(sSredstva, 0, sSredstva.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        String sregfif = "";
        // The measuring-equipment block takes four lines, all starting at x5 after the label;
        // razrust appears in the first and fourth lines and the flow limits in the second.
        String sSredstvaData = "Рабочий эталон единицы массы и объема жидкости в потоке " + razrust + " разряда";
        String sSredstvaData2 = "в диапазоне значений от " + diapmin + " до " + diapmax + " м3/ч, рег. № " + sregfif;
        String sSredstvaData3 = "Установка поверочная переносная автоматизированная УППА,";
        String sSredstvaData4 = "мод. УППА-" + razrust + "-" + typeust + ", № " + sernum + ";";
        canvas.drawText(sSredstva, 50, y, paint);
        x5 = bounds.width() + 70;
        paintnorm.getTextBounds(sSredstvaData, 0, sSredstvaData.length(), bounds);
        canvas.drawText(sSredstvaData, x5, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData2, 0, sSredstvaData2.length(), bounds);
        canvas.drawText(sSredstvaData2, x5, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData3, 0, sSredstvaData3.length(), bounds);
        canvas.drawText(sSredstvaData3, x5, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData4, 0, sSredstvaData4.length(), bounds);
        canvas.drawText(sSredstvaData4, x5, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x5, y, paint);

        paint.getTextBounds(sAdres, 0, sAdres.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sAdres, 50, y, paint);
        x6 = bounds.width() + 70;
        // Address parts are joined with ", "; string concatenation turns any null part into the
        // text "null".
        String sAdresData = city + ", " + street + ", " + home + ", " + flat;
        paintnorm.getTextBounds(sAdresData, 0, sAdresData.length(), bounds);
        canvas.drawText(sAdresData, x6, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x6, y, paint);

        paint.getTextBounds(sFaktor, 0, sFaktor.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sFaktor, 50, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x6, y, paint);

        // Unit-only defaults; they are printed as they are only when no logpov row exists for any
        // of the three series.
        String sTairData = "°С;";
        String sTwaterData = "°С;";
        String sHumData = "%;";
        String sPressData = "кПа.";

        String tv_proizv = getResources().getString(R.string.flowrate);
        String tv_scnach = getResources().getString(R.string.startpoksc);
        String tv_sckon = getResources().getString(R.string.endpoksc);
        String tv_scrazn = getResources().getString(R.string.Difference);
        String tv_etalon = getResources().getString(R.string.etalon);
        String tv_pogr = getResources().getString(R.string.error);
        // These locals shadow the fields of the same names, so the database values read below fill
        // only this method's table.
        String tv_r1 = getResources().getString(R.string.minr);
        String tv_r2 = getResources().getString(R.string.perr);
        String tv_r3 = getResources().getString(R.string.maxr);
        String tv_scn1 = "", tv_scn2 = "", tv_scn3 = "";
        String tv_sck1 = "", tv_sck2 = "", tv_sck3 = "";
        String tv_scr1 = "", tv_scr2 = "", tv_scr3 = "";
        String tv_et1 = "", tv_et2 = "", tv_et3 = "";
        String tv_pog1 = "", tv_pog2 = "", tv_pog3 = "";

        // Relies on dbHelper already having been created by onCreateView.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Selects every logpov row of series 1 (tiprash = 1) for this poverka; id is placed
        // directly into the SQL text, and the caller passes String.valueOf of a long.
        Cursor cursorlog1 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 1", null);
        if (cursorlog1.moveToFirst()) {
            int itv_scn1 = cursorlog1.getColumnIndex("pok1");
            int itv_sck1 = cursorlog1.getColumnIndex("pok2");
            int iet1 = cursorlog1.getColumnIndex("et");
            int itw = cursorlog1.getColumnIndex("tempwater");
            int ita = cursorlog1.getColumnIndex("tempair");
            int ivl = cursorlog1.getColumnIndex("vlagn");
            int idav = cursorlog1.getColumnIndex("davl");
            // Each row overwrites the previous values, so the table shows the last row the cursor
            // returns.
            do {
                tv_scn1 = cursorlog1.getString(itv_scn1);
                tv_sck1 = cursorlog1.getString(itv_sck1);
                // Measured volume is the end reading minus the start reading; a reading that is
                // null or not a number makes parsing throw, which ends the whole method. Example:
                // 12.3400 and 12.4500 give 0.1100.
                float fIzm = (Float.parseFloat(tv_sck1) - Float.parseFloat(tv_scn1));
                // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
                tv_scr1 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet1 = Float.parseFloat(cursorlog1.getString(iet1));
                tv_et1 = String.format(Locale.ROOT, "%.5f", fet1);
                Double fPogr;
                // Relative error in percent = (measured - reference) / reference * 100; measured
                // 0.1100 against reference 0.1000 gives 10.00. A reference of zero or less prints
                // 0.00 instead of dividing.
                if (Float.valueOf(fet1) > 0) {
                    fPogr = ((fIzm - Float.valueOf(fet1)) / Float.valueOf(fet1)) * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog1 = String.format(Locale.ROOT, "%.2f", fPogr);
                // Ambient conditions are overwritten by every row here and again by series 2 and
                // 3, so the protocol shows the last row of the highest-numbered series that has
                // rows.
                sTairData = cursorlog1.getString(ita) + " °С;";
                sTwaterData = cursorlog1.getString(itw) + " °С;";
                sHumData = cursorlog1.getString(ivl) + " %;";
                sPressData = cursorlog1.getString(idav) + " кПа.";
            } while (cursorlog1.moveToNext());
        }
        cursorlog1.close();

        // Same reading and error calculation as series 1, for rows with tiprash = 2.
        Cursor cursorlog2 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 2", null);
        if (cursorlog2.moveToFirst()) {
            int itv_scn2 = cursorlog2.getColumnIndex("pok1");
            int itv_sck2 = cursorlog2.getColumnIndex("pok2");
            int iet2 = cursorlog2.getColumnIndex("et");
            int itw = cursorlog2.getColumnIndex("tempwater");
            int ita = cursorlog2.getColumnIndex("tempair");
            int ivl = cursorlog2.getColumnIndex("vlagn");
            int idav = cursorlog2.getColumnIndex("davl");
            do {
                tv_scn2 = cursorlog2.getString(itv_scn2);
                tv_sck2 = cursorlog2.getString(itv_sck2);
                float fIzm = (Float.parseFloat(tv_sck2) - Float.parseFloat(tv_scn2));
                tv_scr2 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet2 = Float.parseFloat(cursorlog2.getString(iet2));
                tv_et2 = String.format(Locale.ROOT, "%.5f", fet2);
                Double fPogr;
                if (Float.valueOf(fet2) > 0) {
                    fPogr = ((fIzm - Float.valueOf(fet2)) / Float.valueOf(fet2)) * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog2 = String.format(Locale.ROOT, "%.2f", fPogr);
                sTairData = cursorlog2.getString(ita) + " °С;";
                sTwaterData = cursorlog2.getString(itw) + " °С;";
                sHumData = cursorlog2.getString(ivl) + " %;";
                sPressData = cursorlog2.getString(idav) + " кПа.";
            } while (cursorlog2.moveToNext());
        }
        cursorlog2.close();
        // Same again for tiprash = 3; its conditions, if any rows exist, are the ones printed.
        Cursor cursorlog3 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 3", null);
        if (cursorlog3.moveToFirst()) {
            int itv_scn3 = cursorlog3.getColumnIndex("pok1");
            int itv_sck3 = cursorlog3.getColumnIndex("pok2");
            int iet3 = cursorlog3.getColumnIndex("et");
            int itw = cursorlog3.getColumnIndex("tempwater");
            int ita = cursorlog3.getColumnIndex("tempair");
            int ivl = cursorlog3.getColumnIndex("vlagn");
            int idav = cursorlog3.getColumnIndex("davl");
            do {
                tv_scn3 = cursorlog3.getString(itv_scn3);
                tv_sck3 = cursorlog3.getString(itv_sck3);
                float fIzm = (Float.parseFloat(tv_sck3) - Float.parseFloat(tv_scn3));
                tv_scr3 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet3 = Float.parseFloat(cursorlog3.getString(iet3));
                tv_et3 = String.format(Locale.ROOT, "%.5f", fet3);
                Double fPogr;
                if (Float.valueOf(fet3) > 0) {
                    fPogr = ((fIzm - Float.valueOf(fet3)) / Float.valueOf(fet3)) * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog3 = String.format(Locale.ROOT, "%.2f", fPogr);
                sTairData = cursorlog3.getString(ita) + " °С;";
                sTwaterData = cursorlog3.getString(itw) + " °С;";
                sHumData = cursorlog3.getString(ivl) + " %;";
                sPressData = cursorlog3.getString(idav) + " кПа.";
            } while (cursorlog3.moveToNext());
        }
        cursorlog3.close();

        // The conditions block puts two label/value pairs on each of two lines: air temperature
        // and water temperature, then humidity and pressure.
        paint.getTextBounds(sTair, 0, sTair.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sTair, 50, y, paint);
        x7 = bounds.width() + 70;
        paintnorm.getTextBounds(sTairData, 0, sTairData.length(), bounds);
        canvas.drawText(sTairData, x7, y, paintnorm);

        paint.getTextBounds(sTwater, 0, sTwater.length(), bounds);
        // The water label's x is the air value's x plus the water label's own width. Example: an
        // air label 260 wide puts its value at 330, a water label 140 wide starts at 470, and the
        // water value goes at 470 + 140 + 20 = 630.
        x7 = x7 + bounds.width();
        // column of the water temperature label, reused for the pressure label below
        xw = x7;
        canvas.drawText(sTwater, xw, y, paint);
        x7 = x7 + bounds.width() + 20;
        paintnorm.getTextBounds(sTwaterData, 0, sTwaterData.length(), bounds);
        canvas.drawText(sTwaterData, x7, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x7, y, paint);

        // The humidity line reuses the same x = 50 and label-width + 70 placement as the air line.
        paint.getTextBounds(sHum, 0, sHum.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sHum, 50, y, paint);
        x8 = bounds.width() + 70;
        paintnorm.getTextBounds(sHumData, 0, sHumData.length(), bounds);
        canvas.drawText(sHumData, x8, y, paintnorm);

        paint.getTextBounds(sPress, 0, sPress.length(), bounds);
        // The pressure label is drawn at xw, the water-label column from the line above, so the
        // second pair on both lines lines up.
        canvas.drawText(sPress, xw, y, paint);
        // xw is overwritten here with the pressure value's position, so it no longer marks the
        // shared column after this.
        xw = xw + bounds.width() + 20;
        paintnorm.getTextBounds(sPressData, 0, sPressData.length(), bounds);
        canvas.drawText(sPressData, xw, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x8, y, paint);

        paint.getTextBounds(sMetod, 0, sMetod.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sMetod, 50, y, paint);
        x9 = bounds.width() + 70;
        paintnorm.getTextBounds(sMetoddata, 0, sMetoddata.length(), bounds);
        canvas.drawText(sMetoddata, x9, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x9, y, paint);

        // Section heading centred by the same width / 2 rule as the title.
        paint.getTextBounds(sResult, 0, sResult.length(), bounds);
        x10 = (canvas.getWidth() / 2) - bounds.width() / 2;
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sResult, x10, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x10, y, paint);

        // Items 1 to 3 always print the fixed text "Соответствует"; no data in this method changes
        // them.
        paint.getTextBounds(sOsmotr, 0, sOsmotr.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sOsmotr, 50, y, paint);
        x11 = bounds.width() + 70;
        paintnorm.getTextBounds(sOsmotrdata, 0, sOsmotrdata.length(), bounds);
        canvas.drawText(sOsmotrdata, x11, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x11, y, paint);

        paint.getTextBounds(sPO, 0, sPO.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPO, 50, y, paint);
        x12 = bounds.width() + 70;
        paintnorm.getTextBounds(sPOdata, 0, sPOdata.length(), bounds);
        canvas.drawText(sPOdata, x12, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x12, y, paint);

        paint.getTextBounds(sOprob, 0, sOprob.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sOprob, 50, y, paint);
        x13 = bounds.width() + 70;
        paintnorm.getTextBounds(sOprobdata, 0, sOprobdata.length(), bounds);
        canvas.drawText(sOprobdata, x13, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x13, y, paint);

        // Only the heading for item 4 is printed here; its values come from the table below.
        paint.getTextBounds(sPogr, 0, sPogr.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPogr, 50, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x13, y, paint);

        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x13, y);
        // Top rule of the error table, running from x = 5 to pageWidth - 5.
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);

        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x13, y);
        // Column dividers at 5, 175, 375, 575, 655, 735 and pageWidth - 5, each a fixed 160 px
        // tall; their height does not follow y, so adding rows to the table needs this number
        // changed. Cell text starts 5 px to the right of each divider.
        canvas.drawLine(5f, y, 5f, y + 160, paint2);
        canvas.drawLine(175f, y, 175f, y + 160, paint2);
        canvas.drawLine(375f, y, 375f, y + 160, paint2);
        canvas.drawLine(575f, y, 575f, y + 160, paint2);
        canvas.drawLine(655f, y, 655f, y + 160, paint2);
        canvas.drawLine(735f, y, 735f, y + 160, paint2);
        canvas.drawLine(pageWidth - 5, y, pageWidth - 5, y + 160, paint2);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x13, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        // Header row of the table; the six x positions match the divider positions plus 5.
        canvas.drawText(tv_proizv, 10, y, paint);
        canvas.drawText(tv_scnach, 180, y, paint);
        canvas.drawText(tv_sckon, 380, y, paint);
        canvas.drawText(tv_scrazn, 580, y, paint);
        canvas.drawText(tv_etalon, 660, y, paint);
        canvas.drawText(tv_pogr, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x13, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x13, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        x14 = 10;
        // Series 1 row; if no series-1 rows were found its cells stay as empty strings and only
        // the row label appears.
        canvas.drawText(tv_r1, 10, y, paint);
        canvas.drawText(tv_scn1, 180, y, paint);
        canvas.drawText(tv_sck1, 380, y, paint);
        canvas.drawText(tv_scr1, 580, y, paint);
        canvas.drawText(tv_et1, 660, y, paint);
        canvas.drawText(tv_pog1, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x14, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x14, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        x15 = 10;
        // Series 2 row, laid out the same way between the rules above and below it.
        canvas.drawText(tv_r2, 10, y, paint);
        canvas.drawText(tv_scn2, 180, y, paint);
        canvas.drawText(tv_sck2, 380, y, paint);
        canvas.drawText(tv_scr2, 580, y, paint);
        canvas.drawText(tv_et2, 660, y, paint);
        canvas.drawText(tv_pog2, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x15, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x15, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        x16 = 10;
        // Series 3 row; the rule drawn after it closes the table.
        canvas.drawText(tv_r3, 10, y, paint);
        canvas.drawText(tv_scn3, 180, y, paint);
        canvas.drawText(tv_sck3, 380, y, paint);
        canvas.drawText(tv_scr3, 580, y, paint);
        canvas.drawText(tv_et3, 660, y, paint);
        canvas.drawText(tv_pog3, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x16, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x16, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x16, y, paint);
        paint.getTextBounds(sZakl, 0, sZakl.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sZakl, 50, y, paint);
        // Both conclusion lines start at the same x, label width + 70.
        x17 = bounds.width() + 70;
        String sZaklData1;
        String sZaklData11;
        // prig picks the wording on both lines: "Соответствует … пригодно" when true, "Не
        // соответствует … не пригодно" when false.
        if (prig) {
            sZaklData1 = sSootv + sTextZak;
            sZaklData11 = sPrig + sPrim;
        } else {
            sZaklData1 = sNeSootv + sTextZak;
            sZaklData11 = sNePrig + sPrim;
        }
        paintnorm.getTextBounds(sZaklData1, 0, sZaklData1.length(), bounds);
        canvas.drawText(sZaklData1, x17, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sZaklData11, 0, sZaklData11.length(), bounds);
        canvas.drawText(sZaklData11, x17, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x17, y, paint);

        paint.getTextBounds(sPoveritel, 0, sPoveritel.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPoveritel, 50, y, paint);
        x18 = bounds.width() + 70;
        // The verifier name comes from the static BtConnection.sPoveritel, not from a parameter.
        paintnorm.getTextBounds(BtConnection.sPoveritel, 0, BtConnection.sPoveritel.length(), bounds);
        canvas.drawText(BtConnection.sPoveritel, x18, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x18, y, paint);

        paint.getTextBounds(sDatePov, 0, sDatePov.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sDatePov, 50, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x18, y, paint);
        // The date is printed on its own line below its label, at x = 50, in bold.
        paint.getTextBounds(vrfdate, 0, vrfdate.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(vrfdate, 50, y, paint);

        // The page has to be finished before writeTo; because no second page is started, anything
        // placed past the page height does not show.
        myPdfDocument.finishPage(documentPage);
        // An IOException while writing is only printed, so the caller goes on and later tries to
        // zip the file whether or not it was written.
        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(folderToSave, file_name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            myPdfDocument.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing the document releases its native resources; it cannot be written after this.
        myPdfDocument.close();


    }

    /**
     * Draws a shorter one-page protocol with a title, a number and the three-row table, using the
     * tv_* fields that the save handler fills. The page is 842 x 595 points, about 297 x 210 mm
     * (landscape). file_name is used exactly as given, so it has to include the extension.
     */
    public void createpdf(String file_name) {
        Rect bounds = new Rect();
        int pathHeight = 2;
        int pageWidth = 842;
        int pageheight = 595;
        PdfDocument myPdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        Path path = new Path();
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageheight, 1).create();
        PdfDocument.Page documentPage = myPdfDocument.startPage(myPageInfo);
        Canvas canvas = documentPage.getCanvas();
        int y = 25;
        int x2;
        String tv_title = getResources().getString(R.string.protpov);
        // The number comes from BtConnection.iNumPov, the poverka row id, not from the protocol
        // mask.
        String tv_sub_title = "№ " + BtConnection.iNumPov;
        // Writes the resolved labels into the fields, replacing the resource-id text they were
        // given as initial values.
        tv_r1 = getResources().getString(R.string.minr);
        tv_r2 = getResources().getString(R.string.perr);
        tv_r3 = getResources().getString(R.string.maxr);
        String tv_proizv = getResources().getString(R.string.flowrate);
        String tv_scnach = getResources().getString(R.string.startpoksc);
        String tv_sckon = getResources().getString(R.string.endpoksc);
        String tv_scrazn = getResources().getString(R.string.Difference);
        String tv_etalon = getResources().getString(R.string.etalon);
        String tv_pogr = getResources().getString(R.string.error);

        paint.getTextBounds(tv_title, 0, tv_title.length(), bounds);
        // Title centred by width / 2 - textWidth / 2; the paint here keeps the default text size.
        int x = (canvas.getWidth() / 2) - bounds.width() / 2;

        canvas.drawText(tv_title, x, y, paint);
        paint.getTextBounds(tv_sub_title, 0, tv_sub_title.length(), bounds);
        x2 = (canvas.getWidth() / 2) - bounds.width() / 2;

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(tv_sub_title, x2, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);

        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        // Same divider positions as in createpdfnew, but 125 px tall, since this paint's smaller
        // line step makes the table shorter.
        canvas.drawLine(5f, y, 5f, y + 125, paint2);
        canvas.drawLine(175f, y, 175f, y + 125, paint2);
        canvas.drawLine(375f, y, 375f, y + 125, paint2);
        canvas.drawLine(575f, y, 575f, y + 125, paint2);
        canvas.drawLine(655f, y, 655f, y + 125, paint2);
        canvas.drawLine(735f, y, 735f, y + 125, paint2);
        canvas.drawLine(pageWidth - 5, y, pageWidth - 5, y + 125, paint2);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(tv_proizv, 10, y, paint);
        canvas.drawText(tv_scnach, 180, y, paint);
        canvas.drawText(tv_sckon, 380, y, paint);
        canvas.drawText(tv_scrazn, 580, y, paint);
        canvas.drawText(tv_etalon, 660, y, paint);
        canvas.drawText(tv_pogr, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        // Row values are read from the fields, which hold the first item of each series from the
        // last save, or empty strings if none.
        canvas.drawText(tv_r1, 10, y, paint);
        canvas.drawText(tv_scn1, 180, y, paint);
        canvas.drawText(tv_sck1, 380, y, paint);
        canvas.drawText(tv_scr1, 580, y, paint);
        canvas.drawText(tv_et1, 660, y, paint);
        canvas.drawText(tv_pog1, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(tv_r2, 10, y, paint);
        canvas.drawText(tv_scn2, 180, y, paint);
        canvas.drawText(tv_sck2, 380, y, paint);
        canvas.drawText(tv_scr2, 580, y, paint);
        canvas.drawText(tv_et2, 660, y, paint);
        canvas.drawText(tv_pog2, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(tv_r3, 10, y, paint);
        canvas.drawText(tv_scn3, 180, y, paint);
        canvas.drawText(tv_sck3, 380, y, paint);
        canvas.drawText(tv_scr3, 580, y, paint);
        canvas.drawText(tv_et3, 660, y, paint);
        canvas.drawText(tv_pog3, 740, y, paint);

        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x2, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x2, y);
        canvas.drawLine(5f, y, pageWidth - 5, y, paint2);

        myPdfDocument.finishPage(documentPage);
        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(folderToSave, file_name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            myPdfDocument.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // close the document
        myPdfDocument.close();
    }

    /**
     * Resets the shared session state after a save. The photo list and the full type string are
     * always cleared; each series list is cleared, its counter set to zero and its fragment's
     * static adapter notified only when that counter is above zero, so such an adapter has to
     * exist whenever its counter is positive.
     */
    private void ClearData() {
        MainActivity.listItems.clear();
        BtConnection.sSinglemitypenumberfull = "";
        if (BtConnection.numrashmin > 0) {
            MainActivity.listItemsPoverkamin.clear();
            BtConnection.numrashmin = 0;
            MinFragment.poverkaRVAdapter.notifyDataSetChanged();
        }

        if (BtConnection.numrashper > 0) {
            MainActivity.listItemsPoverkaper.clear();
            BtConnection.numrashper = 0;
            PerFragment.poverkaRVAdapter.notifyDataSetChanged();
        }

        if (BtConnection.numrashmax > 0) {
            MainActivity.listItemsPoverkamax.clear();
            BtConnection.numrashmax = 0;
            MaxFragment.poverkaRVAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Loads the next protocol number for the current installation before the view is shown, then
     * wires the save button and the series tabs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Documents holds the generated PDF and the zip; Pictures is the base directory for the
        // relative image paths stored in the series items.
        File folderToSaveDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dbHelper = new DBHelper(getActivity());
        binding = FragmentIzm2Binding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Looks up the uppacheck row whose serialnum equals BtConnection.iUniqueID as decimal
        // text.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String selection = "serialnum =?";
        String sserial = String.valueOf(BtConnection.iUniqueID);
        String[] selectionArgs = {sserial};
        Cursor cursorpass = database.query("uppacheck", null, selection, selectionArgs,
                null, null, null);
        // When no row matches, iNumprot keeps whatever value it already had.
        if (cursorpass.moveToFirst()){
            int idnumprot = cursorpass.getColumnIndex("numprot");
            if (cursorpass.getString(idnumprot) != null){
                // A null numprot falls back to 1; text that is not an integer makes parseInt
                // throw.
                BtConnection.iNumprot = Integer.parseInt(cursorpass.getString(idnumprot));
            }else{
                BtConnection.iNumprot = 1;
            }
        }
        cursorpass.close();
        etnumprot = binding.etnumprot;

        // Zero is treated as no number, and the field is left empty.
        if (BtConnection.iNumprot != 0) {
            etnumprot.setText(BtConnection.sMaskprot + String.valueOf(BtConnection.iNumprot));
        } else {
            etnumprot.setText("");
        }

        // Save sequence: open the zip, insert request, insert poverka, insert logpov rows and zip
        // their images, insert photo rows, draw the PDF and zip it, clear state, navigate, then
        // bump and store the protocol number.
        binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An iUniqueID of zero means no installation is set, so nothing is written and an
                // error toast is shown.
                if (BtConnection.iUniqueID != 0) {

                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    String imei = "";
                    // Archive name is "arshin" + mask + number + ".zip"; mask M with number 15
                    // gives arshinM15.zip.
                    String file_name_zip = "arshin" + BtConnection.sMaskprot + String.valueOf(BtConnection.iNumprot) + ".zip";

                    // One 30000-byte buffer is reused by every copy loop into the zip.
                    byte[] bufferarc = new byte[30000];
                    ZipOutputStream zos = null;
                    // The zip is opened before any database insert, so if it cannot be created the
                    // handler returns with nothing stored.
                    try {
                        String zipPath = folderToSaveDoc + "/" + file_name_zip;
                        FileOutputStream stream = new FileOutputStream(zipPath);
                        zos = new ZipOutputStream(stream);
                    } catch (FileNotFoundException e1) {
                        Toast.makeText(getActivity(), R.string.data_saveerror,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Date time = new Date();
                    // adatetime (date and time) goes into the poverka row, while adate (date only)
                    // is printed in the PDF.
                    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                    DateFormat dateFormat2 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    DateFormat compositeDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                    String adatetime = dateFormat.format(time.getTime());
                    String adate = dateFormat2.format(time.getTime());
                    contentValues.put("f_fio", "");
                    contentValues.put("f_address", "");
                    contentValues.put("f_process", 2);
                    contentValues.put("f_poveritelid", 0);
                    contentValues.put("f_poveritelprim", getResources().getString(R.string.nonreq));
                    contentValues.put("f_nums", 0);
                    contentValues.put("f_numi", 0);
                    contentValues.put("f_domofon", "");
                    // Math.random() is in [0, 1), so this yields a number from 0 to 99999.
                    int k = (int) (Math.random() * 100000);
                    contentValues.put("f_kontr_summ", k);
                    // The four request dates all hold the same millisecond timestamp.
                    contentValues.put("f_datein", time.getTime());
                    contentValues.put("f_dateout", time.getTime());
                    contentValues.put("f_dateadd", time.getTime());
                    contentValues.put("f_dateend", time.getTime());
                    // insert returns the new row id, or -1 if the insert fails; the value is
                    // stored as numzakaz in the poverka row, which links it to this request.
                    BtConnection.rowIDREQ = database.insert("request", null, contentValues);
                    // The same ContentValues object is reused for each insert, so it is cleared
                    // first to keep request columns out of poverka.
                    contentValues.clear();
                    contentValues.put("numzakaz", BtConnection.rowIDREQ);
                    contentValues.put("fio", BtConnection.sVlad);
                    contentValues.put("idustanovka", BtConnection.iUniqueID);
                    contentValues.put("fif_etalon", BtConnection.sFIF);
                    contentValues.put("datetime1", adatetime);
                    contentValues.put("datetime2", adatetime);
                    contentValues.put("razrust", BtConnection.sRazr);
                    contentValues.put("typeust", BtConnection.sType);
                    contentValues.put("diapmin", BtConnection.fFlowrateMin);
                    contentValues.put("diapmax", BtConnection.fFlowrateMax);
                    contentValues.put("du", BtConnection.sDu);
                    contentValues.put("tip", BtConnection.sSinglemitypenumber);
                    contentValues.put("year", BtConnection.sSinglemanufactureyear);
                    contentValues.put("zavnum", BtConnection.sSinglemanufacturenum);
                    contentValues.put("modification", BtConnection.sSinglemodification);
                    contentValues.put("usttip", BtConnection.bhotcold);

                    contentValues.put("fifpribor", "");

                    contentValues.put("maxflowrate", "");
                    contentValues.put("f_end", true);
                    contentValues.put("prim", BtConnection.sKomm);
                    contentValues.put("datenext", BtConnection.sValiddate);
                    contentValues.put("rezult", BtConnection.iABC);
                    contentValues.put("diap", BtConnection.sDiap);
                    contentValues.put("poverka", BtConnection.bpoverka);
                    contentValues.put("mail", BtConnection.sEmail);
                    contentValues.put("mailadd1", BtConnection.sEmailadd1);
                    contentValues.put("mailadd2", BtConnection.sEmailadd2);
                    contentValues.put("chek", BtConnection.sChek);
                    contentValues.put("applicableinapplicable", BtConnection.applicableinapplicable);
                    // Exactly one of the two column sets is filled: sticker and signs when the
                    // device is applicable, reasons otherwise.
                    if (BtConnection.applicableinapplicable){
                        contentValues.put("sticker_num", BtConnection.stickernum);
                        contentValues.put("sign_pass", BtConnection.signpass);
                        contentValues.put("sign_mi", BtConnection.signmi);
                    }else{
                        contentValues.put("reasons", BtConnection.reasons);
                    }
                    contentValues.put("etalon", BtConnection.sFifeta);
                    contentValues.put("city", BtConnection.sCity);
                    contentValues.put("street", BtConnection.sStreet);
                    contentValues.put("home", BtConnection.sHome);
                    contentValues.put("flat", BtConnection.sFlat);
                    contentValues.put("metodika", BtConnection.sMetodika);
                    contentValues.put("poveritel", BtConnection.sPoveritel);

                    contentValues.put("process", 0);
                    contentValues.put("userid", MainActivity.idUser);
                    contentValues.put("useridlogin", MainActivity.idUser);
                    // A new UUID is made on every save, so two saves of the same data still get
                    // different uuid values.
                    uniqueId = UUID.randomUUID().toString();
                    contentValues.put("uuid", uniqueId);
                    contentValues.put("idetalon", BtConnection.iIdnmsu);
                    // The stored numprot is the same mask + number text shown in etnumprot and
                    // used as the PDF name.
                    contentValues.put("numprot", BtConnection.sMaskprot + String.valueOf(BtConnection.iNumprot));
                    // The poverka row id becomes iNumPov, which every logpov and photo row below
                    // references and which createpdfnew uses to read the rows back.
                    BtConnection.iNumPov = database.insert("poverka", null, contentValues);

                    // One logpov row per series-1 item with tiprash = 1 and a 1-based num; its two
                    // images are then copied into the zip.
                    for (int i = 0; i < MainActivity.listItemsPoverkamin.size(); i++) {
                        contentValues.clear();
                        contentValues.put("idustanovka", BtConnection.iUniqueID);
                        contentValues.put("poverka", BtConnection.iNumPov);
                        contentValues.put("num", (i + 1));
                        contentValues.put("et", MainActivity.listItemsPoverkamin.get(i).getvetsokr());
                        contentValues.put("tiprash", 1);
                        contentValues.put("pok1", MainActivity.listItemsPoverkamin.get(i).getstart_poksokr());
                        contentValues.put("pok2", MainActivity.listItemsPoverkamin.get(i).getend_poksokr());
                        contentValues.put("timestart", MainActivity.listItemsPoverkamin.get(i).getstart_time());
                        contentValues.put("timeend", MainActivity.listItemsPoverkamin.get(i).getend_time());
                        contentValues.put("f_end", 1);
                        contentValues.put("tempwater", MainActivity.listItemsPoverkamin.get(i).gettempwater());
                        contentValues.put("tempair", MainActivity.listItemsPoverkamin.get(i).gettempair());
                        contentValues.put("vlagn", MainActivity.listItemsPoverkamin.get(i).getvlagn());
                        contentValues.put("davl", MainActivity.listItemsPoverkamin.get(i).getdavl());
                        contentValues.put("rash", 0);
                        contentValues.put("img1", MainActivity.listItemsPoverkamin.get(i).getstart_path());
                        contentValues.put("img2", MainActivity.listItemsPoverkamin.get(i).getend_path());
                        contentValues.put("audio", imei);
                        // The row is inserted before the image copy, so a missing image does not
                        // stop the row from being stored.
                        database.insert("logpov", null, contentValues);
                        // The stored path is resolved against Pictures, but the zip entry is named
                        // by the bare file name; a second file with the same name makes
                        // putNextEntry throw a duplicate-entry exception, and that image is
                        // skipped.
                        try {
                            String entryPath = MainActivity.listItemsPoverkamin.get(i).getstart_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                // read returns -1 at end of file, so the loop stops once no more
                                // bytes are read.
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        try {
                            String entryPath = MainActivity.listItemsPoverkamin.get(i).getend_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    }

                    // The first item of series 1 fills the fields used by createpdf; unlike
                    // createpdfnew there is no check for a zero reference here, so a reference of
                    // 0 gives an error formatted as Infinity or NaN.
                    if (MainActivity.listItemsPoverkamin.size() > 0) {
                        tv_scn1 = MainActivity.listItemsPoverkamin.get(0).getstart_poksokr();
                        tv_sck1 = MainActivity.listItemsPoverkamin.get(0).getend_poksokr();
                        float fIzm = (Float.parseFloat(tv_sck1) - Float.parseFloat(tv_scn1));
                        tv_scr1 = String.format(Locale.ROOT, "%.4f", fIzm);
                        float fet1 = Float.parseFloat(MainActivity.listItemsPoverkamin.get(0).getvetsokr());
                        tv_et1 = String.format(Locale.ROOT, "%.5f", fet1);
                        // Example: start 5.0000 and end 5.1000 give 0.1000; against a reference of
                        // 0.09800 the error is (0.1 - 0.098) / 0.098 * 100 ≈ 2.04.
                        double fPogr = ((fIzm - Float.valueOf(fet1)) / Float.valueOf(fet1)) * 100.0;
                        tv_pog1 = String.format(Locale.ROOT, "%.2f", fPogr);
                    }

                    // Series 2 is stored the same way with tiprash = 2, and num starts again at 1.
                    for (int i = 0; i < MainActivity.listItemsPoverkaper.size(); i++) {
                        contentValues.clear();
                        contentValues.put("idustanovka", BtConnection.iUniqueID);
                        contentValues.put("poverka", BtConnection.iNumPov);
                        contentValues.put("num", (i + 1));
                        contentValues.put("et", MainActivity.listItemsPoverkaper.get(i).getvetsokr());
                        contentValues.put("tiprash", 2);
                        contentValues.put("pok1", MainActivity.listItemsPoverkaper.get(i).getstart_poksokr());
                        contentValues.put("pok2", MainActivity.listItemsPoverkaper.get(i).getend_poksokr());
                        contentValues.put("timestart", MainActivity.listItemsPoverkaper.get(i).getstart_time());
                        contentValues.put("timeend", MainActivity.listItemsPoverkaper.get(i).getend_time());
                        contentValues.put("f_end", 1);
                        contentValues.put("tempwater", MainActivity.listItemsPoverkaper.get(i).gettempwater());
                        contentValues.put("tempair", MainActivity.listItemsPoverkaper.get(i).gettempair());
                        contentValues.put("vlagn", MainActivity.listItemsPoverkaper.get(i).getvlagn());
                        contentValues.put("davl", MainActivity.listItemsPoverkaper.get(i).getdavl());
                        contentValues.put("rash", 0);
                        contentValues.put("img1", MainActivity.listItemsPoverkaper.get(i).getstart_path());
                        contentValues.put("img2", MainActivity.listItemsPoverkaper.get(i).getend_path());
                        contentValues.put("audio", imei);
                        database.insert("logpov", null, contentValues);
                        try {
                            String entryPath = MainActivity.listItemsPoverkaper.get(i).getstart_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        try {
                            String entryPath = MainActivity.listItemsPoverkaper.get(i).getend_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    }
                    // The first series-2 item fills the second row of the createpdf table.
                    if (MainActivity.listItemsPoverkaper.size() > 0) {
                        tv_scn2 = MainActivity.listItemsPoverkaper.get(0).getstart_poksokr();
                        tv_sck2 = MainActivity.listItemsPoverkaper.get(0).getend_poksokr();
                        float fIzm = (Float.parseFloat(tv_sck2) - Float.parseFloat(tv_scn2));
                        tv_scr2 = String.format(Locale.ROOT, "%.4f", fIzm);
                        float fet2 = Float.parseFloat(MainActivity.listItemsPoverkaper.get(0).getvetsokr());
                        tv_et2 = String.format(Locale.ROOT, "%.5f", fet2);
                        double fPogr = ((fIzm - Float.valueOf(fet2)) / Float.valueOf(fet2)) * 100.0;
                        tv_pog2 = String.format(Locale.ROOT, "%.2f", fPogr);
                    }

                    // Series 3 is stored with tiprash = 3.
                    for (int i = 0; i < MainActivity.listItemsPoverkamax.size(); i++) {
                        contentValues.clear();
                        contentValues.put("idustanovka", BtConnection.iUniqueID);
                        contentValues.put("poverka", BtConnection.iNumPov);
                        contentValues.put("num", (i + 1));
                        contentValues.put("et", MainActivity.listItemsPoverkamax.get(i).getvetsokr());
                        contentValues.put("tiprash", 3);
                        contentValues.put("pok1", MainActivity.listItemsPoverkamax.get(i).getstart_poksokr());
                        contentValues.put("pok2", MainActivity.listItemsPoverkamax.get(i).getend_poksokr());
                        contentValues.put("timestart", MainActivity.listItemsPoverkamax.get(i).getstart_time());
                        contentValues.put("timeend", MainActivity.listItemsPoverkamax.get(i).getend_time());
                        contentValues.put("f_end", 1);
                        contentValues.put("tempwater", MainActivity.listItemsPoverkamax.get(i).gettempwater());
                        contentValues.put("tempair", MainActivity.listItemsPoverkamax.get(i).gettempair());
                        contentValues.put("vlagn", MainActivity.listItemsPoverkamax.get(i).getvlagn());
                        contentValues.put("davl", MainActivity.listItemsPoverkamax.get(i).getdavl());
                        contentValues.put("rash", 0);
                        contentValues.put("img1", MainActivity.listItemsPoverkamax.get(i).getstart_path());
                        contentValues.put("img2", MainActivity.listItemsPoverkamax.get(i).getend_path());
                        contentValues.put("audio", imei);
                        database.insert("logpov", null, contentValues);
                        try {
                            String entryPath = MainActivity.listItemsPoverkamax.get(i).getstart_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                        try {
                            String entryPath = MainActivity.listItemsPoverkamax.get(i).getend_path();
                            File srcFile = new File(folderToSave, entryPath);
                            try (FileInputStream fis = new FileInputStream(srcFile)) {
                                String zippedfilename = srcFile.getName();
                                ZipEntry ze = new ZipEntry(zippedfilename);
                                zos.putNextEntry(ze);
                                int len;
                                while ((len = fis.read(bufferarc)) > 0) {
                                    zos.write(bufferarc, 0, len);
                                }
                                zos.closeEntry();
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    }

                    // The first series-3 item fills the third row of the createpdf table.
                    if (MainActivity.listItemsPoverkamax.size() > 0) {
                        tv_scn3 = MainActivity.listItemsPoverkamax.get(0).getstart_poksokr();
                        tv_sck3 = MainActivity.listItemsPoverkamax.get(0).getend_poksokr();
                        float fIzm = (Float.parseFloat(tv_sck3) - Float.parseFloat(tv_scn3));
                        tv_scr3 = String.format(Locale.ROOT, "%.4f", fIzm);
                        float fet3 = Float.parseFloat(MainActivity.listItemsPoverkamax.get(0).getvetsokr());
                        tv_et3 = String.format(Locale.ROOT, "%.5f", fet3);
                        double fPogr = ((fIzm - Float.valueOf(fet3)) / Float.valueOf(fet3)) * 100.0;
                        tv_pog3 = String.format(Locale.ROOT, "%.2f", fPogr);
                    }

                    // Each MainActivity.listItems entry becomes a photo row linked to the poverka
                    // through id_result; these files are not added to the zip.
                    for (int i = 0; i < MainActivity.listItems.size(); i++) {
                        CfModal itemList = MainActivity.listItems.get(i);
                        contentValues.clear();
                        contentValues.put("id_result", BtConnection.iNumPov);
                        contentValues.put("type", itemList.getTip());
                        contentValues.put("filename", itemList.getPath());
                        contentValues.put("datetime", itemList.getDateTime());
                        contentValues.put("data", itemList.getData());
                        database.insert("photo", null, contentValues);
                    }
                    // Same mask + number text as the numprot column, so the PDF file name matches
                    // the protocol number.
                    String sfilename = BtConnection.sMaskprot + String.valueOf(BtConnection.iNumprot);
                    // The installation id is zero-padded to four digits (7 becomes "0007"), the
                    // flow limits are printed with four decimals, and applicableinapplicable
                    // selects the conclusion wording.
                    createpdfnew(String.valueOf(BtConnection.iNumPov), sfilename,
                            BtConnection.sSinglemodification, BtConnection.sRazr, BtConnection.sType,
                            String.format("%04d", BtConnection.iUniqueID),
                            String.format(Locale.ROOT, "%.4f", BtConnection.fFlowrateMin),
                            String.format(Locale.ROOT, "%.4f", BtConnection.fFlowrateMax),
                            BtConnection.sMetodika, BtConnection.sSinglemitypenumber,
                            BtConnection.sSinglemanufacturenum,
                            BtConnection.sCity, BtConnection.sStreet, BtConnection.sHome,
                            BtConnection.sFlat, adate, BtConnection.applicableinapplicable);

                    // The PDF is the last zip entry and is read from Documents, where createpdfnew
                    // has just written it.
                    try {
                        String entryPath = sfilename + ".pdf";
                        File srcFile = new File(folderToSaveDoc, entryPath);
                        FileInputStream fis = new FileInputStream(srcFile);
                        String zippedfilename = srcFile.getName();
                        ZipEntry ze = new ZipEntry(zippedfilename);
                        zos.putNextEntry(ze);
                        int len;
                        while ((len = fis.read(bufferarc)) > 0) {
                            zos.write(bufferarc, 0, len);
                        }
                        fis.close();
                        zos.closeEntry();

                        zos.close();
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());
                    } finally {
                        try {
                            zos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Clearing after the save means the next session starts with empty series
                    // lists and zeroed counters.
                    ClearData();
                    Toast.makeText(getActivity(), R.string.data_save,
                            Toast.LENGTH_SHORT).show();
                    Navigation.findNavController(v).navigate(R.id.nav_request, null);
                    // The increment is stored back to uppacheck so the next onCreateView loads the
                    // following number; if no uppacheck row has this serial, the update changes
                    // nothing.
                    BtConnection.iNumprot++;
                    contentValues.clear();
                    contentValues.put("numprot", BtConnection.iNumprot);
                    database.update("uppacheck", contentValues, "serialnum=?",
                            new String[]{String.valueOf(BtConnection.iUniqueID)});
                    // Closed at the end of a save; later calls to getWritableDatabase are the only
                    // way this method and createpdfnew get a database.
                    dbHelper.close();
                }else{
                    Toast.makeText(getActivity(), R.string.data_saveerror,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The tab layout and the pager are linked by the two listeners below rather than by a
        // mediator class.
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager2 = root.findViewById(R.id.view_pager);
        myTabAdapter = new MyTabAdapter(getActivity());
        viewPager2.setAdapter(myTabAdapter);

        // Selecting a tab shows that page and sets the series index and its default start value:
        // 12 for position 0, 6 for position 1 and 2 for position 2; any other position changes
        // neither value.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());
                int iPos = tab.getPosition();
                if (iPos == 0) {
                    BtConnection.iSelRash = 0;
                    BtConnection.iStartTime = 12;
                }

                if (iPos == 1) {
                    BtConnection.iSelRash = 1;
                    BtConnection.iStartTime = 6;
                }

                if (iPos == 2) {
                    BtConnection.iSelRash = 2;
                    BtConnection.iStartTime = 2;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A swipe selects the matching tab, which runs onTabSelected and sets the pager to the
        // page it is already on.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        // Opens on the last selected series, so going back to this screen returns to the same tab.
        tabLayout.selectTab(tabLayout.getTabAt(BtConnection.iSelRash));

        return root;
    }

    /**
     * Clears the measuring flag and replaces iStartTime with the spinner value shown on the
     * current series' fragment, overriding the default set on tab selection; that spinner's
     * selected item has to parse as an integer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.bIzmStart = false;
        if (BtConnection.iSelRash == 0) {
            BtConnection.iStartTime = Integer.parseInt(((MinFragment.spmin).getSelectedItem()).toString());
        }
        if (BtConnection.iSelRash == 1) {
            BtConnection.iStartTime = Integer.parseInt(((PerFragment.spper).getSelectedItem()).toString());
        }
        if (BtConnection.iSelRash == 2) {
            BtConnection.iStartTime = Integer.parseInt(((MaxFragment.spmax).getSelectedItem()).toString());
        }
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null;
    }

    /**
     * Sets the measuring flag while the fragment is visible and makes sure the bottom navigation
     * is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.bIzmStart = true;
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);
    }


}

/*
 * Maps one request record, held as public fields, into Android ContentValues for a database row
 * keyed by f_-prefixed column names. toContentValues is the only public entry point. It copies
 * each field under its column and sends the text date, date-time and clock-time fields through the
 * private parse helpers. Those helpers turn the text into epoch milliseconds or seconds since
 * midnight. The two money fields default to 0.0, and the street, house and flat parts are joined
 * into one address string.
 */
package ru.fendafen.uppa;

import android.content.ContentValues;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RequestDto {
    /**
     * Written to the f_index column by toContentValues.
     */
    public int id;
    public int klient_id;
    public int object_id;
    public String pribor_id;
    public String date_request;
    /**
     * Boxed Integer fields such as this one may be null and go into the ContentValues as null; the
     * primitive int fields default to 0.
     */
    public Integer operator_id;
    public String num_pribor;
    public String num_pribor2;
    public String date_in;
    public String date_out;
    public int process;
    public String operator_comment;
    public Integer fail_reason;
    public String date_end;
    public Integer poveritel_id;
    public String poveritel_num_pov;
    public String poveritel_comment;
    public String num_mas;
    public Double summa;
    public Double kontr_summ;
    public String num_marshrut;
    public String num_svid;
    public String num_pov;
    public String num_izv;
    public String zap_data_uprkom;
    public String date_in_num;
    public String date_out_num;
    public String date_add;
    public Integer operator_add;
    public String num_tel;
    public String num_ust;
    public String num_zam;
    public String num_pr;
    public String otzvon;
    public String vremya_s;
    public String update_status;
    public Integer metka;
    public String ulica;        // улица
    public String dom;          // дом
    public String flat;         // квартира

    /**
     * Column names are local literals here, so code reading the same table must use the same
     * strings. Absent dates and null Integers become null entries. A malformed vremya_s makes this
     * method throw, because parseTime does not catch.
     */
    public ContentValues toContentValues() {
        String POVERKA_COLUMN_F_CLIENTID = "f_klientid";
        String POVERKA_COLUMN_F_OBJECTID = "f_objectid";
        String POVERKA_COLUMN_F_PRIBORID = "f_priborid";
        String POVERKA_COLUMN_F_DATAREQUEST = "f_daterequest";
        String POVERKA_COLUMN_F_OPERATORID = "f_operatorid";
        String POVERKA_COLUMN_F_NUMPRIBOR = "f_numpribor";
        String POVERKA_COLUMN_F_NUMPRIBOR2 = "f_numpribor2";
        String POVERKA_COLUMN_F_DATAIN = "f_datein";
        String POVERKA_COLUMN_F_DATAOUT = "f_dateout";
        String POVERKA_COLUMN_F_PROCESS = "f_process";
        String POVERKA_COLUMN_F_OPERATORPRIM = "f_operatorprim";
        String POVERKA_COLUMN_F_FAIL = "f_fail";
        String POVERKA_COLUMN_F_DATAEND = "f_dateend";
        String POVERKA_COLUMN_F_POVERITELID = "f_poveritelid";
        String POVERKA_COLUMN_F_POVERITELNUMPOV = "f_poveritelnumpov";
        String POVERKA_COLUMN_F_POVERITELPRIM = "f_poveritelprim";
        String POVERKA_COLUMN_F_NUMMAS = "f_nummas";
        String POVERKA_COLUMN_F_SUMMA = "f_summa";
        String POVERKA_COLUMN_F_KONTR_SUMM = "f_kontr_summ";
        String POVERKA_COLUMN_F_NUMMARSHR = "f_nummarshr";
        String POVERKA_COLUMN_F_NUMS = "f_nums";
        String POVERKA_COLUMN_F_NUMP = "f_nump";
        String POVERKA_COLUMN_F_NUMI = "f_numi";
        String POVERKA_COLUMN_F_ZAPDATAUPRKOM = "f_zapdatauprkom";
        String POVERKA_COLUMN_F_DATAINNUM = "f_dateinnum";
        String POVERKA_COLUMN_F_DATAOUTNUM = "f_dateoutnum";
        String POVERKA_COLUMN_F_DATEADD = "f_dateadd";
        String POVERKA_COLUMN_F_OPERATORADD = "f_operatoradd";
        String POVERKA_COLUMN_F_NUMTEL = "f_numtel";
        String POVERKA_COLUMN_F_NUMUST = "f_numust";
        String POVERKA_COLUMN_F_NUMZAM = "f_numzam";
        String POVERKA_COLUMN_F_NUMPR = "f_numpr";
        String POVERKA_COLUMN_F_OTZVON = "f_otzvon";
        String POVERKA_COLUMN_F_VREMYAS = "f_vremyas";
        String POVERKA_COLUMN_F_UPDATE = "f_update";
        String POVERKA_COLUMN_F_METKA = "f_metka";
        String POVERKA_COLUMN_F_INDEX = "f_index";
        String POVERKA_COLUMN_F_ADDRESS = "f_address";

        ContentValues cv = new ContentValues();
        cv.put(POVERKA_COLUMN_F_CLIENTID, klient_id);
        cv.put(POVERKA_COLUMN_F_OBJECTID, object_id);
        cv.put(POVERKA_COLUMN_F_PRIBORID, pribor_id);
        // Date-time text becomes epoch milliseconds; null or empty text stores null, while
        // unparseable text stores the current time.
        cv.put(POVERKA_COLUMN_F_DATAREQUEST, parseDateTime(date_request));
        cv.put(POVERKA_COLUMN_F_OPERATORID, operator_id);
        cv.put(POVERKA_COLUMN_F_NUMPRIBOR, num_pribor);
        cv.put(POVERKA_COLUMN_F_NUMPRIBOR2, num_pribor2);
        cv.put(POVERKA_COLUMN_F_DATAIN, parseDateTime(date_in));
        cv.put(POVERKA_COLUMN_F_DATAOUT, parseDateTime(date_out));
        cv.put(POVERKA_COLUMN_F_PROCESS, process);
        cv.put(POVERKA_COLUMN_F_OPERATORPRIM, operator_comment);
        cv.put(POVERKA_COLUMN_F_FAIL, fail_reason);
        cv.put(POVERKA_COLUMN_F_DATAEND, parseDateTime(date_end));
        cv.put(POVERKA_COLUMN_F_POVERITELID, poveritel_id);
        cv.put(POVERKA_COLUMN_F_POVERITELNUMPOV, poveritel_num_pov);
        cv.put(POVERKA_COLUMN_F_POVERITELPRIM, poveritel_comment);
        cv.put(POVERKA_COLUMN_F_NUMMAS, num_mas);
        // Unlike the Integer fields, both sums are never stored as null: a null value becomes 0.0.
        cv.put(POVERKA_COLUMN_F_SUMMA, summa != null ? summa : 0.0);
        cv.put(POVERKA_COLUMN_F_KONTR_SUMM, kontr_summ != null ? kontr_summ : 0.0);
        cv.put(POVERKA_COLUMN_F_NUMMARSHR, num_marshrut);
        cv.put(POVERKA_COLUMN_F_NUMS, num_svid);
        cv.put(POVERKA_COLUMN_F_NUMP, num_pov);
        cv.put(POVERKA_COLUMN_F_NUMI, num_izv);
        cv.put(POVERKA_COLUMN_F_ZAPDATAUPRKOM, zap_data_uprkom);
        // These two use the date-only pattern, so they store midnight of that day in the device
        // time zone.
        cv.put(POVERKA_COLUMN_F_DATAINNUM, parseDate(date_in_num));
        cv.put(POVERKA_COLUMN_F_DATAOUTNUM, parseDate(date_out_num));
        cv.put(POVERKA_COLUMN_F_DATEADD, parseDateTime(date_add));
        cv.put(POVERKA_COLUMN_F_OPERATORADD, operator_add);
        cv.put(POVERKA_COLUMN_F_NUMTEL, num_tel);
        cv.put(POVERKA_COLUMN_F_NUMUST, num_ust);
        cv.put(POVERKA_COLUMN_F_NUMZAM, num_zam);
        cv.put(POVERKA_COLUMN_F_NUMPR, num_pr);
        cv.put(POVERKA_COLUMN_F_OTZVON, otzvon);
        // Stored as seconds since midnight; a null or empty time stores 0 rather than null.
        cv.put(POVERKA_COLUMN_F_VREMYAS, parseTime(vremya_s));
        cv.put(POVERKA_COLUMN_F_UPDATE, update_status);
        cv.put(POVERKA_COLUMN_F_METKA, metka);
        // Joins street and house with a space, trims the result, then appends a comma and the flat
        // when flat is non-null. For example ulica "Mira", dom "5" and flat "12" give "Mira 5,
        // 12"; ulica null, dom "5" and flat null give "5"; all three null give an empty string.
        cv.put(POVERKA_COLUMN_F_ADDRESS, ((ulica != null ? ulica : "") + " " + (dom != null ? dom : "")).trim() + (flat != null ? ", " + flat : ""));
        cv.put(POVERKA_COLUMN_F_INDEX, id);
        return cv;
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form into epoch milliseconds, using the default locale and
     * time zone. A new SimpleDateFormat per call avoids sharing that non-thread-safe class. Null
     * or empty input returns null. On ParseException it logs and returns the current time, so a
     * caller cannot tell a bad string from a real value.
     */
    private Long parseDateTime(String datetime) {
        if (datetime == null || datetime.isEmpty()) return null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.parse(datetime).getTime();
        } catch (ParseException e) {
            Log.e("ParseError", "Ошибка парсинга даты: " + datetime, e);
            return System.currentTimeMillis();
        }
    }

    /**
     * Same contract as parseDateTime but for the yyyy-MM-dd form, giving midnight of that day in
     * the default time zone.
     */
    private Long parseDate(String date) {
        if (date == null || date.isEmpty()) return null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            Log.e("ParseError", "Ошибка парсинга даты: " + date, e);
            return System.currentTimeMillis();
        }
    }

    /**
     * Splits on colons and reads only the first two parts, so "09:30" and "09:30:15" both give
     * 9*3600 + 30*60 = 34200. Text without a colon throws ArrayIndexOutOfBoundsException, and
     * non-digit parts throw NumberFormatException; neither is caught here.
     */
    private Integer parseTime(String time) {
        if (time == null || time.isEmpty()) return 0;
        String[] parts = time.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        return hours * 3600 + minutes * 60;
    }
}

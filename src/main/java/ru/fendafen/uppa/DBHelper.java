/*
 * Holds the app's local SQLite schema and a few queries over it. The public string constants name
 * the tables and columns, and the create statements and raw queries are built from them by string
 * concatenation. onCreate builds twenty tables on a fresh database. onUpgrade, which
 * SQLiteOpenHelper runs when DATABASE_VERSION exceeds the stored version, drops eighteen of them
 * and rebuilds them empty through onCreateExceptLogPovAndPoverka, so only poverka and logpov rows
 * carry over. The update methods change a few columns of one poverka or uppalog row matched by
 * _id. The read methods turn messages, messageusers and poverka rows into model lists by reading
 * columns by position, which ties them to the column order of the create statements.
 */
package ru.fendafen.uppa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * As an SQLiteOpenHelper, it opens the database on the first getReadableDatabase or
 * getWritableDatabase call. At that point it runs onCreate for a database with no stored version,
 * or onUpgrade for an older one. Every method here reaches the database through those two calls,
 * and none of them closes it, so the helper's cached connection stays open for later calls.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper. Changing it makes the helper open a different, new
     * file, where onCreate runs again and none of the old rows are seen.
     */
    public static final String DATABASE_NAME = "uppaDb";
    /**
     * Stored schema version. An install holding a smaller number runs onUpgrade on its next open,
     * which empties every table except poverka and logpov, whatever the old number was. An install
     * holding a larger number reaches SQLiteOpenHelper's default onDowngrade, which throws because
     * it is not overridden here. A change to any create statement other than poverka and logpov
     * reaches existing installs only when this number rises.
     */
    public static final int DATABASE_VERSION = 92;

    /**
     * Photo table columns. KEY_TYP is not one of them: onCreate uses it only as the last column of
     * users.
     */
    public static final String TABLE_PHOTO = "photo";
    public static final String KEY_PID = "_id";
    public static final String KEY_PID_RESULT = "id_result";
    public static final String KEY_PTYPE = "type";
    public static final String KEY_PFILENAME = "filename";
    public static final String KEY_PDATETIME = "datetime";
    public static final String KEY_PDATA = "data";
    public static final String KEY_TYP = "typ";

    /**
     * Constants for the request table. Its create statements spell the columns as literal f_
     * names, and the primary key there is f_index, not KEY_R_ID. Among these names, only
     * KEY_R_PROCESS, KEY_R_DATEADD and KEY_R_SUMMA equal a column that those statements create.
     */
    public static final String TABLE_REQUEST = "request";
    public static final String KEY_R_ID = "_id";
    public static final String KEY_R_DATE1 = "date1";
    public static final String KEY_R_FIO = "fio";
    public static final String KEY_R_ID_REQUEST = "id_request";
    public static final String KEY_R_CITY = "city";
    public static final String KEY_R_STATUS = "status";
    public static final String KEY_R_IZV = "izv";
    public static final String KEY_R_ADDRESS = "address";
    public static final String KEY_R_WORKDOM = "workdom";
    public static final String KEY_R_SPO = "spo";
    public static final String KEY_R_NUM = "num";
    public static final String KEY_R_DATE2 = "date2";
    public static final String KEY_R_REQ = "req";
    public static final String KEY_R_DATEPOV = "datepov";
    public static final String KEY_R_PRIM = "prim";
    public static final String KEY_R_KSUMM = "ksumm";
    public static final String KEY_R_PROCESS = "f_process";
    public static final String KEY_R_DATEADD = "f_dateadd";
    public static final String KEY_R_SUMMA = "f_summa";
    public static final String KEY_R_NUM_HOT = "num_hot";
    public static final String KEY_R_NUM_COLD = "num_cold";
    public static final String KEY_R_SVID = "svid";
    public static final String KEY_R_ENTRANCE = "entrance";
    public static final String KEY_R_DOMOFON = "domofon";
    public static final String KEY_R_FLOOR = "floor";
    public static final String KEY_R_SEND = "send";
    public static final String KEY_R_VERIFIER_ID = "verifier_id";

    /**
     * si columns. cert_date and start_date are declared numeric, so a text date that is not a
     * well-formed number is stored as text, while a value that is a number is stored as an integer
     * or real.
     */
    public static final String TABLE_SI = "si";
    public static final String KEY_SI_ID = "_id";
    public static final String KEY_SI_NUM_GS = "mum_gs";
    public static final String KEY_SI_LABEL_SI = "label_si";
    public static final String KEY_SI_TYPE_SI = "type_si";
    public static final String KEY_SI_MFR = "mfr";
    public static final String KEY_SI_UNIVERSAL_WATER = "universal_water";
    public static final String KEY_SI_HOT_WATER = "hot_water";
    public static final String KEY_SI_COLD_WATER = "cold_water";
    public static final String KEY_SI_METOD_ID = "metod_id";
    public static final String KEY_SI_CERT_DATE = "cert_date";
    public static final String KEY_SI_SUM = "sum";
    public static final String KEY_SI_COMM = "comm";
    public static final String KEY_SI_ID_PROP = "id_prop";
    public static final String KEY_SI_KSUMM = "ksumm";
    public static final String KEY_SI_START_DATE = "start_date";

    public static final String TABLE_DOCUMENT = "document";
    public static final String KEY_D_ID = "_id";
    public static final String KEY_D_NUM = "num";
    public static final String KEY_D_TIP = "tip";
    public static final String KEY_D_TIPWORK = "tipwork";
    public static final String KEY_D_KSUM = "ksum";
    public static final String KEY_D_SEND = "send";

    /**
     * kassa rows, like the other non-poverka tables, are created empty again on every version
     * change.
     */
    public static final String TABLE_KASSA = "kassa";
    public static final String KEY_K_DATETIME = "datetime";
    public static final String KEY_K_ID = "_id";
    public static final String KEY_K_SUMMA = "summa";
    public static final String KEY_K_TIP = "tip";
    public static final String KEY_K_SEND = "send";

    /**
     * Columns of metodika. The names ending in 2 repeat the minpor, per and maxpor names of the
     * group ending in 1, without q. In the table, the temperature, pressure and humidity pairs
     * follow nompor2, and the min, per and max group comes last.
     */
    public static final String TABLE_METODIKA = "metodika";
    public static final String KEY_M_ID = "_id";
    public static final String KEY_M_IDMET = "idmet";
    public static final String KEY_M_DIAMETR = "diametr";
    public static final String KEY_M_MINPORACOOL1 = "minporacool1";
    public static final String KEY_M_MINPORBCOOL1 = "minporbcool1";
    public static final String KEY_M_MINPORCCOOL1 = "minporccool1";
    public static final String KEY_M_MINPORAHOT1 = "minporahot1";
    public static final String KEY_M_MINPORBHOT1 = "minporbhot1";
    public static final String KEY_M_MINPORCHOT1 = "minporchot1";
    public static final String KEY_M_PERACOOL1 = "peracool1";
    public static final String KEY_M_PERBCOOL1 = "perbcool1";
    public static final String KEY_M_PERCCOOL1 = "perccool1";
    public static final String KEY_M_PERAHOT1 = "perahot1";
    public static final String KEY_M_PERBHOT1 = "perbhot1";
    public static final String KEY_M_PERCHOOT1 = "perchot1";
    public static final String KEY_M_MAXAPORCOOL1 = "maxaporcool1";
    public static final String KEY_M_MAXBPORCOOL1 = "maxbporcool1";
    public static final String KEY_M_MAXCPORCOOL1 = "maxcporcool1";
    public static final String KEY_M_MAXAPORHOT1 = "maxaporhot1";
    public static final String KEY_M_MAXBPORHOT1 = "maxbporhot1";
    public static final String KEY_M_MAXCPORHOT1 = "maxcporhot1";
    public static final String KEY_M_NOMPOR1 = "nompor1";
    public static final String KEY_M_Q1 = "q1";
    public static final String KEY_M_Q2 = "q2";
    public static final String KEY_M_Q3 = "q3";

    public static final String KEY_M_MINPORACOOL2 = "minporacool2";
    public static final String KEY_M_MINPORBCOOL2 = "minporbcool2";
    public static final String KEY_M_MINPORCCOOL2 = "minporccool2";
    public static final String KEY_M_MINPORAHOT2 = "minporahot2";
    public static final String KEY_M_MINPORBHOT2 = "minporbhot2";
    public static final String KEY_M_MINPORCHOT2 = "minporchot2";
    public static final String KEY_M_PERACOOL2 = "peracool2";
    public static final String KEY_M_PERBCOOL2 = "perbcool2";
    public static final String KEY_M_PERCCOOL2 = "perccool2";
    public static final String KEY_M_PERAHOT2 = "perahot2";
    public static final String KEY_M_PERBHOT2 = "perbhot2";
    public static final String KEY_M_PERCHOOT2 = "perchot2";
    public static final String KEY_M_MAXAPORCOOL2 = "maxaporcool2";
    public static final String KEY_M_MAXBPORCOOL2 = "maxbporcool2";
    public static final String KEY_M_MAXCPORCOOL2 = "maxcporcool2";
    public static final String KEY_M_MAXAPORHOT2 = "maxaporhot2";
    public static final String KEY_M_MAXBPORHOT2 = "maxbporhot2";
    public static final String KEY_M_MAXCPORHOT2 = "maxcporhot2";
    public static final String KEY_M_NOMPOR2 = "nompor2";

    public static final String KEY_M_TEMPCOLDWATER1 = "tempcoldwater1";
    public static final String KEY_M_TEMPCOLDWATER2 = "tempcoldwater2";
    public static final String KEY_M_TEMPHOTWATER1 = "temphotwater1";
    public static final String KEY_M_TEMPHOTWATER2 = "temphotwater2";
    public static final String KEY_M_TEMPAIR1 = "tempair1";
    public static final String KEY_M_TEMPAIR2 = "tempair2";
    public static final String KEY_M_PRESSURE1 = "pressure1";
    public static final String KEY_M_PRESSURE2 = "pressure2";
    public static final String KEY_M_HUMIDITY1 = "humidity1";
    public static final String KEY_M_HUMIDITY2 = "humidity2";

    /**
     * In both create statements the order is min, per, max and then minpogr, perpogr, maxpogr,
     * which differs from the order listed here. Any read by position must follow the table, not
     * this list.
     */
    public static final String KEY_M_MIN = "min";
    public static final String KEY_M_MAX = "max";
    public static final String KEY_M_PER = "per";
    public static final String KEY_M_MINPOGR = "minpogr";
    public static final String KEY_M_MAXPOGR = "maxpogr";
    public static final String KEY_M_PERPOGR = "perpogr";

    public static final String TABLE_NAMEMETOD = "namemetod";
    public static final String KEY_N_ID = "_id";
    public static final String KEY_N_TYPE = "type";
    public static final String KEY_N_METOD = "metod";

    /**
     * poverka columns, listed in the order the create statement uses them, with one exception.
     * KEY_P_END sits in the table between rezult and send, as column 19. Counting down this list
     * therefore gives the wrong position for f_end and for the names between fio and rezult.
     */
    public static final String TABLE_POVERKA = "poverka";
    public static final String KEY_P_ID = "_id";
    public static final String KEY_P_NUMZAKAZ = "numzakaz";
    public static final String KEY_P_MODIFICATION = "modification";
    public static final String KEY_P_IDUSTANOVKA = "idustanovka";
    public static final String KEY_P_FIF_ETALON = "fif_etalon";
    public static final String KEY_P_MESTO = "mesto";
    public static final String KEY_P_END = "f_end";
    public static final String KEY_P_FIO = "fio";
    public static final String KEY_P_TIP = "tip";
    public static final String KEY_P_YEAR = "year";
    public static final String KEY_P_ZAVNUM = "zavnum";
    public static final String KEY_P_USTTIP = "usttip";
    public static final String KEY_P_FIFPRIBOR = "fifpribor";
    public static final String KEY_P_METODIKA = "metodika";
    public static final String KEY_P_NUMPREDPOV = "numpredpov";
    public static final String KEY_P_WORK = "work";
    public static final String KEY_P_SVIDIZV = "svidizv";
    public static final String KEY_P_DATETIME1 = "datetime1";
    public static final String KEY_P_DATETIME2 = "datetime2";
    public static final String KEY_P_REZULT = "rezult";
    public static final String KEY_P_SEND = "send";
    public static final String KEY_P_PRIM = "prim";
    public static final String KEY_P_DATENEXT = "datenext";
    public static final String KEY_P_DU = "du";
    public static final String KEY_P_NUM = "num";
    public static final String KEY_P_PHOTO1 = "photo1";
    public static final String KEY_P_PHOTO2 = "photo2";
    public static final String KEY_P_MAXFLOWRATE = "maxflowrate";
    public static final String KEY_P_RAZRUST = "razrust";
    public static final String KEY_P_TYPEUST = "typeust";
    public static final String KEY_P_DIAPMIN = "diapmin";
    public static final String KEY_P_USERID = "userid";
    public static final String KEY_P_DIAPMAX = "diapmax";
    public static final String KEY_P_DIAP = "diap";
    public static final String KEY_P_POVERKA = "poverka";
    public static final String KEY_P_POVERITEL = "poveritel";
    public static final String KEY_P_PROCESS = "process";
    public static final String KEY_P_UUIDS = "uuids";
    public static final String KEY_P_CITY = "city";
    public static final String KEY_P_STREET = "street";
    public static final String KEY_P_HOME = "home";
    public static final String KEY_P_FLAT = "flat";
    public static final String KEY_P_MAIL = "mail";
    public static final String KEY_P_MAILADD1 = "mailadd1";
    public static final String KEY_P_MAILADD2 = "mailadd2";
    public static final String KEY_P_CHEK = "chek";
    public static final String KEY_PAPPLICABLEINAPPLICABLE = "applicableinapplicable";
    public static final String KEY_PSTICKER_NUM = "sticker_num";
    public static final String KEY_PSIGN_PASS = "sign_pass";
    public static final String KEY_PSIGN_MI = "sign_mi";
    public static final String KEY_PREASONS = "reasons";
    public static final String KEY_P_ARSHINID = "arshinid";
    public static final String KEY_PETALON = "etalon";
    public static final String KEY_PUUID = "uuid";
    public static final String KEY_PIDETALON = "idetalon";
    public static final String KEY_P_ARSHINFINALID = "arshinfinalid";
    /**
     * SQLite matches column names without regard to ASCII case, so certNum and certnum name the
     * same column in raw SQL.
     */
    public static final String KEY_P_CERTNUM = "certNum";
    public static final String KEY_P_POVERITELID = "poveritelid";
    public static final String KEY_PNUMPROT = "numprot";
    /**
     * readArhiv selects rows by this column, comparing it with the user id it is given.
     */
    public static final String KEY_P_USERIDLOGIN = "useridlogin";

    /**
     * readMessages reads these columns by position, so their order in the create statements, from
     * _id at 0 to typ at 6, must not change.
     */
    public static final String TABLE_MESSAGES = "messages";
    public static final String KEY_MES_ID = "_id";
    public static final String KEY_MES_IN = "mesin";
    public static final String KEY_MES_OUT = "mesout";
    public static final String KEY_MES_DATETIME = "mesdatetime";
    public static final String KEY_MES_TEXT = "mestext";
    public static final String KEY_MES_UNICALID = "unicalid";
    /**
     * Same text as KEY_MUTYP, which is the constant the create statements actually use for this
     * table's last column. Either constant names the same column, typ.
     */
    public static final String KEY_MES_TYP = "typ";

    /**
     * readMessageusers reads positions 1 to 4 of this table as iduser, fam, name and typ.
     */
    public static final String TABLE_MESSAGEUSERS = "messageusers";
    public static final String KEY_MUID = "_id";
    public static final String KEY_MUIDUSER = "iduser";
    public static final String KEY_MUFAM = "fam";
    public static final String KEY_MUNAME = "name";
    public static final String KEY_MUTYP = "typ";

    /**
     * KEY_RAS_DATETIME shares the text mesdatetime with KEY_MES_DATETIME. The name only has to be
     * unique within each table.
     */
    public static final String TABLE_RASSYLKA = "rassylka";
    public static final String KEY_RAS_ID = "_id";
    public static final String KEY_RAS_DATETIME = "mesdatetime";
    public static final String KEY_RAS_MESSAGE = "message";
    public static final String KEY_RAS_UNICALID = "unicalid";

    /**
     * One row per skey. Because skey is the primary key and value is NOT NULL, a plain insert of
     * an existing key, or of a null value, fails with a constraint error.
     */
    public static final String TABLE_SETTINGS = "settings";
    public static final String KEY_SKEY = "skey";
    public static final String KEY_SVALUE = "value";

    /**
     * KEY_UID and KEY_U_ID are both _id. The KEY_CRM_ names declared in this group, from
     * KEY_CRM_ADDRES to KEY_CRM_IDPOV, are columns of crm, not of uppacheck.
     */
    public static final String TABLE_UPPACHECK = "uppacheck";
    public static final String KEY_UID = "_id";
    public static final String KEY_U_ID = "_id";
    public static final String KEY_U_SERIALNUM = "serialnum";
    public static final String KEY_U_DATEPOV = "datepov";
    public static final String KEY_U_DATEMADE = "datemade";
    public static final String KEY_U_ORGPOV = "orgpov";
    public static final String KEY_U_POV = "pov";
    public static final String KEY_U_FIF = "fif";
    public static final String KEY_U_IDNMSU = "idnmsu";
    public static final String KEY_U_NUMPROT = "numprot";
    public static final String KEY_U_IDARSH = "idarsh";
    public static final String KEY_U_IDSOFT = "idsoft";
    public static final String KEY_CRM_ADDRES = "addres";
    public static final String KEY_CRM_UUIDS = "uuids";
    public static final String KEY_CRM_HOLGOR = "holgor";
    public static final String KEY_CRM_S = "s";
    public static final String KEY_CRM_PO = "po";
    public static final String KEY_CRM_STATUS = "status";
    public static final String KEY_CRM_IDPOV = "idpov";


    /**
     * crm's primary key. Its other columns are the KEY_CRM_ names declared in the uppacheck group
     * above.
     */
    public static final String TABLE_CRM = "crm";
    public static final String KEY_CRM_ID = "_id";


    /**
     * logpov keeps its stored layout across upgrades as well as its rows. In the table, f_end sits
     * after timeend and before tempwater, not last as in this list.
     */
    public static final String TABLE_LOGPOV = "logpov";
    public static final String KEY_L_ID = "_id";
    public static final String KEY_L_IDUSTANOVKA = "idustanovka";
    public static final String KEY_L_POVERKA = "poverka";
    public static final String KEY_L_NUM = "num";
    public static final String KEY_L_ET = "et";
    public static final String KEY_L_TIPRASH = "tiprash";
    public static final String KEY_L_POK1 = "pok1";
    public static final String KEY_L_POK2 = "pok2";
    public static final String KEY_L_TIMESTART = "timestart";
    public static final String KEY_L_TIMEEND = "timeend";
    public static final String KEY_L_TEMPWATER = "tempwater";
    public static final String KEY_L_TEMPAIR = "tempair";
    public static final String KEY_L_VLAGN = "vlagn";
    public static final String KEY_L_DAVL = "davl";
    public static final String KEY_L_RASH = "rash";
    public static final String KEY_L_IMG1 = "img1";
    public static final String KEY_L_IMG2 = "img2";
    public static final String KEY_L_AUDIO = "audio";
    public static final String KEY_L_END = "f_end";

    /**
     * updateUPPAlog writes zip and send in this table. KEY_UIDSERV, declared in this group, is
     * used only as a column of users.
     */
    public static final String TABLE_UPPALOG = "uppalog";
    public static final String KEY_ULID = "_id";
    public static final String KEY_ULUSTNUM = "ustnum";
    public static final String KEY_ULFILENAME = "filename";
    public static final String KEY_ULZIP = "zip";
    public static final String KEY_ULUSERID = "userid";
    public static final String KEY_ULSEND = "send";
    public static final String KEY_UIDSERV = "idserv";

    /**
     * idtb is a plain integer column. No foreign key links it to testbat, so SQLite does not check
     * that a matching testbat row exists.
     */
    public static final String TABLE_LOGTESTBAT = "logtestbat";
    public static final String KEY_LTB_ID = "_id";
    public static final String KEY_LTB_DATETIME = "datetime";
    public static final String KEY_LTB_IDTB = "idtb";
    public static final String KEY_LTB_PPROCBAT = "procbat";

    public static final String TABLE_TESTBAT = "testbat";
    public static final String KEY_TB_DATETIME = "datetime";
    public static final String KEY_TB_ID = "_id";

    /**
     * KEY_SIGNCIPHER and the names below are users columns. Together with KEY_UIDSERV and KEY_TYP
     * from other groups, they form the users table.
     */
    public static final String KEY_SIGNCIPHER = "signcipher";
    public static final String TABLE_USERS = "users";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_FAMUSER = "fam_user";
    public static final String KEY_NAMEUSER = "name_user";
    public static final String KEY_OTCHUSER = "otch_user";
    public static final String KEY_SNILSUSER = "snils_user";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_PASS = "pass";

    /**
     * Keyed by mit_id rather than _id. Settings uses skey and request uses f_index, while the
     * other tables use _id.
     */
    public static final String TABLE_MIT = "mit";
    public static final String KEY_MIT_ID = "mit_id";
    public static final String KEY_MIT_NUMBER = "number";
    public static final String KEY_MIT_TITLE = "title";
    public static final String KEY_MIT_NOTATION = "notation";
    public static final String KEY_MIT_MANUFACTORER = "manufactorer";
    public static final String KEY_MIT_UNWATER = "un_water";
    public static final String KEY_MIT_HOTWATER = "hot_water";
    public static final String KEY_MIT_COLDWATER = "cold_water";
    public static final String KEY_MIT_VALIDFOR = "valid_for";
    public static final String KEY_MIT_IDMETOD = "idmetod";

    /**
     * Sets uuids and process on the poverka row whose _id equals id. The count of changed rows
     * returned by update is dropped, so an id with no matching row changes nothing and the caller
     * is not told. A null uuid or process is written as NULL.
     */
    public void updateCourse(String id, String uuid, Integer process)
    {
        // On first use, getWritableDatabase opens the database, which may run onCreate or
        // onUpgrade before this update. It throws if the database cannot be opened for writing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_P_UUIDS, uuid);
        values.put(KEY_P_PROCESS, process);
        // The id is bound as text. SQLite applies _id's integer affinity to it, so "42" matches
        // the row with _id 42, while a non-numeric string matches no row.
        db.update(TABLE_POVERKA, values, KEY_P_ID+"=?", new String[]{id});
    }
    /**
     * Uses the same row match as updateCourse but writes arshinid, which is declared integer. A
     * numeric string is therefore stored as an integer, and any other text stays text.
     */
    public void updateIDarsh(String id, String arshinid, Integer process){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_P_ARSHINID, arshinid);
        values.put(KEY_P_PROCESS,process);
        db.update(TABLE_POVERKA, values, KEY_P_ID+"=?", new String[]{id});
    }
    public void updateUPPAlog(String id, boolean zip, boolean send){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // ContentValues binds a Java boolean as 1 or 0, so zip and send hold the integers 1 and 0.
        values.put(KEY_ULZIP, zip);
        values.put(KEY_ULSEND,send);
        // KEY_P_ID belongs to the poverka group, but it is the string _id, the same as KEY_ULID,
        // so the match is on uppalog's own key.
        db.update(TABLE_UPPALOG, values, KEY_P_ID+"=?", new String[]{id});
    }
    /**
     * The arguments come in the order certnum then arshinid, and arshinid goes to arshinfinalid.
     * Swapping them at a call site writes each value into the other column.
     */
    public void updatePoverkaCourse(String id, String certnum, String arshinid, Integer process)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // arshinfinalid is declared "string", which gives numeric affinity in SQLite. Text that is
        // a well-formed number is therefore stored as an INTEGER or REAL, and other text stays
        // text.
        values.put(KEY_P_ARSHINFINALID, arshinid);
        values.put(KEY_P_CERTNUM, certnum);
        values.put(KEY_P_PROCESS, process);
        db.update(TABLE_POVERKA, values, KEY_P_ID+"=?", new String[]{id});
    }

    /**
     * Returns every message exchanged between idin and idout, in either direction. For idin 3 and
     * idout 7, the filter is (mesin = 3 and mesout = 7) or (mesin = 7 and mesout = 3). There is no
     * ORDER BY, so the list follows whatever order SQLite yields, and an empty result gives an
     * empty list.
     */
    public ArrayList<MessagesModal> readMessages(int idin, int idout) {

        SQLiteDatabase DB = this.getReadableDatabase();

        // SELECT * keeps the column order of the messages create statement, which the positional
        // reads below depend on. The two ints are written straight into the SQL text instead of
        // being bound.
        Cursor cursor = DB.rawQuery("SELECT * FROM messages where (mesin = "+idin+
                " and mesout = "+idout+") or (mesin = "+idout+" and mesout = "+idin+")", null);

        ArrayList<MessagesModal> messagesModalArrayList = new ArrayList<>();

        // moveToFirst is false when there are no rows, so the loop body never runs and the empty
        // list is returned.
        if (cursor.moveToFirst()) {
                do {
                    // isMe becomes 0 when the row's mesin equals MainActivity.idUser, and stays 1
                    // otherwise. MessagesModal receives the flag as computed here.
                    int isMe=1;
                    if(cursor.getInt(1) == MainActivity.idUser) isMe=0;
                    // The text, time and type come from positions 4 (mestext), 3 (mesdatetime) and
                    // 6 (typ), in that argument order.
                    messagesModalArrayList.add(new MessagesModal(cursor.getString(4),isMe,cursor.getString(3),cursor.getInt(6)));

                }while (cursor.moveToNext());
            }
        // Only the cursor is closed. The database stays open inside the helper for later calls.
        cursor.close();
        return messagesModalArrayList;
    }

    /**
     * Loads every messageusers row, with no filter and no ORDER BY. Each model gets iduser, fam,
     * name and typ from positions 1 to 4, plus a fixed 0 as its last argument. _id at position 0
     * is not passed on.
     */
    public ArrayList<MessageUsersModal> readMessageusers() {

        SQLiteDatabase DB = this.getReadableDatabase();

        Cursor cursor = DB.rawQuery("SELECT * FROM "+TABLE_MESSAGEUSERS, null);

        ArrayList<MessageUsersModal> messageUsersModalArrayList = new ArrayList<>();

        if (cursor.moveToFirst()) {

            do {
                messageUsersModalArrayList.add(new MessageUsersModal(cursor.getInt(1),cursor.getString(2),cursor.getString(3), cursor.getInt(4),0));

            }while (cursor.moveToNext());

        }
        cursor.close();
        return messageUsersModalArrayList;
    }

    /**
     * Lists the poverka rows recorded for one login, latest datetime1 first. A null userId is
     * written into the SQL as the word null, and useridlogin = null is never true, so the list
     * comes back empty instead of failing.
     */
    public ArrayList<ArhivModal> readArhiv(Integer userId) {

        // The order key is text. For a value shaped DD.MM.YYYY hh:mm:ss, substr(7,4), substr(4,2)
        // and substr(1,2) give YYYY, MM and DD, and substr(11) adds the space and the time. The
        // result is YYYYMMDD hh:mm:ss, which sorts correctly as a string, and desc puts the latest
        // first. A value in another shape sorts by whatever characters sit at those positions.
        SQLiteDatabase DB = this.getReadableDatabase();

        // datetime1 is dd.MM.yyyy HH:mm:ss text, so the order key puts its year, month and day first.
        Cursor cursor = DB.rawQuery("SELECT * FROM poverka where useridlogin = "+userId +" order by substr(datetime1,7,4)||substr(datetime1,4,2)||substr(datetime1,1,2)||substr(datetime1,11) desc", null);

        ArrayList<ArhivModal> arhivModalArrayList = new ArrayList<>();
        // On an empty result the loop is skipped and an empty list is returned. The cursor is
        // still closed below.
        if (cursor.moveToFirst()) {

            do {

                // Positions follow the poverka create statement: 16 datetime1, 9 zavnum, 6 fio, 38-41
                // city, street, home and flat, 36 process, 0 _id, 10 usttip. poverka is never recreated on upgrade, so
                // these indexes hold only while the stored table keeps this column order. Adding a
                // column anywhere but the end shifts them.
                arhivModalArrayList.add(new ArhivModal(
                        cursor.getString(16),
                        cursor.getString(9),
                        cursor.getString(6),
                        cursor.getString(38) + ", " + cursor.getString(39) + ", " + cursor.getString(40) + ", " + cursor.getString(41),
                        cursor.getInt(36),
                        cursor.getInt(0),
                        cursor.getInt(10)
                ));
            }while (cursor.moveToNext());
        }

        cursor.close();
        return arhivModalArrayList;
    }


    /**
     * Passes no cursor factory, so the platform's default cursors are used. The constructor does
     * not open the file; opening, along with any onCreate or onUpgrade, happens on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs once, when the database has no schema version yet, so plain create table is enough
     * because no table can exist. For the eighteen tables other than poverka and logpov, the
     * statements must stay identical to those in onCreateExceptLogPovAndPoverka. Otherwise fresh
     * and upgraded installs end up with different columns.
     */
    @Override

    public void onCreate(SQLiteDatabase db) {

        // Each integer primary key here is an alias for the rowid. An insert that leaves _id out
        // normally gets one more than the largest existing id, and an insert with an existing _id
        // fails unless a conflict mode is given.
        db.execSQL("create table "+TABLE_MESSAGES+"("
                + KEY_MES_ID +" integer primary key,"
                + KEY_MES_IN +" integer,"
                + KEY_MES_OUT +" integer,"
                + KEY_MES_DATETIME +" numeric,"
                + KEY_MES_TEXT +" text,"
                + KEY_MES_UNICALID +" binary,"
                + KEY_MUTYP +" integer"
                +")");
        // unicalid is declared integer here. In messages the same name is declared binary, which
        // also gives numeric affinity because the type name contains neither TEXT, CHAR nor BLOB.
        db.execSQL("create table "+TABLE_RASSYLKA+"("
                + KEY_RAS_ID +" integer primary key,"
                + KEY_RAS_DATETIME +" numeric,"
                + KEY_RAS_MESSAGE +" text,"
                + KEY_RAS_UNICALID +" integer"
                +")");
        // skey is a text primary key, so SQLite keeps a unique index on it, and lookups by key use
        // that index.
        db.execSQL("create table "+TABLE_SETTINGS+"("
                + KEY_SKEY +" TEXT primary key,"
                + KEY_SVALUE +" TEXT NOT NULL"
                +")");
        //Состав чатов
        db.execSQL("create table "+TABLE_MESSAGEUSERS+"("
                + KEY_MUID +" integer primary key,"
                + KEY_MUIDUSER +" integer,"
                + KEY_MUFAM +" text,"
                + KEY_MUNAME +" text,"
                + KEY_MUTYP +" integer"
                +")");
        //Таблица диспетчера ЦРМ
        db.execSQL("create table "+TABLE_CRM+"("
                + KEY_CRM_ID +" integer primary key,"
                + KEY_CRM_ADDRES +" text,"

                + KEY_CRM_UUIDS +" text,"
                + KEY_CRM_HOLGOR +" integer,"
                + KEY_CRM_S +" integer,"
                + KEY_CRM_PO +" integer,"
                + KEY_CRM_STATUS +" integer,"
                + KEY_CRM_IDPOV +" integer"
                +")");
        //Таблица фоток к поверкам
        db.execSQL("create table "+TABLE_PHOTO+"("
                + KEY_PID +" integer primary key,"
                + KEY_PID_RESULT +" integer,"
                + KEY_PTYPE +" integer,"
                + KEY_PFILENAME +" text,"
                + KEY_PDATETIME +" numeric,"
                + KEY_PDATA +" text"
                +")");
        //Таблица UPPA log
        db.execSQL("create table "+TABLE_UPPALOG+"("
                + KEY_ULID +" integer primary key,"
                + KEY_ULUSTNUM +" text,"
                + KEY_ULFILENAME +" text,"
                + KEY_ULZIP +" numeric,"
                + KEY_ULUSERID +" integer,"
                + KEY_ULSEND +" numeric"
                +")");
        // The column order matches the KEY_SI_ constants and the copy in
        // onCreateExceptLogPovAndPoverka.
        db.execSQL("create table "+TABLE_SI+"("
                + KEY_SI_ID +" integer primary key,"
                + KEY_SI_NUM_GS +" text,"
                + KEY_SI_LABEL_SI +" text,"
                + KEY_SI_TYPE_SI +" text,"
                + KEY_SI_MFR +" text,"
                + KEY_SI_UNIVERSAL_WATER +" integer,"
                + KEY_SI_HOT_WATER +" integer,"
                + KEY_SI_COLD_WATER +" integer,"
                + KEY_SI_METOD_ID +" integer,"
                + KEY_SI_CERT_DATE +" numeric,"
                + KEY_SI_SUM +" integer,"
                + KEY_SI_COMM +" text,"
                + KEY_SI_ID_PROP +" integer,"
                + KEY_SI_KSUMM+" integer,"
                + KEY_SI_START_DATE+" numeric"
                +")");
        // num is text, so a document number passed as text keeps its exact characters. tip,
        // tipwork and ksum are integers, and send is numeric.
        db.execSQL("create table "+TABLE_DOCUMENT+"("
                + KEY_D_ID +" integer primary key,"
                + KEY_D_NUM +" text,"
                + KEY_D_TIP +" integer,"
                + KEY_D_TIPWORK +" integer,"
                + KEY_D_KSUM +" integer,"
                + KEY_D_SEND +" numeric"
                +")");
        // summa is declared integer. A value such as 12.5 is kept as a REAL, while 12.0 is stored
        // as the integer 12.
        db.execSQL("create table "+TABLE_KASSA+"("
                + KEY_K_ID +" integer primary key,"
                + KEY_K_DATETIME +" numeric,"
                + KEY_K_SUMMA +" integer,"
                + KEY_K_TIP +" integer,"
                + KEY_K_SEND +" numeric"
                +")");
        //Таблица логика работы УППА
        db.execSQL("create table "+TABLE_LOGPOV+"("
                + KEY_L_ID +" integer primary key,"
                + KEY_L_IDUSTANOVKA +" integer,"
                + KEY_L_POVERKA +" integer,"
                + KEY_L_NUM +" integer,"
                + KEY_L_ET +" integer,"
                + KEY_L_TIPRASH +" integer,"
                + KEY_L_POK1 +" integer,"
                + KEY_L_POK2 +" integer,"
                + KEY_L_TIMESTART +" numeric,"
                + KEY_L_TIMEEND +" numeric,"
                + KEY_L_END +" integer,"
                + KEY_L_TEMPWATER +" integer,"
                + KEY_L_TEMPAIR +" integer,"
                + KEY_L_VLAGN +" integer,"
                + KEY_L_DAVL +" integer,"
                + KEY_L_RASH +" integer,"
                + KEY_L_IMG1 +" text,"
                + KEY_L_IMG2 +" text,"
                + KEY_L_AUDIO +" text"
                +")");

        // The column positions are: _id 0, idmet 1, diametr 2, the group ending in 1 from 3 to 24,
        // the group ending in 2 from 25 to 43, the temperature, pressure and humidity pairs from
        // 44 to 53, min 54, per 55, max 56, minpogr 57, perpogr 58 and maxpogr 59. Every column is
        // integer, so fractional values are stored as REAL.
        db.execSQL("create table "+TABLE_METODIKA+"("
                + KEY_M_ID +" integer primary key,"
                +KEY_M_IDMET+" integer,"
                + KEY_M_DIAMETR +" integer,"

                + KEY_M_MINPORACOOL1 +" integer,"
                + KEY_M_MINPORBCOOL1 +" integer,"
                + KEY_M_MINPORCCOOL1 +" integer,"
                + KEY_M_MINPORAHOT1 +" integer,"
                + KEY_M_MINPORBHOT1 +" integer,"
                + KEY_M_MINPORCHOT1 +" integer,"
                + KEY_M_PERACOOL1 +" integer,"
                + KEY_M_PERBCOOL1 +" integer,"
                + KEY_M_PERCCOOL1 +" integer,"
                + KEY_M_PERAHOT1 +" integer,"
                + KEY_M_PERBHOT1 +" integer,"
                + KEY_M_PERCHOOT1 +" integer,"
                + KEY_M_MAXAPORCOOL1 +" integer,"
                + KEY_M_MAXBPORCOOL1 +" integer,"
                + KEY_M_MAXCPORCOOL1 +" integer,"
                + KEY_M_MAXAPORHOT1 +" integer,"
                + KEY_M_MAXBPORHOT1 +" integer,"
                + KEY_M_MAXCPORHOT1 +" integer,"
                + KEY_M_NOMPOR1 +" integer,"
                + KEY_M_Q1 +" integer,"
                + KEY_M_Q2 +" integer,"
                + KEY_M_Q3 +" integer,"

                + KEY_M_MINPORACOOL2 +" integer,"
                + KEY_M_MINPORBCOOL2 +" integer,"
                + KEY_M_MINPORCCOOL2 +" integer,"
                + KEY_M_MINPORAHOT2 +" integer,"
                + KEY_M_MINPORBHOT2 +" integer,"
                + KEY_M_MINPORCHOT2 +" integer,"
                + KEY_M_PERACOOL2 +" integer,"
                + KEY_M_PERBCOOL2 +" integer,"
                + KEY_M_PERCCOOL2 +" integer,"
                + KEY_M_PERAHOT2 +" integer,"
                + KEY_M_PERBHOT2 +" integer,"
                + KEY_M_PERCHOOT2 +" integer,"
                + KEY_M_MAXAPORCOOL2 +" integer,"
                + KEY_M_MAXBPORCOOL2 +" integer,"
                + KEY_M_MAXCPORCOOL2 +" integer,"
                + KEY_M_MAXAPORHOT2 +" integer,"
                + KEY_M_MAXBPORHOT2 +" integer,"
                + KEY_M_MAXCPORHOT2 +" integer,"
                + KEY_M_NOMPOR2 +" integer,"

                + KEY_M_TEMPCOLDWATER1 +" integer,"
                + KEY_M_TEMPCOLDWATER2 +" integer,"

                + KEY_M_TEMPHOTWATER1 +" integer,"
                + KEY_M_TEMPHOTWATER2 +" integer,"

                + KEY_M_TEMPAIR1 +" integer,"
                + KEY_M_TEMPAIR2 +" integer,"

                + KEY_M_PRESSURE1 +" integer,"
                + KEY_M_PRESSURE2 +" integer,"

                + KEY_M_HUMIDITY1 +" integer,"
                + KEY_M_HUMIDITY2 +" integer,"

                + KEY_M_MIN +" integer,"
                + KEY_M_PER +" integer,"
                + KEY_M_MAX +" integer,"

                + KEY_M_MINPOGR +" integer,"
                + KEY_M_PERPOGR +" integer,"
                + KEY_M_MAXPOGR +" integer"

                +")");

        // metod comes before type, the reverse of the constant order, so position 1 is metod and
        // position 2 is type.
        db.execSQL("create table "+TABLE_NAMEMETOD+"("
                + KEY_N_ID +" integer primary key,"
                + KEY_N_METOD +" text,"
                + KEY_N_TYPE +" integer"

                +")");

        // The declared types set SQLite affinity. numeric on datetime1 keeps text shaped like
        // DD.MM.YYYY hh:mm:ss as text, which the substr ordering in readArhiv relies on. "string"
        // on arshinfinalid and "binary" on uuid also give numeric affinity, so a value that reads
        // as a number is stored as a number. The table has sixty columns, from _id at 0 to
        // useridlogin at 59.
        db.execSQL("create table "+TABLE_POVERKA+"("
                + KEY_P_ID +" integer primary key,"
                + KEY_P_NUMZAKAZ +" integer,"
                + KEY_P_MODIFICATION +" text,"
                + KEY_P_IDUSTANOVKA +" integer,"
                + KEY_P_FIF_ETALON +" text,"
                + KEY_P_MESTO +" text,"
                + KEY_P_FIO +" text,"
                + KEY_P_TIP +" text,"
                + KEY_P_YEAR +" integer,"
                + KEY_P_ZAVNUM +" text,"
                + KEY_P_USTTIP +" numeric,"
                + KEY_P_FIFPRIBOR +" text,"
                + KEY_P_METODIKA +" text,"
                + KEY_P_NUMPREDPOV +" text,"
                + KEY_P_WORK +" integer,"
                + KEY_P_SVIDIZV +" text,"
                + KEY_P_DATETIME1 +" numeric,"
                + KEY_P_DATETIME2 +" numeric,"
                + KEY_P_REZULT +" integer,"
                + KEY_P_END +" numeric,"
                + KEY_P_SEND +" numeric,"
                + KEY_P_PRIM +" text,"
                + KEY_P_DATENEXT +" numeric,"
                + KEY_P_DU +" integer,"
                + KEY_P_NUM +" integer,"
                + KEY_P_PHOTO1 +" text,"
                + KEY_P_PHOTO2 +" text,"
                + KEY_P_MAXFLOWRATE +" integer,"
                + KEY_P_RAZRUST +" text,"
                + KEY_P_TYPEUST +" text,"
                + KEY_P_DIAPMIN +" text,"
                + KEY_P_USERID +" integer,"
                + KEY_P_DIAPMAX +" text,"
                + KEY_P_DIAP +" text,"
                + KEY_P_POVERKA +" numeric,"
                + KEY_P_POVERITEL +" text,"
                + KEY_P_PROCESS +" integer,"
                + KEY_P_UUIDS +" text,"

                + KEY_P_CITY +" text,"
                + KEY_P_STREET +" text,"
                + KEY_P_HOME +" text,"
                + KEY_P_FLAT +" text,"
                + KEY_P_MAIL +" text,"
                + KEY_P_MAILADD1 +" text,"
                + KEY_P_MAILADD2 +" text,"
                + KEY_P_CHEK +" text,"
                + KEY_PAPPLICABLEINAPPLICABLE +" numeric,"
                + KEY_PSTICKER_NUM +" text,"
                + KEY_PSIGN_PASS +" numeric,"
                + KEY_PSIGN_MI +" numeric,"
                + KEY_PREASONS +" text,"
                + KEY_P_ARSHINID +" integer,"
                + KEY_PETALON +" text,"
                + KEY_PUUID +" binary,"
                + KEY_PIDETALON +" integer,"
                + KEY_P_ARSHINFINALID +" string,"
                + KEY_P_CERTNUM +" text,"
                + KEY_P_POVERITELID +" integer,"
                + KEY_PNUMPROT +" text,"

                + KEY_P_USERIDLOGIN +" integer"
                +")");
        // Columns are literal f_ names, and f_index is the integer primary key. f_process and
        // f_fail default to 0, so an insert that omits them stores 0 rather than NULL.
        db.execSQL("CREATE TABLE "+TABLE_REQUEST+"("
                + "f_index INTEGER PRIMARY KEY,"
                + "f_klientid INTEGER,"
                + "f_objectid INTEGER,"
                + "f_priborid INTEGER,"
                + "f_daterequest INTEGER,"
                + "f_operatorid INTEGER,"
                + "f_numpribor TEXT,"
                + "f_numpribor2 TEXT,"
                + "f_datein INTEGER,"
                + "f_dateout INTEGER,"

                + "f_domofon TEXT,"
                + "f_flat TEXT,"
                + "f_address TEXT,"
                + "f_fio TEXT,"
                + "f_process INTEGER DEFAULT 0,"

                + "f_operatorprim TEXT,"
                + "f_fail INTEGER DEFAULT 0,"

                + "f_dateend INTEGER,"

                + "f_poveritelid INTEGER,"
                + "f_poveritelnumpov TEXT,"
                + "f_poveritelprim TEXT,"

                + "f_nummas TEXT,"              // Поле 1
                + "f_summa REAL,"           // Поле 2
                + "f_kontr_summ REAL,"          // Поле 3
                + "f_nummarshr TEXT,"           // Поле 4
                + "f_nums TEXT,"                // Поле 5
                + "f_nump TEXT,"                // Поле 6
                + "f_numi TEXT,"                // Поле 7

                + "f_zapdatauprkom TEXT,"       // Поле 8

                + "f_dateinnum INTEGER,"        // Поле 9
                + "f_dateoutnum INTEGER,"       // Поле 10

                + "f_dateadd INTEGER,"          // Поле 11
                + "f_operatoradd INTEGER,"      // Поле 12

                + "f_numtel TEXT,"              // Поле 12-01
                + "f_numust TEXT,"              // Поле 13
                + "f_numzam TEXT,"              // Поле 14
                + "f_numpr TEXT,"               // Поле 15

                + "f_otzvon TEXT,"              // Поле 16
                + "f_vremyas INTEGER,"          // Поле 17

                + "f_update TEXT,"              // Поле 18

                + "f_metka INTEGER"             // Поле 19

                + ")");
        // valid_for is numeric, and the three water columns and idmetod are integers. No foreign
        // key ties idmetod to another table.
        db.execSQL("create table "+TABLE_MIT+"("
                + KEY_MIT_ID +" integer primary key,"
                + KEY_MIT_NUMBER +" text,"
                + KEY_MIT_TITLE +" text,"
                + KEY_MIT_NOTATION +" text,"
                + KEY_MIT_MANUFACTORER +" text,"
                + KEY_MIT_UNWATER +" integer,"
                + KEY_MIT_HOTWATER +" integer,"
                + KEY_MIT_COLDWATER +" integer,"
                + KEY_MIT_VALIDFOR +" numeric,"
                + KEY_MIT_IDMETOD +" integer"
                +")");
        // serialnum, numprot and idsoft are integer columns, so digit text written to them is
        // stored as an integer. idarsh is text and keeps its characters as given.
        db.execSQL("create table "+TABLE_UPPACHECK+"("
                + KEY_UID +" integer primary key,"
                + KEY_U_SERIALNUM +" integer,"
                + KEY_U_DATEPOV +" numeric,"
                + KEY_U_DATEMADE +" numeric,"
                + KEY_U_ORGPOV +" text,"
                + KEY_U_POV +" numeric,"
                + KEY_U_FIF +" text,"
                + KEY_U_IDNMSU +" integer,"
                + KEY_U_NUMPROT +" integer,"
                + KEY_U_IDARSH +" text,"
                + KEY_U_IDSOFT +" integer"
                +")");
        // login, pass and signcipher are text columns, and idserv and typ are integers. Any
        // version change drops this table, so every row, login and pass included, is gone after an
        // upgrade.
        db.execSQL("create table "+TABLE_USERS+"("
                + KEY_N_ID +" integer primary key,"
                + KEY_COMPANY +" text,"
                + KEY_FAMUSER +" text,"
                + KEY_NAMEUSER +" text,"
                + KEY_OTCHUSER +" text,"
                + KEY_SNILSUSER +" text,"
                + KEY_LOGIN +" text,"
                + KEY_PASS +" text,"
                + KEY_UIDSERV +" integer,"
                + KEY_SIGNCIPHER +" text,"
                + KEY_TYP +" integer"
                +")");
        db.execSQL("create table "+TABLE_TESTBAT+"("
                + KEY_TB_ID +" integer primary key,"
                + KEY_TB_DATETIME +" numeric"
                +")");
        // idtb is stored as a plain integer next to a percentage-named integer column, procbat.
        // Nothing in the schema links idtb to testbat rows.
        db.execSQL("create table "+TABLE_LOGTESTBAT+"("
                + KEY_LTB_ID +" integer primary key,"
                + KEY_LTB_DATETIME +" numeric,"
                + KEY_LTB_IDTB +" integer,"
                + KEY_LTB_PPROCBAT +" integer"
                +")");

    }

    /**
     * oldVersion is only logged. Every upgrade, from any older version, runs the same drops and
     * creates, so rows in the eighteen dropped tables, including settings, users and messages, are
     * lost each time DATABASE_VERSION rises. SQLiteOpenHelper already calls this method inside its
     * own transaction, so the one begun here is nested in it.
     */
    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // logpov and poverka are kept, all other tables are recreated
        db.beginTransaction();
        try {
            // Written at error level on every upgrade, with the old and new version numbers.
            Log.e("DatabaseError", "Вызывается: " + oldVersion+ " " + newVersion);
            // The drop list must name exactly the tables that onCreateExceptLogPovAndPoverka
            // creates. A table left off here keeps its old layout, because the create that follows
            // uses if not exists and skips it.
            db.execSQL("drop table if exists "+TABLE_UPPALOG);
            db.execSQL("drop table if exists "+TABLE_SI);
            db.execSQL("drop table if exists "+TABLE_DOCUMENT);
            db.execSQL("drop table if exists "+TABLE_KASSA);
            db.execSQL("drop table if exists "+TABLE_METODIKA);
            db.execSQL("drop table if exists "+TABLE_NAMEMETOD);
            db.execSQL("drop table if exists "+TABLE_REQUEST);
            db.execSQL("drop table if exists "+TABLE_MIT);
            db.execSQL("drop table if exists "+TABLE_UPPACHECK);
            db.execSQL("drop table if exists "+TABLE_USERS);
            db.execSQL("drop table if exists "+TABLE_PHOTO);
            db.execSQL("drop table if exists "+TABLE_CRM);
            db.execSQL("drop table if exists "+TABLE_MESSAGEUSERS);
            db.execSQL("drop table if exists "+TABLE_MESSAGES);
            db.execSQL("drop table if exists "+TABLE_TESTBAT);
            db.execSQL("drop table if exists "+TABLE_LOGTESTBAT);
            db.execSQL("drop table if exists "+TABLE_SETTINGS);
            db.execSQL("drop table if exists "+TABLE_RASSYLKA);
            // Runs only after all eighteen drops, so each create if not exists finds no table and
            // builds the current layout.
            onCreateExceptLogPovAndPoverka(db);

            // Reached only when every statement above succeeded. Without it, endTransaction
            // discards all the drops and creates made here.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so this method returns normally. The
            // transaction is never marked successful, and its work is rolled back in finally.
            Log.e("DatabaseError", "Error in onUpgrade: " + e.getMessage());
        } finally {
            // Always runs, keeping this transaction's work if it was marked successful and rolling
            // it back otherwise.
            db.endTransaction();
        }
    }

    /**
     * Creates the eighteen tables that onUpgrade drops, with the same columns as onCreate. poverka
     * and logpov are not created here, so an upgraded database has them only if its earlier schema
     * already held them.
     */
    private void onCreateExceptLogPovAndPoverka(SQLiteDatabase db) {
        // if not exists turns a statement into a no-op when its table is still present. After
        // onUpgrade's drops, that happens only for a table left off the drop list.
        db.execSQL("create table if not exists "+TABLE_MESSAGES+"("
                + KEY_MES_ID +" integer primary key,"
                + KEY_MES_IN +" integer,"
                + KEY_MES_OUT +" integer,"
                + KEY_MES_DATETIME +" numeric,"
                + KEY_MES_TEXT +" text,"
                + KEY_MES_UNICALID +" binary,"
                + KEY_MUTYP +" integer"
                +")");
        db.execSQL("create table if not exists "+TABLE_RASSYLKA+"("
                + KEY_RAS_ID +" integer primary key,"
                + KEY_RAS_DATETIME +" numeric,"
                + KEY_RAS_MESSAGE +" text,"
                + KEY_RAS_UNICALID +" integer"
                +")");
        db.execSQL("create table if not exists "+TABLE_SETTINGS+"("
                + KEY_SKEY +" TEXT primary key,"
                + KEY_SVALUE +" TEXT NOT NULL"
                +")");
        //Состав чатов
        db.execSQL("create table if not exists "+TABLE_MESSAGEUSERS+"("
                + KEY_MUID +" integer primary key,"
                + KEY_MUIDUSER +" integer,"
                + KEY_MUFAM +" text,"
                + KEY_MUNAME +" text,"
                + KEY_MUTYP +" integer"
                +")");
        //Таблица диспетчера ЦРМ
        db.execSQL("create table if not exists "+TABLE_CRM+"("
                + KEY_CRM_ID +" integer primary key,"
                + KEY_CRM_ADDRES +" text,"

                + KEY_CRM_UUIDS +" text,"
                + KEY_CRM_HOLGOR +" integer,"
                + KEY_CRM_S +" integer,"
                + KEY_CRM_PO +" integer,"
                + KEY_CRM_STATUS +" integer,"
                + KEY_CRM_IDPOV +" integer"
                +")");
        //Таблица фоток к поверкам
        db.execSQL("create table if not exists "+TABLE_PHOTO+"("
                + KEY_PID +" integer primary key,"
                + KEY_PID_RESULT +" integer,"
                + KEY_PTYPE +" integer,"
                + KEY_PFILENAME +" text,"
                + KEY_PDATETIME +" numeric,"
                + KEY_PDATA +" text"
                +")");
        //Таблица UPPA log
        db.execSQL("create table if not exists "+TABLE_UPPALOG+"("
                + KEY_ULID +" integer primary key,"
                + KEY_ULUSTNUM +" text,"
                + KEY_ULFILENAME +" text,"
                + KEY_ULZIP +" numeric,"
                + KEY_ULUSERID +" integer,"
                + KEY_ULSEND +" numeric"
                +")");
        db.execSQL("create table if not exists "+TABLE_SI+"("
                + KEY_SI_ID +" integer primary key,"
                + KEY_SI_NUM_GS +" text,"
                + KEY_SI_LABEL_SI +" text,"
                + KEY_SI_TYPE_SI +" text,"
                + KEY_SI_MFR +" text,"
                + KEY_SI_UNIVERSAL_WATER +" integer,"
                + KEY_SI_HOT_WATER +" integer,"
                + KEY_SI_COLD_WATER +" integer,"
                + KEY_SI_METOD_ID +" integer,"
                + KEY_SI_CERT_DATE +" numeric,"
                + KEY_SI_SUM +" integer,"
                + KEY_SI_COMM +" text,"
                + KEY_SI_ID_PROP +" integer,"
                + KEY_SI_KSUMM+" integer,"
                + KEY_SI_START_DATE+" numeric"
                +")");
        db.execSQL("create table if not exists "+TABLE_DOCUMENT+"("
                + KEY_D_ID +" integer primary key,"
                + KEY_D_NUM +" text,"
                + KEY_D_TIP +" integer,"
                + KEY_D_TIPWORK +" integer,"
                + KEY_D_KSUM +" integer,"
                + KEY_D_SEND +" numeric"
                +")");
        db.execSQL("create table if not exists "+TABLE_KASSA+"("
                + KEY_K_ID +" integer primary key,"
                + KEY_K_DATETIME +" numeric,"
                + KEY_K_SUMMA +" integer,"
                + KEY_K_TIP +" integer,"
                + KEY_K_SEND +" numeric"
                +")");
        // Kept column for column the same as onCreate's metodika statement, so min sits at 54 and
        // maxpogr at 59 on upgraded installs just as on fresh ones.
        db.execSQL("create table if not exists "+TABLE_METODIKA+"("
                + KEY_M_ID +" integer primary key,"
                +KEY_M_IDMET+" integer,"
                + KEY_M_DIAMETR +" integer,"

                + KEY_M_MINPORACOOL1 +" integer,"
                + KEY_M_MINPORBCOOL1 +" integer,"
                + KEY_M_MINPORCCOOL1 +" integer,"
                + KEY_M_MINPORAHOT1 +" integer,"
                + KEY_M_MINPORBHOT1 +" integer,"
                + KEY_M_MINPORCHOT1 +" integer,"
                + KEY_M_PERACOOL1 +" integer,"
                + KEY_M_PERBCOOL1 +" integer,"
                + KEY_M_PERCCOOL1 +" integer,"
                + KEY_M_PERAHOT1 +" integer,"
                + KEY_M_PERBHOT1 +" integer,"
                + KEY_M_PERCHOOT1 +" integer,"
                + KEY_M_MAXAPORCOOL1 +" integer,"
                + KEY_M_MAXBPORCOOL1 +" integer,"
                + KEY_M_MAXCPORCOOL1 +" integer,"
                + KEY_M_MAXAPORHOT1 +" integer,"
                + KEY_M_MAXBPORHOT1 +" integer,"
                + KEY_M_MAXCPORHOT1 +" integer,"
                + KEY_M_NOMPOR1 +" integer,"
                + KEY_M_Q1 +" integer,"
                + KEY_M_Q2 +" integer,"
                + KEY_M_Q3 +" integer,"

                + KEY_M_MINPORACOOL2 +" integer,"
                + KEY_M_MINPORBCOOL2 +" integer,"
                + KEY_M_MINPORCCOOL2 +" integer,"
                + KEY_M_MINPORAHOT2 +" integer,"
                + KEY_M_MINPORBHOT2 +" integer,"
                + KEY_M_MINPORCHOT2 +" integer,"
                + KEY_M_PERACOOL2 +" integer,"
                + KEY_M_PERBCOOL2 +" integer,"
                + KEY_M_PERCCOOL2 +" integer,"
                + KEY_M_PERAHOT2 +" integer,"
                + KEY_M_PERBHOT2 +" integer,"
                + KEY_M_PERCHOOT2 +" integer,"
                + KEY_M_MAXAPORCOOL2 +" integer,"
                + KEY_M_MAXBPORCOOL2 +" integer,"
                + KEY_M_MAXCPORCOOL2 +" integer,"
                + KEY_M_MAXAPORHOT2 +" integer,"
                + KEY_M_MAXBPORHOT2 +" integer,"
                + KEY_M_MAXCPORHOT2 +" integer,"
                + KEY_M_NOMPOR2 +" integer,"

                + KEY_M_TEMPCOLDWATER1 +" integer,"
                + KEY_M_TEMPCOLDWATER2 +" integer,"

                + KEY_M_TEMPHOTWATER1 +" integer,"
                + KEY_M_TEMPHOTWATER2 +" integer,"

                + KEY_M_TEMPAIR1 +" integer,"
                + KEY_M_TEMPAIR2 +" integer,"

                + KEY_M_PRESSURE1 +" integer,"
                + KEY_M_PRESSURE2 +" integer,"

                + KEY_M_HUMIDITY1 +" integer,"
                + KEY_M_HUMIDITY2 +" integer,"

                + KEY_M_MIN +" integer,"
                + KEY_M_PER +" integer,"
                + KEY_M_MAX +" integer,"

                + KEY_M_MINPOGR +" integer,"
                + KEY_M_PERPOGR +" integer,"
                + KEY_M_MAXPOGR +" integer"

                +")");

        db.execSQL("create table if not exists "+TABLE_NAMEMETOD+"("
                + KEY_N_ID +" integer primary key,"
                + KEY_N_METOD +" text,"
                + KEY_N_TYPE +" integer"

                +")");

        // The only textual difference from onCreate's request statement is the space before the
        // column list, which SQLite ignores. The columns and the defaults of 0 for f_process and
        // f_fail are the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_REQUEST+" ("
                + "f_index INTEGER PRIMARY KEY,"
                + "f_klientid INTEGER,"
                + "f_objectid INTEGER,"
                + "f_priborid INTEGER,"
                + "f_daterequest INTEGER,"
                + "f_operatorid INTEGER,"
                + "f_numpribor TEXT,"
                + "f_numpribor2 TEXT,"
                + "f_datein INTEGER,"
                + "f_dateout INTEGER,"

                + "f_domofon TEXT,"
                + "f_flat TEXT,"
                + "f_address TEXT,"
                + "f_fio TEXT,"
                + "f_process INTEGER DEFAULT 0,"

                + "f_operatorprim TEXT,"
                + "f_fail INTEGER DEFAULT 0,"

                + "f_dateend INTEGER,"

                + "f_poveritelid INTEGER,"
                + "f_poveritelnumpov TEXT,"
                + "f_poveritelprim TEXT,"

                + "f_nummas TEXT,"              // Поле 1
                + "f_summa REAL,"           // Поле 2
                + "f_kontr_summ REAL,"          // Поле 3
                + "f_nummarshr TEXT,"           // Поле 4
                + "f_nums TEXT,"                // Поле 5
                + "f_nump TEXT,"                // Поле 6
                + "f_numi TEXT,"                // Поле 7

                + "f_zapdatauprkom TEXT,"       // Поле 8

                + "f_dateinnum INTEGER,"        // Поле 9
                + "f_dateoutnum INTEGER,"       // Поле 10

                + "f_dateadd INTEGER,"          // Поле 11
                + "f_operatoradd INTEGER,"      // Поле 12

                + "f_numtel TEXT,"              // Поле 12-01
                + "f_numust TEXT,"              // Поле 13
                + "f_numzam TEXT,"              // Поле 14
                + "f_numpr TEXT,"               // Поле 15

                + "f_otzvon TEXT,"              // Поле 16
                + "f_vremyas INTEGER,"          // Поле 17

                + "f_update TEXT,"              // Поле 18

                + "f_metka INTEGER"             // Поле 19

                + ")");
        // Same columns, in the same order and with mit_id as the key, as the mit statement in
        // onCreate.
        db.execSQL("create table if not exists "+TABLE_MIT+"("
                + KEY_MIT_ID +" integer primary key,"
                + KEY_MIT_NUMBER +" text,"
                + KEY_MIT_TITLE +" text,"
                + KEY_MIT_NOTATION +" text,"
                + KEY_MIT_MANUFACTORER +" text,"
                + KEY_MIT_UNWATER +" integer,"
                + KEY_MIT_HOTWATER +" integer,"
                + KEY_MIT_COLDWATER +" integer,"
                + KEY_MIT_VALIDFOR +" numeric,"
                + KEY_MIT_IDMETOD +" integer"
                +")");
        db.execSQL("create table if not exists "+TABLE_UPPACHECK+"("
                + KEY_UID +" integer primary key,"
                + KEY_U_SERIALNUM +" integer,"
                + KEY_U_DATEPOV +" numeric,"
                + KEY_U_DATEMADE +" numeric,"
                + KEY_U_ORGPOV +" text,"
                + KEY_U_POV +" numeric,"
                + KEY_U_FIF +" text,"
                + KEY_U_IDNMSU +" integer,"
                + KEY_U_NUMPROT +" integer,"
                + KEY_U_IDARSH +" text,"
                + KEY_U_IDSOFT +" integer"
                +")");
        // The primary key comes from KEY_N_ID ("_id"). The column list ends at typ, as in onCreate.
        db.execSQL("create table if not exists "+TABLE_USERS+"("
                + KEY_N_ID +" integer primary key,"
                + KEY_COMPANY +" text,"
                + KEY_FAMUSER +" text,"
                + KEY_NAMEUSER +" text,"
                + KEY_OTCHUSER +" text,"
                + KEY_SNILSUSER +" text,"
                + KEY_LOGIN +" text,"
                + KEY_PASS +" text,"
                + KEY_UIDSERV +" integer,"
                + KEY_SIGNCIPHER +" text,"
                + KEY_TYP +" integer"
                +")");
        db.execSQL("create table if not exists "+TABLE_TESTBAT+"("
                + KEY_TB_ID +" integer primary key,"
                + KEY_TB_DATETIME +" numeric"
                +")");
        db.execSQL("create table if not exists "+TABLE_LOGTESTBAT+"("
                + KEY_LTB_ID +" integer primary key,"
                + KEY_LTB_DATETIME +" numeric,"
                + KEY_LTB_IDTB +" integer,"
                + KEY_LTB_PPROCBAT +" integer"
                +")");
    }




}

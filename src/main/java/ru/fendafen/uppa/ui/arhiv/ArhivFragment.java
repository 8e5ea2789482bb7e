/*
 * Shows the user's archive of verification records from SQLite and exports them as PDF protocols,
 * as an Arshin-format XML batch with each record's photos zipped and embedded in Base64, and as
 * form-encoded XML uploads to the BtConnection.sServerPhoto server. Uploads and XML exports run in
 * AsyncTasks that report by toast, while the PDF is drawn on the UI thread. Each onStart refreshes
 * the list and runs RequestArshin, which on finishing starts UpdateData. Tasks pick rows by the
 * process column: SendData takes 0 and passes 1 on, RequestArshin takes 2 and passes 3, UpdateData
 * takes 3 and passes 4. XML builders read per-record instance fields and static BtConnection
 * settings.
 */
package ru.fendafen.uppa.ui.arhiv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.fendafen.uppa.ArhivModal;
import ru.fendafen.uppa.ArhivRVAdapter;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentArhivBinding;
import ru.fendafen.uppa.kryptopro.KryptoproActivity;

public class ArhivFragment extends Fragment {
    /**
     * Name of the protocol PDF in the public Documents folder. createpdf writes to it and
     * viewPdfFile opens it, and both use only this one name, so every new protocol replaces the
     * file left by the previous one and the viewer always shows the last protocol written.
     */
    String file_name = "Протокол.pdf"; //Имя файла
    /**
     * Ambient readings of the record being handled: water temperature, air temperature, humidity
     * and pressure. SendData copies them from each logpov row it reads and pastes them into the
     * conditions block. SaveMultipleRecordsTask clears them to empty before each record and then
     * fills them from that record's log rows. The "0" starting values appear only if a builder
     * runs before either task has assigned them.
     */
    String stempwater = "0";
    String stempair = "0";
    String svlagn = "0";
    String sdavl = "0";
    private OutputStreamWriter
        osw = null;
    private FileOutputStream
        fout = null;
    /**
     * Per-record values that createSampleDocument and createArshinRecord read instead of taking
     * them as arguments. SaveMultipleRecordsTask assigns them from one poverka row and calls
     * createArshinRecord straight after, so a builder must run after the assignments for its row
     * and before the next row overwrites them. Because they are instance fields, two export tasks
     * running at once would share the same values.
     */
    String suuid = "";
    String smitypenumber = "";
    String smanufacturenum = "";
    /**
     * Number of the reference standard, copied from BtConnection.sConfigEtalon in onCreateView and
     * written as gost:number inside gost:means and gost:mieta. It is the same for every record in
     * an export, unlike the fields around it, which change per row.
     */
    String setalon = "";
    String smanufactureyear = "";
    String smodification = "";
    String sdocTitle = "";
    String smetrologist = "";
    String sdiapazon = "";
    String stemperature = "";
    String spressure = "";
    String shymidity = "";
    String sother = "";
    String smiowner = "";
    /**
     * Verification and next-verification dates in yyyy-MM-dd form, converted from the row's
     * dd.MM.yyyy text. SaveMultipleRecordsTask sets both to empty when either one fails to parse.
     * An empty svaliddate leaves gost:validDate out, while gost:vrfDate is still written, with no
     * text.
     */
    String svrfdate = "";
    String svaliddate = "";
    /**
     * Applicability flag of the record. Only 1 gives the gost:applicable block with the sticker
     * number and the two sign flags; any other value gives gost:inapplicable with sreasons. The
     * same test also decides whether gost:validDate is written.
     */
    Integer iai;
    String sreasons;
    /**
     * Sticker number of the record. An empty string leaves gost:stickerNum out; the applicable
     * branch calls isEmpty() on it, so it must not be null when iai is 1.
     */
    String sstickernum;
    /**
     * Both flags are written as the text "true" only when equal to 1; 0 and every other value give
     * "false".
     */
    Integer isignpass;
    Integer isignmi;
    Integer isiteid;
    String suuids;
    Integer inumm;
    Integer inummi;
    String[] sdatameansmi1;
    String[] sdatameansmi2;
    String[] sdatameansmi3;
    String[] sdatameansmieta;
    private byte[] docSignedContent; // подписанный документ
    private String filename; // имя сохраняемого файла
    private File folderToSave; // папка Документы
    private File file;// сам созданный файл

    private FragmentArhivBinding binding;
    DBHelper dbHelper;
    /**
     * Static, so the list and the RecyclerView are shared by every instance of this fragment
     * class. UpdatePan replaces both the list and the adapter rather than editing them, so any
     * reference kept to the old list stops reflecting what is shown.
     */
    private static ArrayList<ArhivModal> arhivModalArrayList;
    public static RecyclerView arhivRV;
    private ArhivRVAdapter arhivRVAdapter;
    /**
     * Protocol number of the record being exported. It forms the archive name "arshin" + snumprot
     * + ".zip", so for snumprot "15" the photos go to arshin15.zip. SaveMultipleRecordsTask sets
     * it per row before calling createZipForPoverka and createArshinRecord, and both must see the
     * same value for the second to find the file the first wrote.
     */
    String snumprot;
    
    private RadioGroup radioGroupFilter;
    private RadioButton radioAll, radioToday, radioRange;
    private LinearLayout layoutDateRange;
    private EditText editFromDate, editToDate;
    
    /**
     * Gives the boxed Integer fields and the strings the XML builders test non-null starting
     * values. A comparison such as iai == 1 unboxes the Integer and would throw
     * NullPointerException on null, and sstickernum.isEmpty() would throw the same.
     */
    public ArhivFragment() {
        iai = 0;
        sreasons = "";
        sstickernum = "";
        isignpass = 0;
        isignmi = 0;
        isiteid = 0;
        suuids = "";
        snumprot = "";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflates the binding, then finds the filter controls, the list and the buttons through
        // root.findViewById. The order matters: dbHelper must exist before the list is read, and
        // the BtConnection copies below must be made before any button can start an export or
        // upload.
        binding = FragmentArhivBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Инициализация элементов
        radioGroupFilter = root.findViewById(R.id.radioGroupFilter);
        radioAll = root.findViewById(R.id.radioAll);
        radioToday = root.findViewById(R.id.radioToday);
        radioRange = root.findViewById(R.id.radioRange);
        layoutDateRange = root.findViewById(R.id.layoutDateRange);
        editFromDate = root.findViewById(R.id.editFromDate);
        editToDate = root.findViewById(R.id.editToDate);

        // По умолчанию выбран "Все записи"
        radioAll.setChecked(true);

        // Обработчик переключения радиокнопок
        radioGroupFilter.setOnCheckedChangeListener((group, checkedId) -> {
            // The From and To fields are shown only while the range button is checked. Choosing
            // all or today hides them, and getSelectionClause then ignores whatever text they
            // still hold.
            layoutDateRange.setVisibility(checkedId == R.id.radioRange ? View.VISIBLE : View.GONE);
        });
        //Заполняем массив данными из БД
        dbHelper = new DBHelper(getActivity() );
        // Reads the archive for MainActivity.idUser. onStart runs after this method and calls
        // UpdatePan, which reads the same list again and installs a fresh adapter, so on first
        // display the list is loaded twice.
        arhivModalArrayList = dbHelper.readArhiv(MainActivity.idUser);

        // устанавливаем данные в наш адаптер
        arhivRVAdapter = new ArhivRVAdapter(arhivModalArrayList, getActivity() );
        // на итоге, устанавливаем алаптер для нашего recyclerview
        arhivRV = root.findViewById(R.id.idRVArhiv);
        // LinearLayoutManager - для того, чтобы вывести данные в виде линейного списка
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        arhivRV.setLayoutManager(linearLayoutManager);
        arhivRV.setAdapter(arhivRVAdapter);

        //Кнопка отправки на сервер
        ImageButton button = root.findViewById(R.id.ibkrypto);
        ImageButton butSave = root.findViewById(R.id.ibsave);

        // Инициализация данных
        // In offline mode sSignCipher and sPoveritel are copied from the configured values here; in
        // modes 2 and 3 the login's values, set by MainActivity, stand. The XML builders read these
        // BtConnection fields, so the copies must be made before any export or upload task starts.
        if (BtConnection.iTypwork == 1) {
            BtConnection.sSignCipher = BtConnection.sConfigSzp;
            BtConnection.sPoveritel = BtConnection.sConfigPov;
        }
        // Unlike the two assignments above, the etalon number is copied in every work mode.
        setalon = BtConnection.sConfigEtalon;
        //Формируем xml
        butSave.setOnClickListener(v -> {
            try {
                // The WHERE clause is built here on the UI thread. Any IllegalArgumentException
                // from getSelectionClause, for a missing, unparsable or reversed date, lands in
                // the catch below and is shown as a toast, and no task is started.
                int checkedId = radioGroupFilter.getCheckedRadioButtonId();
                String dateFrom = editFromDate.getText().toString().trim();
                String dateTo = editToDate.getText().toString().trim();

                String selection = getSelectionClause(checkedId, dateFrom, dateTo);
                // The task opens its own DBHelper on this context and reports back through a toast
                // on the same context when it finishes.
                new SaveMultipleRecordsTask(requireContext(), selection).execute();
            } catch (Exception e) {
                Toast.makeText(requireContext(), "Ошибка: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Обработка нажатия
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getResources().getString(R.string.syncserv), Toast.LENGTH_SHORT).show();
                try {
                    // SendData uploads every process = 0 row of the user. Its onPostExecute
                    // refreshes the list when any row got a 200 reply and, when
                    // BtConnection.bSendArsh is set, opens KryptoproActivity.
                    new SendData().execute();
                }catch (Exception e){
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Кнопка отправки на сервер. xml-file
        ImageButton buttonxml = root.findViewById(R.id.ibxml);

        // Обработка нажатия
        buttonxml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), getResources().getString(R.string.syncxml), Toast.LENGTH_SHORT).show();
                try {
                    // SendDataxml sends only the user id and changes no database rows, so its
                    // onPostExecute shows a toast but does not refresh the list.
                    new SendDataxml().execute();
                }catch (Exception e){
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // пользователь не авторизован не доступно
        if( MainActivity.idUser > 0) {
            button.setVisibility(View.VISIBLE);
            buttonxml.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.GONE);
            buttonxml.setVisibility(View.GONE);
        }

        //Формируем протокол
        @SuppressLint("Range") ImageButton ibprot = root.findViewById(R.id.ibprotokol);
        ibprot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a PDF for every poverka row of the user, whatever its process value, then
                // opens the file once. Each createpdf call writes to the same file_name, so with
                // three rows the viewer shows the protocol of the third row read. When the user
                // has no rows, nothing is written or opened.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from poverka where useridlogin = " + MainActivity.idUser, null);
                if (cursor.moveToFirst()) {
                    int idColIndex = cursor.getColumnIndex("_id");
                    int strazrustColIndex = cursor.getColumnIndex("razrust");
                    int styptustColIndex = cursor.getColumnIndex("typeust");
                    int idtipaColIndex = cursor.getColumnIndex("idustanovka");
                    int dminColIndex = cursor.getColumnIndex("diapmin");
                    int dmaxColIndex = cursor.getColumnIndex("diapmax");
                    int sDocTitleIndex = cursor.getColumnIndex("metodika");
                    int mitypenumberColIndex = cursor.getColumnIndex("tip");
                    int manufacturenumColIndex = cursor.getColumnIndex("zavnum");
                    int adresstartColIndex = cursor.getColumnIndex("city");
                    int adrstreetColIndex = cursor.getColumnIndex("street");
                    int adrhomeColIndex = cursor.getColumnIndex("home");
                    int adrflatColIndex = cursor.getColumnIndex("flat");
                    int vrfdateColIndex = cursor.getColumnIndex("datetime1");

                    do {
                        String sID = cursor.getString(idColIndex);//код поверки
                        String sRuST = cursor.getString(strazrustColIndex);
                        String sTypeUst = cursor.getString(styptustColIndex);
                        // The installation id is zero-padded to four digits: 7 becomes "0007",
                        // while 12345 stays "12345" because the width is only a minimum.
                        String sSerNum = String.format("%04d", cursor.getInt(idtipaColIndex));
                        // Locale.ROOT keeps a dot as the decimal separator whatever the device
                        // language, and four decimals are always printed, so 2.5 becomes "2.5000".
                        String sdiapmin1 = String.format(Locale.ROOT,"%.4f", cursor.getFloat(dminColIndex));
                        String sdiapmax2 = String.format(Locale.ROOT,"%.4f", cursor.getFloat(dmaxColIndex));
                        String sDocTitle = cursor.getString(sDocTitleIndex);
                        String mitypenumber = cursor.getString(mitypenumberColIndex);
                        String manufacturenum = cursor.getString(manufacturenumColIndex);
                        String adrstart = cursor.getString(adresstartColIndex);
                        String adrstreet = cursor.getString(adrstreetColIndex);
                        String adrhome = cursor.getString(adrhomeColIndex);
                        String adrflat = cursor.getString(adrflatColIndex);
                        String vrfdate = cursor.getString(vrfdateColIndex);
                        // createpdf queries logpov itself with sID, so the table of readings comes
                        // from the database and not from this cursor.
                        createpdf(sID, sRuST, sTypeUst, sSerNum, sdiapmin1, sdiapmax2, sDocTitle, mitypenumber,
                                manufacturenum, adrstart, adrstreet, adrhome, adrflat, vrfdate);
                    } while (cursor.moveToNext());
                    // Runs only after all rows have been drawn and written, and only when the
                    // cursor had at least one row.
                    viewPdfFile();
                }
            }
            });
        return root;
    }

    // Вспомогательный метод для формирования условия WHERE
    private String getSelectionClause(int checkedId, String dateFrom, String dateTo) {
        // Every option starts from process = 0 and the current user, so each export covers only
        // those rows; any date test is appended with AND. The caller pastes the result after
        // "SELECT * FROM poverka WHERE ".
        String base = "process = 0 AND useridlogin = " + MainActivity.idUser;

        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        switch (checkedId) {
            case R.id.radioAll:
                return base;

            case R.id.radioToday:
                // Today is formatted as dd.MM.yyyy and matched as a prefix of datetime1 through
                // LIKE with a trailing %, so a row whose text starts with today's date matches
                // whatever time follows it.
                String today = df.format(new Date());
                return base + " AND datetime1 LIKE '" + today + "%'";

            case R.id.radioRange:
                // Both fields must hold text; the exception message reaches the user through the
                // toast in the save handler.
                if (dateFrom.isEmpty() || dateTo.isEmpty()) {
                    throw new IllegalArgumentException("Введите обе даты");
                }

                Date dateFromParsed, dateToParsed;
                try {
                    // SimpleDateFormat.parse reads from the start of the text and ignores anything
                    // after a complete date. It is lenient by default, so day 32 of month 01 rolls
                    // over into the first day of month 02 instead of failing.
                    dateFromParsed = df.parse(dateFrom);
                    dateToParsed = df.parse(dateTo);
                } catch (ParseException e) {
                    throw new IllegalArgumentException("Неверный формат даты. Используйте ДД.ММ.ГГГГ");
                }

                // Equal dates pass this test and give a one-day range.
                if (dateFromParsed.after(dateToParsed)) {
                    throw new IllegalArgumentException("Дата 'с' не может быть позже 'по'");
                }

                // Добавляем время: начало дня и конец дня; в запрос идут только разобранные даты
                SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                String from = key.format(dateFromParsed) + " 00:00";
                // The bounds are written year, month and day first, as the key built from
                // datetime1 below, so the text comparison follows the calendar.
                String to = key.format(dateToParsed) + " 23:59:59";
                // The bounds include both ends. 00:00 and 23:59:59 stretch them over the whole of
                // each day.
                String day = "substr(datetime1,7,4)||substr(datetime1,4,2)||substr(datetime1,1,2)||substr(datetime1,11)";
                // For datetime1 written as dd.MM.yyyy HH:mm, substr takes characters 7 to 10 for
                // the year, 4 to 5 for the month, 1 to 2 for the day, and 11 onward for the space
                // and time, giving yyyyMMdd HH:mm. A row at 23:59 on the last day gives "yyyyMMdd
                // 23:59", which sorts below "yyyyMMdd 23:59:59" because it is a prefix of it. A
                // row at 00:00 on the first day equals the lower bound.
                return base + " AND " + day + " >= '" + from + "' AND " + day + " <= '" + to + "'";

            default:
                // Any other id, including -1 when no button in the group is checked, gives the
                // clause without a date test.
                return base;
        }
    }

    //Просмотр файла
    public void viewPdfFile() {
        // Opens file_name from the Documents folder, where createpdf writes it, in a PDF viewer
        // through the app's FileProvider. If no installed activity answers that intent,
        // startActivity throws ActivityNotFoundException.
        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS); // Путь к папке
        File file = new File(folderToSave, file_name);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        // getUriForFile needs a FileProvider registered under the package name plus ".provider"
        // whose paths cover the Documents folder; otherwise the call throws instead of returning a
        // content URI.
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file), "application/pdf");
        // The viewer gets only temporary read access to this one URI, which is enough to display
        // the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Draws a one-page protocol for one poverka row on a page 841 units wide and 1189 high, then
     * writes it to file_name in Documents, replacing any earlier file. Header values come from the
     * parameters, the table of readings from logpov rows with this id, and the verifier's name
     * from BtConnection.sPoveritel. The protocol number "0003" and the ambient values are literal
     * text, the same in every protocol.
     */
    public void createpdf(String id, String razrust, String typeust, String sernum, String diapmin,
                          String diapmax, String doctitle, String mitypenumber, String manufacturenum,
                          String city, String street, String home, String flat, String vrfdate) {
        Rect bounds = new Rect();
        int pageWidth = 841;
        int pageheight = 1189;
        int pathHeight = 2;

        // create a new document
        PdfDocument myPdfDocument = new PdfDocument();
        // create paint for content
        Paint paint = new Paint();
        paint.setTextSize(16);  // Задает размер текста
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Paint paintnorm = new Paint();//обычные параметры
        paintnorm.setTextSize(16);  // Задает размер текста

        Paint paint2 = new Paint();

        Path path = new Path();
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageheight, 1).create();
        PdfDocument.Page documentPage = myPdfDocument.startPage(myPageInfo);
        Canvas canvas = documentPage.getCanvas();
        // y is the text baseline. Each step adds the bold paint's line height, descent minus
        // ascent, and the drawText calls with an empty string draw nothing, so a step followed by
        // one of them leaves a blank line.
        int y = 25;
        String sNumProt = "0003";
        String sProtPov = "ПРОТОКОЛ ПОВЕРКИ № ";
        String sOt = " от ";
        String sSredstvo = "Средство измерений:";
        String sSredstvoData = "Счётчик жидкости СЖ";
        String sTip = "Модификация СИ:";
        String sTipData = "ППТ";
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

        // Заголовок протокола по центру
        String tv_prot = sProtPov + sNumProt + sOt + vrfdate;
        paint.getTextBounds(tv_prot, 0, tv_prot.length(), bounds);
        // Centres the title: canvas.getWidth() is the page width of 841, so the title starts at
        // 841 / 2 = 420 minus half its measured width. A title 400 wide starts at 420 - 200 = 220.
        int x = canvas.getWidth() / 2 - bounds.width() / 2;
        canvas.drawText(tv_prot, x, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x, y, paint);
        paint.getTextBounds(sSredstvo, 0, sSredstvo.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sSredstvo, 50.0F, y, paint);
        // Values start 20 units after their label: the label is drawn at x 50 and x1 is the
        // label's width plus 70. A label 150 wide ends at 200 and puts its value at 220. The same
        // rule sets x2 and x4 through x14.
        int x1 = bounds.width() + 70;
        paintnorm.getTextBounds(sSredstvoData, 0, sSredstvoData.length(), bounds);
        canvas.drawText(sSredstvoData, x1, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x1, y, paint);
        paint.getTextBounds(sTip, 0, sTip.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sTip, 50.0F, y, paint);
        int x2 = bounds.width() + 70;
        paintnorm.getTextBounds(sTipData, 0, sTipData.length(), bounds);
        canvas.drawText(sTipData, x2, y, paintnorm);
        paint.getTextBounds(sZavnum, 0, sZavnum.length(), bounds);
        // The serial-number label is centred on the same line as the modification, and the serial
        // number itself starts 20 units after the label's right edge.
        int x3 = canvas.getWidth() / 2 - bounds.width() / 2;
        canvas.drawText(sZavnum, x3, y, paint);
        x3 += bounds.width() + 20;
        paintnorm.getTextBounds(manufacturenum, 0, manufacturenum.length(), bounds);
        canvas.drawText(manufacturenum, x3, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x3, y, paint);
        paint.getTextBounds(sFif, 0, sFif.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sFif, 50.0F, y, paint);
        int x4 = bounds.width() + 70;
        paintnorm.getTextBounds(mitypenumber, 0, mitypenumber.length(), bounds);
        canvas.drawText(mitypenumber, x4, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x4, y, paint);
        paint.getTextBounds(sMetodika, 0, sMetodika.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sMetodika, 50.0F, y, paint);
        int x5 = bounds.width() + 70;
        paintnorm.getTextBounds(doctitle, 0, doctitle.length(), bounds);
        canvas.drawText(doctitle, x5, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x5, y, paint);
        paint.getTextBounds(sSredstva, 0, sSredstva.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        // sregfif is empty, so nothing follows "рег. №". The next four strings describe the
        // equipment; they are drawn on four lines at the same x6, a line height apart, using
        // razrust, typeust, the range bounds and sernum passed by the caller.
        String sregfif = "";
        String sSredstvaData = "Рабочий эталон единицы массы и объема жидкости в потоке "
                + razrust + " разряда";
        String sSredstvaData2 = "в диапазоне значений от "
                + diapmin + " до " + diapmax + " м3/ч, рег. № " + sregfif;
        String sSredstvaData3 = "Установка поверочная переносная автоматизированная УППА,";
        String sSredstvaData4 = "мод. УППА-" + razrust + "-" + typeust + ", № "
                + sernum + ";";
        canvas.drawText(sSredstva, 50.0F, y, paint);
        int x6 = bounds.width() + 70;
        paintnorm.getTextBounds(sSredstvaData, 0, sSredstvaData.length(), bounds);
        canvas.drawText(sSredstvaData, x6, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData2, 0, sSredstvaData2.length(), bounds);
        canvas.drawText(sSredstvaData2, x6, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData3, 0, sSredstvaData3.length(), bounds);
        canvas.drawText(sSredstvaData3, x6, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sSredstvaData4, 0, sSredstvaData4.length(), bounds);
        canvas.drawText(sSredstvaData4, x6, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x6, y, paint);
        paint.getTextBounds(sAdres, 0, sAdres.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sAdres, 50.0F, y, paint);
        int x7 = bounds.width() + 70;
        // The address parts are joined with ", ". A null part is written as the text "null", since
        // string concatenation turns null into that word.
        String sAdresData = city + ", " + street + ", " + home + ", " + flat;
        paintnorm.getTextBounds(sAdresData, 0, sAdresData.length(), bounds);
        canvas.drawText(sAdresData, x7, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x7, y, paint);
        paint.getTextBounds(sFaktor, 0, sFaktor.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sFaktor, 50.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x7, y, paint);
        paint.getTextBounds(sTair, 0, sTair.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sTair, 50.0F, y, paint);
        int x8 = bounds.width() + 70;
        // The four ambient readings drawn on these two lines are literal strings, the same in
        // every protocol; the record's logpov readings are used only in the table further down.
        String sTairData = "23,4 °С;";
        paintnorm.getTextBounds(sTairData, 0, sTairData.length(), bounds);
        canvas.drawText(sTairData, x8, y, paintnorm);
        paint.getTextBounds(sTwater, 0, sTwater.length(), bounds);
        x8 += bounds.width();
        // Before this line, bounds holds the water label's measurement, so x8 equals the air
        // label's width plus 70 plus the water label's width. xw keeps that x as a second column:
        // the water label here and the pressure label on the next line both start there.
        int xw = x8;
        canvas.drawText(sTwater, xw, y, paint);
        x8 += bounds.width() + 20;
        String sTwaterData = "21,1 °С;";
        paintnorm.getTextBounds(sTwaterData, 0, sTwaterData.length(), bounds);
        canvas.drawText(sTwaterData, x8, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x8, y, paint);
        paint.getTextBounds(sHum, 0, sHum.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sHum, 50.0F, y, paint);
        int x9 = bounds.width() + 70;
        String sHumData = "50,6 %;";
        paintnorm.getTextBounds(sHumData, 0, sHumData.length(), bounds);
        canvas.drawText(sHumData, x9, y, paintnorm);
        paint.getTextBounds(sPress, 0, sPress.length(), bounds);
        canvas.drawText(sPress, xw, y, paint);
        // The pressure value starts 20 units after the pressure label, the same gap used for the
        // water value above.
        xw += bounds.width() + 20;
        String sPressData = "99,2 кПа.";
        paintnorm.getTextBounds(sPressData, 0, sPressData.length(), bounds);
        canvas.drawText(sPressData, xw, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x9, y, paint);
        paint.getTextBounds(sMetod, 0, sMetod.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sMetod, 50.0F, y, paint);
        int x10 = bounds.width() + 70;
        paintnorm.getTextBounds(sMetoddata, 0, sMetoddata.length(), bounds);
        canvas.drawText(sMetoddata, x10, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x10, y, paint);
        paint.getTextBounds(sResult, 0, sResult.length(), bounds);
        // The results heading is centred the same way as the title, from half the page width minus
        // half its width.
        int x11 = canvas.getWidth() / 2 - bounds.width() / 2;
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sResult, x11, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x11, y, paint);
        paint.getTextBounds(sOsmotr, 0, sOsmotr.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sOsmotr, 50.0F, y, paint);
        int x12 = bounds.width() + 70;
        paintnorm.getTextBounds(sOsmotrdata, 0, sOsmotrdata.length(), bounds);
        canvas.drawText(sOsmotrdata, x12, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x12, y, paint);
        paint.getTextBounds(sPO, 0, sPO.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPO, 50.0F, y, paint);
        int x13 = bounds.width() + 70;
        paintnorm.getTextBounds(sPOdata, 0, sPOdata.length(), bounds);
        canvas.drawText(sPOdata, x13, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x13, y, paint);
        paint.getTextBounds(sOprob, 0, sOprob.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sOprob, 50.0F, y, paint);
        int x14 = bounds.width() + 70;
        paintnorm.getTextBounds(sOprobdata, 0, sOprobdata.length(), bounds);
        canvas.drawText(sOprobdata, x14, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x14, y, paint);
        paint.getTextBounds(sPogr, 0, sPogr.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPogr, 50.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x14, y, paint);

        // Заголовки и строки таблицы погрешностей
        String tv_proizv = getResources().getString(R.string.flowrate);
        String tv_scnach = getResources().getString(R.string.startpoksc);
        String tv_sckon = getResources().getString(R.string.endpoksc);
        String tv_scrazn = getResources().getString(R.string.Difference);
        String tv_etalon = getResources().getString(R.string.etalon);
        String tv_pogr = getResources().getString(R.string.error);
        String tv_r1 = getResources().getString(R.string.minr);
        String tv_r2 = getResources().getString(R.string.perr);
        String tv_r3 = getResources().getString(R.string.maxr);
        String tv_scn1 = "";
        String tv_scn2 = "";
        String tv_scn3 = "";
        String tv_sck1 = "";
        String tv_sck2 = "";
        String tv_sck3 = "";
        String tv_scr1 = "";
        String tv_scr2 = "";
        String tv_scr3 = "";
        String tv_et1 = "";
        String tv_et2 = "";
        String tv_et3 = "";
        String tv_pog1 = "";
        String tv_pog2 = "";
        String tv_pog3 = "";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Each of the three queries reads the logpov rows of this poverka for one tiprash value,
        // 1, 2 or 3, which fill the three table rows. When several rows share a tiprash, each pass
        // of the loop overwrites the strings, so the table shows the last one read; when there are
        // none, the cells stay empty.
        Cursor cursorlog1 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 1", null);
        if (cursorlog1.moveToFirst()) {
            int itv_scn1 = cursorlog1.getColumnIndex("pok1");
            int itv_sck1 = cursorlog1.getColumnIndex("pok2");
            int iet1 = cursorlog1.getColumnIndex("et");
            do {
                tv_scn1 = cursorlog1.getString(itv_scn1);
                tv_sck1 = cursorlog1.getString(itv_sck1);
                // The measured volume is pok2 minus pok1, and the error is its percentage
                // deviation from et. For pok1 10.0000, pok2 10.1020 and et 0.1000 the volume is
                // 0.1020 and the error (0.1020 - 0.1000) / 0.1000 * 100 = 2.00. An et of zero or
                // less gives 0.00 rather than dividing by it. Float.parseFloat throws
                // NumberFormatException for null or non-numeric text, and nothing here catches it.
                float fIzm = Float.parseFloat(tv_sck1) - Float.parseFloat(tv_scn1);
                tv_scr1 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet1 = Float.parseFloat(cursorlog1.getString(iet1));
                tv_et1 = String.format(Locale.ROOT, "%.5f", fet1);
                float fEt = fet1;
                Double fPogr;
                if (fEt > 0.0F) {
                    fPogr = (fIzm - fEt) / fEt * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog1 = String.format(Locale.ROOT, "%.2f", fPogr);
            } while (cursorlog1.moveToNext());
        }
        // Same steps for the rows with tiprash 2, which fill the middle row of the table.
        Cursor cursorlog2 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 2", null);
        if (cursorlog2.moveToFirst()) {
            int itv_scn2 = cursorlog2.getColumnIndex("pok1");
            int itv_sck2 = cursorlog2.getColumnIndex("pok2");
            int iet2 = cursorlog2.getColumnIndex("et");
            do {
                tv_scn2 = cursorlog2.getString(itv_scn2);
                tv_sck2 = cursorlog2.getString(itv_sck2);
                float fIzm = Float.parseFloat(tv_sck2) - Float.parseFloat(tv_scn2);
                tv_scr2 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet2 = Float.parseFloat(cursorlog2.getString(iet2));
                tv_et2 = String.format(Locale.ROOT, "%.5f", fet2);
                float fEt = fet2;
                Double fPogr;
                if (fEt > 0.0F) {
                    fPogr = (fIzm - fEt) / fEt * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog2 = String.format(Locale.ROOT, "%.2f", fPogr);
            } while (cursorlog2.moveToNext());
        }
        // Same steps for the rows with tiprash 3, which fill the last row of the table.
        Cursor cursorlog3 = database.rawQuery("select * from logpov where poverka = " + id + " AND tiprash = 3", null);
        if (cursorlog3.moveToFirst()) {
            int itv_scn3 = cursorlog3.getColumnIndex("pok1");
            int itv_sck3 = cursorlog3.getColumnIndex("pok2");
            int iet3 = cursorlog3.getColumnIndex("et");
            do {
                tv_scn3 = cursorlog3.getString(itv_scn3);
                tv_sck3 = cursorlog3.getString(itv_sck3);
                float fIzm = Float.parseFloat(tv_sck3) - Float.parseFloat(tv_scn3);
                tv_scr3 = String.format(Locale.ROOT, "%.4f", fIzm);
                float fet3 = Float.parseFloat(cursorlog3.getString(iet3));
                tv_et3 = String.format(Locale.ROOT, "%.5f", fet3);
                float fEt = fet3;
                Double fPogr;
                if (fEt > 0.0F) {
                    fPogr = (fIzm - fEt) / fEt * 100.0;
                } else {
                    fPogr = 0.0;
                }
                tv_pog3 = String.format(Locale.ROOT, "%.2f", fPogr);
            } while (cursorlog3.moveToNext());
        }
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x14, y);
        // Top border of the table, drawn in gray from x 5 to 836, 5 units in from each edge of the
        // page.
        canvas.drawLine(5.0F, y, pageWidth - 5, y, paint2);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x14, y);
        // Seven vertical rules, each 160 units tall, at x 5, 175, 375, 575, 655, 735 and 836 mark
        // six columns. Every cell's text is drawn 5 units to the right of its rule, at x 10, 180,
        // 380, 580, 660 and 740.
        canvas.drawLine(5.0F, y, 5.0F, y + 160, paint2);
        canvas.drawLine(175.0F, y, 175.0F, y + 160, paint2);
        canvas.drawLine(375.0F, y, 375.0F, y + 160, paint2);
        canvas.drawLine(575.0F, y, 575.0F, y + 160, paint2);
        canvas.drawLine(655.0F, y, 655.0F, y + 160, paint2);
        canvas.drawLine(735.0F, y, 735.0F, y + 160, paint2);
        canvas.drawLine(pageWidth - 5, y, pageWidth - 5, y + 160, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x14, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        // Header row of the table: flow rate, start and end reading, their difference, the
        // reference value and the error.
        canvas.drawText(tv_proizv, 10.0F, y, paint);
        canvas.drawText(tv_scnach, 180.0F, y, paint);
        canvas.drawText(tv_sckon, 380.0F, y, paint);
        canvas.drawText(tv_scrazn, 580.0F, y, paint);
        canvas.drawText(tv_etalon, 660.0F, y, paint);
        canvas.drawText(tv_pogr, 740.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x14, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x14, y);
        canvas.drawLine(5.0F, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        int x15 = 10;
        // First data row, for tiprash 1; the second and third rows below follow the same column
        // positions.
        canvas.drawText(tv_r1, 10.0F, y, paint);
        canvas.drawText(tv_scn1, 180.0F, y, paint);
        canvas.drawText(tv_sck1, 380.0F, y, paint);
        canvas.drawText(tv_scr1, 580.0F, y, paint);
        canvas.drawText(tv_et1, 660.0F, y, paint);
        canvas.drawText(tv_pog1, 740.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x15, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x15, y);
        // Each data row is closed by a full-width gray rule one line height below its text.
        canvas.drawLine(5.0F, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        int x16 = 10;
        canvas.drawText(tv_r2, 10.0F, y, paint);
        canvas.drawText(tv_scn2, 180.0F, y, paint);
        canvas.drawText(tv_sck2, 380.0F, y, paint);
        canvas.drawText(tv_scr2, 580.0F, y, paint);
        canvas.drawText(tv_et2, 660.0F, y, paint);
        canvas.drawText(tv_pog2, 740.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x16, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x16, y);
        canvas.drawLine(5.0F, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        int x17 = 10;
        canvas.drawText(tv_r3, 10.0F, y, paint);
        canvas.drawText(tv_scn3, 180.0F, y, paint);
        canvas.drawText(tv_sck3, 380.0F, y, paint);
        canvas.drawText(tv_scr3, 580.0F, y, paint);
        canvas.drawText(tv_et3, 660.0F, y, paint);
        canvas.drawText(tv_pog3, 740.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x17, y, paint);
        path.lineTo(pageWidth, pathHeight);
        paint2.setColor(Color.GRAY);
        paint2.setStyle(Paint.Style.STROKE);
        path.moveTo(x17, y);
        canvas.drawLine(5.0F, y, pageWidth - 5, y, paint2);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x17, y, paint);
        paint.getTextBounds(sZakl, 0, sZakl.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sZakl, 50.0F, y, paint);
        // The conclusion is drawn in two lines at x18, 20 units after its label: the sentence with
        // "Соответствует" and then "пригодно к применению.". The text is the same for every
        // record.
        int x18 = bounds.width() + 70;
        String sZaklData1 = sSootv + sTextZak;
        String sZaklData11 = sPrig + sPrim;
        String sZaklData2 = sNeSootv + sTextZak;
        String sZaklData21 = sNePrig + sPrim;
        paintnorm.getTextBounds(sZaklData1, 0, sZaklData1.length(), bounds);
        canvas.drawText(sZaklData1, x18, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        paintnorm.getTextBounds(sZaklData11, 0, sZaklData11.length(), bounds);
        canvas.drawText(sZaklData11, x18, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x18, y, paint);
        paint.getTextBounds(sPoveritel, 0, sPoveritel.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sPoveritel, 50.0F, y, paint);
        int x19 = bounds.width() + 70;
        // BtConnection.sPoveritel is measured here, so a null value throws NullPointerException at
        // length() and stops the protocol.
        paintnorm.getTextBounds(BtConnection.sPoveritel, 0, BtConnection.sPoveritel.length(), bounds);
        canvas.drawText(BtConnection.sPoveritel, x19, y, paintnorm);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x19, y, paint);
        paint.getTextBounds(sDatePov, 0, sDatePov.length(), bounds);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(sDatePov, 50.0F, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText("", x19, y, paint);
        paint.getTextBounds(vrfdate, 0, vrfdate.length(), bounds);
        // The date is drawn one line below its label at y1. y is not advanced past it because
        // nothing else is drawn on the page.
        int y1 = (int) (y + (paint.descent() - paint.ascent()));
        canvas.drawText(vrfdate, 50.0F, y1, paint);
        myPdfDocument.finishPage(documentPage);
        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(folderToSave, file_name);
        // finishPage must precede writeTo. The try-with-resources closes the stream; an
        // IOException is only printed and the method goes on to close the document, so viewPdfFile
        // may then open an older file or none.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            myPdfDocument.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        myPdfDocument.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not hold on to a destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the activity's bottom navigation bar each time this screen starts.
        MainActivity.bottomNavigationView.setVisibility(View.GONE);
        UpdatePan();
        try {
            // An AsyncTask can run only once, so a new RequestArshin is made on each start. Its
            // onPostExecute starts UpdateData, so every start runs both steps in that order.
            new RequestArshin().execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // Архив со снимками поверки для загрузки в Аршин
    private File createZipForPoverka(String poverkaId, String snumprot, Cursor logCursor, int filename1Col,
                                     int filename2Col) {
        try {
            File docsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (!docsDir.exists()) {
                docsDir.mkdirs();
            }
            String zipName = "arshin" + snumprot + ".zip";
            File zipFile = new File(docsDir, zipName);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(zipFile);
            ZipOutputStream zos = new ZipOutputStream(fos);
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Entries are named by file name alone. If two rows name the same file, the second
            // putNextEntry throws ZipException for a duplicate entry, and the catch below returns
            // null for the whole record.
            do {
                String fn1 = logCursor.getString(filename1Col);
                String fn2 = logCursor.getString(filename2Col);
                if (fn1 != null && !fn1.isEmpty()) {
                    File img1 = new File(picturesDir, fn1);
                    if (img1.exists()) {
                        addToZip(zos, img1, fn1);
                    }
                }
                if (fn2 != null && !fn2.isEmpty()) {
                    File img2 = new File(picturesDir, fn2);
                    if (img2.exists()) {
                        addToZip(zos, img2, fn2);
                    }
                }
            } while (logCursor.moveToNext());
            // Closing the ZipOutputStream writes the archive's central directory and also closes
            // fos, so the length logged and the bytes the caller reads later are those of the
            // finished archive.
            zos.close();
            fos.close();
            Log.d("ZIP", "ZIP создан: " + zipFile.getAbsolutePath() + ", размер: " + zipFile.length());
            return zipFile;
        } catch (Exception e) {
            Log.e("ZIP", "Ошибка при создании ZIP для ID=" + poverkaId, e);
            return null;
        }
    }

    /**
     * Copies one file into a new entry in 8192-byte blocks. The entry name carries no folder, so
     * the archive is flat, and closeEntry must follow before the next putNextEntry.
     */
    private void addToZip(ZipOutputStream zos, File file, String entryName) throws IOException {
        byte[] buffer = new byte[8192];
        FileInputStream fis = new FileInputStream(file);
        ZipEntry entry = new ZipEntry(entryName);
        zos.putNextEntry(entry);
        int bytesRead;
        while ((bytesRead = fis.read(buffer)) != -1) {
            zos.write(buffer, 0, bytesRead);
        }
        zos.closeEntry();
        fis.close();
    }

    /**
     * Builds one Arshin application for the record held in the fields, nested as app:application,
     * app:record, app:append and app:rec, with suuid as externalUID. The fields and BtConnection
     * values must be set first. Documents/arshin<snumprot>.zip must exist, or
     * FileNotFoundException is thrown before the protocol element is added. Elements appear in the
     * order of the appendChild calls, so moving a block changes the order in the output.
     */
    private Document createSampleDocument() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder builder = dbf.newDocumentBuilder();
        Document document = builder.newDocument();
        // The root is created namespace-aware and both prefixes are declared as xmlns attributes
        // on it. The children are created with createElement and a literal prefixed name, so they
        // depend on these declarations when the document is serialized.
        Element root = document.createElementNS("urn://fgis-arshin.gost.ru/module-verifications/app/2020-06-19",
                "app:application");
        root.setPrefix("app");
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app",
                "urn://fgis-arshin.gost.ru/module-verifications/app/2020-06-19");
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gost",
                "urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19");
        document.appendChild(root);
        Element record = document.createElement("app:record");
        record.setAttribute("app:externalUID", suuid);
        // The "\n" text nodes lay the output out one element per line without relying on the
        // transformer's indenting.
        record.appendChild(document.createTextNode("\n"));
        Element append = document.createElement("app:append");
        append.appendChild(document.createTextNode("\n"));
        Element rec = document.createElement("app:rec");
        rec.appendChild(document.createTextNode("\n"));
        Element mitypeNumber = document.createElement("gost:mitypeNumber");
        mitypeNumber.appendChild(document.createTextNode(smitypenumber));
        Element manufactureNum = document.createElement("gost:manufactureNum");
        manufactureNum.appendChild(document.createTextNode(smanufacturenum));
        Element manufactureYear = null;
        // gost:manufactureYear is optional: it is created and added only when the year text is
        // non-empty.
        if (smanufactureyear != null && !smanufactureyear.isEmpty()) {
            manufactureYear = document.createElement("gost:manufactureYear");
            manufactureYear.appendChild(document.createTextNode(smanufactureyear));
        }
        Element modification = document.createElement("gost:modification");
        modification.appendChild(document.createTextNode(smodification));
        Element singleMI = document.createElement("gost:singleMI");
        singleMI.appendChild(document.createTextNode("\n"));
        singleMI.appendChild(mitypeNumber);
        singleMI.appendChild(document.createTextNode("\n"));
        singleMI.appendChild(manufactureNum);
        singleMI.appendChild(document.createTextNode("\n"));
        if (manufactureYear != null) {
            singleMI.appendChild(manufactureYear);
            singleMI.appendChild(document.createTextNode("\n"));
        }
        singleMI.appendChild(modification);
        singleMI.appendChild(document.createTextNode("\n"));
        Element miInfo = document.createElement("gost:miInfo");
        miInfo.appendChild(document.createTextNode("\n"));
        miInfo.appendChild(singleMI);
        miInfo.appendChild(document.createTextNode("\n"));
        rec.appendChild(miInfo);
        rec.appendChild(document.createTextNode("\n"));
        Element signCipher = document.createElement("gost:signCipher");
        // Signer cipher and verifier name are read from BtConnection at build time, so they
        // reflect the login or offline settings chosen in onCreateView.
        signCipher.appendChild(document.createTextNode(BtConnection.sSignCipher));
        rec.appendChild(signCipher);
        rec.appendChild(document.createTextNode("\n"));
        Element miOwner = document.createElement("gost:miOwner");
        miOwner.appendChild(document.createTextNode(smiowner));
        rec.appendChild(miOwner);
        rec.appendChild(document.createTextNode("\n"));
        Element vrfDate = document.createElement("gost:vrfDate");
        vrfDate.appendChild(document.createTextNode(svrfdate));
        rec.appendChild(vrfDate);
        rec.appendChild(document.createTextNode("\n"));
        // gost:validDate is written only for applicable records that also have a non-empty
        // converted date.
        if (iai == 1 && svaliddate != null && !svaliddate.isEmpty()) {
            Element validDate = document.createElement("gost:validDate");
            validDate.appendChild(document.createTextNode(svaliddate));
            rec.appendChild(validDate);
            rec.appendChild(document.createTextNode("\n"));
        }
        Element type = document.createElement("gost:type");
        // gost:type and gost:calibration carry the same literal values for every record.
        type.appendChild(document.createTextNode("2"));
        rec.appendChild(type);
        rec.appendChild(document.createTextNode("\n"));
        Element calibration = document.createElement("gost:calibration");
        calibration.appendChild(document.createTextNode("false"));
        rec.appendChild(calibration);
        rec.appendChild(document.createTextNode("\n"));
        if (iai == 1) {
            Element applicable = document.createElement("gost:applicable");
            applicable.appendChild(document.createTextNode("\n"));
            // gost:stickerNum is written only when the sticker text is non-empty; the two sign
            // flags are always written inside gost:applicable.
            if (!sstickernum.isEmpty()) {
                Element stickerNumEl = document.createElement("gost:stickerNum");
                stickerNumEl.appendChild(document.createTextNode(sstickernum));
                applicable.appendChild(stickerNumEl);
                applicable.appendChild(document.createTextNode("\n"));
            }
            Element signPass = document.createElement("gost:signPass");
            signPass.appendChild(document.createTextNode(String.valueOf(isignpass == 1)));
            applicable.appendChild(signPass);
            applicable.appendChild(document.createTextNode("\n"));
            Element signMi = document.createElement("gost:signMi");
            signMi.appendChild(document.createTextNode(String.valueOf(isignmi == 1)));
            applicable.appendChild(signMi);
            applicable.appendChild(document.createTextNode("\n"));
            rec.appendChild(applicable);
            rec.appendChild(document.createTextNode("\n"));
        } else {
            Element inapplicable = document.createElement("gost:inapplicable");
            inapplicable.appendChild(document.createTextNode("\n"));
            Element reasons = document.createElement("gost:reasons");
            reasons.appendChild(document.createTextNode(sreasons));
            inapplicable.appendChild(reasons);
            inapplicable.appendChild(document.createTextNode("\n"));
            rec.appendChild(inapplicable);
            rec.appendChild(document.createTextNode("\n"));
        }
        Element docTitle = document.createElement("gost:docTitle");
        docTitle.appendChild(document.createTextNode(sdocTitle));
        rec.appendChild(docTitle);
        rec.appendChild(document.createTextNode("\n"));
        Element metrologist = document.createElement("gost:metrologist");
        metrologist.appendChild(document.createTextNode(BtConnection.sPoveritel));
        rec.appendChild(metrologist);
        rec.appendChild(document.createTextNode("\n"));
        Element means = document.createElement("gost:means");
        means.appendChild(document.createTextNode("\n"));
        Element mieta = document.createElement("gost:mieta");
        mieta.appendChild(document.createTextNode("\n"));
        Element number = document.createElement("gost:number");
        number.appendChild(document.createTextNode(setalon));
        mieta.appendChild(number);
        mieta.appendChild(document.createTextNode("\n"));
        means.appendChild(mieta);
        means.appendChild(document.createTextNode("\n"));
        rec.appendChild(means);
        rec.appendChild(document.createTextNode("\n"));
        Element conditions = document.createElement("gost:conditions");
        conditions.appendChild(document.createTextNode("\n"));
        Element temperature = document.createElement("gost:temperature");
        temperature.appendChild(document.createTextNode(stemperature != null ? stemperature : "0"));
        conditions.appendChild(temperature);
        conditions.appendChild(document.createTextNode("\n"));
        Element pressure = document.createElement("gost:pressure");
        pressure.appendChild(document.createTextNode(spressure != null ? spressure : "0"));
        conditions.appendChild(pressure);
        conditions.appendChild(document.createTextNode("\n"));
        Element hymidity = document.createElement("gost:hymidity");
        hymidity.appendChild(document.createTextNode(shymidity != null ? shymidity : "0"));
        conditions.appendChild(hymidity);
        conditions.appendChild(document.createTextNode("\n"));
        Element other = document.createElement("gost:other");
        other.appendChild(document.createTextNode(sother != null ? sother : "0"));
        conditions.appendChild(other);
        conditions.appendChild(document.createTextNode("\n"));
        rec.appendChild(conditions);
        rec.appendChild(document.createTextNode("\n"));
        File folderToSaveDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        String file_name_zip = "arshin" + snumprot + ".zip";
        File zipFile = new File(folderToSaveDoc, file_name_zip);
        // The archive must be made by createZipForPoverka before this method runs, since only its
        // name is rebuilt here from snumprot.
        if (!zipFile.exists()) {
            throw new FileNotFoundException("ZIP-файл не найден: " + zipFile.getAbsolutePath());
        }
        byte[] zipBytes = readFully(new FileInputStream(zipFile));
        // NO_WRAP keeps the Base64 text on one line. The standard alphabet with padding is kept,
        // unlike the URL-safe form SendData uses for its form body.
        String encodedZip = Base64.encodeToString(zipBytes, Base64.NO_WRAP);
        Element protocol = document.createElement("gost:protocol");
        protocol.setAttribute("gost:mimetype", "application/zip");
        protocol.setAttribute("gost:filename", file_name_zip);
        protocol.appendChild(document.createTextNode("\n"));
        Element content = document.createElement("gost:content");
        content.appendChild(document.createTextNode(encodedZip));
        protocol.appendChild(content);
        protocol.appendChild(document.createTextNode("\n"));
        rec.appendChild(protocol);
        rec.appendChild(document.createTextNode("\n"));
        // gost:brief_procedure is added only when the range text has something other than spaces;
        // trim() makes a value of only spaces count as blank.
        if (sdiapazon != null && !sdiapazon.trim().isEmpty()) {
            Element brief_procedure = document.createElement("gost:brief_procedure");
            brief_procedure.appendChild(document.createTextNode("\n"));
            Element characteristics = document.createElement("gost:characteristics");
            characteristics.appendChild(document.createTextNode(sdiapazon));
            brief_procedure.appendChild(characteristics);
            brief_procedure.appendChild(document.createTextNode("\n"));
            rec.appendChild(brief_procedure);
            rec.appendChild(document.createTextNode("\n"));
        }
        Element additional = document.createElement("gost:additional_info");
        // The link text joins sServerPhoto with the results page and suuids. A null suuids becomes
        // the text "null" through string concatenation.
        additional.appendChild(document.createTextNode(BtConnection.sServerPhoto + "/results/viewdata.php?uid=" + suuids));
        rec.appendChild(additional);
        rec.appendChild(document.createTextNode("\n"));
        append.appendChild(rec);
        append.appendChild(document.createTextNode("\n"));
        record.appendChild(append);
        record.appendChild(document.createTextNode("\n"));
        root.appendChild(record);
        root.appendChild(document.createTextNode("\n"));
        return document;
    }

    /**
     * Reads the stream to its end in 8192-byte blocks and closes it before returning the collected
     * bytes.
     */
    private byte[] readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(data)) != -1) {
            buffer.write(data, 0, bytesRead);
        }
        inputStream.close();
        return buffer.toByteArray();
    }

    // Перечитываем архив из БД
    public void UpdatePan() {
        // Reloads the list and installs a new adapter and layout manager. It touches views, so it
        // must run on the UI thread; onStart and the onPostExecute methods call it there. It needs
        // dbHelper and arhivRV from onCreateView, which runs before onStart.
        arhivModalArrayList = dbHelper.readArhiv(MainActivity.idUser);
        arhivRVAdapter = new ArhivRVAdapter(arhivModalArrayList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        arhivRV.setLayoutManager(linearLayoutManager);
        arhivRV.setAdapter(arhivRVAdapter);
    }

    /**
     * The parser is namespace-aware, so getName() returns the local name: a start tag written with
     * a prefix before globalID still matches "globalID" in RequestArshin.
     */
    XmlPullParser prepareXpp(String sxml) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(sxml));
        return xpp;
    }

    // Запрос в Аршин номеров свидетельств для отправленных поверок
    class RequestArshin extends AsyncTask<Void, Void, Void> {
        String resultString = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String sGlobalId = null;
            String scertNum = null;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from poverka where process = 2 AND useridlogin = "
                        + MainActivity.idUser, null);
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("_id");
                    int idarshin = cursor.getColumnIndex("arshinid");
                    do {
                        try {
                            String myURL = "https://fgis.gost.ru/fundmetrology/cm/api/applications/"
                                    + cursor.getString(idarshin) + "/protocol";
                            // resultString is reset for each row, so after the loop it reflects
                            // only the last row. It stays null unless that row got a 200 reply or
                            // failed with an exception. The two values are reset with it, so a
                            // row never takes those of the row before.
                            resultString = null;
                            sGlobalId = null;
                            scertNum = null;
                            URL url = new URL(myURL);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            // Timeouts are in milliseconds: 15 seconds to connect and 10 seconds
                            // of silence allowed while reading.
                            conn.setReadTimeout(10000);
                            conn.setConnectTimeout(15000);
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Authorization", "Bearer " + BtConnection.sToken);
                            conn.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
                            conn.connect();
                            int responseCode = conn.getResponseCode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Any status other than 200 skips reading and parsing, so sGlobalId
                            // and scertNum stay null and nothing is stored for this row.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                InputStream is = conn.getInputStream();
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    baos.write(buffer, 0, bytesRead);
                                }
                                byte[] data = baos.toByteArray();
                                resultString = new String(data, StandardCharsets.UTF_8);
                                boolean bGl = false;
                                boolean bCert = false;
                                try {
                                    XmlPullParser xpp = prepareXpp(resultString);
                                    // Walks the events until END_DOCUMENT. bGl and bCert are true
                                    // only between the start and end tag of their element, so only
                                    // text inside those elements is captured. If the tag appears
                                    // more than once, or its text arrives in several TEXT events,
                                    // the last text read wins.
                                    while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                                        switch (xpp.getEventType()) {
                                            case XmlPullParser.START_TAG: {
                                                if (Objects.equals(xpp.getName(), "globalID")) {
                                                    bGl = true;
                                                }
                                                if (Objects.equals(xpp.getName(), "certNum")) {
                                                    bCert = true;
                                                }
                                                String tmp = "";
                                                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                                    tmp = tmp + xpp.getAttributeName(i) + " = "
                                                            + xpp.getAttributeValue(i) + ", ";
                                                }
                                                break;
                                            }
                                            case XmlPullParser.END_TAG:
                                                if (Objects.equals(xpp.getName(), "globalID")) {
                                                    bGl = false;
                                                }
                                                if (Objects.equals(xpp.getName(), "certNum")) {
                                                    bCert = false;
                                                }
                                                break;
                                            case XmlPullParser.TEXT:
                                                if (bGl) {
                                                    sGlobalId = xpp.getText();
                                                }
                                                if (bCert) {
                                                    scertNum = xpp.getText();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        xpp.next();
                                    }
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Both values are required; a reply with only one of them changes
                                // nothing for the row.
                                if (sGlobalId != null && scertNum != null) {
                                    dbHelper.updatePoverkaCourse(cursor.getString(id), scertNum, sGlobalId, 3);
                                }
                            }
                            conn.disconnect();
                        } catch (MalformedURLException e) {
                            resultString = "MalformedURLException:" + e.getMessage();
                        } catch (IOException e) {
                            resultString = getResources().getString(R.string.check_internet);
                        } catch (Exception e) {
                            resultString = "Exception:" + e.getMessage();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list is refreshed only when the last row left a result or an error message.
            // UpdateData starts whatever happened, so certificate numbers stored above are
            // forwarded in the same pass.
            if (resultString != null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_update), Toast.LENGTH_SHORT).show();
                UpdatePan();
            }
            try {
                new UpdateData().execute();
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Сохранение выбранных поверок в один xml-файл для Аршина
    private class SaveMultipleRecordsTask extends AsyncTask<Void, Void, String> {
        /**
         * context supplies the task's own DBHelper, the temperwater resource and the final toast;
         * selection is the WHERE text built by getSelectionClause.
         */
        private Context context;
        private String selection;

        public SaveMultipleRecordsTask(Context context, String selection) {
            this.context = context;
            this.selection = selection;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document document = builder.newDocument();
                Element root = document.createElementNS("urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19",
                        "gost:application");
                root.setPrefix("gost");
                document.appendChild(root);
                DBHelper dbHelper = new DBHelper(context);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM poverka WHERE " + selection, null);
                // No matching rows: the message is returned and no XML file is written.
                if (!cursor.moveToFirst()) {
                    db.close();
                    dbHelper.close();
                    return "Нет данных для сохранения";
                }
                int idCol = cursor.getColumnIndex("_id");
                int uuidCol = cursor.getColumnIndex("uuid");
                int mitypeNumberCol = cursor.getColumnIndex("tip");
                int modificationCol = cursor.getColumnIndex("modification");
                int manufactureNumCol = cursor.getColumnIndex("zavnum");
                int manufactureYearCol = cursor.getColumnIndex("year");
                int miOwnerCol = cursor.getColumnIndex("fio");
                int vrfDateCol = cursor.getColumnIndex("datetime1");
                int validDateCol = cursor.getColumnIndex("datenext");
                int docTitleCol = cursor.getColumnIndex("metodika");
                int applicableCol = cursor.getColumnIndex("applicableinapplicable");
                int stickerNumCol = cursor.getColumnIndex("sticker_num");
                int signPassCol = cursor.getColumnIndex("sign_pass");
                int signMiCol = cursor.getColumnIndex("sign_mi");
                int reasonsCol = cursor.getColumnIndex("reasons");
                int diapazonCol = cursor.getColumnIndex("diap");
                cursor.getColumnIndex("etalon");
                int uuidsCol = cursor.getColumnIndex("uuids");
                int numProtCol = cursor.getColumnIndex("numprot");
                // The row's dates are stored as dd.MM.yyyy text and written to the XML as
                // yyyy-MM-dd.
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                do {
                    String poverkaId = cursor.getString(idCol);
                    // snumprot is set before both createZipForPoverka and createArshinRecord, so
                    // the archive name each of them builds is the same.
                    snumprot = cursor.getString(numProtCol);
                    // poverkaId goes in as a bound argument, so its value is never read as part of
                    // the SQL text.
                    Cursor logCursor = db.rawQuery("SELECT * FROM logpov WHERE poverka = ?", new String[]{poverkaId});
                    int filename1Col = logCursor.getColumnIndex("img1");
                    int filename2Col = logCursor.getColumnIndex("img2");
                    File zipFile = null;
                    if (logCursor.moveToFirst()) {
                        zipFile = createZipForPoverka(poverkaId, snumprot, logCursor, filename1Col, filename2Col);
                    } else {
                        Log.w("ZIP", "Нет логов для поверки ID=" + poverkaId);
                    }
                    logCursor.close();
                    // zipFile is null when the record has no logpov rows or when building the
                    // archive threw.
                    if (zipFile != null && zipFile.exists()) {
                        byte[] zipBytes = readFullySilent(zipFile);
                        // readFullySilent turns a read failure into an empty array, so a zero
                        // length is treated like a missing archive and the record is skipped.
                        if (zipBytes != null && zipBytes.length != 0) {
                            String encodedZip = Base64.encodeToString(zipBytes, Base64.NO_WRAP);
                            if (encodedZip == null) {
                                Log.e("XMLSave", "Base64 вернул null");
                                // In a do-while loop, continue jumps to the moveToNext() test, so
                                // this record is left out and the loop goes on with the next row.
                                continue;
                            }
                            suuid = cursor.getString(uuidCol);
                            smitypenumber = cursor.getString(mitypeNumberCol);
                            smanufacturenum = cursor.getString(manufactureNumCol);
                            smanufactureyear = cursor.getString(manufactureYearCol);
                            smodification = cursor.getString(modificationCol);
                            smiowner = cursor.getString(miOwnerCol);
                            sdocTitle = cursor.getString(docTitleCol);
                            // Only the exact title "МИ 1592" is replaced by its full form; any
                            // other title is written as stored.
                            if ("МИ 1592".equals(sdocTitle)) {
                                sdocTitle = "МИ 1592-2015 Рекомендация. Методика поверки";
                            }
                            sdiapazon = cursor.getString(diapazonCol);
                            suuids = cursor.getString(uuidsCol);
                            iai = cursor.getInt(applicableCol);
                            sstickernum = cursor.getString(stickerNumCol);
                            isignpass = cursor.getInt(signPassCol);
                            isignmi = cursor.getInt(signMiCol);
                            sreasons = cursor.getString(reasonsCol);
                            try {
                                // Both dates are parsed in one try, so if either fails both become
                                // empty; text after a complete date, such as a time, is ignored by
                                // parse.
                                Date vrfDate = inputFormat.parse(cursor.getString(vrfDateCol));
                                Date validDate = inputFormat.parse(cursor.getString(validDateCol));
                                svrfdate = outputFormat.format(vrfDate);
                                svaliddate = outputFormat.format(validDate);
                            } catch (Exception e) {
                                svrfdate = "";
                                svaliddate = "";
                            }
                            // Условия поверки берём из последней записи лога
                            Cursor condCursor = db.rawQuery("SELECT * FROM logpov WHERE poverka = ?",
                                    new String[]{poverkaId});
                            // Cleared first so that a record with no condition rows writes empty
                            // values and does not inherit those of the record before it.
                            stempwater = "";
                            stempair = "";
                            svlagn = "";
                            sdavl = "";
                            if (condCursor.moveToFirst()) {
                                int tempWater = condCursor.getColumnIndex("tempwater");
                                int tempAir = condCursor.getColumnIndex("tempair");
                                int vlagn = condCursor.getColumnIndex("vlagn");
                                int davl = condCursor.getColumnIndex("davl");
                                do {
                                    stempwater = condCursor.getString(tempWater);
                                    stempair = condCursor.getString(tempAir);
                                    svlagn = condCursor.getString(vlagn);
                                    sdavl = condCursor.getString(davl);
                                } while (condCursor.moveToNext());
                            }
                            condCursor.close();
                            // The builder's condition fields take the last log row's readings: air
                            // temperature as temperature, davl as pressure and vlagn as humidity.
                            // gost:other gets the temperwater resource text, a space and the water
                            // temperature.
                            stemperature = stempair;
                            spressure = sdavl;
                            shymidity = svlagn;
                            sother = context.getResources().getString(R.string.temperwater) + " " + stempwater;
                            // createArshinRecord reads every field set above and snumprot, so it
                            // must be called after them and before the loop moves to the next row.
                            // A newline text node is placed before each result.
                            Element record = createArshinRecord(document);
                            root.appendChild(document.createTextNode("\n"));
                            root.appendChild(record);
                        } else {
                            Log.e("XMLSave", "ZIP пустой после чтения");
                        }
                    } else {
                        Log.e("XMLSave", "Не удалось создать ZIP для ID=" + poverkaId);
                    }
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
                dbHelper.close();
                // The timestamp has one-second resolution, so two saves within the same second
                // produce the same name and the second overwrites the first.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs();
                }
                File xmlFile = new File(documentsDir, "arshin_batch_" + timestamp + ".xml");
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer t = tf.newTransformer();
                // These keys set indenting, UTF-8 encoding and standalone="no" in the declaration.
                // The indent-amount key is namespace-qualified, so a transformer that does not
                // support it ignores it instead of throwing.
                t.setOutputProperty("indent", "yes");
                t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                t.setOutputProperty("encoding", "UTF-8");
                t.setOutputProperty("standalone", "no");
                t.transform(new DOMSource(document), new StreamResult(new FileOutputStream(xmlFile)));
                return xmlFile.getName();
            } catch (Exception e) {
                e.printStackTrace();
                return "Ошибка: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The returned string, whether a file name or a message, is shown after the same
            // prefix.
            Toast.makeText(context, "Файл сохранён: " + result, Toast.LENGTH_LONG).show();
        }

        /**
         * Builds one gost:result in the same child order as the rec block of createSampleDocument,
         * from the fields, the BtConnection values and snumprot. Unlike that method, it leaves out
         * additional_info, and a missing archive just leaves out gost:protocol instead of
         * throwing.
         */
        private Element createArshinRecord(Document doc) {
            Element result = doc.createElement("gost:result");
            result.appendChild(doc.createTextNode("\n"));
            Element singleMI = doc.createElement("gost:singleMI");
            singleMI.appendChild(doc.createTextNode("\n"));
            singleMI.appendChild(createElement(doc, "gost:mitypeNumber", smitypenumber));
            singleMI.appendChild(doc.createTextNode("\n"));
            singleMI.appendChild(createElement(doc, "gost:manufactureNum", smanufacturenum));
            singleMI.appendChild(doc.createTextNode("\n"));
            if (smanufactureyear != null && !smanufactureyear.isEmpty()) {
                singleMI.appendChild(createElement(doc, "gost:manufactureYear", smanufactureyear));
                singleMI.appendChild(doc.createTextNode("\n"));
            }
            singleMI.appendChild(createElement(doc, "gost:modification", smodification));
            singleMI.appendChild(doc.createTextNode("\n"));
            Element miInfo = doc.createElement("gost:miInfo");
            miInfo.appendChild(doc.createTextNode("\n"));
            miInfo.appendChild(singleMI);
            miInfo.appendChild(doc.createTextNode("\n"));
            result.appendChild(miInfo);
            result.appendChild(doc.createTextNode("\n"));
            result.appendChild(createElement(doc, "gost:signCipher", BtConnection.sSignCipher));
            result.appendChild(doc.createTextNode("\n"));
            result.appendChild(createElement(doc, "gost:miOwner", smiowner));
            result.appendChild(doc.createTextNode("\n"));
            result.appendChild(createElement(doc, "gost:vrfDate", svrfdate));
            result.appendChild(doc.createTextNode("\n"));
            if (iai == 1 && svaliddate != null && !svaliddate.isEmpty()) {
                result.appendChild(createElement(doc, "gost:validDate", svaliddate));
                result.appendChild(doc.createTextNode("\n"));
            }
            result.appendChild(createElement(doc, "gost:type", "2"));
            result.appendChild(doc.createTextNode("\n"));
            result.appendChild(createElement(doc, "gost:calibration", "false"));
            result.appendChild(doc.createTextNode("\n"));
            if (iai == 1) {
                Element applicable = doc.createElement("gost:applicable");
                applicable.appendChild(doc.createTextNode("\n"));
                if (!sstickernum.isEmpty()) {
                    applicable.appendChild(createElement(doc, "gost:stickerNum", sstickernum));
                    applicable.appendChild(doc.createTextNode("\n"));
                }
                applicable.appendChild(createElement(doc, "gost:signPass", String.valueOf(isignpass == 1)));
                applicable.appendChild(doc.createTextNode("\n"));
                applicable.appendChild(createElement(doc, "gost:signMi", String.valueOf(isignmi == 1)));
                applicable.appendChild(doc.createTextNode("\n"));
                result.appendChild(applicable);
                result.appendChild(doc.createTextNode("\n"));
            } else {
                Element inapplicable = doc.createElement("gost:inapplicable");
                inapplicable.appendChild(doc.createTextNode("\n"));
                inapplicable.appendChild(createElement(doc, "gost:reasons", sreasons));
                inapplicable.appendChild(doc.createTextNode("\n"));
                result.appendChild(inapplicable);
                result.appendChild(doc.createTextNode("\n"));
            }
            result.appendChild(createElement(doc, "gost:docTitle", sdocTitle));
            result.appendChild(doc.createTextNode("\n"));
            result.appendChild(createElement(doc, "gost:metrologist", BtConnection.sPoveritel));
            result.appendChild(doc.createTextNode("\n"));
            Element means = doc.createElement("gost:means");
            Element mieta = doc.createElement("gost:mieta");
            mieta.appendChild(doc.createTextNode("\n"));
            mieta.appendChild(createElement(doc, "gost:number", setalon));
            mieta.appendChild(doc.createTextNode("\n"));
            means.appendChild(doc.createTextNode("\n"));
            means.appendChild(mieta);
            means.appendChild(doc.createTextNode("\n"));
            result.appendChild(means);
            result.appendChild(doc.createTextNode("\n"));
            Element conditions = doc.createElement("gost:conditions");
            conditions.appendChild(doc.createTextNode("\n"));
            conditions.appendChild(createElement(doc, "gost:temperature", stemperature != null ? stemperature : "0"));
            conditions.appendChild(doc.createTextNode("\n"));
            conditions.appendChild(createElement(doc, "gost:pressure", spressure != null ? spressure : "0"));
            conditions.appendChild(doc.createTextNode("\n"));
            conditions.appendChild(createElement(doc, "gost:hymidity", shymidity != null ? shymidity : "0"));
            conditions.appendChild(doc.createTextNode("\n"));
            conditions.appendChild(createElement(doc, "gost:other", sother != null ? sother : "0"));
            conditions.appendChild(doc.createTextNode("\n"));
            result.appendChild(conditions);
            result.appendChild(doc.createTextNode("\n"));
            File folderToSaveDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            String fileNameZip = "arshin" + snumprot + ".zip";
            File zipFile = new File(folderToSaveDoc, fileNameZip);
            // The archive is read a second time here by name; readFullySilent would give an empty
            // array on failure, but the caller has already checked that it is non-empty.
            if (zipFile.exists()) {
                String encodedZip = Base64.encodeToString(readFullySilent(zipFile), Base64.NO_WRAP);
                Element protocol = doc.createElement("gost:protocol");
                protocol.setAttribute("gost:mimetype", "application/zip");
                protocol.setAttribute("gost:filename", fileNameZip);
                protocol.appendChild(doc.createTextNode("\n"));
                Element content = doc.createElement("gost:content");
                content.appendChild(doc.createTextNode(encodedZip));
                protocol.appendChild(content);
                protocol.appendChild(doc.createTextNode("\n"));
                result.appendChild(protocol);
                result.appendChild(doc.createTextNode("\n"));
            }
            if (sdiapazon != null && !sdiapazon.trim().isEmpty()) {
                Element brief = doc.createElement("gost:brief_procedure");
                brief.appendChild(doc.createTextNode("\n"));
                brief.appendChild(createElement(doc, "gost:characteristics", sdiapazon));
                brief.appendChild(doc.createTextNode("\n"));
                result.appendChild(brief);
                result.appendChild(doc.createTextNode("\n"));
            }
            return result;
        }

        /**
         * createTextNode stores the raw text, and the transformer escapes characters such as & and
         * < when it writes the file, so no escaping is needed here.
         */
        private Element createElement(Document doc, String name, String value) {
            Element el = doc.createElement(name);
            el.appendChild(doc.createTextNode(value));
            return el;
        }

        /**
         * Never throws IOException: a missing file or a read error gives an empty array, which the
         * caller's length check turns into a skipped record.
         */
        private byte[] readFullySilent(File file) {
            try {
                if (!file.exists()) {
                    return new byte[0];
                }
                InputStream inputStream = new FileInputStream(file);
                return readFully(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }

        /**
         * Same block-by-block read as the fragment's readFully; the stream is closed before the
         * bytes are returned.
         */
        private byte[] readFully(InputStream inputStream) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, bytesRead);
            }
            inputStream.close();
            return buffer.toByteArray();
        }
    }

    // Отправка номеров свидетельств на сервер
    class UpdateData extends AsyncTask<Void, Void, Void> {
        /**
         * Reset once at the start of doInBackground, not per row, so after the loop it holds the
         * reply or error message of the last row that produced one; onPostExecute refreshes the
         * list when it is non-null.
         */
        String resultString = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                resultString = null;
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from poverka where process = 3 AND useridlogin = "
                        + MainActivity.idUser, null);
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("_id");
                    int idserver = cursor.getColumnIndex("uuids");
                    int idarshin = cursor.getColumnIndex("arshinfinalid");
                    int idcertnum = cursor.getColumnIndex("certNum");
                    do {
                        // The payload is the literal prefix xml= followed by a small XML document
                        // holding only the three values of this row.
                        String strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://uppa.example/\"><id>"
                                + cursor.getString(idserver) + "</id><id_arshin>" + cursor.getString(idarshin)
                                + "</id_arshin><certnum>" + cursor.getString(idcertnum) + "</certnum></application>";
                        try {
                            URL url = new URL(BtConnection.sServerPhoto + "/calibrations/update.php");
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setReadTimeout(10000);
                            conn.setConnectTimeout(15000);
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Connection", "Keep-Alive");
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                            OutputStream os = conn.getOutputStream();
                            os.write(data);
                            os.flush();
                            os.close();
                            conn.connect();
                            int responseCode = conn.getResponseCode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                InputStream is = conn.getInputStream();
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    baos.write(buffer, 0, bytesRead);
                                }
                                data = baos.toByteArray();
                                resultString = new String(data, StandardCharsets.UTF_8);
                                // Only a 200 reply moves the row on; any other status leaves it at
                                // process 3, so the next start sends it again.
                                dbHelper.updateCourse(cursor.getString(id), resultString, 4);
                            }
                            conn.disconnect();
                        } catch (MalformedURLException e) {
                            resultString = "MalformedURLException:" + e.getMessage();
                        } catch (IOException e) {
                            resultString = getResources().getString(R.string.check_internet);
                        } catch (Exception e) {
                            resultString = "Exception:" + e.getMessage();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Refreshes the list only when some row produced a reply or an error, matching the way
            // resultString is kept.
            if (resultString != null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_update), Toast.LENGTH_SHORT).show();
                UpdatePan();
            }
        }
    }

    // Отправка новых поверок со снимками на сервер
    class SendData extends AsyncTask<Void, Void, Void> {
        String resultString = null;
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask makes the writes made
         * in doInBackground visible to onPostExecute.
         */
        boolean bSent = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                resultString = null;
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from poverka where process = 0 AND useridlogin = "
                        + MainActivity.idUser, null);
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("_id");
                    int mitypenumber = cursor.getColumnIndex("tip");
                    int modification = cursor.getColumnIndex("modification");
                    int manufacturenum = cursor.getColumnIndex("zavnum");
                    int manufactureyear = cursor.getColumnIndex("year");
                    int miowner = cursor.getColumnIndex("fio");
                    int vrfdate = cursor.getColumnIndex("datetime1");
                    int validdate = cursor.getColumnIndex("datenext");
                    int adatetime = cursor.getColumnIndex("datetime1");
                    int doctitle = cursor.getColumnIndex("metodika");
                    int characteristics = cursor.getColumnIndex("diap");
                    int applicableinapplicable = cursor.getColumnIndex("applicableinapplicable");
                    int stickernum = cursor.getColumnIndex("sticker_num");
                    int signpass = cursor.getColumnIndex("sign_pass");
                    int signmi = cursor.getColumnIndex("sign_mi");
                    int reasons = cursor.getColumnIndex("reasons");
                    int idetalon = cursor.getColumnIndex("idetalon");
                    cursor.getColumnIndex("zavnum");
                    cursor.getColumnIndex("zavnum");
                    cursor.getColumnIndex("zavnum");
                    cursor.getColumnIndex("zavnum");
                    int email = cursor.getColumnIndex("mail");
                    int emailadd1 = cursor.getColumnIndex("mailadd1");
                    int emailadd2 = cursor.getColumnIndex("mailadd2");
                    int chek = cursor.getColumnIndex("chek");
                    int city = cursor.getColumnIndex("city");
                    int street = cursor.getColumnIndex("street");
                    int home = cursor.getColumnIndex("home");
                    int flat = cursor.getColumnIndex("flat");
                    cursor.getColumnIndex("send");
                    int abc = cursor.getColumnIndex("rezult");
                    int water = cursor.getColumnIndex("usttip");
                    do {
                        // Фотографии поверки
                        Cursor cursortp = database.rawQuery("select * from photo where id_result = "
                                + cursor.getString(id), null);
                        // sdatacf gathers every gost:cf entry of this record, first from the photo
                        // table and then three per logpov row.
                        String sdatacf = "";
                        File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                        // Closing tags shared by the log-based entries, each of which ends with
                        // its number inside gost:tip.
                        String s = "</gost:tip></gost:cf>";
                        if (cursortp.moveToFirst()) {
                            int tip = cursortp.getColumnIndex("type");
                            int filename = cursortp.getColumnIndex("filename");
                            int datetime = cursortp.getColumnIndex("datetime");
                            int data = cursortp.getColumnIndex("data");
                            do {
                                // The file is opened from Pictures by its stored name. A missing
                                // file throws FileNotFoundException outside any inner try, so the
                                // outer catch ends the task and this row and the rows after it are
                                // not sent.
                                InputStream inputStream = new FileInputStream(folderToSave + "/" + cursortp.getString(filename));
                                byte[] buffer = new byte[8192];
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                try {
                                    int bytesRead;
                                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                                        output.write(buffer, 0, bytesRead);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // URL_SAFE uses - and _ in place of + and /, and NO_PADDING drops
                                // the trailing = signs. That keeps + and = out of the form body,
                                // where a form decoder reads + as a space and = as a separator.
                                // NO_WRAP keeps each file on one line.
                                String encodedString = Base64.encodeToString(output.toByteArray(),
                                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + encodedString
                                        + "</gost:contentcf><gost:filename>" + cursortp.getString(filename)
                                        + "</gost:filename><gost:datetime>" + cursortp.getString(datetime)
                                        + "</gost:datetime><gost:data>" + cursortp.getString(data) + "</gost:data><gost:tip>"
                                        + cursortp.getString(tip) + "</gost:tip></gost:cf>";
                            } while (cursortp.moveToNext());
                        }
                        cursortp.close();

                        // Снимки показаний и эталон по каждому расходу
                        Cursor cursor2 = database.rawQuery("select * from logpov where poverka = "
                                + cursor.getString(id), null);
                        if (cursor2.moveToFirst()) {
                            int tip = cursor2.getColumnIndex("tiprash");
                            int filename1 = cursor2.getColumnIndex("img1");
                            int filename2 = cursor2.getColumnIndex("img2");
                            int datetime1 = cursor2.getColumnIndex("timestart");
                            int datetime2 = cursor2.getColumnIndex("timeend");
                            int data1 = cursor2.getColumnIndex("pok1");
                            int data2 = cursor2.getColumnIndex("pok2");
                            int etal = cursor2.getColumnIndex("et");
                            int itempwater = cursor2.getColumnIndex("tempwater");
                            int itempair = cursor2.getColumnIndex("tempair");
                            int ivlagn = cursor2.getColumnIndex("vlagn");
                            int idavl = cursor2.getColumnIndex("davl");
                            try {
                                do {
                                    // A missing img1 or img2 file throws FileNotFoundException to
                                    // the catch below, which ends this record's log loop; entries
                                    // already added to sdatacf are still sent.
                                    InputStream inputStream1 = new FileInputStream(folderToSave + "/" + cursor2.getString(filename1));
                                    byte[] buffer1 = new byte[8192];
                                    ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                                    try {
                                        int bytesRead1;
                                        while ((bytesRead1 = inputStream1.read(buffer1)) != -1) {
                                            output1.write(buffer1, 0, bytesRead1);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    String encodedString1 = Base64.encodeToString(output1.toByteArray(),
                                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                    int stipe1 = 0;
                                    int stipe2 = 0;
                                    int stipe3 = 0;
                                    // The ambient readings are copied from each log row, so the
                                    // conditions block of the payload carries those of the last
                                    // log row read.
                                    stempwater = cursor2.getString(itempwater);
                                    stempair = cursor2.getString(itempair);
                                    svlagn = cursor2.getString(ivlagn);
                                    sdavl = cursor2.getString(idavl);
                                    // Each flow gets three entry numbers, tiprash plus 5, plus 8
                                    // and plus 11: tiprash "2" gives 7, 10 and 13. Any other value
                                    // leaves all three at 0. A null tiprash throws
                                    // NullPointerException in the switch.
                                    switch (cursor2.getString(tip)) {
                                        case "1":
                                            stipe1 = 6;
                                            stipe2 = 9;
                                            stipe3 = 12;
                                            break;
                                        case "2":
                                            stipe1 = 7;
                                            stipe2 = 10;
                                            stipe3 = 13;
                                            break;
                                        case "3":
                                            stipe1 = 8;
                                            stipe2 = 11;
                                            stipe3 = 14;
                                            break;
                                        default:
                                            break;
                                    }
                                    // First entry of the log row: the img1 photo with its start
                                    // time and the pok1 reading.
                                    sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + encodedString1
                                            + "</gost:contentcf><gost:filename>" + cursor2.getString(filename1)
                                            + "</gost:filename><gost:datetime>" + cursor2.getString(datetime1)
                                            + "</gost:datetime><gost:data>" + cursor2.getString(data1)
                                            + "</gost:data><gost:tip>" + stipe1 + s;
                                    InputStream inputStream2 = new FileInputStream(folderToSave + "/" + cursor2.getString(filename2));
                                    byte[] buffer2 = new byte[8192];
                                    ByteArrayOutputStream output2 = new ByteArrayOutputStream();
                                    try {
                                        int bytesRead2;
                                        while ((bytesRead2 = inputStream2.read(buffer2)) != -1) {
                                            output2.write(buffer2, 0, bytesRead2);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    String encodedString2 = Base64.encodeToString(output2.toByteArray(),
                                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                    // Second entry: the img2 photo with the end time and the pok2
                                    // reading.
                                    sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + encodedString2
                                            + "</gost:contentcf><gost:filename>" + cursor2.getString(filename2)
                                            + "</gost:filename><gost:datetime>" + cursor2.getString(datetime2)
                                            + "</gost:datetime><gost:data>" + cursor2.getString(data2)
                                            + "</gost:data><gost:tip>" + stipe2 + s;
                                    // Third entry: no file, only the reference value et with the
                                    // end time, so it has empty content and filename elements.
                                    sdatacf = sdatacf
                                            + "<gost:cf><gost:contentcf></gost:contentcf><gost:filename></gost:filename><gost:datetime>"
                                            + cursor2.getString(datetime2) + "</gost:datetime><gost:data>"
                                            + cursor2.getString(etal) + "</gost:data><gost:tip>" + stipe3 + s;
                                } while (cursor2.moveToNext());
                                cursor2.close();
                            } catch (IOException e) {
                                // нет файла снимка: отправляем то, что успели собрать
                            }
                        } else {
                            cursor2.close();
                        }

                        // The wrapper element is added only when at least one entry was collected;
                        // a record with no photos and no log rows sends no gost:datacf.
                        if (!sdatacf.isEmpty()) {
                            sdatacf = "<gost:datacf>" + sdatacf + "</gost:datacf>";
                        }
                        // This local iai shadows the field of the same name and is read from the
                        // current row.
                        Integer iai = cursor.getInt(applicableinapplicable);
                        String s1;
                        if (iai == 1) {
                            String sxmlstnum;
                            if (!cursor.getString(stickernum).isEmpty()) {
                                sxmlstnum = "<gost:stickerNum>" + cursor.getString(stickernum) + "</gost:stickerNum>";
                            } else {
                                sxmlstnum = "";
                            }
                            // Concatenating a boolean writes "true" or "false", so 1 gives "true"
                            // and anything else "false".
                            s1 = "<gost:applicable>" + sxmlstnum
                                    + "<gost:signPass>" + (cursor.getInt(signpass) == 1)
                                    + "</gost:signPass><gost:signMi>" + (cursor.getInt(signmi) == 1)
                                    + "</gost:signMi></gost:applicable>";
                        } else {
                            s1 = "<gost:inapplicable><gost:reasons>" + cursor.getString(reasons)
                                    + "</gost:reasons></gost:inapplicable>";
                        }
                        // The dates are sent as stored, without the yyyy-MM-dd conversion
                        // SaveMultipleRecordsTask applies. Alongside the Arshin fields, the result
                        // carries the user id, installation type, mail addresses, check, address,
                        // the four BtConnection send flags and the photo entries, in the order
                        // written here.
                        String strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><gost:application xmlns:gost=\"urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19\"><gost:result><gost:miInfo><gost:singleMI><gost:mitypeNumber>"
                                + cursor.getString(mitypenumber)
                                + "</gost:mitypeNumber><gost:manufactureNum>"
                                + cursor.getString(manufacturenum)
                                + "</gost:manufactureNum><gost:manufactureYear>"
                                + cursor.getString(manufactureyear)
                                + "</gost:manufactureYear><gost:modification>"
                                + cursor.getString(modification)
                                + "</gost:modification></gost:singleMI></gost:miInfo><gost:signCipher>"
                                + BtConnection.sSignCipher + "</gost:signCipher><gost:miOwner>"
                                + cursor.getString(miowner) + "</gost:miOwner><gost:vrfDate>"
                                + cursor.getString(vrfdate) + "</gost:vrfDate><gost:validDate>"
                                + cursor.getString(validdate) + "</gost:validDate><gost:dateTime>"
                                + cursor.getString(adatetime)
                                + "</gost:dateTime><gost:latitude></gost:latitude><gost:longtitude></gost:longtitude><gost:iduser>"
                                + MainActivity.idUser + "</gost:iduser><gost:water>"
                                + cursor.getString(water) + "</gost:water><gost:email>"
                                + cursor.getString(email) + "</gost:email><gost:emailadd1>"
                                + cursor.getString(emailadd1) + "</gost:emailadd1><gost:emailadd2>"
                                + cursor.getString(emailadd2) + "</gost:emailadd2><gost:chek>"
                                + cursor.getString(chek) + "</gost:chek><gost:city>"
                                + cursor.getString(city) + "</gost:city><gost:street>"
                                + cursor.getString(street) + "</gost:street><gost:home>"
                                + cursor.getString(home) + "</gost:home><gost:flat>"
                                + cursor.getString(flat) + "</gost:flat><gost:abc>"
                                + cursor.getString(abc) + "</gost:abc><gost:sendzak>"
                                + BtConnection.bSendZak + "</gost:sendzak><gost:sendruk>"
                                + BtConnection.bSendRuk + "</gost:sendruk><gost:sendmet>"
                                + BtConnection.bSendMet + "</gost:sendmet><gost:sendpov>"
                                + BtConnection.bSendPov
                                + "</gost:sendpov><gost:type>2</gost:type><gost:calibration>FALSE</gost:calibration>"
                                + s1 + "<gost:docTitle>" + cursor.getString(doctitle)
                                + "</gost:docTitle><gost:characteristics>"
                                + cursor.getString(characteristics)
                                + "</gost:characteristics><gost:idetalon>" + cursor.getString(idetalon)
                                + "</gost:idetalon><gost:metrologist>" + BtConnection.sPoveritel
                                + "</gost:metrologist><gost:means></gost:means><gost:conditions><gost:temperature>"
                                + stempair + "</gost:temperature><gost:pressure>"
                                + sdavl + "</gost:pressure><gost:hymidity>"
                                + svlagn + "</gost:hymidity><gost:other>"
                                + stempwater + "</gost:other></gost:conditions>"
                                + sdatacf + "</gost:result></gost:application>";

                        try {
                            // The whole payload goes in one request per record, so a record with
                            // many photos makes a body as large as all its files in Base64.
                            URL url = new URL(BtConnection.sServerPhoto + "/server.php");
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setReadTimeout(10000);
                            conn.setConnectTimeout(15000);
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Connection", "Keep-Alive");
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                            OutputStream os = conn.getOutputStream();
                            os.write(data);
                            os.flush();
                            os.close();
                            conn.connect();
                            int responseCode = conn.getResponseCode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                InputStream is = conn.getInputStream();
                                byte[] buffer = new byte[8192];
                                int bytesRead;
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    baos.write(buffer, 0, bytesRead);
                                }
                                data = baos.toByteArray();
                                resultString = new String(data, StandardCharsets.UTF_8);
                                Log.d("mLogresultString", String.valueOf(resultString));
                                // The reply text is stored with the record and 1 through
                                // updateCourse, which takes the row out of the process = 0
                                // selection used here.
                                dbHelper.updateCourse(cursor.getString(id), resultString, 1);
                                bSent = true;
                            }
                            conn.disconnect();
                        } catch (MalformedURLException e) {
                            resultString = "MalformedURLException:" + e.getMessage();
                        } catch (IOException e) {
                            resultString = getResources().getString(R.string.check_internet);
                        } catch (Exception e) {
                            resultString = "Exception:" + e.getMessage();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Sent when any row got a 200 reply.
            if (bSent) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_send), Toast.LENGTH_SHORT).show();
                UpdatePan();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data_send), Toast.LENGTH_SHORT).show();
            }
            // KryptoproActivity opens whenever bSendArsh is set, whether or not any row was sent.
            if (BtConnection.bSendArsh) {
                Intent iKP = new Intent(getActivity(), KryptoproActivity.class);
                startActivity(iKP);
            }
        }
    }

    // Сохранение новых поверок со снимками в xml-файл
    class SaveData extends AsyncTask<Void, Void, String> {
        String resultString = null;
        private Context context;

        public SaveData(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.rawQuery("select * from poverka where process = 0 AND useridlogin = "
                        + MainActivity.idUser, null);
                // With no process = 0 rows, the message is returned and no file is created.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    dbHelper.close();
                    return "Нет данных для сохранения";
                }
                File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs();
                }
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File xmlFile = new File(documentsDir, "arshin_" + timestamp + ".xml");
                StringBuilder xmlBuilder = new StringBuilder();
                xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                xmlBuilder.append("<gost:application xmlns:gost=\"urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19\">\n");
                File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                int idCol = cursor.getColumnIndex("_id");
                int mitypenumber = cursor.getColumnIndex("tip");
                int modification = cursor.getColumnIndex("modification");
                int manufacturenum = cursor.getColumnIndex("zavnum");
                int manufactureyear = cursor.getColumnIndex("year");
                int miowner = cursor.getColumnIndex("fio");
                int vrfdate = cursor.getColumnIndex("datetime1");
                int validdate = cursor.getColumnIndex("datenext");
                int adatetime = cursor.getColumnIndex("datetime1");
                int doctitle = cursor.getColumnIndex("metodika");
                int characteristics = cursor.getColumnIndex("diap");
                int applicableinapplicable = cursor.getColumnIndex("applicableinapplicable");
                int stickernum = cursor.getColumnIndex("sticker_num");
                int signpass = cursor.getColumnIndex("sign_pass");
                int signmi = cursor.getColumnIndex("sign_mi");
                int reasons = cursor.getColumnIndex("reasons");
                int idetalon = cursor.getColumnIndex("idetalon");
                int email = cursor.getColumnIndex("mail");
                int emailadd1 = cursor.getColumnIndex("mailadd1");
                int emailadd2 = cursor.getColumnIndex("mailadd2");
                int chek = cursor.getColumnIndex("chek");
                int city = cursor.getColumnIndex("city");
                int street = cursor.getColumnIndex("street");
                int home = cursor.getColumnIndex("home");
                int flat = cursor.getColumnIndex("flat");
                int abc = cursor.getColumnIndex("rezult");
                int water = cursor.getColumnIndex("usttip");
                do {
                    String sdatacf = "";
                    Cursor cursortp = database.rawQuery("select * from photo where id_result = ?",
                            new String[]{cursor.getString(idCol)});
                    if (cursortp.moveToFirst()) {
                        int tipCol = cursortp.getColumnIndex("type");
                        int filenameCol = cursortp.getColumnIndex("filename");
                        int datetimeCol = cursortp.getColumnIndex("datetime");
                        int dataCol = cursortp.getColumnIndex("data");
                        do {
                            // A missing photo file is skipped and the entry left out; the other
                            // entries of the record are kept.
                            File imgFile = new File(pictureDir, cursortp.getString(filenameCol));
                            if (imgFile.exists()) {
                                byte[] bytes = readFully(new FileInputStream(imgFile));
                                String encodedString = Base64.encodeToString(bytes,
                                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + encodedString
                                        + "</gost:contentcf><gost:filename>"
                                        + escapeXml(cursortp.getString(filenameCol)) + "</gost:filename><gost:datetime>"
                                        + cursortp.getString(datetimeCol) + "</gost:datetime><gost:data>"
                                        + escapeXml(cursortp.getString(dataCol)) + "</gost:data><gost:tip>"
                                        + cursortp.getString(tipCol) + "</gost:tip></gost:cf>";
                            }
                        } while (cursortp.moveToNext());
                    }
                    cursortp.close();
                    Cursor cursor2 = database.rawQuery("select * from logpov where poverka = ?",
                            new String[]{cursor.getString(idCol)});
                    // Local, reset for every record, so a record with no log rows writes empty
                    // conditions rather than the previous record's values.
                    String stempwater = "";
                    String stempair = "";
                    String svlagn = "";
                    String sdavl = "";
                    if (cursor2.moveToFirst()) {
                        int tipCol = cursor2.getColumnIndex("tiprash");
                        int filename1Col = cursor2.getColumnIndex("img1");
                        int filename2Col = cursor2.getColumnIndex("img2");
                        int datetime1Col = cursor2.getColumnIndex("timestart");
                        int datetime2Col = cursor2.getColumnIndex("timeend");
                        int data1Col = cursor2.getColumnIndex("pok1");
                        int data2Col = cursor2.getColumnIndex("pok2");
                        int etalCol = cursor2.getColumnIndex("et");
                        int itempwater = cursor2.getColumnIndex("tempwater");
                        int itempair = cursor2.getColumnIndex("tempair");
                        int ivlagn = cursor2.getColumnIndex("vlagn");
                        int idavl = cursor2.getColumnIndex("davl");
                        do {
                            stempwater = cursor2.getString(itempwater);
                            stempair = cursor2.getString(itempair);
                            svlagn = cursor2.getString(ivlagn);
                            sdavl = cursor2.getString(idavl);
                            // Same numbering as in SendData: tiprash "1" gives 6, 9 and 12, "3"
                            // gives 8, 11 and 14, and any other value gives 0.
                            int stipe1 = 0;
                            int stipe2 = 0;
                            int stipe3 = 0;
                            switch (cursor2.getString(tipCol)) {
                                case "1":
                                    stipe1 = 6;
                                    stipe2 = 9;
                                    stipe3 = 12;
                                    break;
                                case "2":
                                    stipe1 = 7;
                                    stipe2 = 10;
                                    stipe3 = 13;
                                    break;
                                case "3":
                                    stipe1 = 8;
                                    stipe2 = 11;
                                    stipe3 = 14;
                                    break;
                                default:
                                    break;
                            }
                            File img1 = new File(pictureDir, cursor2.getString(filename1Col));
                            if (img1.exists()) {
                                byte[] bytes1 = readFully(new FileInputStream(img1));
                                String enc1 = Base64.encodeToString(bytes1,
                                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + enc1 + "</gost:contentcf><gost:filename>"
                                        + escapeXml(cursor2.getString(filename1Col)) + "</gost:filename><gost:datetime>"
                                        + cursor2.getString(datetime1Col) + "</gost:datetime><gost:data>"
                                        + escapeXml(cursor2.getString(data1Col)) + "</gost:data><gost:tip>" + stipe1
                                        + "</gost:tip></gost:cf>";
                            }
                            File img2 = new File(pictureDir, cursor2.getString(filename2Col));
                            if (img2.exists()) {
                                byte[] bytes2 = readFully(new FileInputStream(img2));
                                String enc2 = Base64.encodeToString(bytes2,
                                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                                sdatacf = sdatacf + "<gost:cf><gost:contentcf>" + enc2 + "</gost:contentcf><gost:filename>"
                                        + escapeXml(cursor2.getString(filename2Col)) + "</gost:filename><gost:datetime>"
                                        + cursor2.getString(datetime2Col)
                                        + "</gost:datetime><gost:data>" + escapeXml(cursor2.getString(data2Col))
                                        + "</gost:data><gost:tip>" + stipe2 + "</gost:tip></gost:cf>";
                            }
                            // The reference entry is added for every log row, even when both photo
                            // files are missing.
                            sdatacf = sdatacf
                                    + "<gost:cf><gost:contentcf></gost:contentcf><gost:filename></gost:filename><gost:datetime>"
                                    + cursor2.getString(datetime2Col) + "</gost:datetime><gost:data>"
                                    + escapeXml(cursor2.getString(etalCol)) + "</gost:data><gost:tip>" + stipe3
                                    + "</gost:tip></gost:cf>";
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    if (!sdatacf.isEmpty()) {
                        sdatacf = "<gost:datacf>" + sdatacf + "</gost:datacf>";
                    }
                    // The same applicability choice as in SendData, but the reasons text is
                    // escaped here.
                    Integer iai = cursor.getInt(applicableinapplicable);
                    String sxmlstnum = "";
                    String xmlai;
                    if (iai == 1) {
                        if (!cursor.getString(stickernum).isEmpty()) {
                            sxmlstnum = "<gost:stickerNum>" + cursor.getString(stickernum) + "</gost:stickerNum>";
                        }
                        xmlai = "<gost:applicable>" + sxmlstnum
                                + "<gost:signPass>" + (cursor.getInt(signpass) == 1)
                                + "</gost:signPass><gost:signMi>" + (cursor.getInt(signmi) == 1)
                                + "</gost:signMi></gost:applicable>";
                    } else {
                        xmlai = "<gost:inapplicable><gost:reasons>" + escapeXml(cursor.getString(reasons))
                                + "</gost:reasons></gost:inapplicable>";
                    }
                    // The indentation and line breaks of the output are written into these string
                    // literals; the result block ends with a newline so the next one starts on its
                    // own line.
                    String resultBlock = "    <gost:result>\n        <gost:miInfo>\n            <gost:singleMI>\n                <gost:mitypeNumber>"
                            + escapeXml(cursor.getString(mitypenumber))
                            + "</gost:mitypeNumber>\n                <gost:manufactureNum>"
                            + escapeXml(cursor.getString(manufacturenum))
                            + "</gost:manufactureNum>\n                <gost:manufactureYear>"
                            + escapeXml(cursor.getString(manufactureyear))
                            + "</gost:manufactureYear>\n                <gost:modification>"
                            + escapeXml(cursor.getString(modification))
                            + "</gost:modification>\n            </gost:singleMI>\n        </gost:miInfo>\n        <gost:signCipher>"
                            + BtConnection.sSignCipher + "</gost:signCipher>\n        <gost:miOwner>"
                            + escapeXml(cursor.getString(miowner)) + "</gost:miOwner>\n        <gost:vrfDate>"
                            + cursor.getString(vrfdate) + "</gost:vrfDate>\n        <gost:validDate>"
                            + cursor.getString(validdate) + "</gost:validDate>\n        <gost:dateTime>"
                            + cursor.getString(adatetime)
                            + "</gost:dateTime>\n        <gost:latitude></gost:latitude>\n        <gost:longtitude></gost:longtitude>\n        <gost:iduser>"
                            + MainActivity.idUser + "</gost:iduser>\n        <gost:water>" + cursor.getString(water)
                            + "</gost:water>\n        <gost:email>" + escapeXml(cursor.getString(email))
                            + "</gost:email>\n        <gost:emailadd1>" + escapeXml(cursor.getString(emailadd1))
                            + "</gost:emailadd1>\n        <gost:emailadd2>" + escapeXml(cursor.getString(emailadd2))
                            + "</gost:emailadd2>\n        <gost:chek>" + escapeXml(cursor.getString(chek))
                            + "</gost:chek>\n        <gost:city>" + escapeXml(cursor.getString(city))
                            + "</gost:city>\n        <gost:street>" + escapeXml(cursor.getString(street))
                            + "</gost:street>\n        <gost:home>" + escapeXml(cursor.getString(home))
                            + "</gost:home>\n        <gost:flat>" + escapeXml(cursor.getString(flat))
                            + "</gost:flat>\n        <gost:abc>" + escapeXml(cursor.getString(abc))
                            + "</gost:abc>\n        <gost:sendzak>" + BtConnection.bSendZak
                            + "</gost:sendzak>\n        <gost:sendruk>" + BtConnection.bSendRuk
                            + "</gost:sendruk>\n        <gost:sendmet>" + BtConnection.bSendMet
                            + "</gost:sendmet>\n        <gost:sendpov>" + BtConnection.bSendPov
                            + "</gost:sendpov>\n        <gost:type>2</gost:type>\n        <gost:calibration>FALSE</gost:calibration>\n        "
                            + xmlai + "\n        <gost:docTitle>" + escapeXml(cursor.getString(doctitle))
                            + "</gost:docTitle>\n        <gost:characteristics>"
                            + escapeXml(cursor.getString(characteristics))
                            + "</gost:characteristics>\n        <gost:idetalon>" + escapeXml(cursor.getString(idetalon))
                            + "</gost:idetalon>\n        <gost:metrologist>" + BtConnection.sPoveritel
                            + "</gost:metrologist>\n        <gost:means></gost:means>\n        <gost:conditions>\n            <gost:temperature>"
                            + stempair + "</gost:temperature>\n            <gost:pressure>" + sdavl
                            + "</gost:pressure>\n            <gost:hymidity>" + svlagn
                            + "</gost:hymidity>\n            <gost:other>" + stempwater
                            + "</gost:other>\n        </gost:conditions>\n        " + sdatacf
                            + "\n    </gost:result>\n";
                    xmlBuilder.append(resultBlock);
                } while (cursor.moveToNext());
                cursor.close();
                dbHelper.close();
                xmlBuilder.append("</gost:application>");
                try {
                    // The try-with-resources closes the stream whether or not the write succeeds;
                    // a write error returns its own message instead of the file name.
                    try (FileOutputStream fos = new FileOutputStream(xmlFile)) {
                        fos.write(xmlBuilder.toString().getBytes(StandardCharsets.UTF_8));
                        return "Файл сохранён: " + xmlFile.getName();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Ошибка записи файла";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "Ошибка: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        }

        /**
         * Reads a photo file completely and closes the stream before returning its bytes.
         */
        private byte[] readFully(InputStream inputStream) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int nRead;
            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            inputStream.close();
            return buffer.toByteArray();
        }

        /**
         * Escapes the five XML special characters, and turns null into an empty string. The
         * ampersand is replaced first so that entities added by the later replacements are not
         * escaped again. For example, "a<b & c" becomes "a&lt;b &amp; c".
         */
        private String escapeXml(String s) {
            if (s == null) {
                return "";
            }
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                    .replace("'", "&apos;");
        }
    }

    // Запрос на сервер на формирование xml-файла пользователя
    class SendDataxml extends AsyncTask<Void, Void, Void> {
        /**
         * Asks the sServerPhoto server to build the XML file for the current user; only the user
         * id is sent. Only a 200 reply counts as sent.
         */
        String resultString = null;
        /**
         * Set only when the request gets a 200 reply; onPostExecute chooses its toast from this
         * flag alone.
         */
        boolean bSent = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                try {
                    String strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://uppa.example/\"><iduser>"
                            + MainActivity.idUser + "</iduser></application>";
                    URL url = new URL(BtConnection.sServerPhoto + "/xml.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                    OutputStream os = conn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, bytesRead);
                        }
                        data = baos.toByteArray();
                        resultString = new String(data, StandardCharsets.UTF_8);
                        bSent = true;
                    }
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    resultString = "MalformedURLException:" + e.getMessage();
                } catch (IOException e) {
                    resultString = getResources().getString(R.string.check_internet);
                } catch (Exception e) {
                    resultString = "Exception:" + e.getMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The toast reports whether the request was accepted; nothing else happens on either
            // outcome.
            if (bSent) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_send), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data_send), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

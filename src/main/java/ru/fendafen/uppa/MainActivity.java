/*
 * Hosts the app's drawer and bottom navigation and, on creation, restores many BtConnection
 * settings from separate SharedPreferences files, then starts background work that pulls server
 * data into the local SQLite database held by DBHelper. Most Retrofit callbacks here fetch a list
 * (instrument-type changes, verification records, CRM entries, users, broadcasts, messages) and
 * insert only rows whose key is not stored yet. AsyncTask subclasses check for an app update,
 * upload zipped logs, query an external registry for verification numbers and look up the device's
 * software id. Much state sits in public static fields so other classes and static helpers can
 * reach it. onCreate must read idUser, the server addresses and the header views before the calls
 * that use them, and a Handler loop re-polls messages every five seconds until onDestroy removes
 * it.
 */
package ru.fendafen.uppa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.ActivityMainBinding;
import ru.fendafen.uppa.ui.PoverkaModal;
import ru.fendafen.uppa.ui.application.uppa;

public class MainActivity extends AppCompatActivity implements NavigationMenuController {

    /**
     * Key used inside every preferences file read in onCreate; each setting lives in its own file
     * under this same key, rather than under different keys of one file.
     */
    static final String SAVED_TEXT = "saved_text";
    /**
     * Static so onSupportNavigateUp and other classes share the set of top-level destinations
     * built in onCreate.
     */
    public static AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    /**
     * Reassigned once per settings file in onCreate; after onCreate it points at the last file
     * opened there, "ServerPhoto".
     */
    static SharedPreferences sPref;
    /**
     * Drawer header views, static so the static updatedev can write to them; they stay null until
     * onCreate looks them up, so updatedev must not run before that.
     */
    private static TextView tvDevice, tvPoveritel, tvText;
    /**
     * Logged-in user's id taken from the launching intent; while it is 0, CRM sync, registry
     * lookup and message polling are skipped, and it also scopes the log, verification and message
     * queries.
     */
    public static int idUser;
    private static final int REQUEST_ALL_PERMISSIONS = 5745;
    /**
     * bConn chooses the connect icon in setBtIcon and gates the connect action; bNewMessage
     * chooses the message icon in setMessageIcon; onCreate clears the start flags, bAbout and
     * bMessage each time the activity is created.
     */
    public static boolean bConn, bUstStart, bIzmStart, bPok4Start, bMessage, bAbout, bNewMessage;
    /**
     * Set only in onCreateOptionsMenu, so they are null until the options menu is first built;
     * setMessageIcon checks for that.
     */
    public static MenuItem menuItemConnect, menuItemMessage;
    private  BtConnection btConnection;
    /**
     * Static so savezip and the other static or nested code reach the same database helper.
     */
    public static  DBHelper dbHelper;
    public static List<CfModal> listItems;
    public static List<PoverkaModal> listItemsPoverkamin, listItemsPoverkaper, listItemsPoverkamax;
    private String slogin;
    private MenuItem menuItemCf2;
    /**
     * Static together with the adapter so GetMessages' callback can mark a sender's row as having
     * new messages.
     */
    public static ArrayList<MessageUsersModal> messageusersArrayList;
    public static ArrayList<MessagesModal> messagesArrayList;
    public static MessageusersRVAdapter messageusersRVAdapter;
    private ArrayList<MessageCRM> messageCRMList;
    /**
     * Static so the Bluetooth adapter found in init is visible outside this activity as well.
     */
    public static BluetoothAdapter btAdapter;
    private NavigationView navigationView;
    /**
     * Static; setMenuItemEnabled hides or shows items here as well as in the drawer.
     */
    public static BottomNavigationView bottomNavigationView;
    /**
     * Response buffers for the Retrofit calls; the users, CRM, broadcast and message buffers are
     * cleared before each fill, while the verification buffer only grows, and each entry is
     * re-checked against the table so repeats are not inserted again.
     */
    private ArrayList<MessageUsers> messageUsersList;
    private ArrayList<MessagePoverka> messagePoverkaList;
    private ArrayList<MessageOpenStreet> messageOpenStreetList;
    private ArrayList<MessageMit> messageMitList;
    /**
     * Bound to the main looper so background code, such as Loginsoft's doInBackground, can post
     * dialogs onto the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scratch values written by ReqArsh for each verification row it walks; after the task they
     * hold the last row processed.
     */
    String svrfdate = "";
    String smitypenumber = "";
    String smanufacturenum = "";

    /**
     * Captures the connect and message toolbar items so static helpers can change their icons
     * later, then sets the connect icon from bConn; invalidateOptionsMenu at the end of onCreate
     * runs this again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menuItemConnect = menu.findItem(R.id.id_connection);
        menuItemMessage = menu.findItem(R.id.id_message);
        setBtIcon();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the UI, restores settings and launches the startup syncs; the order matters because
     * the sync calls read idUser and the restored server addresses, and updatedev writes to
     * tvDevice, all of which are set earlier in this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests only the permissions not yet granted; the answer arrives asynchronously, so
        // everything below runs whether or not the user grants them.
        requestMultiplePermissions();
        MyLocationListener.SetUpLocationListener(this);
        listItemsPoverkamin= new ArrayList<PoverkaModal>();
        listItemsPoverkaper= new ArrayList<PoverkaModal>();
        listItemsPoverkamax= new ArrayList<PoverkaModal>();
        bUstStart = false;bAbout = false;bPok4Start = false;bIzmStart = false;bMessage = false;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setSupportActionBar(binding.appBarMain.toolbar);
        DrawerLayout drawer = binding.drawerLayout;
        navigationView = binding.navView;
        // Each listed id counts as a top-level destination, so the toolbar shows the drawer button
        // instead of an up arrow on any of them.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_request, R.id.nav_har1, R.id.nav_cf2, R.id.nav_izm3, R.id.nav_pok4, R.id.nav_ust, R.id.nav_arhiv, R.id.nav_message,R.id.nav_config, R.id.nav_about)
                .setOpenableLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        bottomNavigationView = binding.bottomBar.bottomNav;
        // Both bars are wired to one NavController, so a selection in either bar moves to the same
        // destination and the other bar follows it.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);

        dbHelper = new DBHelper(getApplicationContext());
        // The chat-user list and its adapter are built once here; GetMessages later updates rows
        // of this same list through the adapter.
        messageusersArrayList = dbHelper.readMessageusers();
        messageusersRVAdapter = new MessageusersRVAdapter(messageusersArrayList,  this);
        messageMitList = new ArrayList<>();
        messagePoverkaList = new ArrayList<>();
        messageCRMList = new ArrayList<>();
        messagesArrayList = new ArrayList<>();
        messagesArrayList = dbHelper.readMessages(MessageusersRVAdapter.iSelId, idUser);
        messageOpenStreetList = new ArrayList<>();
        messageUsersList = new ArrayList<>();
        // Each setting comes from its own preferences file under SAVED_TEXT; a missing value takes
        // the second argument as default, such as an empty server address, "1" for sLoginnoreg or
        // "_" for sMaskprot.
        sPref = getSharedPreferences("RemoteDevice", Context.MODE_PRIVATE);
        BtConnection.sRemoteDevice = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("RemoteDeviceName", Context.MODE_PRIVATE);
        BtConnection.sRemoteDeviceName = sPref.getString(SAVED_TEXT, "");
        listItems = new ArrayList<CfModal>();
        sPref = getSharedPreferences("Token", Context.MODE_PRIVATE);
        BtConnection.sToken = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("License", Context.MODE_PRIVATE);
        BtConnection.slickripto = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("ShifrSnakaPoverki", Context.MODE_PRIVATE);
        BtConnection.sConfigSzp = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("Poveritel", Context.MODE_PRIVATE);
        BtConnection.sConfigPov = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("Etalon", Context.MODE_PRIVATE);
        BtConnection.sConfigEtalon = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("Sendarshin", Context.MODE_PRIVATE);
        // Booleans are stored as the strings "true" or "false"; parseBoolean returns true only for
        // "true" ignoring case, so any other stored text reads as false.
        BtConnection.bSendArsh = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Sendzak", Context.MODE_PRIVATE);
        BtConnection.bSendZak = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Sendruk", Context.MODE_PRIVATE);
        BtConnection.bSendRuk = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Sendmet", Context.MODE_PRIVATE);
        BtConnection.bSendMet = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Sendpov", Context.MODE_PRIVATE);
        BtConnection.bSendPov = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Mestopol", Context.MODE_PRIVATE);
        BtConnection.bMestopol = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("Loginnoreg", Context.MODE_PRIVATE);
        BtConnection.sLoginnoreg = sPref.getString(SAVED_TEXT, "1");
        sPref = getSharedPreferences("cfetalon", Context.MODE_PRIVATE);
        // bcfetalon defaults to true, and its value at once shows or hides the nav_cf2 destination
        // in both the drawer and the bottom bar.
        BtConnection.bcfetalon = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(true)));
        setMenuItemEnabled(R.id.nav_cf2, BtConnection.bcfetalon);
        sPref = getSharedPreferences("Savelog", Context.MODE_PRIVATE);
        BtConnection.bSavelog = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(true)));
        sPref = getSharedPreferences("Update", Context.MODE_PRIVATE);
        BtConnection.bUpdate = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(true)));
        sPref = getSharedPreferences("Maskprot", Context.MODE_PRIVATE);
        BtConnection.sMaskprot = sPref.getString(SAVED_TEXT, "_");
        sPref = getSharedPreferences("Demo", Context.MODE_PRIVATE);
        BtConnection.bDemo = Boolean.parseBoolean(sPref.getString(SAVED_TEXT,String.valueOf(false)));
        sPref = getSharedPreferences("ServerCRM", Context.MODE_PRIVATE);
        BtConnection.sServerCRM = sPref.getString(SAVED_TEXT, "");
        sPref = getSharedPreferences("ServerPhoto", Context.MODE_PRIVATE);
        BtConnection.sServerPhoto = sPref.getString(SAVED_TEXT, "");
        // The update check uses sServerPhoto, read just above; execute only starts the task, so
        // the catch here sees errors raised while starting it, while network errors are handled
        // inside Updater.
        if(BtConnection.bUpdate) {
            try {
                Updater updater = new Updater();
                updater.execute();
            } catch (Exception e){
                Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        }
        Log.d("mLog","Main1");
        // The first header view holds the device, verifier and role labels filled below and by
        // updatedev.
        View headerView = navigationView.getHeaderView(0);// search for header view
        tvDevice = (TextView) headerView.findViewById(R.id.tvDevice);
        tvPoveritel = (TextView) headerView.findViewById(R.id.tvPoveritel);
        tvText = (TextView) headerView.findViewById(R.id.tvText);
        Bundle arg = getIntent().getExtras();
        // Without extras idUser and the verifier fields keep whatever values the static fields
        // already hold.
        if(arg != null) {
            // parseInt throws NumberFormatException when "iduser" or "typ" is missing or not
            // numeric, and that would end onCreate.
            idUser = Integer.parseInt(arg.getString("iduser"));
            slogin = arg.getString("login");
            // String concatenation turns a missing name part into the text "null" inside the full
            // name.
            BtConnection.sPoveritel = arg.getString("fam") + " " + arg.getString("name") + " " +  arg.getString("otch");
            BtConnection.sSnils = arg.getString("snils");
            BtConnection.sSignCipher = arg.getString("sign");
            BtConnection.iTyp = Integer.parseInt(arg.getString("typ"));
            // Work mode 1 shows the configured verifier name; other modes show the user's own name
            // with a role label chosen by iTyp 0, 1 or 2 (head, metrologist, verifier), and any
            // other iTyp leaves the label as laid out.
            if (BtConnection.iTypwork == 1)
            {tvPoveritel.setText(BtConnection.sConfigPov);}
            else {
                if (BtConnection.iTyp == 0) {
                    tvText.setText("Руководитель:");
                }
                if (BtConnection.iTyp == 1) {
                    tvText.setText("Метролог:");
                }
                if (BtConnection.iTyp == 2) {
                    tvText.setText("Поверитель:");
                }
                tvPoveritel.setText(BtConnection.sPoveritel);
            }
        }
        // Seeds the last_change_id row with 0 on first start, because getLastChangeId and
        // updateLastChangeId only read and update that row and never create it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("settings", new String[]{"skey"}, "skey = ?", new String[]{"last_change_id"}, null, null, null);
        boolean bkey = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if (!bkey) {
            ContentValues values = new ContentValues();
            values.put("skey", "last_change_id");
            values.put("value", "0");
            // CONFLICT_IGNORE leaves an existing row untouched if the insert hits a constraint.
            db.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        Log.d("mLog","Main2");
        // Derives the device number from the saved device name; it must follow the header lookup
        // because it writes to tvDevice.
        updatedev();
        // Creates the Bluetooth connection object that onOptionsItemSelected and onActivityResult
        // use to connect.
        init();
        // Instrument-type and verification syncs run in every work mode except 1; mode 3 also
        // pulls the request list.
        if(BtConnection.iTypwork != 1) {Synchronize();SynchronizePoverka();}
        if (BtConnection.iTypwork == 3) {fetchAndSaveRequests();}
        Log.d("mLog","Main3");
        // Reset before GetRassylka, whose callback clears and refills this list.
        RassylkaData.rassylkaList = new ArrayList<>();
        // Highest stored broadcast id, kept at -1 if no row comes back; on an empty table MAX
        // returns one row holding NULL, which getInt reads as 0.
        int id = -1;
        String sqlQuery = "SELECT MAX(unicalid) FROM rassylka";
        dbHelper.getReadableDatabase();
        cursor = db.rawQuery(sqlQuery,null);
        if (cursor != null && cursor.moveToFirst())
        {
            id = cursor.getInt(0);
            cursor.close();
        }
        // Broadcasts, users and message polling start only outside mode 1 and when a photo server
        // address is set; post queues runIt on the main thread, so it first runs after onCreate
        // returns and starts the five-second loop.
        if (BtConnection.iTypwork != 1 && !"".equals(BtConnection.sServerPhoto)) {GetRassylka(id);GetUsers();myHandler.post(runIt);}
        Log.d("mLog","Main4");
        // Created here, before the first queued run of runIt can call GetMessages, whose callback
        // clears and fills it.
        MessageData.messagesList = new ArrayList<>();
        Log.d("mLog","Main5");
        // Log upload runs only when saving logs is on and the work mode is above 1.
        if(BtConnection.bSavelog && BtConnection.iTypwork > 1) {
            try {
                SendData sendData = new SendData();
                sendData.execute();
            } catch (Exception e){
                Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        }
        Log.d("mLog","Main6");
        // CRM sync needs both a logged-in user and a CRM server address.
        if(idUser > 0 && !"".equals(BtConnection.sServerCRM)) {SynchronizeCRM();}
        Log.d("mLog","Main7");
        // Registry lookup for this user's verifications still waiting in process 1.
        if(idUser > 0) {
             try {
                ReqArsh reqArsh = new ReqArsh();
                reqArsh.execute();
             } catch (Exception e){
                 Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        }
        // The menu rebuild is deferred until after onCreate, so onCreateOptionsMenu runs again and
        // the connect icon reflects the state at that point.
        Handler handler = new Handler();
        handler.post(() -> invalidateOptionsMenu());
    }

    /**
     * Shows or hides, rather than enables, the item with this id in both the drawer and the bottom
     * bar; a bar that is null or has no such item is skipped.
     */
    @Override
    public void setMenuItemEnabled(int menuIndex, boolean enabled) {
        if(navigationView != null) {
                Menu menu = navigationView.getMenu();
                MenuItem menuItem = menu.findItem(menuIndex);
                if (menuItem != null) {
                    menuItem.setVisible(enabled);
                }
        }
        if(bottomNavigationView != null) {
                Menu bottomnavigationMenu = bottomNavigationView.getMenu();
                MenuItem menuItem = bottomnavigationMenu.findItem(menuIndex);
                if (menuItem != null) {
                    menuItem.setVisible(enabled);
            }
        }
    }

    public int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        List<Integer> v1 = new ArrayList<>();
        List<Integer> v2 = new ArrayList<>();

        for (String part : parts1) {
            v1.add(Integer.parseInt(part));
        }
        for (String part : parts2) {
            v2.add(Integer.parseInt(part));
        }
        int maxLength = Math.max(v1.size(), v2.size());
        for (int i = 0; i < maxLength; i++) {
            int num1 = i < v1.size() ? v1.get(i) : 0;
            int num2 = i < v2.size() ? v2.get(i) : 0;

            if (num1 > num2) return 1;
            if (num1 < num2) return -1;
        }
        return 0;
    }

    /**
     * Fetches CRM entries for idUser and inserts those whose uuids is not yet in the crm table; a
     * toast appears only when at least one row was added, and network failures are ignored.
     */
    private void SynchronizeCRM() {
        Call<List<MessageCRM>> messagescrm = PoverkaCRM.getApiPoverkaCRMService().messagescrm(idUser);
        messagescrm.enqueue(new Callback<List<MessageCRM>>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @SuppressLint("Range")
            @Override
            public void onResponse(Call<List<MessageCRM>> call, Response<List<MessageCRM>> response) {
                // Retrofit delivers this callback on the main thread on Android, which is why the
                // toast below can be shown directly.
                if (response.isSuccessful() && response.body() != null) {
                    boolean bCRMdata = false;
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    messageCRMList.clear();
                    messageCRMList.addAll(response.body());
                    // One transaction for the whole batch: endTransaction in finally rolls
                    // everything back unless setTransactionSuccessful was reached, so an exception
                    // mid-loop leaves no partial inserts.
                    database.beginTransaction();
                    try {
                        for (MessageCRM message : messageCRMList) {
                            String selectQuery = "SELECT * FROM crm WHERE uuids = ?";
                            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{message.crm_uuids})) {
                                if (cursor.getCount() == 0) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("uuids", message.crm_uuids);
                                    contentValues.put("status", message.crm_status);
                                    contentValues.put("addres", message.crm_addres);
                                    contentValues.put("holgor", message.crm_holgor);
                                    contentValues.put("idpov", message.crm_idpov);
                                    database.insert("crm", null, contentValues);
                                    bCRMdata = true;
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    if (bCRMdata) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.data_crm_update), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override

            public void onFailure(Call<List<MessageCRM>> call, Throwable t) {
            }
        });
    }

    /**
     * XORs each character with the key character at the same index modulo the key length, so the
     * key repeats: with key "ab", input characters 0, 1, 2 use 'a', 'b', 'a'. Applying it twice
     * with the same key gives the input back, so one method serves both directions; the key must
     * be non-empty.
     */
    public static String xorEncryptDecrypt(String input, String key) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char inputChar = input.charAt(i);
            char keyChar = key.charAt(i % key.length());
            output.append((char) (inputChar ^ keyChar));
        }
        return output.toString();
    }

    /**
     * Byte counterpart of xorEncryptDecrypt, using the key's UTF-8 bytes; for a key with non-ASCII
     * characters there are more key bytes than characters, so the two methods give different
     * results. The output has the input's length.
     */
    public static byte[] xorEncryptDecryptByte(byte[] data, String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return result;
    }

    /**
     * Linear search returning the index of the first user with this id, or -1 when none has it.
     */
    public static int findPositionById(ArrayList<MessageUsersModal> messageusersArrayList, int targetId) {
        for (int i = 0; i < messageusersArrayList.size(); i++) {
            if (messageusersArrayList.get(i).getIdUser()==targetId) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Fetches messages for idUser and inserts those whose unicalid is new; for each new one it
     * raises the new-message flag and icon, marks the sender's row in the user list, reports the
     * uuid to MessageData.SendStatusLoad and, for file messages, starts DownloadFileTask.
     */
    @SuppressLint({"NotifyDataSetChanged", "Range"})
    private void GetMessages() {
        Call<List<MessageData.TableMessages>> messages = Messages.getApiMessages().messages(idUser);
        messages.enqueue(new Callback<List<MessageData.TableMessages>>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override

            public void onResponse(Call<List<MessageData.TableMessages>> call, Response<List<MessageData.TableMessages>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean bMessagesloading = false;
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // The shared message list is cleared and refilled from each response, then
                    // every entry is checked against the table.
                    MessageData.messagesList.clear();
                    MessageData.messagesList.addAll(response.body());
                    database.beginTransaction();
                    try {
                        for (MessageData.TableMessages message : MessageData.messagesList) {
                            String selectQuery = "SELECT * FROM messages WHERE unicalid = ?";
                            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{message.uuids})) {
                                if (cursor.getCount() == 0) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("mesout", message.idout);
                                    contentValues.put("mesin", message.idin);
                                    bNewMessage = true;
                                    setMessageIcon();
                                    // The sender id idout must be numeric, or parseInt throws
                                    // inside the transaction and none of this batch's inserts
                                    // commit.
                                    int targetId = Integer.parseInt(message.idout);
                                    int position = findPositionById(messageusersArrayList, targetId);
                                    messageusersRVAdapter.updateNewMessage(position,1);
                                    contentValues.put("mesdatetime", message.datetime);
                                    try {
                                        int tip = Integer.parseInt(String.valueOf(message.tip));
                                        // A tip above 0 marks a file message, stored as a path
                                        // under the app's external files directory built from the
                                        // message text; otherwise the text is XOR-decoded with
                                        // sSignCipher before storing. A non-numeric tip leaves
                                        // mestext out of the row.
                                        if (tip > 0) {
                                            contentValues.put("mestext",getExternalFilesDir(null).getAbsolutePath() + "/" + message.messagetext);
                                        } else {
                                            contentValues.put("mestext", xorEncryptDecrypt(message.messagetext, BtConnection.sSignCipher));
                                        }
                                    } catch (NumberFormatException e) {
                                        System.out.println("Tip is not a valid number: " + message.tip);
                                    }
                                    contentValues.put("unicalid", message.uuids);
                                    contentValues.put("typ", message.tip);
                                    database.insert("messages", null, contentValues);
                                    bMessagesloading = true;
                                    new MessageData.SendStatusLoad().execute(message.uuids);
                                    try {
                                        int tip = Integer.parseInt(String.valueOf(message.tip));
                                        if (tip > 0) {
                                            // The download runs on its own background task and may
                                            // finish after this transaction commits; its
                                            // onPostExecute refreshes the message list again.
                                            new DownloadFileTask().execute(message.uuids);
                                        }
                                    } catch (NumberFormatException e) {
                                        System.out.println("Tip is not a valid number: " + message.tip);
                                    }
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // The adapter refresh and toast run once per batch, not once per message.
                    if (bMessagesloading) {
                        MessageData.UpdateAdapter();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.datamessages_update), Toast.LENGTH_SHORT).show();
                    }
                }
               }

            @Override

            public void onFailure(Call<List<MessageData.TableMessages>> call, Throwable t) {
            }
        });
    }

    /**
     * Requests broadcasts, passing the highest stored id and the device number (0 when sNumust is
     * empty); each new one is stored and opened at once in RassylkaActivity, so several new
     * broadcasts start several activities.
     */
    private void GetRassylka(int id) {
        int i;
        // parseInt throws if sNumust holds anything other than digits.
        if (BtConnection.sNumust != "") {i = Integer.parseInt(BtConnection.sNumust);} else {i = 0;}
        Call<List<RassylkaData.TableRassylka>> rassylka = Rassylka.getApiRassylka().rassylka(id,i);
        rassylka.enqueue(new Callback<List<RassylkaData.TableRassylka>>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override

            public void onResponse(Call<List<RassylkaData.TableRassylka>> call, Response<List<RassylkaData.TableRassylka>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean bMessagesloading = false;
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    RassylkaData.rassylkaList.clear();
                    RassylkaData.rassylkaList.addAll(response.body());
                    database.beginTransaction();
                    try {
                        for (RassylkaData.TableRassylka message : RassylkaData.rassylkaList) {
                            String selectQuery = "SELECT * FROM rassylka WHERE unicalid = ?";
                            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{message.uuids})) {
                                if (cursor.getCount() == 0) {
                                    ContentValues contentValues = new ContentValues();
                                    bNewMessage = true;
                                    contentValues.put("mesdatetime", message.datetime);
                                    contentValues.put("message", message.messagetext);
                                    contentValues.put("unicalid",message.uuids);
                                    database.insert("rassylka", null, contentValues);
                                    bMessagesloading = true;
                                    Intent iRassylka = new Intent(MainActivity.this, RassylkaActivity.class);
                                    iRassylka.putExtra("sDateTime", message.datetime);
                                    iRassylka.putExtra("sDescription", message.messagetext);
                                    startActivity(iRassylka);
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    if (bMessagesloading) {
                        RassylkaData.UpdateAdapter();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.datamessages_update), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override

            public void onFailure(Call<List<RassylkaData.TableRassylka>> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches verification records for idUser and inserts each whose uuids is absent from poverka,
     * marking it signed and verified; process becomes 4 when a certificate number is present and 1
     * otherwise, and process 1 is what ReqArsh later selects. Inserts are not wrapped in a
     * transaction, so each one commits on its own.
     */
    private void SynchronizePoverka() {
        Call<List<MessagePoverka>> messagespoverka = PoverkaClient.getApiPoverkaService().messagespoverka(idUser);
        messagespoverka.enqueue(new Callback<List<MessagePoverka>>() {
            @RequiresApi(api = Build.VERSION_CODES.O)

            @SuppressLint("ResourceAsColor")
            @Override
            public void onResponse(Call<List<MessagePoverka>> call, Response<List<MessagePoverka>> response) {
                Boolean bPoverkadata = false;
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                if (response.isSuccessful()) {
                    messagePoverkaList.addAll(response.body());
                    for (int i = 0; i < messagePoverkaList.size(); i++) {
                        Cursor user = database.rawQuery("select * from poverka where uuids = ?",
                                new String[]{String.valueOf(messagePoverkaList.get(i).uuids)});
                        if (user.getCount() == 0) {
                             ContentValues cv = new ContentValues();
                             cv.put("uuids", messagePoverkaList.get(i).uuids);
                             cv.put("datetime1", messagePoverkaList.get(i).date);
                             cv.put("fio", messagePoverkaList.get(i).miOwner);
                             cv.put("tip", messagePoverkaList.get(i).mitypeNumber);
                             cv.put("datenext", messagePoverkaList.get(i).validdate);
                             cv.put("applicableinapplicable", messagePoverkaList.get(i).applicableinapplicable);
                             cv.put("zavnum", messagePoverkaList.get(i).manufactureNum);
                             cv.put("year", messagePoverkaList.get(i).manufactureYear);
                             cv.put("modification", messagePoverkaList.get(i).modification);
                             cv.put("userid", messagePoverkaList.get(i).iduser);
                             // userid is copied from the record, while useridlogin is the
                             // logged-in user that ReqArsh filters on.
                             cv.put("useridlogin", idUser);
                             cv.put("usttip", messagePoverkaList.get(i).holgor);
                             cv.put("metodika", messagePoverkaList.get(i).smetodika);
                             cv.put("sign_pass", 1);
                             cv.put("sign_mi", 1);
                             cv.put("poverka", 1);
                            // "".equals(null) is false, so a null certnum also sets process 4,
                            // just like a real certificate number.
                            if (!"".equals(messagePoverkaList.get(i).certnum)) {cv.put("process", 4);} else {cv.put("process", 1);}
                             cv.put("rezult", messagePoverkaList.get(i).sabc);
                             database.insert("poverka", null, cv);
                             bPoverkadata = true;
                        }
                        user.close();
                    }
                    if (bPoverkadata) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.data_update), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override

            public void onFailure(Call<List<MessagePoverka>> call, Throwable t) {
                System.out.println("failure " + t);
            }
        });
    }

    /**
     * Builds a Retrofit client on the photo server address; the added slash is needed because
     * Retrofit rejects a base URL that does not end in '/'. Each returned request is stored with
     * CONFLICT_REPLACE, so a row with an existing key is replaced, not skipped, and any exception
     * rolls the whole batch back.
     */
    private void fetchAndSaveRequests() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BtConnection.sServerPhoto + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Call<ApiResponse> call = api.getRequests();
        call.enqueue(new Callback<ApiResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The body's own success flag must also be true; otherwise only an error is
                // logged.
                if(response.isSuccessful() && response.body() != null && response.body().success) {
                    List<RequestDto> requests = response.body().getData();
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        for (RequestDto request : requests) {
                             ContentValues values = request.toContentValues();
                             db.insertWithOnConflict("request",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        Log.d("", "Данные успешно сохранены: " + requests.size());
                    } catch (Exception e) {
                        Log.e("", "Ошибка сохранения", e);
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    Log.e("API", "Ошибка: " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("Network", "Ошибка сети", t);
            }
        });
    }

    /**
     * Fetches the chat users for idUser and inserts those whose iduser is not yet in messageusers,
     * all in one transaction; existing users are never updated.
     */
    private void GetUsers() {
        Call<List<MessageUsers>> messageusers = PoverkaUsers.getApiPoverkaUsers().messageusers(idUser);
        messageusers.enqueue(new Callback<List<MessageUsers>>() {

            @Override
            public void onResponse(Call<List<MessageUsers>> call, Response<List<MessageUsers>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean bUserdata = false;
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    messageUsersList.clear();
                    messageUsersList.addAll(response.body());
                    database.beginTransaction();
                    try {
                        for (MessageUsers message : messageUsersList) {
                            String selectQuery = "SELECT * FROM messageusers WHERE iduser = ?";
                            try (Cursor cursor = database.rawQuery(selectQuery, new String[]{message.id})) {
                                if (cursor.getCount() == 0) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("iduser", message.id);
                                    contentValues.put("fam", message.fam);
                                    contentValues.put("name", message.name);
                                    contentValues.put("typ", message.typ);
                                    database.insert("messageusers", null, contentValues);
                                    bUserdata = true;
                                }
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    if (bUserdata) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.data_messageusersupdate), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("MyLog", "Ошибка при получении данных: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<MessageUsers>> call, Throwable t) {
                Log.e("MyLog", "Ошибка при загрузке пользователей: " + t.getMessage());
            }
        });
    }

    /**
     * Returns the stored change id, or 0 when the row is missing or the read throws; onCreate
     * seeds the row, so normally the stored value comes back.
     */
    private int getLastChangeId(SQLiteDatabase db) {
        Cursor cursor = null;
        int changeId = 0;
        try {
            String query = "SELECT value FROM settings WHERE skey = ?";
            cursor = db.rawQuery(query, new String[]{"last_change_id"});
            if (cursor != null && cursor.moveToFirst()) {
                changeId = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return changeId;
    }

    /**
     * Only updates; if the row were missing nothing would be written, which is why onCreate seeds
     * it.
     */
    private void updateLastChangeId(SQLiteDatabase db, int newChangeId) {
        ContentValues values = new ContentValues();
        values.put("value", newChangeId);
        db.update("settings", values, "skey = ?", new String[]{"last_change_id"});
    }

    /**
     * Loads one instrument-type record and writes it with replace, which in SQLite deletes any row
     * conflicting on a unique or primary key and inserts the new one.
     */
    private void fetchAndUpdateRecord(int recordId, SQLiteDatabase db, int lastChangeId) {
        Call<MessageMit> recordCall = MitClient.getApiMitService(getApplicationContext()).getRecord(recordId);
        recordCall.enqueue(new Callback<MessageMit>() {
            @Override
            public void onResponse(Call<MessageMit> call, Response<MessageMit> response) {

                if (response.isSuccessful()) {
                     MessageMit record = response.body();
                     if (record != null) {
                      // Обновляем запись в локальной базе данных
                    ContentValues values = new ContentValues();
                    values.put("mit_id", record.mit_id);
                    values.put("number", record.number);
                    values.put("title", record.title);
                    values.put("notation", record.notation);
                    values.put("manufactorer", record.manufactorer);
                    values.put("un_water", record.un_water);
                    values.put("hot_water", record.hot_water);
                    values.put("cold_water", record.cold_water);
                    values.put("valid_for", record.mit_valid_for);
                    values.put("idmetod", record.mit_idmetod);
                    // Обновляем запись в таблице или вставляем новую запись
                    db.replace("mit", null, values);
                }
             }
            }

            @Override
            public void onFailure(Call<MessageMit> call, Throwable t) {System.out.println("Failed to fetch record: " + t.getMessage()); updateLastChangeId(db, lastChangeId);}
        });
    }

    /**
     * Runs at once, unlike create and update, which wait for a network reply.
     */
    private void deleteRecord(int id, SQLiteDatabase db) {
        db.delete("mit", "mit_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Tries an update by mit_id first and inserts only when no row matched; on failure it restores
     * the starting change id like fetchAndUpdateRecord.
     */
    private void insertOrUpdateRecord(int recordId, SQLiteDatabase db, int lastChangeId) {
            Call<MessageMit> recordCall = MitClient.getApiMitService(getApplicationContext()).getRecord(recordId);
            recordCall.enqueue(new Callback<MessageMit>() {
            @Override
            public void onResponse(Call<MessageMit> call, Response<MessageMit> response) {
                if (response.isSuccessful()) {
                     MessageMit record = response.body();
                        if (record != null) {
                        ContentValues values = new ContentValues();
                        values.put("mit_id", record.mit_id);
                        values.put("number", record.number);
                        values.put("title", record.title);
                        values.put("notation", record.notation);
                        values.put("manufactorer", record.manufactorer);
                        values.put("un_water", record.un_water);
                        values.put("hot_water", record.hot_water);
                        values.put("cold_water", record.cold_water);
                        values.put("valid_for", record.mit_valid_for);
                        values.put("idmetod", record.mit_idmetod);
                        int rowsUpdated = db.update("mit", values, "mit_id = ?", new String[]{String.valueOf(record.mit_id)});
                        if (rowsUpdated == 0) {
                            db.insert("mit", null, values);
                            }
                        }
                }
                 }
            @Override
            public void onFailure(Call<MessageMit> call, Throwable t) {
                updateLastChangeId(db, lastChangeId);
            }
        });
    }

    /**
     * Asks for changes after the stored id and handles each by operation: create and update fetch
     * the record asynchronously, delete removes it at once, and other operation strings are
     * ignored. A null operation makes the string switch throw NullPointerException.
     */
    private void Synchronize() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int lastChangeId = getLastChangeId(db);
        ApiMitService apiService = MitClient.getApiMitService(getApplicationContext());
        Call<ChangeResponse> call = apiService.getChanges(lastChangeId);
        call.enqueue(new Callback<ChangeResponse>() {
            @Override
            public void onResponse(Call<ChangeResponse> call, Response<ChangeResponse> response) {
                if (response.isSuccessful()) {
                    ChangeResponse changeResponse = response.body();
                    if (changeResponse != null && changeResponse.getChanges() != null) {
                        boolean bMitdata = false;
                        for (Change change : changeResponse.getChanges()) {
                            switch (change.getOperation()) {
                                case "create":
                                    Log.d("mLogcr", "Log: 2 " + change.getRecordId());
                                    insertOrUpdateRecord(change.getRecordId(), db, lastChangeId);bMitdata = true;
                                    break;
                                case "update":
                                    Log.d("mLogupd", "Log: " + '3');
                                    fetchAndUpdateRecord(change.getRecordId(), db, lastChangeId);bMitdata = true;
                                    break;
                                case "delete":
                                    Log.d("mLogdel", "Log: " + '4');
                                    deleteRecord(change.getRecordId(), db);bMitdata = true;
                                    break;
                            }
                        }
                        // The new change id is saved right after the loop, before the record
                        // fetches finish; a failed fetch later resets it to lastChangeId.
                        if (changeResponse.getNewChangeId() != lastChangeId) {
                            updateLastChangeId(db, changeResponse.getNewChangeId());
                        }
                        if (bMitdata) {
                            // Posts the toast to the UI thread; it appears when the reply listed
                            // any create, update or delete.
                            MainActivity.this.runOnUiThread(() -> Toast.makeText(MainActivity.this, getResources().getString(R.string.data_update), Toast.LENGTH_SHORT).show());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeResponse> call, Throwable t) {System.out.println("Failure: " + t.getMessage());
            }
        });
    }

    /**
     * Static so network callbacks can refresh the toolbar; the item is visible with the message
     * icon only while bNewMessage is true, and nothing happens before the menu exists.
     */
    public static void setMessageIcon() {
        if (menuItemMessage == null) return;
        if (bNewMessage == true){
            menuItemMessage.setIcon(R.drawable.ic_message);
            menuItemMessage.setVisible(true);
        } else {
            menuItemMessage.setIcon(null);
            menuItemMessage.setVisible(false);
        }
    }

    /**
     * Needs menuItemConnect, so it is called only from onCreateOptionsMenu and from
     * onActivityResult after the menu is built.
     */
    private void setBtIcon() {
        if (bConn == true){
            menuItemConnect.setIcon(R.drawable.ic_connectionen);
        } else {
            menuItemConnect.setIcon(R.drawable.ic_connectiondis);
        }
    }
    /**
     * For each of idUser's logs not yet zipped, compresses filename.log in the public Documents
     * folder into filename.zip with one entry, deletes the .log and calls updateUPPAlog with true,
     * false; SendData later passes true, true after upload. An exception on one file is printed
     * and the loop moves on, leaving that row unzipped for a later run.
     */
    @SuppressLint("Range")
    public static void savezip()
    {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
        FileInputStream fis;
        // One buffer is reused for every file, since each read writes only the bytes it filled.
        byte[] buffer = new byte[30000];
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor user = database.rawQuery("select * from uppalog"+
                " where "+"zip"+" = "+0+ " AND userid = " + idUser, null);
        if (user.moveToFirst()) {
            int id = user.getColumnIndex("_id");
            int ifilename = user.getColumnIndex("filename");
            do {
                try {
                    File srcFile;
                    srcFile = new File(path+"/"+user.getString(ifilename)+".log");
                    fis = new FileInputStream(srcFile);
                    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(path+"/"+user.getString(ifilename)+".zip"));
                    ZipEntry ze = new ZipEntry(srcFile.getName());
                    zos.putNextEntry(ze);
                    int length;
                    while ((length = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                    fis.close();
                    zos.closeEntry();
                    zos.close();
                    File file = new File(path+"/"+user.getString(ifilename)+".log");
                    if (file.exists()) { file.delete();}
                    dbHelper.updateUPPAlog(user.getString(id),true,false);
                }
                catch(Exception ex){System.out.println(ex.getMessage());}
            } while (user.moveToNext());
        }
        user.close();
    }

    /**
     * Takes the trimmed device name from index 5 to the end as the device number sNumust and shows
     * it in the header, adding one leading zero when it has fewer than 4 characters: a name
     * "ABCDE123" gives "123", shown as "0123". A name of 5 characters or fewer leaves sNumust and
     * the header as they were.
     */
    public static void updatedev() {
            String str = BtConnection.sRemoteDeviceName.trim();
            if (str.length() > 5) {
                int start = 5;
                int end = str.length();
                char[] dst = new char[end - start];
                str.getChars(start, end, dst, 0);
                BtConnection.sNumust = String.valueOf(dst);
                if (String.valueOf(dst).length() < 4) {
                    tvDevice.setText(uppa.getContext().getResources().getString(R.string.povust) + " 0" + String.valueOf(dst));
                } else {
                    tvDevice.setText(uppa.getContext().getResources().getString(R.string.povust) + " " + String.valueOf(dst));
                }
            }
     }

    private void init() {
        // Takes the platform's default Bluetooth adapter, then creates the BtConnection that the
        // connect action uses.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        btConnection = new BtConnection(this);
        btConnection.iStartTime = 2;
        btConnection.iSelRash = 2;
    }

    /**
     * Created on the main thread during construction, so runIt and the Retrofit calls it starts
     * are scheduled there.
     */
    private Handler myHandler = new Handler();

    // Fetches new messages for the logged-in user and reschedules itself every 5 seconds
    private Runnable runIt = new Runnable() {
        @Override
        public void run() {
            // The reschedule below runs even while no user is set, so the loop keeps ticking and
            // starts fetching once idUser becomes positive.
            if (idUser > 0) {
                try {
                    GetMessages();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            // Removed in onDestroy; without that the loop would keep the activity referenced and
            // keep polling after it closes.
            myHandler.postDelayed(MainActivity.this.runIt, 5000);
        }
    };

    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(runIt);
        super.onDestroy();
    }

    /**
     * Only the connect item acts, and only while not connected: with a device number it loads the
     * software id through checksoft; without one it shows an error and opens the device list when
     * Bluetooth is on, or starts the permission and enable flow when it is off. Then, with
     * Bluetooth on and a nonzero iIdsoft, it connects.
     */
    @Override
    public  boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.id_connection) {
            if(!bConn) {
                if (BtConnection.sNumust != "") {BtConnection.iIdsoft = 2;checksoft();} else {
                    Toast.makeText(this, uppa.getContext().getResources().getString(R.string.errust), Toast.LENGTH_SHORT).show();
                    if (btAdapter.isEnabled()) {
                        Intent i = new Intent(this, BtListActivity.class);
                        startActivity(i);
                    } else {enableLocation();}
                }
                Log.d("MyLog", String.valueOf(BtConnection.iIdsoft));
                // Loginsoft from checksoft finishes later, so this check sees iIdsoft as set by
                // the local lookup or by an earlier run.
                if (btAdapter.isEnabled()) {
                    if (BtConnection.iIdsoft != 0) {
                        BtConnection.bStart = false;
                        btConnection.connect();
                    }
                } else {enableLocation();}
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes a cached software id trigger the server refresh only once per activity instance.
     */
    boolean loginsoft = false;
    /**
     * Tells Loginsoft whether uppacheck already has a row for this device, choosing insert or
     * update and whether to show the offline warning.
     */
    boolean bLocalsoft;
    /**
     * Looks up the cached software id for the current device number in uppacheck; a hit sets
     * iIdsoft at once and refreshes from the server only the first time, while a miss always asks
     * the server.
     */
    void checksoft() {
        bLocalsoft = false;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String selection = "serialnum =?";
        String[] selectionArgs = new String[]{BtConnection.sNumust};
        Cursor cursorpass = database.query("uppacheck", null, selection, selectionArgs, null, null, null);
        if (cursorpass.moveToFirst()) {
            int idsoft = cursorpass.getColumnIndex("idsoft");
            BtConnection.iIdsoft = Integer.valueOf(cursorpass.getString(idsoft));
            bLocalsoft = true;
            if (loginsoft == false) {loginsoft = true;Loginsoft loginsoft = new Loginsoft();loginsoft.execute();}
        } else {
            bLocalsoft = false;
            Loginsoft loginsoft = new Loginsoft();
            loginsoft.execute();
        }
    }

        /**
         * Handles only the Bluetooth enable request from enableBt; when the user agrees it
         * refreshes the connect icon and connects.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    if (resultCode == RESULT_OK) {
                        setBtIcon();
                        BtConnection.bStart = false;
                        btConnection.connect();
                    }
                    break;
            }
        }

    /**
     * Request code shared by the Bluetooth-connect and coarse-location requests in enableLocation.
     */
    private static final int ENABLE_LOACATION = 45;
    private static final int REQUEST_ENABLE_BT = 34;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ENABLE_LOACATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                }
                break;
            }
        }
    }

    /**
     * From API level S on, Bluetooth access needs BLUETOOTH_CONNECT; earlier levels check coarse
     * location instead. With the permission granted it goes on to enableBt; otherwise it only
     * requests it, and the user must tap connect again after granting.
     */
    private void enableLocation() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.BLUETOOTH_CONNECT},ENABLE_LOACATION
                    );
                } else {enableBt();}
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},ENABLE_LOACATION
                    );
                } else {enableBt();}
            }
    }

    /**
     * Lets the NavController go up, or open the drawer on top-level destinations, and falls back
     * to the default when it cannot.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Shows the system enable dialog only when Bluetooth is off; the answer comes back to
     * onActivityResult under REQUEST_ENABLE_BT.
     */
    private void enableBt() {
        if (!btAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            });

    /**
     * Builds the permission list for this API level, fine location plus Bluetooth scan and connect
     * from level S on and fine location alone before, and asks for only the missing ones in a
     * single request; nothing is asked when all are granted.
     */
    private void requestMultiplePermissions() {
            List<String> permissions = new ArrayList<>();
            String[] permiss;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                permiss = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,};
            } else {
                permiss = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,};
            }
        for (String permission : permiss) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_ALL_PERMISSIONS);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    class Updater extends AsyncTask<Void, Void, Void> {
        String myURL;
        String resultString = null;
        /**
         * "" after a 200 reply and "Error" otherwise; onPostExecute checks it first, so a failed
         * request never reaches the JSON parsing.
         */
        String rs = null;
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            try {
                myURL = BtConnection.sServerPhoto + "/calibrations/version.php";
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Short timeouts, 5 s to connect and 3 s to read, so an unreachable server ends
                // the check quickly.
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                conn.connect();
                int responseCode = conn.getResponseCode();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) != -1;) baos.write(buf, 0, n);
                    byte[] data = baos.toByteArray();
                    rs = "";
                    resultString = new String(data, StandardCharsets.UTF_8);
                }
                else
                {
                    rs = "Error";
                    resultString = "Error";
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                rs = "Error";
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                // An I/O error leaves resultString null, but rs is "Error", so onPostExecute never
                // reads it.
                rs = "Error";
            } catch (Exception e) {
                rs = "Error";
                resultString = "Exception:" + e.getMessage();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (rs.equals("")) {
                // "error1" is treated as an error reply from the server and ignored.
                if (!resultString.equals("error1"))
                {
                    // A reply that is not JSON ends the check silently.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resultString);
                    } catch (JSONException e) {
                        return;
                    }
                    try {
                        String jsidpo = json.getString("version");
                        String jsapk = json.getString("apk");
                        String version1 = "4.0.0.0";
                        // A server version "4.0.1" gives -1 here and the dialog opens; an equal or
                        // older version gives 0 or 1 and nothing happens.
                        int iver = compareVersions(version1, jsidpo);
                        if (iver < 0) {
                            // Not cancelable, so the user must pick confirm or cancel.
                            new MaterialAlertDialogBuilder(MainActivity.this)
                                    .setTitle(R.string.new_version)
                                    .setMessage(R.string.download)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.confirm,
                                            (dialog, which) -> new UpdateSoft().execute(jsapk))
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        }
                    } catch (JSONException e) {}
                }
            }
        }
    }

    /**
     * Zips pending logs through savezip, then gathers every zipped but unsent log of idUser,
     * Base64-encodes each into a gost:cf element of one XML document and writes it as the form
     * field xml to uploadlog.php. Only after HTTP 200 are the zip files deleted and the rows
     * marked sent; any other outcome keeps them for the next run.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    class SendData extends AsyncTask<Void, Void, Void> {
        String myURL;
        String resultString = null;
        /**
         * Set only after a 200 reply; onPostExecute picks the sent or not-sent toast from it.
         */
        boolean bSent = false;

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("Range")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                String datalog = "";
                String strxml = "";
                ArrayList<String[]> sentlogs = new ArrayList<>();
                // Runs here on the background thread, before the query, so logs zipped now are
                // included in this upload.
                savezip();
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor user = database.rawQuery("select * from uppalog" + " where " + "zip" + " = " + 1 + " AND send = false AND userid = " + idUser, null);
                if (user.moveToFirst()) {
                    int id = user.getColumnIndex("_id");
                    int ifilename = user.getColumnIndex("filename");
                    do {
                        try {
                            String filePath = path + "/" + user.getString(ifilename) + ".zip";
                             // An exception opening or reading this file skips it and leaves the
                             // log unsent for a later run.
                             InputStream inputStream = new FileInputStream(filePath);
                             byte[] buffer = new byte[8192];
                             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            byte[] fileBytes = byteArrayOutputStream.toByteArray();
                             // URL-safe alphabet without wrapping or '=' padding, so the text
                             // holds no '+', '/' or '=' that would change meaning inside a
                             // form-encoded body.
                             String encodedString = Base64.encodeToString(fileBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                            datalog += "<gost:cf><gost:contentcf>"+encodedString+"</gost:contentcf><gost:filename>"+user.getString(ifilename)+"</gost:filename></gost:cf>";
                            // Remembers id and file name so only logs actually included are
                            // deleted and marked sent after success.
                            sentlogs.add(new String[]{user.getString(id), user.getString(ifilename)});
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    } while (user.moveToNext());
                }
                user.close();
                // With no logs the document is still sent with an empty gost:result, and a 200
                // reply still counts as sent.
                if (!(datalog.isEmpty())) {
                    datalog = "<gost:datacf>"+datalog+"</gost:datacf>";
                }
                strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><gost:application xmlns:gost=\"urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19\"><gost:result>"+datalog+"</gost:result></gost:application>";
                try {
                    myURL = BtConnection.sServerPhoto + "/calibrations/uploadlog.php";
                    URL url = new URL(myURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Counts bytes in the default charset while the body is written as UTF-8; on
                    // Android the default charset is UTF-8, so both agree.
                    conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                    // HttpURLConnection turns a GET into a POST once output is enabled and the
                    // output stream is used, so the XML travels as the request body.
                    OutputStream os = conn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = is.read(buf)) != -1; ) {
                            baos.write(buf, 0, n);
                        }
                        data = baos.toByteArray();
                        resultString = new String(data, StandardCharsets.UTF_8);
                        bSent = true;
                        for (String[] sentlog : sentlogs) {
                            File file = new File(path + "/" + sentlog[1] + ".zip");
                            if (file.exists()) {
                                file.delete();
                            }
                            dbHelper.updateUPPAlog(sentlog[0], true, true);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
                if (bSent) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.data_send), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_data_send), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * For each verification of idUser still in process 1, queries the external registry by date,
     * type number and serial number; when an item comes back it calls updatePoverkaCourse with the
     * row id, the document number, the registry id and 3. Each row is tried on its own, and a
     * failed or empty lookup leaves it at 1 for the next start.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    class ReqArsh extends AsyncTask<Void, Void, Void> {
        String myURL;
        String resultString = null;

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("Range")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor user = database.rawQuery("select * from poverka" + " where " + "process" + " = " + 1 + " AND useridlogin = " + idUser, null);
                if (user.moveToFirst()) {
                    int id = user.getColumnIndex("_id");
                    int iarshinid = user.getColumnIndex("arshinid");
                    int imitypenumber = user.getColumnIndex("tip");
                    int imanufacturenum = user.getColumnIndex("zavnum");
                    int ivrfdate = user.getColumnIndex("datetime1");
                    do {
                        smitypenumber = user.getString(imitypenumber);
                        smanufacturenum = user.getString(imanufacturenum);
                        // Dates are stored as dd.MM.yyyy and sent as yyyy-MM-dd; a date that does
                        // not parse throws outside the inner try, ending the loop for all
                        // remaining rows.
                        Date date = new SimpleDateFormat("dd.MM.yyyy").parse(user.getString(ivrfdate));
                        svrfdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                        try {
                            myURL = "https://fgis.gost.ru/fundmetrology/eapi/vri?verification_date=" + svrfdate
                                    + "&mit_number=" + smitypenumber
                                    + "&mi_number=" + smanufacturenum;
                            // Cleared for each row, so after the loop it reflects only the last
                            // row tried.
                            resultString = null;
                            URL url = new URL(myURL);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setReadTimeout(10000);
                            conn.setConnectTimeout(15000);
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Content-Type", "application/json");
                            conn.connect();
                            int responseCode = conn.getResponseCode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                InputStream is = conn.getInputStream();
                                byte[] buf = new byte[8192];
                                for (int n; (n = is.read(buf)) != -1; ) {
                                    baos.write(buf, 0, n);
                                }
                                byte[] data = baos.toByteArray();
                                resultString = new String(data, StandardCharsets.UTF_8);
                                JSONObject jresultString = new JSONObject(resultString);
                                JSONObject jdoc = jresultString.getJSONObject("result");
                                String jcount = jdoc.getString("count");
                                JSONArray jresult = jdoc.getJSONArray("items");
                                // Only the first item is used; an empty items array makes get(0)
                                // throw JSONException, caught below, and the row stays unchanged.
                                JSONObject jitems = (JSONObject) jresult.get(0);
                                String jvri_id = jitems.getString("vri_id");
                                String jresult_docnum = jitems.getString("result_docnum");
                                if ((jvri_id != null) && (jresult_docnum != null)) {
                                    dbHelper.updatePoverkaCourse(user.getString(id), jresult_docnum, jvri_id, 3);
                                }
                            }
                            conn.disconnect();
                        }
                        catch (MalformedURLException e) {
                            resultString = "MalformedURLException:" + e.getMessage();
                        }
                        catch (IOException e) {
                            resultString = getResources().getString(R.string.check_internet);
                        }
                        catch (Exception e) {
                            resultString = "Exception:" + e.getMessage();
                        }
                    } while (user.moveToNext());
                }
                user.close();
            } catch(Exception e){
                e.printStackTrace();
            }
                return null;
            }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // resultString is null when no row was tried or the last request got a non-200 status;
            // any reply or error text from the last row shows the toast.
            if (resultString != null){Toast.makeText(MainActivity.this, getResources().getString(R.string.data_update),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    class Loginsoft extends AsyncTask<Void, Void, Void> {
        String myURL;
        String resultString = null;
        String rs = null;
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            try {
                myURL = BtConnection.sServerPhoto + "/calibrations/loginsoft.php";
                String strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://uppa.example/2023-05-23\"><idust>"+BtConnection.sNumust+"</idust><idsoft>4.0.0.0</idsoft></application>";
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Short timeouts keep a connect attempt from waiting long on an unreachable
                // server.
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(5000);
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
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) != -1;) baos.write(buf, 0, n);
                    data = baos.toByteArray();
                    rs = "";
                    resultString = new String(data, StandardCharsets.UTF_8);
                    Log.d("MyLog", "server ok версия софта");
                } else {
                    Log.d("MyLog", "server error версия софта");
                    rs = "Error";
                    resultString = "Error";
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                rs = "Error";
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                rs = "Error";
                resultString = getResources().getString(R.string.check_internet);
                // Without network and without a cached entry the user is warned; mainHandler is
                // needed because doInBackground runs off the UI thread, where dialogs cannot be
                // shown.
                if (bLocalsoft == false){
                    Runnable myRunnable7 = new Runnable() {
                        @Override
                        public void run() {
                            new MaterialAlertDialogBuilder(MainActivity.this)
                                    .setTitle(R.string.ogrwork)
                                    .setMessage(R.string.mesintetalon)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                                    .setCancelable(false)
                                    .show();
                        }};mainHandler.post(myRunnable7);
                }
            } catch (Exception e) {
                rs = "Error";
                resultString = "Exception:" + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (rs.equals("")) {
                // "error1" and "error2" are error replies from the server and, like invalid JSON,
                // change nothing.
                if (!(resultString.equals("error1") || resultString.equals("error2"))) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resultString);
                    } catch (JSONException e) {
                        return;
                    }
                    try {
                        String jsidsoft = json.getString("idsoft");
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        BtConnection.iIdsoft = Integer.valueOf(jsidsoft);
                        if (BtConnection.iIdsoft == 1){
                            Runnable myRunnable7 = new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialAlertDialogBuilder(MainActivity.this)
                                            .setTitle(R.string.prosh)
                                            .setMessage(R.string.infoprosh)
                                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                                            .setCancelable(false)
                                            .show();
                                }};mainHandler.post(myRunnable7);
                        }
                        // bLocalsoft, set by checksoft, decides between a first insert and an
                        // update of the row keyed by the device number.
                        if(bLocalsoft == false) {
                            cv.put("serialnum",BtConnection.sNumust);
                            cv.put("idsoft",jsidsoft);
                            db.insert("uppacheck", null, cv);
                        } else {
                            cv.put("idsoft",jsidsoft);
                            db.update("uppacheck", cv, "serialnum=?", new String[]{String.valueOf(BtConnection.sNumust)});
                        }
                    } catch (JSONException e) {}
                }
            }
        }
    }
    /**
     * Holds the parsed reply of getfile.php; status, filename and filecontent are static, so all
     * DownloadFileTask instances share one copy.
     */
    private static class fileResponse{
        String message;
            static String status,filename,filecontent;
        }

    /**
     * Fetches one file by message uuid from getfile.php with a blocking OkHttp call on the
     * background thread; when the JSON status is "success" it decodes and XORs the content and
     * writes it under the app's external files directory, then the message list is refreshed.
     */
    private class DownloadFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String fileId = params[0];
            OkHttpClient client = new OkHttpClient();
            try {
                String url = BtConnection.sServerPhoto + "/calibrations/getfile.php?uuids=" + fileId;
                Request request = new Request.Builder().url(url).build();
                okhttp3.Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    JSONObject reply = new JSONObject(response.body().string());
                    // optString returns "" for a missing key, so a reply without status fails the
                    // "success" check instead of throwing.
                    fileResponse.status = reply.optString("status");
                    fileResponse.filename = reply.optString("filename");
                    fileResponse.filecontent = reply.optString("filecontent");
                }
                if (response.isSuccessful() && fileResponse.status.equals("success")) {
                    return saveBase64ToFile(fileResponse.filename, fileResponse.filecontent);
                }
            } catch (Exception e) {}
            return null;
        }
        @Override
        protected void onPostExecute(String filePath) {
            if (filePath != null) {
                MessageData.UpdateAdapter();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        private String saveBase64ToFile(String fileName, String base64Content) {
            try {
                if (base64Content == null || base64Content.isEmpty()) {
                    return null;
                }
                String encryptedKey = BtConnection.sSignCipher;
                // Standard Base64 decoding, then the same XOR with sSignCipher that GetMessages
                // applies to text messages.
                byte[] encryptedFileBytes = Base64.decode(base64Content, Base64.DEFAULT);
                byte[] decryptedFileBytes = xorEncryptDecryptByte(encryptedFileBytes, encryptedKey);
                File baseDir = getExternalFilesDir(null);
                File outputFile = new File(baseDir, fileName);
                // getExternalFilesDir returns null when external storage is unavailable; the check
                // then uses the current directory as its base.
                if (!isInsideDir(baseDir != null ? baseDir : new File("").getAbsoluteFile(), outputFile)) {
                    return null;
                }
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                outputStream.write(decryptedFileBytes);
                outputStream.close();
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Compares canonical paths, which resolve ".." and symbolic links, and requires the base
         * plus a separator as prefix: with base /a/files, /a/files/x.pdf passes, while
         * /a/files/../x and /a/files2/x fail.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
    }

    /**
     * Downloads the APK from the given URL into public Downloads as uppa3.apk, replacing an old
     * copy, then opens the package installer on it through a FileProvider URI with read permission
     * granted.
     */
    class UpdateSoft extends AsyncTask<String, Integer, String> {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String doInBackground(String... sUrl) {
            File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(folderToSave, "uppa3.apk");
            // If an old copy cannot be deleted the download is abandoned and nothing is installed.
            if (file.exists()) {
                boolean deleted = file.delete();
                if (!deleted) {
                    Log.e("UpdateSoft", "Не удалось удалить старый файл");
                    return null;
                }
            }
            String path = folderToSave+"/"+"uppa3.apk";
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The length comes from this connection, while url.openStream below opens a second
                // connection for the data itself.
                int fileLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(path);
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is total*100/length, so 512 of 2048 bytes gives 25; an unknown
                    // length of -1 gives negative values, and a length of 0 throws
                    // ArithmeticException, which the catch below treats as a failed download.
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                return null;
            }
            return path;
        }
        @Override
        protected void onPostExecute(String path) {
                // A null path means the download failed, so the installer is not opened.
                if (path == null) return;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException unless a FileProvider with that authority is declared
                // and covers the Downloads path.
                i.setDataAndType( FileProvider.getUriForFile(MainActivity.this,MainActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(path)),"application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(i);
            }
        }

        /**
         * Gson model of an address object; each field is filled from the JSON key named in its
         * annotation, and keys absent from the reply stay null.
         */
        public class Address {

            @SerializedName("road")
            public String road;

            @SerializedName("suburb")
            public String suburb;

            @SerializedName("city")
            public String city;

            @SerializedName("village")
            public String village;

            @SerializedName("house_number")
            public String house_number;

        }

        /**
         * Gson wrapper whose address field comes from the reply's "address" object.
         */
        public class MessageOpenStreet {
            @SerializedName("address")
            public Address address;
            public Address getAddress() {
                return address;
            }

        }

        /**
         * Gson model of one verification record, filled by field name; SynchronizePoverka copies
         * its fields into poverka columns, such as date to datetime1, miOwner to fio and sabc to
         * rezult.
         */
        public class MessagePoverka {
            public String vrfdate;
            public String manufactureYear;
            public String uuids;
            public String modification;
            public String iduser;

            public String mitypeNumber;
            public String manufactureNum;
            public String certnum;
            public String miOwner;
            public String applicableinapplicable;
            public String date;
            public String validdate;
            public String holgor;
            public String smetodika;
            public String sabc;
        }

        /**
         * Gson model of one CRM entry, filled by field name; SynchronizeCRM keys the crm table on
         * crm_uuids.
         */
        public class MessageCRM {
            public String crm_uuids;
            public String crm_time_s;
            public String crm_time_po;
            public String crm_status;
            public String crm_addres;
            public String crm_holgor;
            public String crm_idpov;
        }

        /**
         * Gson model of one chat user; id becomes the iduser key that GetUsers checks before
         * inserting.
         */
        public class MessageUsers {
            public String id;
            public String fam;
            public String name;
            public String typ;
        }

        /**
         * Gson model of one instrument-type record, all fields as strings; mit_id is the key used
         * by the update, delete and replace calls on the mit table.
         */
        public class MessageMit {
            public String mit_id;
            public String number;
            public String title;
            public String notation;
            public String manufactorer;
            public String un_water;
            public String hot_water;
            public String cold_water;
            public String mit_valid_for;
            public String mit_idmetod;
        }
     }

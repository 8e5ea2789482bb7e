/*
 * Maintains a Bluetooth LE link to a measuring device, polls it for data and unpacks its replies
 * into static fields that the app's screens read. connect starts a filtered scan and a GATT
 * connection. The callback then finds a fixed service, enables notifications on its characteristic
 * and starts UpdateBt. UpdateBt sends a parameter request until a serial number is decoded, then
 * repeats a measurement request while bleconn stays true. Notifications are gathered into frames,
 * checked by CRC, unpacked and posted to the Ust, Pok3, About or Izm2 views through their
 * handlers. The first positive serial triggers checkust, which reads the uppacheck table and uses
 * the Login task to fetch and store verification data from a server. write and the notification
 * handler share mDeviceBusy, so each new request waits for the previous reply or for the spin
 * timeout.
 */
package ru.fendafen.uppa.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.fendafen.uppa.CRC16JAVA;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.ui.about.AboutFragment;
import ru.fendafen.uppa.ui.izm2.Izm2Fragment;
import ru.fendafen.uppa.ui.pok3.Pok3Fragment;
import ru.fendafen.uppa.ui.pok3.STM32JAVA;
import ru.fendafen.uppa.ui.ust.UstFragment;

/**
 * Instances are built with a Context and not launched. Most state is static, so values decoded by
 * one instance are visible through the class to any other code.
 */
public class BtConnection extends Activity {

    /**
     * sT and sType take the fourth character of the 8-byte type field, and sR and sRazr its
     * second, in the frame format used when iIdsoft is 2. The 0x2D-headed format sets sType and
     * sRazr from single frame bytes instead.
     */
    public static String sR, sT, sIdarsh, sDatepov, sDatemade, sOrgpov, sType;
    public static long rowIDREQ;
    /**
     * checkust fills iIdnmsu from the stored idnmsu column and falls back to 0 when that column is
     * null.
     */
    public static int iTyp, iIdnmsu, iTypwork = 1, iSelRash, iStartTime;
    public static long iNumPov, iTimeStart, iTimeStartFinish, iTimeEndFinish;
    /**
     * sFIF is rebuilt from the 32-byte field of the parameter frame or the 8-byte field of the
     * 0x2D-headed frame, using the platform default charset. sTypenew keeps the whole 8-byte type
     * field as text.
     */
    public static String sConfigPov, sFIF, sConfigSzp, reasons, sRazr, sTypenew, stickernum;
    public static boolean applicableinapplicable, bhotcold, bpoverka, bMestopol=false, signmi, signpass;
    private OutputStreamWriter osw = null;
    private FileOutputStream fout = null;
    private boolean bStartbt = false;
    private String filename;
    private File file;
    private File folderToSave;
    private Date timelog1, timelog2;
    public static String  sNumust="", sConfigEtalon;
    /**
     * fFlowrateMin and fFlowrateMax are the device's flow range, decoded as big-endian floats.
     * fBattery is set only by the 47-byte measurement frame.
     */
    public static float fFlowrateMin, fFlowrateMax, fBattery;
    /**
     * checkust sets checkuppa on its first call, so the notification handler starts the database
     * lookup only once per instance. checkuppa2 gates the repeat call that Login makes after
     * storing data.
     */
    boolean checkuppa=false, checkuppa2=false;
    /**
     * Records whether checkust found a stored row for the serial. Login uses it to pick update
     * over insert, and to decide whether a network failure can fall back to stored values.
     */
    boolean bLocal;



    private SimpleDateFormat sdflog;
    public static boolean bSavelog=false;

    /**
     * The protocol number shown in Izm2Fragment is sMaskprot followed by iNumprot. For example,
     * "_" and a stored 12 give "_12".
     */
    public static String sMaskprot="_";
    public static int iNumprot=0;


    public static String sServerCRM="", sServerPhoto="";
    public static boolean bLoginnoreg=false;
    public static String sLoginnoreg="1";

    /**
     * A new player is created for each sound and released by its completion listener.
     */
    MediaPlayer mp;


    public static boolean bUpdate = true;

    public static boolean botsrstatr = false;
    public static boolean botsr = false;


    /**
     * Selects the frame format that onCharacteristicChanged expects. 2 means length-checked frames
     * verified with CRC16JAVA; any other value means 0x2D-headed frames verified with STM32JAVA.
     * The About screen shows the firmware version only when the value is above 0.
     */
    public static Integer iIdsoft = 2;

    /**
     * Kept as text but parsed with Integer.parseInt by both message builders, so it must hold an
     * integer. A value of 0 adds the poveritasmk line.
     */
    public static String sPov=String.valueOf(0);
    public static String sFifeta="";
    public static String sDu="", sSinglemitypenumber="", sSinglemitypenumberfull="", sSinglemodification="";
    public static String  sMetodika="";
    /**
     * When 0, the Pok3 screen colours air temperature, pressure and humidity red outside fixed
     * limits. Any other value keeps all three in the primary text colour.
     */
    public static Integer iMetodikaid=0;
    public static String sSinglemanufactureyear="";
    public static String sVrfdate="", sValiddate="";
    public static String sSinglemanufacturenum="";
    public static String sVlad="";
    /**
     * Spin counter shared by both polling loops. It is reset after each completed format-2 frame.
     * Past 100000000 spins it clears mDeviceBusy, so a lost reply does not stop polling for good.
     */
    public static int iTimeout=0;
    public static String sStickernum="";
    public static String  sKomm="";

    /**
     * sRemoteDevice is the MAC address that connect scans for and connects to. connect does
     * nothing when this is not a valid address string.
     */
    public static String sCity="", sStreet="", sHome="", sFlat="", sRemoteDevice = "FF:FF:FF:FF:FF:FF", sPoveritel="", sSnils="", sSignCipher="", sToken="", slickripto="";
    public static boolean bSendArsh=false, bSendZak=false, bSendRuk=false, bSendMet=false, bSendPov=false, bDemo=false;


    public static String sRemoteDeviceName="";

    public static String sEmail="", sEmailadd1="", sEmailadd2="", sChek="";

    /**
     * True from service discovery until a disconnect or error status arrives. Both UpdateBt loops
     * run only while it holds, so clearing it ends the polling thread.
     */
    public static boolean bleconn=false;

    private BluetoothDevice device;
    private Context context;
    private BluetoothAdapter btAdapter;
    /**
     * The sound plays only while bBeep is false, and playing sets it to true. This gives one sound
     * each time this flag is cleared.
     */
    public static boolean bBeep=true;
    /**
     * Shared by every instance. connect sets gatt and onServicesDiscovered sets characteristic;
     * read, write and disconnect then use both.
     */
    private static BluetoothGatt gatt;
    private static BluetoothGattCharacteristic characteristic;
    /**
     * Last decoded measurements. Volume and pressure are already divided by 1000 when stored.
     */
    private static float fAirTemperature;
    private static float fWaterTemperature;
    private static float fAirPressure;
    private static float fAirHumidity;
    private static float fFlowrate;
    private static float fVolume;

    public static String sLatitude, sLongitude, sEndPok="", sEndPath = "", sEndTime="", sStartPok="", sStartPath="", sStartTime="";

    /**
     * iTime is the elapsed time in milliseconds from the device, shown on Pok3 as
     * minutes:seconds.milliseconds. iBattery is set only by the 0x2D-headed format.
     */
    private static int iTime;
    private static int iBattery;

    /**
     * write sets this before sending. It is cleared when a format-2 frame ends in
     * onCharacteristicChanged, or when the polling loop's spin count runs out. The loops only
     * write while it is false.
     */
    private Boolean mDeviceBusy = false;
    public static String sTempWater = "", sTempAir = "", sVlagn = "", sDavl = "";
    public boolean bBusy = false;
    public static int iABC;

    public static String sDiap="";
    public static int numrashmin, numrashper, numrashmax;


    /**
     * bStart is true between the start and stop markers found in notifications, and Flag and
     * Flagnew act only while it holds. bMetka is set on either marker.
     */
    public static Boolean bStart = false, bMetka = false, bcfetalon = false;


    /**
     * Serial number decoded from the device; 0 means not yet received. While it is 0, UpdateBt
     * keeps sending the parameter request and the notification handler never calls checkust.
     */
    public static int iUniqueID = 0;
    public static int iSoftVer1 = 0;
    public static int iSoftVer2 = 0;



    boolean login = false;


    /**
     * Stores the context used for toasts, dialogs, sounds and resources. Also takes the default
     * adapter that connect and stopLeScan use.
     */
    public BtConnection(Context context) {
        this.context = context;

        btAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * crc32stm is reset and fed the first 56 bytes of each 0x2D-headed frame. CRC16JAVA's static
     * calculateCRC serves the other format.
     */
    STM32JAVA crc32stm = new STM32JAVA();
    CRC16JAVA crc16java = new CRC16JAVA();
    /**
     * Scratch values for the 0x2D-headed check: bytes holds the 32-bit STM32JAVA result and
     * crc_byte_in the XOR of its four bytes. Flags, crc and HeadE hold frame bytes 56, 57 and 58.
     */
    byte[] bytes;
    byte crc_byte_in;
    char Flags;
    char crc;
    char HeadE;
    boolean bCRC;

    /**
     * Scratch buffers that each frame field is copied into before ByteBuffer reads it. ByteBuffer
     * reads big-endian, and the 0x2D-headed format copies each field in reverse byte order to
     * match.
     */
    byte[] UniqueID = new byte[4];

    byte[] SoftVer1 = new byte[2];
    byte[] SoftVer2 = new byte[2];
    byte[] FlowrateMin = new byte[4];
    byte[] FlowrateMax = new byte[4];
    byte[] Battery = new byte[4];
    byte[] Flowrate = new byte[4];
    byte[] Volume = new byte[4];
    byte[] Time = new byte[4];
    byte[] WaterTemperature = new byte[4];
    byte[] AirTemperature = new byte[4];
    byte[] AirPressure = new byte[4];
    byte[] AirHumidity = new byte[4];

    /**
     * Type serves both formats. FIF is the 8-byte field of the 0x2D-headed frame and FIFnew the
     * 32-byte field of the parameter frame.
     */
    byte[] Type = new byte[8];
    byte[] FIF = new byte[8];
    byte[] FIFnew = new byte[32];

    /**
     * Status byte 44 of the last measurement frame. A value of 0 lets Flagnew signal, and 2 marks
     * the next stop as not to be saved.
     */
    public static byte Flagsnew;



    /**
     * Each getter returns the last decoded static value, so every instance reports the same
     * reading.
     */
    public float getAirTemperature(){
        return fAirTemperature;
    }

    public float getWaterTemperature(){
        return fWaterTemperature;
    }
    public float getAirPressure(){
        return fAirPressure;
    }
    public float getAirHumidity(){
        return fAirHumidity;
    }
    /**
     * Returns iBattery, which only the 0x2D-headed format sets. The format-2 frame stores its
     * battery value in fBattery instead.
     */
    public int getBattary(){
        return iBattery;
    }
    public int getTime(){
        return iTime;
    }
    public float getFlowrate(){
        return fFlowrate;
    }
    public float getVolume(){
        return fVolume;
    }
    public int getUniqueID(){
        return iUniqueID;
    }
    public float getFlowrateMin(){
        return fFlowrateMin;
    }
    public float getFlowrateMax(){
        return fFlowrateMax;
    }

    public String getFIF(){
        return sFIF;
    }

    public String getType(){
        return sType;
    }

    public String getRazr(){
        return sRazr;
    }

    /**
     * Clears MainActivity.bConn at once and asks the stack to disconnect. bleconn and gatt.close
     * follow only when onConnectionStateChange reports the disconnection. Does nothing to the link
     * when gatt is still null.
     */
    public static void disconnect(){
        MainActivity.bConn = false;
        if (gatt != null)
            gatt.disconnect();
        Runnable myRunnable = () -> MainActivity.menuItemConnect.setIcon(R.drawable.ic_connectiondis);
        MainActivity.mainHandler.post(myRunnable);
    }

    /**
     * Needs connect and service discovery to have stored gatt and characteristic. The result
     * reaches onCharacteristicRead, which ignores it.
     */
    public void read () {
        gatt.readCharacteristic(characteristic);
    }

    /**
     * Starts one background thread that first requests device parameters and then measurements.
     * Each request is sent only when no reply is pending. onServicesDiscovered starts it, and it
     * ends when bleconn turns false.
     */
    public void UpdateBt() {
        Log.d("MyLog", "Получение данных");
        // One 8-byte request buffer is reused by both phases: six fixed bytes, then the two values
        // from CRC16JAVA over them, element 0 before element 1.
        byte[] Dataread = new byte[8];
        Thread myThread = new Thread(() -> {
            try {
                // Waits 2 seconds before the first request. An interrupt during this wait ends the
                // thread with a RuntimeException.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Request the device parameters until the serial number arrives
            while (iUniqueID == 0 && bleconn){
                Dataread[0] = 1;
                Dataread[1] = 3;
                Dataread[2] = 0;
                Dataread[3] = (byte) 0x98;
                Dataread[4] = 0;
                Dataread[5] = 0x28;
                int[] crccheck = CRC16JAVA.calculateCRC(Dataread, 0, 6);
                Dataread[6] = (byte) crccheck[0];
                Dataread[7] = (byte) crccheck[1];

                // While a reply is pending the loop spins without sleeping and counts iTimeout.
                // After 100000000 spins it clears mDeviceBusy so the request can be sent again.
                if (!mDeviceBusy) {
                    write(Dataread);
                } else {
                    iTimeout++;
                    if (iTimeout > 100000000){
                        iTimeout=0;
                        synchronized (mDeviceBusy) {
                            mDeviceBusy = false;
                        }
                    }
                }
            }

            // The toast appears only when the loop ended because a serial arrived, not because
            // bleconn dropped, and only while the Ust screen is started.
            if (MainActivity.bUstStart && iUniqueID != 0) {
                    Runnable myRunnable1 = () -> Toast.makeText(context, R.string.paramok, Toast.LENGTH_SHORT).show();
                    UstFragment.mainHandler.post(myRunnable1);
            }

            // Then poll the measurement registers while connected
            Dataread[0] = 1;
            Dataread[1] = 3;
            Dataread[2] = 0;
            Dataread[3] = 0x10;
            Dataread[4] = 0;
            Dataread[5] = 0x15;
            // The measurement request is built once before its loop, since its bytes never change.
            int[] crccheck = CRC16JAVA.calculateCRC(Dataread, 0, 6);
            Dataread[6] = (byte) crccheck[0];
            Dataread[7] = (byte) crccheck[1];
            // Sends the request again as soon as the previous reply has ended its frame, so the
            // poll rate follows the device's reply time.
            while (bleconn){
                if (!mDeviceBusy) {
                    write(Dataread);
                } else {
                    iTimeout++;
                    if (iTimeout > 100000000){
                        iTimeout=0;
                        synchronized (mDeviceBusy) {
                            mDeviceBusy = false;
                        }
                    }
                }
            }
        });
        myThread.start();
    }


    /**
     * Claims mDeviceBusy under a lock and returns without sending when it is already set.
     * Otherwise puts the bytes on the characteristic and starts a write. The flag stays set until
     * a frame completes or the polling timeout clears it. Both paths return false.
     */
    public boolean write(final byte[] bytesToWrite) {
        synchronized (mDeviceBusy) {
            if (mDeviceBusy) {
                return false;
            } else {
                mDeviceBusy = true;
            }
        }
        characteristic.setValue(bytesToWrite);
        gatt.writeCharacteristic(characteristic);

        return false;
    }

    /**
     * All GATT events of the connection arrive here. DataIn and the counters below persist between
     * notifications, so a frame split over several packets can be rebuilt.
     */
    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {

        byte[] DataIn = "".getBytes();
        // iNumByte is the size of the last packet, iSumByte the bytes gathered for the current
        // frame, and iSuminbyte the third byte of that frame.
        private int iNumByte, iSumByte = 0, iSuminbyte;

        // Every state change first stops the scan started by connect. A success status with the
        // connected state starts service discovery. A disconnected state or any failure status
        // marks the link down, ends UpdateBt by clearing bleconn and closes this gatt.
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            stopLeScan();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.d("MyLog", "Connected");
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d("MyLog", "Disconnected");
                    Runnable myRunnable5 = () -> {
                            MainActivity.bConn = false;
                        MainActivity.menuItemConnect.setIcon(R.drawable.ic_connectiondis);
                    };
                    MainActivity.mainHandler.post(myRunnable5);
                    bleconn=false;
                    gatt.close();
                }
            } else {
                Log.d("MyLog", "Error");
                    Runnable myRunnable4 = () -> {
                            MainActivity.bConn = false;
                        MainActivity.menuItemConnect.setIcon(R.drawable.ic_connectiondis);
                    };
                    MainActivity.mainHandler.post(myRunnable4);
                bleconn=false;
                gatt.close();
            }
        }


        // Finds the fixed service and characteristic, enables notifications, marks the link up and
        // starts polling. If the service is missing it returns with bleconn still false, so no
        // polling starts.
        public void onServicesDiscovered(BluetoothGatt mGatt, int status) {
            if (status == 0x81 /* GATT_INTERNAL_ERROR */) {
                mGatt.disconnect();
                return;
            }

            mGatt.getServices();

            BluetoothGattService mCustomService = mGatt.getService(
                    UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
            );
            if(mCustomService == null){
                return;
            }
            // Stored in the static field so that write and read use this characteristic.
            characteristic = mCustomService.getCharacteristic(
                    UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
            );
            // Writes the notification-enable value to every descriptor of the characteristic, then
            // enables notifications locally. Replies reach onCharacteristicChanged only as
            // notifications.
            for (BluetoothGattDescriptor descriptor : mCustomService
                    .getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")).getDescriptors()) {
                Log.d("MyLog", "Получение дескрипторов" + descriptor);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mGatt.writeDescriptor(descriptor);
            }
            mGatt.setCharacteristicNotification(characteristic, true);
            Runnable myRunnable3 = () -> {
                    MainActivity.bConn = true;
                MainActivity.menuItemConnect.setIcon(R.drawable.ic_connectionen);
            };
            MainActivity.mainHandler.post(myRunnable3);
            // bleconn must be true before UpdateBt starts, because both of its loops test it.
            bleconn=true;
            if (!bStartbt) {
                UpdateBt();
            }
        }


        // Read results are not used; device replies come in as notifications instead.
        public void onCharacteristicRead(BluetoothGatt mGatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {

                return;
            }
        }


        // Status check for the 0x2D-headed format. While a run is active and bit 0 of the flag is
        // set, it colours the Pok3 time field green and plays the sound once. For example, flag
        // 0x03 passes and 0x02 does not.
        void Flag(char bflag){
            if (bStart) {
                if ((bflag & 0x1) > 0) {
                    if (MainActivity.bPok4Start) {
                        Runnable myRunnable2 = () -> {
                            Pok3Fragment.ettime.setBackgroundColor(context.getResources().getColor(R.color.green));
                        };
                        // Posted through the fragment's handler because the view is changed from
                        // the GATT callback.
                        Pok3Fragment.mainHandler.post(myRunnable2);
                    }
                    if (!bBeep) {
                        // Each sound gets its own thread and player, and the player is released
                        // when playback completes.
                        new Thread(() -> {
                            mp = MediaPlayer.create(context, R.raw.train);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }).start();
                        bBeep = true;
                    }
                }
            }
        }

        // Status check for format 2. It takes the same actions as Flag, but only when the status
        // byte is exactly 0 while bStart is true.
        void Flagnew(byte bflag) {
            if (bStart) {
                if (bflag == 0) {
                    if (MainActivity.bPok4Start) {
                        Runnable myRunnable2 = () -> {
                            Pok3Fragment.ettime.setBackgroundColor(context.getResources().getColor(R.color.green));
                        };
                        Pok3Fragment.mainHandler.post(myRunnable2);
                    }
                    if (!bBeep) {
                        new Thread(() -> {
                            mp = MediaPlayer.create(context, R.raw.train);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }).start();
                        bBeep = true;
                    }
                }
            }
        }

                // Handles each notification in three steps: it scans the packet for start and stop
                // markers, appends it to DataIn, then decodes DataIn when it forms a complete
                // frame of the selected format. The value is copied once so the scan works on a
                // fixed array.
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    bBusy = true;
                    byte[] value = new byte[characteristic.getValue().length];
                    System.arraycopy(characteristic.getValue(), 0, value, 0, characteristic.getValue().length);

                    for (int i=0; i < value.length; i++)
                    {
                        // The start marker counts only when the packet is longer than 7 bytes and
                        // the marker begins 6 to 8 bytes before the packet's end. The conditions
                        // give length-8 <= i <= length-6; for an 8-byte packet that means i from 0
                        // to 2.
                        if ((value.length > 7) && (value.length - i < 9) && (i + 5 < value.length)){
                            if ((value[i] == 0x01) && (value[i+1] == 0x10) &&
                                    (value[i+2] == 0x00) && (value[i+3] == 0x26) && (value[i+4] == 0x0) && (value[i+5] == 0x05)){
                                // Start marker: begins a run, changes the Pok3 button to stop and
                                // switches its screen to mode 1.
                                bStart = true;
                                bMetka=true;
                               Runnable myRunnable1 = () -> {
                                   Pok3Fragment.bstartstop.setText(R.string.bstop);
                                   Pok3Fragment.Screen(1, false);
                               };
                               Pok3Fragment.mainHandler.post(myRunnable1);
                            }
                        }
                        // The stop marker is accepted at any position with room for six bytes.
                        // Screen mode 2 is told not to save when the last status byte was 2.
                        if ((i + 5 < value.length) && (value[i] == 0x01) && (value[i+1] == 0x06) && 
                                (value[i+2] == 0x00) && (value[i+3] == 0x2A) && (value[i+4] == 0x0) && (value[i+5] == 0x01)){
                            boolean bnosave;
                            if (Flagsnew == 2){
                                bnosave = true;
                            } else {
                                bnosave = false;
                            }
                            bStart = false;
                            bMetka=true;

                            Runnable myRunnable1 = () -> {
                                Pok3Fragment.bstartstop.setText(R.string.bstart);
                                Pok3Fragment.Screen(2, bnosave);
                            };
                            Pok3Fragment.mainHandler.post(myRunnable1);
                        }

                    }

                    // Bytes beyond the longest frame are only counted, as such a frame is never accepted
                    if (iIdsoft != 2 || iSumByte <= 85) {
                        // Each packet allocates a new array holding the old bytes followed by the
                        // packet.
                        DataIn = ByteBuffer.allocate(DataIn.length + value.length).put(DataIn).put(value).array();
                    }
                    // Format 2 tracks packet and frame sizes. A finished frame of 85 bytes is the
                    // parameter reply and one of 47 bytes the measurement reply; any other total
                    // is dropped when the frame ends.
                    if (iIdsoft == 2) {
                        iNumByte = value.length;
                        iSumByte += value.length;

                        // A packet shorter than 20 bytes ends the frame
                        if (iNumByte < 20) {
                            // Parameter frame: its third byte must be 0x50, which fits 3 leading
                            // bytes + 80 data bytes + 2 CRC bytes = 85. Its last two bytes must
                            // equal the CRC16JAVA result over the first 83.
                            if (iSumByte == 85) {
                                iSuminbyte = DataIn[2];
                                if (iSuminbyte == 0x50) {
                                    int[] crc16JavaIn = CRC16JAVA.calculateCRC(DataIn, 0, iSumByte - 2);
                                    bCRC = ((byte) crc16JavaIn[0] == (byte) DataIn[iSumByte - 2] && ((byte) crc16JavaIn[1] == (byte) DataIn[iSumByte - 1]));
                                    if (bCRC) {
                                        // Field offsets: the range floats at 11 and 15, the
                                        // 32-byte FIF at 19, the 8-byte type at 51, the serial at
                                        // 59, and the two version halves at 71 and 73. All are
                                        // read big-endian.
                                        for (int i = 0; i < 4; i++) {
                                            FlowrateMin[i] = DataIn[i + 11];
                                            FlowrateMax[i] = DataIn[i + 15];
                                            UniqueID[i] = DataIn[i + 59];
                                        }
                                        for (int i = 0; i < 2; i++) {
                                            SoftVer1[i] = DataIn[i + 71];
                                        }
                                        for (int i = 0; i < 2; i++) {
                                            SoftVer2[i] = DataIn[i + 73];
                                        }
                                        System.arraycopy(DataIn, 19, FIFnew, 0, 32);
                                        System.arraycopy(DataIn, 51, Type, 0, 8);

                                        fFlowrateMin = ByteBuffer.wrap(FlowrateMin).getFloat();
                                        fFlowrateMax = ByteBuffer.wrap(FlowrateMax).getFloat();

                                        iUniqueID = ByteBuffer.wrap(UniqueID).getInt();

                                        iSoftVer1 = ByteBuffer.wrap(SoftVer1).getShort();
                                        iSoftVer2 = ByteBuffer.wrap(SoftVer2).getShort();
                                        sFIF = new String(FIFnew);
                                        sTypenew = new String(Type);
                                        // The type letters come from positions 3 and 1 of the
                                        // decoded type text. charAt throws if that text is shorter
                                        // than four characters.
                                        sT = String.valueOf(sTypenew.charAt(3));
                                        sR = String.valueOf(sTypenew.charAt(1));
                                        sType = String.valueOf(sTypenew.charAt(3));
                                        sRazr = String.valueOf(sTypenew.charAt(1));

                                        // The About update is posted only while that screen is
                                        // marked as started. For example, versions 1 and 12 show
                                        // as the prefix followed by 1.12.
                                        if (MainActivity.bAbout) {
                                            Runnable myRunnable2 = () -> {
                                                if (iIdsoft > 0) {
                                                    String prefix = context.getString(R.string.text_versionflcon);
                                                    String version = String.format("%d.%d", iSoftVer1, iSoftVer2);
                                                    AboutFragment.tAboutfl.setText(prefix + " " + version);
                                                } else {
                                                    AboutFragment.tAboutfl.setText("");
                                                }
                                            };
                                            AboutFragment.mainHandler.post(myRunnable2);
                                        }

                                        if (MainActivity.bUstStart) {
                                            Runnable myRunnable1 = () -> {
                                                UstFragment.etfif.setText(String.valueOf(sFIF));
                                                UstFragment.ettype.setText(String.valueOf(sT));
                                                UstFragment.etrazr.setText(String.valueOf(sR));
                                                // %04d pads the serial, so 37 shows as 0037. The
                                                // range shows as two four-decimal floats joined by a
                                                // dash.
                                                UstFragment.etsernum.setText(String.format("%04d", iUniqueID));
                                                UstFragment.etdiap.setText((String.format(Locale.ROOT, "%.4f", fFlowrateMin) + " - " + String.format(Locale.ROOT, "%.4f", fFlowrateMax)));
                                            };
                                            UstFragment.mainHandler.post(myRunnable1);
                                        }
                                    }
                                }
                            }
                            // Measurement frame: third byte 0x2A, which fits 3 + 42 + 2 = 47, with
                            // the same CRC check over the first 45 bytes.
                            if (iSumByte == 47) {
                                iSuminbyte = DataIn[2];
                                if (iSuminbyte == 0x2A) {
                                    int[] crc16JavaIn = CRC16JAVA.calculateCRC(DataIn, 0, iSumByte - 2);
                                    bCRC = (((byte) crc16JavaIn[0] == (byte) DataIn[iSumByte - 2]) && ((byte) crc16JavaIn[1] == (byte) DataIn[iSumByte - 1]));
                                    if (bCRC) {
                                        // Eight 4-byte fields start at offset 3 with a stride of
                                        // 4: battery, flow rate, volume, time, water and air
                                        // temperature, pressure and humidity. Byte 44 is the
                                        // status flag.
                                        for (int i = 0; i < 4; i++) {
                                            Battery[i] = DataIn[i + 3];
                                            Flowrate[i] = DataIn[i + 7];
                                            Volume[i] = DataIn[i + 11];
                                            Time[i] = DataIn[i + 15];
                                            WaterTemperature[i] = DataIn[i + 19];
                                            AirTemperature[i] = DataIn[i + 23];
                                            AirPressure[i] = DataIn[i + 27];
                                            AirHumidity[i] = DataIn[i + 31];
                                        }
                                        Flagsnew = DataIn[44];

                                        fBattery = ByteBuffer.wrap(Battery).getFloat();
                                        fFlowrate = ByteBuffer.wrap(Flowrate).getFloat();
                                        // Volume and pressure are scaled by 1/1000 on decode. For
                                        // example, a raw pressure of 101325 is stored as 101.325.
                                        fVolume = ByteBuffer.wrap(Volume).getFloat() / 1000;

                                        iTime = ByteBuffer.wrap(Time).getInt();
                                        // Flagnew uses only the status byte, so it can run before
                                        // the temperatures are decoded.
                                        Flagnew(Flagsnew);
                                        fWaterTemperature = ByteBuffer.wrap(WaterTemperature).getFloat();
                                        fAirTemperature = ByteBuffer.wrap(AirTemperature).getFloat();
                                        fAirPressure = ByteBuffer.wrap(AirPressure).getFloat() / 1000;
                                        fAirHumidity = ByteBuffer.wrap(AirHumidity).getFloat();

                                        // The environment values are also kept as text in the
                                        // public statics.
                                        sTempWater = String.valueOf(fWaterTemperature);
                                        sTempAir = String.valueOf(fAirTemperature);
                                        sVlagn = String.valueOf(fAirHumidity);
                                        sDavl = String.valueOf(fAirPressure);

                                        if (MainActivity.bUstStart) {
                                            Runnable myRunnable1 = () -> {
                                                UstFragment.ettempair.setText(String.format(Locale.ROOT, "%.1f", fAirTemperature));
                                                UstFragment.ettempwater.setText(String.format(Locale.ROOT, "%.1f", fWaterTemperature));
                                                UstFragment.etvlagn.setText(String.format(Locale.ROOT, "%.1f", fAirHumidity));
                                                UstFragment.etdavl.setText(String.format(Locale.ROOT, "%.1f", fAirPressure));

                                                // The battery float is shown with its fraction cut
                                                // off.
                                                UstFragment.etzar.setText(String.valueOf((int) fBattery));
                                                UstFragment.etflowrate.setText(String.format(Locale.ROOT, "%.5f", fFlowrate));
                                                UstFragment.etvolume.setText(String.format(Locale.ROOT, "%.5f", fVolume));
                                            };
                                            UstFragment.mainHandler.post(myRunnable1);
                                        }

                                        // Splits the milliseconds without padding. 125340 gives 2
                                        // minutes, 5 seconds and 340 ms, shown as 2:5.340; 61007
                                        // shows as 1:1.7.
                                        int fTime = iTime / 1000;
                                        int iNumMin = fTime / 60;
                                        int iNumSec = fTime - fTime / 60 * 60;
                                        int iNumMSec = iTime - fTime * 1000;
                                        if (MainActivity.bPok4Start) {
                                            Runnable myRunnable2 = () -> {
                                                Pok3Fragment.ettime.setText(iNumMin + ":" + iNumSec + "." + iNumMSec);

                                                Pok3Fragment.ettempair.setText(String.format(Locale.ROOT, "%.1f", fAirTemperature));
                                                Pok3Fragment.ettempwater.setText(String.format(Locale.ROOT, "%.1f", fWaterTemperature));
                                                Pok3Fragment.etvlagn.setText(String.format(Locale.ROOT, "%.1f", fAirHumidity));
                                                Pok3Fragment.etdavl.setText(String.format(Locale.ROOT, "%.1f", fAirPressure));
                                                Pok3Fragment.etflowrate.setText(String.format(Locale.ROOT, "%.5f", fFlowrate));
                                                Pok3Fragment.etvolume.setText(String.format(Locale.ROOT, "%.5f", fVolume));
                                            };
                                            Pok3Fragment.mainHandler.post(myRunnable2);
                                        }
                                    }
                                }
                            }
                            // Whatever the frame's length or check result, the end of a frame
                            // resets the buffer and counters and frees the link for the next
                            // request.
                            DataIn = "".getBytes();
                            iSumByte = 0;
                            synchronized (mDeviceBusy) {
                                mDeviceBusy = false;
                            }
                            iTimeout = 0;
                        }
                    } else {
                        // 0x2D-headed format: a frame must start with 0x2D. A first packet that
                        // does not is dropped without being counted, and DataIn is emptied again.
                        if ((iSumByte == 0) && (value.length == 0 || value[0] != 0x2D)) {
                            DataIn = "".getBytes();
                            return;
                        }
                        iSumByte += value.length;
                        // Decodes once at least 59 bytes are gathered; bytes beyond 59 are not
                        // read. Fields are copied byte-reversed: the serial from bytes 2..5, the
                        // range floats from 6..9 and 10..13, then eight fields from 24..55.
                        if (iSumByte >= 59) {
                            for (int i = 0; i < 4; i++) {
                                UniqueID[i] = DataIn[5 - i];
                                FlowrateMin[i] = DataIn[9 - i];
                                FlowrateMax[i] = DataIn[13 - i];
                                Battery[i] = DataIn[27 - i];
                                Flowrate[i] = DataIn[31 - i];
                                Volume[i] = DataIn[35 - i];
                                Time[i] = DataIn[39 - i];
                                WaterTemperature[i] = DataIn[43 - i];
                                AirTemperature[i] = DataIn[47 - i];
                                AirPressure[i] = DataIn[51 - i];
                                AirHumidity[i] = DataIn[55 - i];
                            }

                            // The type and class letters are single bytes at 15 and 14, and the
                            // 8-byte FIF starts at 16.
                            sType = String.valueOf((char) DataIn[15]);
                            sRazr = String.valueOf((char) DataIn[14]);
                            System.arraycopy(DataIn, 16, FIF, 0, 8);

                            Flags = (char) DataIn[56];
                            crc = (char) DataIn[57];
                            HeadE = (char) DataIn[58];

                            // The check value is STM32JAVA over the first 56 bytes, with its
                            // 32-bit result folded by XOR into one byte. That byte must equal
                            // frame byte 57. A wrong first byte or a mismatch drops the gathered
                            // data before any static value changes.
                            crc32stm.reset();
                            crc32stm.addData(DataIn, 56);
                            bytes = ByteBuffer.allocate(4).putInt(crc32stm.getResult()).array();
                            crc_byte_in = (byte) (bytes[0] ^ bytes[1] ^ bytes[2] ^ bytes[3]);
                            if (DataIn[0] != 0x2D) {
                                DataIn = "".getBytes();
                                iSumByte = 0;
                                return;
                            }

                            if (crc_byte_in != DataIn[57]) {
                                DataIn = "".getBytes();
                                iSumByte = 0;
                                return;
                            }
                            // In this format the battery field is an integer and goes to iBattery.
                            iUniqueID = ByteBuffer.wrap(UniqueID).getInt();
                            fFlowrateMin = ByteBuffer.wrap(FlowrateMin).getFloat();
                            fFlowrateMax = ByteBuffer.wrap(FlowrateMax).getFloat();
                            iBattery = ByteBuffer.wrap(Battery).getInt();
                            fFlowrate = ByteBuffer.wrap(Flowrate).getFloat();
                            fVolume = ByteBuffer.wrap(Volume).getFloat() / 1000;
                            iTime = ByteBuffer.wrap(Time).getInt();
                            fWaterTemperature = ByteBuffer.wrap(WaterTemperature).getFloat();
                            fAirTemperature = ByteBuffer.wrap(AirTemperature).getFloat();
                            fAirPressure = ByteBuffer.wrap(AirPressure).getFloat() / 1000;
                            fAirHumidity = ByteBuffer.wrap(AirHumidity).getFloat();

                            sTempWater = String.valueOf(fWaterTemperature);
                            sTempAir = String.valueOf(fAirTemperature);
                            sVlagn = String.valueOf(fAirHumidity);
                            sDavl = String.valueOf(fAirPressure);

                            sFIF = new String(FIF);
                            Flag(Flags);
                            DataIn = "".getBytes();



                            if (MainActivity.bUstStart) {
                                Runnable myRunnable1 = () -> {
                                    UstFragment.ettempair.setText(String.format(Locale.ROOT, "%.1f", fAirTemperature));
                                    UstFragment.ettempwater.setText(String.format(Locale.ROOT, "%.1f", fWaterTemperature));
                                    UstFragment.etvlagn.setText(String.format(Locale.ROOT, "%.1f", fAirHumidity));
                                    UstFragment.etdavl.setText(String.format(Locale.ROOT, "%.1f", fAirPressure));

                                    UstFragment.etzar.setText(String.valueOf(iBattery));
                                    UstFragment.etflowrate.setText(String.format(Locale.ROOT, "%.5f", fFlowrate));
                                    UstFragment.etvolume.setText(String.format(Locale.ROOT, "%.5f", fVolume));
                                    UstFragment.etfif.setText(String.valueOf(sFIF));
                                    UstFragment.ettype.setText(String.valueOf(sType));
                                    UstFragment.etrazr.setText(String.valueOf(sRazr));
                                    UstFragment.etsernum.setText(String.format("%04d", iUniqueID));
                                    UstFragment.etdiap.setText((String.format(Locale.ROOT, "%.4f", fFlowrateMin) + " - " + String.format(Locale.ROOT, "%.4f", fFlowrateMax)));
                                };
                                UstFragment.mainHandler.post(myRunnable1);
                            }

                            if (MainActivity.bPok4Start) {
                                Runnable myRunnable2 = () -> {
                                    // Resolves the theme's textColorPrimaryDisableOnly colour for
                                    // values in range. If the attribute gives no colour, -1 is
                                    // used.
                                    TypedValue typedValue = new TypedValue();
                                    context.getTheme().resolveAttribute(android.R.attr.textColorPrimaryDisableOnly, typedValue, false);
                                    TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimaryDisableOnly});
                                    int primaryTextColor = a.getColor(0, -1);
                                    a.recycle();

                                    Pok3Fragment.ettempair.setText(String.format(Locale.ROOT, "%.1f", fAirTemperature));
                                    // Limits used when iMetodikaid is 0: air temperature 4.5 to
                                    // 50.5, pressure 83.5 to 106.5 after the /1000 scaling, and
                                    // humidity 27 to 98. A value exactly on a limit keeps the
                                    // normal colour.
                                    if (BtConnection.iMetodikaid == 0){
                                        if (fAirTemperature > 50.5 || fAirTemperature < 4.5){
                                            Pok3Fragment.ettempair.setTextColor(context.getResources().getColor(R.color.red));
                                        } else {
                                            Pok3Fragment.ettempair.setTextColor(primaryTextColor);
                                        }
                                        if (fAirPressure > 106.5 || fAirPressure < 83.5){
                                            Pok3Fragment.etdavl.setTextColor(context.getResources().getColor(R.color.red));
                                        } else {
                                            Pok3Fragment.etdavl.setTextColor(primaryTextColor);
                                        }
                                        if (fAirHumidity > 98 || fAirHumidity < 27){
                                            Pok3Fragment.etvlagn.setTextColor(context.getResources().getColor(R.color.red));
                                        } else {
                                            Pok3Fragment.etvlagn.setTextColor(primaryTextColor);
                                        }
                                    } else {
                                        Pok3Fragment.ettempair.setTextColor(primaryTextColor);
                                        Pok3Fragment.etdavl.setTextColor(primaryTextColor);
                                        Pok3Fragment.etvlagn.setTextColor(primaryTextColor);
                                    }

                                    Pok3Fragment.ettempwater.setText(String.format(Locale.ROOT, "%.1f", fWaterTemperature));
                                    Pok3Fragment.etvlagn.setText(String.format(Locale.ROOT, "%.1f", fAirHumidity));
                                    Pok3Fragment.etdavl.setText(String.format(Locale.ROOT, "%.1f", fAirPressure));
                                    Pok3Fragment.etvolume.setText(String.format(Locale.ROOT, "%.5f", fVolume));
                                    Pok3Fragment.etflowrate.setText(String.format(Locale.ROOT, "%.5f", fFlowrate));

                                    int fTime = iTime / 1000;
                                    int iNumMin = fTime / 60;
                                    int iNumSec = fTime - fTime / 60 * 60;
                                    int iNumMSec = iTime - fTime * 1000;

                                    Pok3Fragment.ettime.setText(iNumMin + ":" + iNumSec + "." + iNumMSec);
                                };
                                Pok3Fragment.mainHandler.post(myRunnable2);
                            }


                            iSumByte = 0;
                        }
                    }

                    // Runs after every notification of either format. checkuppa makes it call
                    // checkust only for the first notification that finds a positive serial.
                    if (! checkuppa) {
                        if (iUniqueID > 0) {
                            checkust();
                        }
                    }
                }
    };

    /**
     * Sends the serial to a server. On an OK reply it stores the returned verification data in
     * uppacheck and calls checkust again. Network work runs in doInBackground and the database
     * work in onPostExecute.
     */
    class Login extends AsyncTask<Void, Void, Void> {

        /**
         * rs is OK or Error, and resultString holds the reply body or an error text.
         */
        String resultString = null, rs=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String myURL = "https://device-registry.example/getust.php";
                // The body is a form field named xml that carries the serial inside a small XML
                // document.
                String strxml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://registry.example/2023-05-23\"><idust>" + iUniqueID + "</idust></application>";

                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    // Read timeout 3 s and connect timeout 5 s. A timeout raises an IOException
                    // and takes the stored-data path below. setDoOutput makes HttpURLConnection
                    // send the body, which turns the request into a POST.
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
                    // Any status other than 200 is recorded as an error without reading the body.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try (InputStream is = conn.getInputStream()) {
                            int bytesRead;
                            byte[] buffer = new byte[8192];
                            while ((bytesRead = is.read(buffer)) != -1) {
                                baos.write(buffer, 0, bytesRead);
                            }
                        }
                        data = baos.toByteArray();
                        rs = "OK";
                        resultString = new String(data, StandardCharsets.UTF_8);
                    } else {
                        rs = "Error";
                        resultString = "Error";
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                rs = "Error";
                resultString="MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                rs = "Error";
                resultString = context.getResources().getString(R.string.check_internet);
                if (bLocal) {
                    Runnable myRunnable6 = () -> new MaterialAlertDialogBuilder(context)
                            .setTitle(context.getResources().getString(R.string.infoetalon))
                            .setMessage(getFormattedMessageSrokPoverki(context, sOrgpov, sPov, sDatepov))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                            .show();
                    MainActivity.mainHandler.post(myRunnable6);
                }
            } catch (Exception e) {
                rs = "Error";
                resultString="Exception:" + e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only an OK reply whose body is not the text error1 or error2 is parsed. A body that
            // is not JSON is logged and dropped, and a missing key throws out of the task.
            if ((rs.equals("OK")) && (!resultString.equals("error1")) && (!resultString.equals("error2"))) {

                JSONObject json = null;
                try {
                    json = new JSONObject(resultString);
                } catch (JSONException e) {
                    Log.e("MyLog", e.getMessage(), e);
                    return;
                }
                try {
                    String jsdatepov = json.getString("datepov");
                    String jsdatemade = json.getString("datemade");
                    String jsorgpov = json.getString("orgpov");
                    String jspov = json.getString("pov");
                    String jsfif = json.getString("fif");
                    String jsidnmsu = json.getString("idnmsu");
                    String jsidarsh= json.getString("idarsh");
                    // The helper is closed after the write; checkust opens it again.
                    SQLiteDatabase db = MainActivity.dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    // Without a stored row the serial and its data are inserted. With one, the row
                    // for this serial is updated.
                    if (!bLocal) {
                        cv.put("serialnum", iUniqueID);
                        cv.put("datepov", jsdatepov);
                        cv.put("datemade", jsdatemade);
                        cv.put("orgpov", jsorgpov);
                        cv.put("pov", jspov);
                        cv.put("fif", jsfif);
                        cv.put("idnmsu", jsidnmsu);
                        cv.put("idarsh", jsidarsh);
                        db.insert("uppacheck", null, cv);
                    } else {
                        cv.put("datepov", jsdatepov);
                        cv.put("datemade", jsdatemade);
                        cv.put("orgpov", jsorgpov);
                        cv.put("pov", jspov);
                        cv.put("fif", jsfif);
                        cv.put("idnmsu", jsidnmsu);
                        cv.put("idarsh", jsidarsh);
                        db.update("uppacheck", cv, "serialnum=?", new String[]{String.valueOf(iUniqueID)});
                    }
                    MainActivity.dbHelper.close();
                    // Calls checkust again so the stored data get shown. For a new serial with a
                    // working server the flow is: lookup misses and inserts, lookup hits and
                    // updates, then lookup hits and shows the data, because login is set on the
                    // second pass.
                    if (! checkuppa2) {
                        if (iUniqueID > 0) {
                            checkust();
                        }
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }


    /**
     * Looks up this serial in uppacheck and copies the stored verification fields into the
     * statics. The first hit starts Login to refresh the row, and later hits show the data on the
     * Ust screen and in a dialog. A miss starts Login to fetch and insert a row.
     */
    void checkust(){
        bLocal = false;
        SQLiteDatabase db = MainActivity.dbHelper.getWritableDatabase();
        String selection;
        selection = "serialnum =?";
        String sserial = String.valueOf(iUniqueID);
        String[] selectionArgs = new String[]{sserial};
        checkuppa = true;
        // try-with-resources closes the cursor. Only the first matching row is read, so extra rows
        // with the same serial are ignored.
        try (Cursor cursorpass = db.query("uppacheck", null, selection, selectionArgs, null, null, null)) {
            if (cursorpass.moveToFirst()) {
                int iddatepov = cursorpass.getColumnIndex("datepov");
                int iddatemade = cursorpass.getColumnIndex("datemade");
                int idorgpov = cursorpass.getColumnIndex("orgpov");
                int idpov = cursorpass.getColumnIndex("pov");
                int idfif = cursorpass.getColumnIndex("fif");
                int idnmsu = cursorpass.getColumnIndex("idnmsu");
                int idarsh = cursorpass.getColumnIndex("idarsh");
                int idnumprot = cursorpass.getColumnIndex("numprot");

                sDatepov = cursorpass.getString(iddatepov);
                sDatemade = cursorpass.getString(iddatemade);
                sOrgpov = cursorpass.getString(idorgpov);
                sPov = cursorpass.getString(idpov);
                sFifeta = cursorpass.getString(idfif);
                if (cursorpass.getString(idnmsu) != null) {
                    // The stored numbers are text. Null gives 0, and text that is not an integer
                    // throws NumberFormatException.
                    iIdnmsu = Integer.parseInt(cursorpass.getString(idnmsu));
                } else {
                    iIdnmsu = 0;
                }
                if (cursorpass.getString(idnumprot) != null) {
                    iNumprot = Integer.parseInt(cursorpass.getString(idnumprot));
                } else {
                    iNumprot = 0;
                }

                if (MainActivity.bIzmStart) {
                    Runnable myRunnable1 = () -> Izm2Fragment.etnumprot.setText(sMaskprot+iNumprot);
                    Izm2Fragment.mainHandler.post(myRunnable1);
                }

                sIdarsh = cursorpass.getString(idarsh);
                bLocal = true;
                if (!login) {
                    login  = true;
                    new Login().execute();
                } else {
                    if (MainActivity.bUstStart) {
                        Runnable myRunnable1 = () -> {
                            UstFragment.etorgpov.setText(sOrgpov);
                            // Dates are stored as yyyy-MM-dd. An unparsable value throws out of
                            // the posted task.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar calendarmade = new GregorianCalendar();
                            try {
                                calendarmade.setTime(formatter.parse(sDatemade));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            Calendar calendar = new GregorianCalendar();
                            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                            try {
                                calendar.setTime(formatter.parse(sDatepov));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            // The end of validity is one year after the verification date, minus
                            // one day.
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int month = calendar.get(Calendar.MONTH);
                            int year = calendar.get(Calendar.YEAR);
                            int newyear = year + 1;
                            boolean flag = false;
                            // Gregorian leap-year test on the following year; years up to 1584 are
                            // never treated as leap.
                            if (newyear > 1584) {
                                if ((newyear % 400) == 0) {
                                    flag = true;
                                } else if ((newyear % 4) == 0) {
                                    if ((newyear % 100) == 0) {
                                        flag = false;
                                    } else {
                                        flag = true;
                                    }
                                }
                            }

                            // Calendar.MONTH is zero-based: 1 is February
                            if (month == 1 && !flag && (day == 29)) {
                                day = 28;
                            }
                            // For example, 15 May gives 14 May of the next year. 29 February of a
                            // leap year becomes 28 February and then 27 February of the next year,
                            // since that year cannot be leap.
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.set(newyear, month, day);
                            calendar2.add(Calendar.DATE, -1);
                            String adatetime = dateFormat.format(calendar2.getTime());

                            UstFragment.etdateendpov.setText(adatetime);
                            UstFragment.etdatemade.setText(dateFormat.format(calendarmade.getTime()));
                            // The QR code encodes a results link built from sIdarsh. It is drawn
                            // at 600 by 600 pixels only when sIdarsh is not empty.
                            String sSite = "https://fgis.gost.ru/fundmetrology/cm/results/" + sIdarsh;
                            if (!TextUtils.isEmpty(sIdarsh)) {
                                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                                try {
                                    BitMatrix bitMatrix = multiFormatWriter.encode(sSite, BarcodeFormat.QR_CODE, 600, 600);
                                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                                    UstFragment.idIVQrcode.setImageBitmap(bitmap);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        UstFragment.mainHandler.post(myRunnable1);
                    }

                    // Posted after the Ust update. It uses getFormattedMessage, which needs
                    // sDatepov to be non-null.
                    Runnable myRunnable6 = () -> new MaterialAlertDialogBuilder(context)
                            .setTitle(context.getResources().getString(R.string.infoetalon))
                            .setMessage(getFormattedMessage(context, sOrgpov, sPov, sDatepov))
                            .setIcon(R.drawable.ic_info)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                    MainActivity.mainHandler.post(myRunnable6);

                }
            } else {
                bLocal = false;
                new Login().execute();
            }
        }
    }

    /**
     * Scan results are not used. The scan runs only alongside the connection attempt, and
     * stopLeScan ends it on the first state change.
     */
    private final ScanCallback scanCallback  = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            result.getDevice();
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(int errorCode) {

        }
    };

    /**
     * Returns at once for an invalid address. Otherwise it starts a low-power scan filtered to
     * that one address and opens a GATT connection with autoConnect set. The rest of the setup
     * follows in bluetoothGattCallback.
     */
    public void connect() {
        if (!BluetoothAdapter.checkBluetoothAddress(sRemoteDevice)) {
            return;
        }
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                .setReportDelay(0)
                .build();
        BluetoothLeScanner scanner = btAdapter.getBluetoothLeScanner();
        String[] peripheralAddresses = new String[] {sRemoteDevice};
        List<ScanFilter> filters = new ArrayList<>();
        for (String macAddress : peripheralAddresses) {
            ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(macAddress).build();
            filters.add(filter);
        }
        // The scanner is null when Bluetooth is off; then only the connection is attempted.
        if (scanner != null) {
            scanner.startScan(filters, scanSettings, scanCallback);
        }
        BluetoothDevice device = btAdapter.getRemoteDevice(sRemoteDevice);
        // Replaces the shared gatt used by read, write and disconnect.
        gatt = device.connectGatt(context, true, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);

    }

    /**
     * Called on every connection state change. Does nothing when no scanner is available.
     */
    private void stopLeScan() {
        BluetoothLeScanner scanner = btAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * Builds the text of the stored-data dialog: the verifying organisation first. For a usable
     * date it adds a line when sPov is 0 and either the expired or the valid-until line with the
     * end date. An empty sDatepov leaves only the first line, and the text null appends the label
     * again with no value.
     */
    private String getFormattedMessageSrokPoverki(Context context, String sOrgpov, String sPov, String sDatepov) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dateFormatView = new SimpleDateFormat("dd.MM.yyyy г.", Locale.getDefault());
        StringBuilder sMessage = new StringBuilder();
        sMessage.append(context.getResources().getString(R.string.povereno))
                .append(": ")
                .append(sOrgpov)
                .append("\n");
        if (!TextUtils.isEmpty(sDatepov)){
            if (!sDatepov.equals("null")) {
                if (Integer.parseInt(sPov) == 0){
                    sMessage.append("\n").append(context.getResources().getString(R.string.poveritasmk));
                }
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateFormat.parse(sDatepov));
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    boolean flag = false;
                    year += 1;

                    if (year > 1584) {
                        if ((year % 400) == 0){
                            flag = true;
                        } else if ((year % 4) == 0){
                            flag = (year % 100) != 0;
                        }
                    }
                    if (month == 1 && !flag && (day == 29)){
                        day = 28;
                    }
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(year, month, day);
                    calendar2.add(Calendar.DATE, -1);

                    String sDatePovNext = dateFormat.format(calendar2.getTime());
                    // Both dates are formatted and parsed back, so times of day drop out. An end
                    // date equal to today still counts as valid.
                    String sDateNow = dateFormat.format(new Date());

                    Date nextYearParsed = dateFormat.parse(sDatePovNext);
                    Date nowParsed = dateFormat.parse(sDateNow);
                    // A null parse result is reported as expired.
                    if (nextYearParsed != null && nowParsed != null) {
                        long diffDate = nextYearParsed.getTime() - nowParsed.getTime();
                        if (diffDate < 0) {
                            sMessage.append("\n").append("").append(context.getResources().getString(R.string.srokistek)).append(" ");
                        } else {
                            sMessage.append("\n").append(context.getResources().getString(R.string.povdestv)).append(": ");
                        }
                    } else {
                        sMessage.append("\n").append("").append(context.getResources().getString(R.string.srokistek)).append(" ");
                    }
                    sMessage.append(dateFormatView.format(nextYearParsed));
                } catch (ParseException e) {
                    Log.e("MyLog", e.getMessage(), e);
                    Toast.makeText(context, context.getString(R.string.errordate) + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                sMessage.append(context.getResources().getString(R.string.povereno)).append(": ").append("\n");
            }
        }
        return sMessage.toString();
    }

    /**
     * Gives the same text as getFormattedMessageSrokPoverki, except that sDatepov must not be
     * null. An empty date reaches the parser and ends in the error toast, and the parsed dates are
     * used without a null check.
     */
    private String getFormattedMessage(Context context, String sOrgpov, String sPov, String sDatepov) {
        SimpleDateFormat dateFormatView = new SimpleDateFormat("dd.MM.yyyy г.", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        StringBuilder sMessage = new StringBuilder();
        if (!sDatepov.equals("null")){
            sMessage.append(context.getResources().getString(R.string.povereno))
                    .append(": ")
                    .append(sOrgpov)
                    .append("\n");
            if (Integer.parseInt(sPov) == 0) {
                sMessage.append("\n").append(context.getResources().getString(R.string.poveritasmk));
            }
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(sDatepov));
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                boolean flag = false;
                year += 1;

                if (year > 1584) {
                    if ((year % 400) == 0){
                        flag = true;
                    } else if ((year % 4) == 0){
                        flag = (year % 100) != 0;
                    }
                }
                if (month == 1 && !flag && (day == 29)){
                    day = 28;
                }
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(year, month, day);
                calendar2.add(Calendar.DATE, -1);

                String sDatePovNext = dateFormat.format(calendar2.getTime());
                String sDateNow = dateFormat.format(new Date());

                Date nextYearParsed = dateFormat.parse(sDatePovNext);// ожидание даты поверки
                Date nowParsed = dateFormat.parse(sDateNow); // текущая дата

                // Time-of-day parts are already dropped, so the difference is a whole number of
                // days in milliseconds. A negative difference means the end date has passed.
                long diffDate = nextYearParsed.getTime() - nowParsed.getTime();
                if (diffDate < 0) {
                    sMessage.append("\n").append("").append(context.getResources().getString(R.string.srokistek)).append(" ");
                } else {
                    sMessage.append("\n").append(context.getResources().getString(R.string.povdestv)).append(": ");
                }
                sMessage.append(dateFormatView.format(nextYearParsed));
            } catch (ParseException e) {
                Log.e("MyLog", e.getMessage(), e);
                Toast.makeText(context, context.getString(R.string.errordate) + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            sMessage.append(context.getResources().getString(R.string.povereno)).append(": ").append("\n");
        }
        return sMessage.toString();
    }

}

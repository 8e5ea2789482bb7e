/*
 * Runs a back-camera preview next to a start/stop button that sends a binary command frame through
 * BtConnection. At each stage it saves the current camera frame as a JPEG and opens CfAdd with
 * that file's name, the time and a description. initializeCamera keeps putting rotated frames into
 * the static finbitmap. SavePicture compresses finbitmap into the public Pictures folder and sets
 * the static filename and time, which each intent then reads. The click handler picks one of two
 * frame layouts by btConnection.iIdsoft; a nonzero spinner delay starts two chained countdowns
 * that show the time left in ettimeost and fire the stop records. State is shared through static
 * fields here and in BtConnection and MainActivity, and Screen depends on mContext, which onStart
 * assigns.
 */
package ru.fendafen.uppa.ui.pok3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import ru.fendafen.uppa.CRC16JAVA;
import ru.fendafen.uppa.CfAdd;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.YUVtoRGB;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.FragmentPok3Binding;
import ru.fendafen.uppa.ui.PoverkaModal;

/**
 * Lifecycle order matters: onStart launches the camera permission request, whose callback calls
 * initializeCamera; after that, onPause unbinds the camera and onResume rebinds it.
 */
public class Pok3Fragment extends Fragment {
    private FragmentPok3Binding binding;
    private BluetoothAdapter btAdapter;
    /**
     * Name of the last JPEG SavePicture tried to write: fourteen timestamp digits (yyyyMMddHHmmss)
     * plus ".jpg". It is assigned before the write, so it changes even when the write fails.
     */
    public static String filename;
    /**
     * Cleared on every start/stop click; nothing in this class reads it.
     */
    public static boolean bnosave;
    /**
     * Latest rotated preview frame, replaced by the analyzer on every frame. It is null until the
     * first frame arrives; SavePicture's compress call then throws, and that exception is caught.
     */
    public static Bitmap finbitmap;
    /**
     * Torch state as last requested by the flash button. It is not read back from the camera and
     * starts false whenever a new fragment instance is created.
     */
    private boolean bflash = false;

    /**
     * Unrotated frame from the YUV translator. rotate recycles it when it builds a rotated copy,
     * so only finbitmap is drawn or saved.
     */
    private Bitmap bitmap;

    CRC16JAVA crc16java = new CRC16JAVA();
    YUVtoRGB translator = new YUVtoRGB();
    private ImageView preview;
    private static final int PERMISSION_REQUEST_WRITE = 12345;
    private static final int PERMISSION_REQUEST_READ = 54321 ;
    /**
     * Assigned by bindToLifecycle and null until the camera is bound, which is why the flash
     * handler checks it.
     */
    private Camera cam;
    public static EditText etvolume;
    public static EditText ettimeost;
    DBHelper dbHelper;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public static EditText etdavl;
    ProcessCameraProvider mCameraProvider;
    public static EditText ettempwater;
    public static EditText ettempair;
    public static EditText etvlagn;
    public static EditText ettime;
    public static EditText etflowrate;
    public static Button bstartstop;
    private BtConnection btConnection;

    /**
     * Moment of the last SavePicture call. Intents format it as dd.MM.yyyy HH:mm:ss, so the
     * record's time matches the file name's stamp to the second.
     */
    public static Date time;
    /**
     * Activity captured in onStart. Screen and the countdown callbacks use it, so calling Screen
     * before any onStart has run dereferences null.
     */
    private static Context mContext;

    Spinner spotsr;

    /**
     * Evaluated once, when the class is loaded, and shared by every SavePicture call.
     */
    static File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When bns is true and BtConnection.bDemo is false, it only shows a non-cancellable dialog and
     * records nothing. Otherwise it saves a frame and opens CfAdd with the description "Start".
     * iSt is not read.
     */
    public static void Screen(Integer iSt, boolean bns) {
        if (bns && BtConnection.bDemo == false) {
            new MaterialAlertDialogBuilder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.cancelpov))
                    .setMessage(mContext.getResources().getString(R.string.timecancelpov))
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                    .setCancelable(false)
                    .show();
        } else {
            // SavePicture must run first, because it assigns the filename and time that the next
            // lines put into the intent.
            SavePicture(folderToSave);
            Intent iCfadd = new Intent(mContext,CfAdd.class);
            iCfadd.putExtra("cfDatafilename",filename);
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            iCfadd.putExtra("sDateTime",sdf.format(time));
            iCfadd.putExtra("sDescription","Start");
            mContext.startActivity(iCfadd);
        }
    }

    /**
     * Registered as a field initializer, during construction, because registerForActivityResult
     * must be called before the fragment is created. On a false result the camera stays unbound,
     * and onResume will not bind it either, since mCameraProvider remains null.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    if (result) {
                        initializeCamera();
                    }
                }
            });

    /**
     * show does not block, so each caller carries on with its click handling after the dialog
     * appears.
     */
    private void showRestrictionDialog(String title, String message) {
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss())
                .setCancelable(false)
                .show();
    }

    /**
     * Creates the DB helper and a BtConnection, fills the delay spinner and copies the EditText
     * views into static fields. It sets the button label from BtConnection.bStart, so a run
     * started before the view was recreated still shows the stop label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dbHelper = new DBHelper(getActivity());
        btConnection = new BtConnection(getActivity());
        binding = FragmentPok3Binding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Entries are delays in minutes. "0" selects the immediate start/stop path; any other
        // value is multiplied by 60 to get seconds, then by 1000 to get ms: "6" gives 360 s and
        // then 360000 ms.
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("2");
        list.add("4");
        list.add("6");
        list.add("10");
        spotsr = binding.spotsr;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity().getApplicationContext(),  R.layout.spinner_style,list);
        adapter.setDropDownViewResource(R.layout.spinner_style);
        spotsr.setAdapter(adapter);

        preview = binding.preview;

        // Static, so these views can be reached without a fragment instance. Each onCreateView
        // replaces them with the current view's widgets.
        ettempair =  binding.ettempair;
        ettempwater =  binding.ettempwater;
        etvlagn = binding.etvlagn;
        etdavl = binding.etdavl;
        etvolume = binding.etvolume;
        etflowrate = binding.etflowrate;
        ettime = binding.ettime;
        ettimeost = binding.ettimeost;

        // кнопка старт-стоп

        bstartstop = binding.bstartstop;
        if (BtConnection.bStart) {
            binding.bstartstop.setText(R.string.bstop);
        } else {
            binding.bstartstop.setText(R.string.bstart);
        }

        // Кнопка вспышки
        ImageButton button = (ImageButton) root.findViewById(R.id.ibflash);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing when no camera is bound yet or the bound camera reports no flash
                // unit.
                if (cam != null && cam.getCameraInfo().hasFlashUnit()) {

                    if (bflash) {
                        cam.getCameraControl().enableTorch(false);
                        bflash = false;
                    } else {
                        cam.getCameraControl().enableTorch(true);
                        bflash = true;
                    }
                }
            }
        });

        // Returns early when there is no connection. iIdsoft 2 selects 19-byte and 8-byte frames
        // ending in a two-byte CRC; any other value selects a 20-byte frame with head and tail
        // bytes and a one-byte folded checksum. In both, spinner value 0 means an immediate start
        // or stop. A nonzero value starts a delayed timed run, and a later click on that run
        // records its results.
        binding.bstartstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bnosave=false;

                // Fixed at 1, so every switch on it below takes case 1.
                int iTypeMetod = 1;
                char grCommand = 0;
                // Four 4-byte payload fields, all zero. Any field a branch does not fill goes into
                // the 20-byte frame as zeros.
                byte[] grData1 = ByteBuffer.allocate(4).putInt(0).array();
                byte[] grData2 = ByteBuffer.allocate(4).putInt(0).array();
                byte[] grData3 = ByteBuffer.allocate(4).putInt(0).array();
                byte[] grData4 = ByteBuffer.allocate(4).putInt(0).array();

                if (!BtConnection.bleconn) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noconnection), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Dataw holds 17 payload bytes plus 2 CRC bytes; Dataws holds 6 plus 2.
                byte[] Dataw = new byte[19];
                byte[] Dataws = new byte[8];
                // Never changes, so the immediate-start frame always carries a zero delay.
                int iOtlSt = 0;

                if (btConnection.iIdsoft == 2) {

                    // parseInt throws NumberFormatException if sPov is not a decimal integer.
                    // Value 3 shows a dialog, but the handler keeps going and still sends its
                    // frame.
                    int povValue = Integer.parseInt(BtConnection.sPov);
                    if (povValue == 3) {
                        showRestrictionDialog(getString(R.string.ogrwork), getString(R.string.poverkaexpired));
                    }

                    // The selected item is always one of the spinner's digit strings, so this
                    // parse cannot fail.
                    if (Integer.parseInt(spotsr.getSelectedItem().toString()) == 0) {
                        BtConnection.botsr = false;
                        btConnection.bBeep = false;

                        // Not running: send the 19-byte start frame. This branch leaves bStart and
                        // the button text unchanged.
                        if (!BtConnection.bStart) {
                            // A new BtConnection is built before each write, and the write goes
                            // through that new instance.
                            btConnection = new BtConnection(getActivity());
                            Dataw[0] = 1;
                            Dataw[1] = 16;
                            Dataw[2] = 0;
                            Dataw[3] = 38;
                            Dataw[4] = 0;
                            Dataw[5] = 5;
                            Dataw[6] = 10;

                            //Data1 задержка старта
                            byte[] DataOtlSt = ByteBuffer.allocate(4).putInt(iOtlSt * 60000).array();
                            Dataw[7] = DataOtlSt[0];
                            Dataw[8] = DataOtlSt[1];
                            Dataw[9] = DataOtlSt[2];
                            Dataw[10] = DataOtlSt[3];

                            // Duration is btConnection.iStartTime minutes in ms, big-endian. A
                            // value of 2 gives 120000 = 0x0001D4C0, sent as 00 01 D4 C0. The int
                            // product overflows above 35791 minutes.
                            byte[] Data1z = ByteBuffer.allocate(4).putInt(btConnection.iStartTime * 60000).array();
                            Dataw[11] = Data1z[0];
                            Dataw[12] = Data1z[1];
                            Dataw[13] = Data1z[2];
                            Dataw[14] = Data1z[3];

                            Dataw[15] = 0;
                            Dataw[16] = 2;

                            // The CRC covers bytes 0 to 16. Its two results go into bytes 17 and
                            // 18 in the order calculateCRC returns them.
                            int[] crccheck = crc16java.calculateCRC(Dataw, 0, 17);
                            Dataw[17] = (byte) crccheck[0];
                            Dataw[18] = (byte) crccheck[1];
                            btConnection.write(Dataw);
                        } else {
                            // Already running: send the 8-byte frame, with its CRC computed over
                            // the first 6 bytes.
                            btConnection = new BtConnection(getActivity());
                            Dataws[0] = 1;
                            Dataws[1] = 6;
                            Dataws[2] = 0;
                            Dataws[3] = 42;
                            Dataws[4] = 0;
                            Dataws[5] = 1;
                            int[] crccheck = crc16java.calculateCRC(Dataws, 0, 6);
                            Dataws[6] = (byte) crccheck[0];
                            Dataws[7] = (byte) crccheck[1];
                            btConnection.write(Dataws);
                        }

                    } else {
                        // botsr true means an earlier click started a delayed run. This click
                        // closes it by reading elapsed time and volume from btConnection and
                        // appending a result row.
                        if (BtConnection.botsr) {
                            BtConnection.botsr = false;

                            int iTime = btConnection.getTime();
                            float fEtalon = btConnection.getVolume();
                            // Splits ms into min:sec.ms: iTime 75350 gives fTime 75, then 1 min,
                            // 15 s and 350 ms, shown as "1:15.350". Seconds and ms are not
                            // zero-padded, so 65030 gives "1:5.30".
                            int fTime = iTime / 1000;
                            int iNumMin = fTime / 60;
                            int iNumSec = fTime - (fTime / 60) * 60;
                            int iNumMSec = iTime - fTime * 1000;
                            String sTime = String.valueOf(iNumMin) + ":" + String.valueOf(iNumSec) + "." + String.valueOf(iNumMSec);

                            // iSelRash picks the counter and list. 1 and 2 select their own; 0 and
                            // any other value go to the min list with type 0. Each counter is
                            // incremented before use, so the first row of a list is numbered "1".
                            switch (btConnection.iSelRash) {
                                case 0:
                                    BtConnection.numrashmin = BtConnection.numrashmin + 1;
                                    MainActivity.listItemsPoverkamin.add(new PoverkaModal(Integer.toString(BtConnection.numrashmin),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,0));
                                    break;
                                case 1:
                                    BtConnection.numrashper = BtConnection.numrashper + 1;
                                    MainActivity.listItemsPoverkaper.add(new PoverkaModal(Integer.toString(BtConnection.numrashper),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,1));
                                    break;

                                case 2:
                                    BtConnection.numrashmax = BtConnection.numrashmax + 1;
                                    MainActivity.listItemsPoverkamax.add(new PoverkaModal(Integer.toString(BtConnection.numrashmax),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,2));
                                    break;

                                default:
                                    BtConnection.numrashmin = BtConnection.numrashmin + 1;
                                    MainActivity.listItemsPoverkamin.add(new PoverkaModal(Integer.toString(BtConnection.numrashmin),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,0));
                            }

                            // Closing the run only resets the button to the start state; this
                            // click sends no frame.
                            binding.bstartstop.setText(R.string.bstart);
                            BtConnection.bStart = false;

                        } else {
                            // Opening a delayed run: botsr marks it for closing on a later click,
                            // and the button stays disabled until the second countdown finishes.
                            BtConnection.botsr = true;
                            binding.bstartstop.setEnabled(false);
                            BtConnection.botsrstatr = true;
                            int iStartTime = Integer.parseInt(spotsr.getSelectedItem().toString()) * 60;
                            btConnection = new BtConnection(getActivity());
                            Dataw[0] = 1;
                            Dataw[1] = 16;
                            Dataw[2] = 0;
                            Dataw[3] = 38;
                            Dataw[4] = 0;
                            Dataw[5] = 5;
                            Dataw[6] = 10;

                            //Data1 задержка старта
                            byte[] DataOtlSt = ByteBuffer.allocate(4).putInt(iStartTime * 1000).array();
                            Dataw[7] = DataOtlSt[0];
                            Dataw[8] = DataOtlSt[1];
                            Dataw[9] = DataOtlSt[2];
                            Dataw[10] = DataOtlSt[3];

                            //Data2 длительность отсчета
                            byte[] Data1z = ByteBuffer.allocate(4).putInt(btConnection.iStartTime * 60000).array();
                            Dataw[11] = Data1z[0];
                            Dataw[12] = Data1z[1];
                            Dataw[13] = Data1z[2];
                            Dataw[14] = Data1z[3];

                            Dataw[15] = 0;
                            Dataw[16] = 2;

                            // bStart is toggled rather than set, so it flips from whatever value
                            // it had before this click.
                            if (!BtConnection.bStart) {
                                binding.bstartstop.setText(R.string.bstop);
                                BtConnection.bStart = true;

                            } else {
                                binding.bstartstop.setText(R.string.bstart);
                                BtConnection.bStart = false;
                            }

                            int[] crccheck = crc16java.calculateCRC(Dataw, 0, 17);
                            Dataw[17] = (byte) crccheck[0];
                            Dataw[18] = (byte) crccheck[1];
                            btConnection.write(Dataw);

                            // The first countdown lasts the whole delay. With a 1 ms interval,
                            // onTick runs as often as the main looper dispatches it, and shows the
                            // time left as m:s: 125400 ms left gives "2:5".
                            new CountDownTimer(iStartTime * 1000, 1) {

                                public void onTick(long millisUntilFinished) {
                                    int fTime = (int) (millisUntilFinished / 1000);
                                    int iNumMin = fTime / 60;
                                    int iNumSec = fTime - (fTime / 60) * 60;
                                    ettimeost.setText(String.valueOf(iNumMin) + ":" + String.valueOf(iNumSec));
                                }

                                // Starts the duration countdown and then, without waiting for it,
                                // saves a frame tagged "Stop-2". The "Stop-1" record comes only
                                // when the second countdown ends.
                                public void onFinish() {

                                    // btConnection is read when this callback runs, so whichever
                                    // instance the field holds then supplies iStartTime. The
                                    // product is computed as int before it is widened to long.
                                    long l = btConnection.iStartTime * 60000;
                                    // вывод остатка времени на экран
                                    // окончание отсчета показали - событие

                                    new CountDownTimer(l, 1) {
                                        public void onTick(long millisUntilFinished) {
                                            int fTime = (int) (millisUntilFinished / 1000);
                                            int iNumMin = fTime / 60;
                                            int iNumSec = fTime - (fTime / 60) * 60;
                                            // Stores the ms remaining on btConnection at every
                                            // tick; only this protocol's countdown does this.
                                            btConnection.iTimeStart = millisUntilFinished;
                                            ettimeost.setText(String.valueOf(iNumMin) + ":" + String.valueOf(iNumSec));
                                        }
                                        // End of the timed run: clears botsrstatr, saves a frame
                                        // and re-enables the button, so the next click takes the
                                        // botsr branch that records results.
                                        public void onFinish() {
                                            BtConnection.botsrstatr = false;
                                            SavePicture(folderToSave);
                                            Intent iCfadd = new Intent(mContext,CfAdd.class);
                                            iCfadd.putExtra("cfDatafilename",filename);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                                            iCfadd.putExtra("sDateTime",sdf.format(time));
                                            iCfadd.putExtra("sDescription","Stop-1");
                                            mContext.startActivity(iCfadd);
                                            bstartstop.setEnabled(true);
                                        }
                                    }.start();

                                    SavePicture(folderToSave);
                                    Intent iCfadd = new Intent(mContext,CfAdd.class);
                                    iCfadd.putExtra("cfDatafilename",filename);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                                    iCfadd.putExtra("sDateTime",sdf.format(time));
                                    iCfadd.putExtra("sDescription","Stop-2");
                                    mContext.startActivity(iCfadd);

                                }
                            }.start();

                        }
                    }


                } else {

                    // Values 0, 2 and 3 each show their own dialog; none of them stops the handler
                    // from sending a frame.
                    int povValue = Integer.parseInt(BtConnection.sPov);
                    if (povValue == 0) {
                        showRestrictionDialog(getString(R.string.ogrwork), getString(R.string.callmaker));
                    } else if (povValue == 2) {
                        showRestrictionDialog(getString(R.string.ogrwork), getString(R.string.enableinternetetalon));
                    } else if (povValue == 3) {
                        showRestrictionDialog(getString(R.string.ogrwork), getString(R.string.poverkaexpired));
                    }

                    if (Integer.parseInt(spotsr.getSelectedItem().toString()) == 0) {
                        BtConnection.botsr = false;

                        // Head and tail bytes go at indices 0 and 19; the command byte at index 1
                        // is the start or stop value chosen below.
                        char grHeadS = 0x2D;
                        char grHeadE = 0x1D;
                        char grHeadStart = 0x80;
                        char grHeadStop = 0x40;
                        String sDescr = "";

                        // Toggles bStart and picks the description "Start" or "Stop" for the CfAdd
                        // record made at the end of this branch.
                        if (!BtConnection.bStart) {
                            binding.bstartstop.setText(R.string.bstop);
                            sDescr = "Start";
                            BtConnection.bStart = true;
                            switch (iTypeMetod) {
                                case 1:
                                    grCommand = grHeadStart;
                                    //Time
                                    byte[] Data11z = ByteBuffer.allocate(4).putInt(btConnection.iStartTime * 60000).array();
                                    grData1[0] = Data11z[3];
                                    grData1[1] = Data11z[2];
                                    grData1[2] = Data11z[1];
                                    grData1[3] = Data11z[0];
                                    break;
                            }

                        } else {
                            binding.bstartstop.setText(R.string.bstart);
                            sDescr = "Stop";
                            BtConnection.bStart = false;
                            grCommand = grHeadStop;
                            // A stop command carries a zero time field.
                            grData1 = ByteBuffer.allocate(4).putInt(0).array();
                        }

                        // Layout: 0 head, 1 command, 2-5 field 1, 6-9 field 2, 10-13 field 3,
                        // 14-17 field 4, 18 checksum, 19 tail.
                        byte[] DataSend = new byte[20];
                        DataSend[0] = (byte) grHeadS;
                        DataSend[1] = (byte) grCommand;
                        DataSend[2] = grData1[0];
                        DataSend[3] = grData1[1];
                        DataSend[4] = grData1[2];
                        DataSend[5] = grData1[3];
                        DataSend[6] = grData2[0];
                        DataSend[7] = grData2[1];
                        DataSend[8] = grData2[2];
                        DataSend[9] = grData2[3];
                        DataSend[10] = grData3[0];
                        DataSend[11] = grData3[1];
                        DataSend[12] = grData3[2];
                        DataSend[13] = grData3[3];
                        DataSend[14] = grData4[0];
                        DataSend[15] = grData4[1];
                        DataSend[16] = grData4[2];
                        DataSend[17] = grData4[3];

                        // A fresh STM32JAVA is reset and given the frame with count 17. Its 32-bit
                        // result is folded to one byte by XORing its four big-endian bytes:
                        // 0x12345678 gives 12^34^56^78 = 0x08.
                        STM32JAVA crc32stm = new STM32JAVA();
                        crc32stm.reset();

                        for (int i = 0; i < DataSend.length; i++) {
                            DataSend[i] = DataSend[i];
                        }

                        crc32stm.addData(DataSend, 17);
                        int encodingCRC = 0;
                        encodingCRC = crc32stm.getResult();
                        byte[] bytes = ByteBuffer.allocate(4).putInt(encodingCRC).array();
                        byte crc_byte_send = (byte) (bytes[0] ^ bytes[1] ^ bytes[2] ^ bytes[3]);
                        DataSend[18] = crc_byte_send;
                        DataSend[19] = (byte) grHeadE;

                        btAdapter = BluetoothAdapter.getDefaultAdapter();
                        btConnection = new BtConnection(getActivity());
                        btConnection.write(DataSend);
                        // bBeep is cleared on the new instance after the write.
                        btConnection.bBeep = false;

                        // This path records a frame on both start and stop clicks, using the
                        // description chosen above. It launches CfAdd through the fragment itself
                        // rather than mContext.
                        SavePicture(folderToSave);
                        Intent iCfadd = new Intent(getActivity(),CfAdd.class);
                        iCfadd.putExtra("cfDatafilename",filename);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                        iCfadd.putExtra("sDateTime",sdf.format(time));
                        iCfadd.putExtra("sDescription",sDescr);
                        startActivity(iCfadd);

                    } else {
                        // Closes a delayed run exactly as the branch for the other protocol does:
                        // it computes time and volume, appends a row and resets the button.
                        if (BtConnection.botsr) {
                            BtConnection.botsr = false;

                            int iTime = btConnection.getTime();
                            float fEtalon = btConnection.getVolume();
                            int fTime = iTime / 1000;
                            int iNumMin = fTime / 60;
                            int iNumSec = fTime - (fTime / 60) * 60;
                            int iNumMSec = iTime - fTime * 1000;
                            String sTime = String.valueOf(iNumMin) + ":" + String.valueOf(iNumSec) + "." + String.valueOf(iNumMSec);

                            switch (btConnection.iSelRash) {
                                case 0:
                                    BtConnection.numrashmin = BtConnection.numrashmin + 1;
                                    MainActivity.listItemsPoverkamin.add(new PoverkaModal(Integer.toString(BtConnection.numrashmin),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,0));
                                    break;

                                case 1:
                                    BtConnection.numrashper = BtConnection.numrashper + 1;
                                    MainActivity.listItemsPoverkaper.add(new PoverkaModal(Integer.toString(BtConnection.numrashper),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,1));
                                    break;

                                case 2:
                                    BtConnection.numrashmax = BtConnection.numrashmax + 1;
                                    MainActivity.listItemsPoverkamax.add(new PoverkaModal(Integer.toString(BtConnection.numrashmax),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,2));
                                    break;

                                default:
                                    BtConnection.numrashmin = BtConnection.numrashmin + 1;
                                    MainActivity.listItemsPoverkamin.add(new PoverkaModal(Integer.toString(BtConnection.numrashmin),
                                            Float.toString(fEtalon), sTime, BtConnection.sStartPok, BtConnection.sEndPok,
                                            BtConnection.sStartPath, BtConnection.sEndPath,
                                            BtConnection.sStartTime, BtConnection.sEndTime,
                                            BtConnection.sTempAir,BtConnection.sTempWater,BtConnection.sDavl,
                                            BtConnection.sVlagn,0));

                            }

                            binding.bstartstop.setText(R.string.bstart);
                            BtConnection.bStart = false;

                        } else {
                            BtConnection.botsr = true;
                            binding.bstartstop.setEnabled(false);
                            BtConnection.botsrstatr = true;
                            int iStartTime = Integer.parseInt(spotsr.getSelectedItem().toString()) * 60;

                            char grHeadS = 0x2D;
                            char grHeadE = 0x1D;
                            // A delayed start uses its own command byte and carries both the
                            // duration in field 1 and the delay in field 2.
                            char grHeadStart = 0xA0;

                            switch (iTypeMetod) {
                                case 1:
                                    grCommand = grHeadStart;

                                    //Time
                                    byte[] grData11z = ByteBuffer.allocate(4).putInt(btConnection.iStartTime * 60000).array();
                                    grData1[0] = grData11z[3];
                                    grData1[1] = grData11z[2];
                                    grData1[2] = grData11z[1];
                                    grData1[3] = grData11z[0];

                                    // Delay in ms, little-endian, in field 2: spinner "1" gives
                                    // 60000 = 0xEA60, sent as 60 EA 00 00.
                                    byte[] Datapovz = ByteBuffer.allocate(4).putInt(iStartTime * 1000).array();
                                    grData2[0] = Datapovz[3];
                                    grData2[1] = Datapovz[2];
                                    grData2[2] = Datapovz[1];
                                    grData2[3] = Datapovz[0];

                                    if (!BtConnection.bStart) {
                                        binding.bstartstop.setText(R.string.bstop);
                                        BtConnection.bStart = true;

                                    } else {
                                        binding.bstartstop.setText(R.string.bstart);
                                        BtConnection.bStart = false;
                                    }

                                    byte[] DataSend = new byte[20];
                                    DataSend[0] = (byte) grHeadS;
                                    DataSend[1] = (byte) grCommand;
                                    DataSend[2] = grData1[0];
                                    DataSend[3] = grData1[1];
                                    DataSend[4] = grData1[2];
                                    DataSend[5] = grData1[3];
                                    DataSend[6] = grData2[0];
                                    DataSend[7] = grData2[1];
                                    DataSend[8] = grData2[2];
                                    DataSend[9] = grData2[3];
                                    DataSend[10] = grData3[0];
                                    DataSend[11] = grData3[1];
                                    DataSend[12] = grData3[2];
                                    DataSend[13] = grData3[3];
                                    DataSend[14] = grData4[0];
                                    DataSend[15] = grData4[1];
                                    DataSend[16] = grData4[2];
                                    DataSend[17] = grData4[3];

                                    STM32JAVA crc32stm = new STM32JAVA();
                                    crc32stm.reset();

                                    for (int i = 0; i < DataSend.length; i++) {
                                        DataSend[i] = DataSend[i];
                                    }

                                    crc32stm.addData(DataSend, 17);
                                    int encodingCRC = 0;
                                    encodingCRC = crc32stm.getResult();
                                    byte[] bytes = ByteBuffer.allocate(4).putInt(encodingCRC).array();
                                    byte crc_byte_send = (byte) (bytes[0] ^ bytes[1] ^ bytes[2] ^ bytes[3]);
                                    DataSend[18] = crc_byte_send;
                                    DataSend[19] = (byte) grHeadE;

                                    btAdapter = BluetoothAdapter.getDefaultAdapter();
                                    btConnection = new BtConnection(getActivity());
                                    btConnection.write(DataSend);

                                    break;

                            }  //end switch

                            // The same two-stage countdown as the other protocol, except that
                            // iTimeStart is not updated during the second stage.
                            new CountDownTimer(iStartTime * 1000, 1) {
                                public void onTick(long millisUntilFinished) {
                                    int fTime = (int) (millisUntilFinished / 1000);
                                    int iNumMin = fTime / 60;
                                    int iNumSec = fTime - (fTime / 60) * 60;
                                    ettimeost.setText(String.valueOf(iNumMin) + ":" + String.valueOf(iNumSec));
                                }

                                public void onFinish() {

                                    // вывод остатка времени на экран
                                    new CountDownTimer(btConnection.iStartTime*60000, 1) {
                                        public void onTick(long millisUntilFinished) {
                                            int fTime = (int) (millisUntilFinished/1000);
                                            int iNumMin = fTime/60;
                                            int iNumSec = fTime - (fTime/60)*60;
                                            ettimeost.setText(String.valueOf(iNumMin)+":"+String.valueOf(iNumSec));
                                        }
                                        public void onFinish() {
                                            BtConnection.botsrstatr = false;
                                            SavePicture(folderToSave);

                                            Intent iCfadd = new Intent(mContext,CfAdd.class);
                                            iCfadd.putExtra("cfDatafilename",filename);

                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                                            iCfadd.putExtra("sDateTime",sdf.format(time));

                                            iCfadd.putExtra("sDescription","Stop-1");
                                            mContext.startActivity(iCfadd);

                                            bstartstop.setEnabled(true);
                                        }
                                    }.start();
                                    // окончание отсчета показали - событие

                                    SavePicture(folderToSave);

                                    Intent iCfadd = new Intent(mContext,CfAdd.class);
                                    iCfadd.putExtra("cfDatafilename",filename);

                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                                    iCfadd.putExtra("sDateTime",sdf.format(time));

                                    iCfadd.putExtra("sDescription","Stop-2");
                                    mContext.startActivity(iCfadd);
                                }
                            }.start();

                        }
                    }

                }
            }
        });

        return root;
    }

    /**
     * Rotates about the centre into a new filtered bitmap; at 90 or 270 degrees the output swaps
     * width and height. When createBitmap returns a different object, the source is recycled, so
     * the caller must not use b afterwards. For 0 degrees or null the input is returned unchanged.
     */
    private Bitmap rotate(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees,(float) b.getWidth() / 2,(float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            }
            catch (OutOfMemoryError ex) {
                throw ex;
            }
        }
        return b;
    }

    /**
     * Asks for all three permissions whatever req is; req only tags the request.
     */
    private void requestPerms(int req) {
        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(getActivity(), perm, req);
    }

    /**
     * Each call takes a fresh timestamp with one-second resolution. Two calls within the same
     * second get the same name, and the second overwrites the first. Any exception, such as a null
     * finbitmap or a failed write, is caught and its message returned; success returns "".
     */
    private static String SavePicture(File folderToSave) {
        String message = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        time = new Date();

        try  {

            filename = sdf.format(time) + ".jpg";
            File file = new File(folderToSave, filename);
            OutputStream fOut = new FileOutputStream(file);
            // JPEG quality is 85 on the 0-100 scale.
            finbitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();

        } catch(Exception e) {
            message = e.getMessage();
        }

        return message;
    }

    /**
     * Binding completes asynchronously: the listener runs on the main thread once the provider
     * future resolves, and only then are mCameraProvider and cam assigned.
     */
    private void initializeCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(getActivity());
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    mCameraProvider = cameraProvider;

                    // A 320x240 target resolution. Keep-only-latest drops frames that arrive while
                    // the analyzer is busy instead of queueing them.
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setTargetResolution(new Size(320, 240))
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();

                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();

                    // The analyzer runs on the main executor, so it can touch preview directly. It
                    // writes finbitmap on the same thread that runs the countdowns and clicks that
                    // call SavePicture.
                    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(getActivity()), new ImageAnalysis.Analyzer() {
                        @Override
                        public void analyze(ImageProxy image) {
                            Image img = image.getImage();
                            bitmap = translator.translateYUV(img,getActivity());
                            int rot = image.getImageInfo().getRotationDegrees();
                            finbitmap = rotate(bitmap, rot);
                            preview.setImageBitmap(finbitmap);
                            // Must close each frame: with keep-only-latest, CameraX delivers no
                            // further frame until this one is closed.
                            image.close();
                        }
                    });

                    // Unbinding first keeps one set of use cases bound when this runs repeatedly
                    // from onResume and the permission callback.
                    cameraProvider.unbindAll();
                    cam = cameraProvider.bindToLifecycle(getActivity(), cameraSelector, imageAnalysis);

                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

        }, ContextCompat.getMainExecutor(getActivity()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the flag that onStart sets.
        MainActivity.bPok4Start = false;
        binding = null;
    }

    @Override
    public void onPause() {
        // All use cases are unbound on pause. onResume binds them again when the permission is
        // held, as does the permission callback launched from onStart. Without the camera
        // permission nothing was bound.
        if (mCameraProvider != null) {
            mCameraProvider.unbindAll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCameraProvider is non-null only after initializeCamera has run once, so the first bind
        // comes from the permission callback, not from here.
        if (mCameraProvider != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initializeCamera();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);
        MainActivity.bPok4Start = true;
        // Launched on every start. When the permission is already held, the callback gets true at
        // once and binds the camera, which can happen alongside onResume's own bind.
        requestPermissionLauncher.launch(Manifest.permission.CAMERA);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            requestPerms(PERMISSION_REQUEST_READ);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            requestPerms(PERMISSION_REQUEST_WRITE);
        }

        // Assigned last, after the permission requests. Screen and the countdown callbacks depend
        // on it being set.
        mContext = getActivity();

    }
}

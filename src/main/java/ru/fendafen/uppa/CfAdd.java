/*
 * Lets the user take a photo and type a reading for it. It opens showing a photo named in the
 * intent extras. The bBadphoto button toggles a capture mode in which a CameraX analysis stream
 * fills preview and keeps the latest rotated frame in finbitmap. Leaving that mode may write a
 * start or stop frame through BtConnection, saves the frame as a JPEG in the public Pictures
 * folder and shows it. Back checks the reading, writes it with the description into the photo's
 * EXIF, then stores results in static BtConnection fields or appends a row to a MainActivity list.
 */
package ru.fendafen.uppa;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.Environment;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.easystudio.rotateimageview.RotateZoomImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.PoverkaModal;

public class CfAdd extends AppCompatActivity {
    /**
     * Latest camera frame after rotation, written by the analyzer and saved by SavePicture; null
     * until the first frame arrives.
     */
    private Bitmap finbitmap;
    /**
     * Records whether the torch was last switched on, because the flash button flips this flag
     * rather than reading the camera's state.
     */
    private boolean bflash=false;
    /**
     * Camera returned by bindToLifecycle; it stays null until the camera is bound, and until then
     * the flash button does nothing.
     */
    private Camera cam;
    /**
     * Unrotated frame from the YUV conversion; rotate may recycle it once a rotated copy exists.
     */
    private Bitmap bitmap;
    CRC16JAVA crc16java=new CRC16JAVA();
    Button bBadphoto, bAddcf;
    /**
     * True while capture mode is on; onClickBadphoto flips it on each press.
     */
    private boolean bStop = false;
    /**
     * Text written to the EXIF image description; it comes from the extras, then from sDescr after
     * a capture.
     */
    String sdescription;
    /**
     * Set to "Start" or "Stop" only when a command frame is written.
     */
    String sDescr;
    /**
     * Timestamp of the current photo: as passed in the extras, then in dd.MM.yyyy HH:mm:ss form
     * after a capture.
     */
    String sdatetime;
    /**
     * Photo file name relative to the public Pictures folder; the same name is used for loading,
     * EXIF writing and the results.
     */
    String snamepath;
    /**
     * Name produced by the last SavePicture call, in the form yyyyMMddHHmmss.jpg.
     */
    private String filename;
    ImageButton ibflash;
    LinearLayout llprev;
    private BtConnection btConnection;
    YUVtoRGB translator = new YUVtoRGB();
    EditText spEditPok;
    TextInputLayout EditPokError;
    boolean isEditPokValid;
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; the camera is set up only when the permission is granted.
     */
    private ActivityResultLauncher <String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultCallback <Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    if (result) {
                        initializeCamera();
                    }
                }
            });
    /**
     * Request codes that only tag the permission requests made through requestPerms.
     */
    private static final int PERMISSION_REQUEST_WRITE = 12345;
    private static final int PERMISSION_REQUEST_READ = 54321;
    ListenableFuture <ProcessCameraProvider> cameraProviderFuture;
    /**
     * Kept so that leaving capture mode can unbind every use case and stop the analyzer.
     */
    ProcessCameraProvider mCameraProvider;
    /**
     * Moment taken at the start of SavePicture; afterwards it is formatted into sdatetime.
     */
    Date time;
    private ImageView preview;
    /**
     * Public Pictures directory; it is set in onCreate only when extras exist, and again after
     * each capture.
     */
    File folderToSave;
    // Results ImageView
    RotateZoomImageView ivCfdata;
    /**
     * Binds the views, loads the photo named by the extras and sets the initial state; when extras
     * exist, cfDatafilename, sDateTime and sDescription must each be present, since toString is
     * called on each.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btConnection = new BtConnection(this);
        setContentView(R.layout.activity_cfadd);
        ivCfdata=(RotateZoomImageView) findViewById(R.id.ivCfdata);
        llprev=(LinearLayout) findViewById(R.id.llprev);
        ibflash=(ImageButton) findViewById(R.id.ibflash);
        spEditPok=(EditText)findViewById(R.id.spEditPok);
        preview = findViewById(R.id.preview);
        bBadphoto =findViewById(R.id.bBadphoto);
        bAddcf =findViewById(R.id.bAddcf);
        EditPokError=(TextInputLayout) findViewById(R.id.EditPokError);
        Bundle arguments=getIntent().getExtras();
        ibflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if the flash is available
                if (cam != null && cam.getCameraInfo().hasFlashUnit()) {
                    // Acts only when a camera is bound and has a flash; bflash then records the
                    // new torch state.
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
        // The capture button is shown only when BtConnection.iIdsoft is 2.
        if(BtConnection.iIdsoft==2) {
            bBadphoto.setVisibility(View.VISIBLE);
        } else {
            bBadphoto.setVisibility(View.GONE);
        }
        if(arguments!=null) {
            snamepath=arguments.get("cfDatafilename").toString();
            sdatetime=arguments.get("sDateTime").toString();
            sdescription=arguments.get("sDescription").toString();
            folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // If the file is missing or unreadable, the IOException is ignored and the view shows
            // no photo.
            try {
                FileInputStream fis=new FileInputStream(folderToSave + "/" + snamepath);
                BufferedInputStream bis=new BufferedInputStream(fis);

                Bitmap img = BitmapFactory.decodeStream(bis);

                bis.close();
                fis.close();
                ivCfdata.setImageBitmap(img);
            } catch (IOException e) { }
        }
        // Clears any error so the field starts out valid.
        isEditPokValid=true;
        EditPokError.setErrorEnabled(false);

        // Every touch goes to the view's own onTouch handler, and its return value decides whether
        // the event is consumed.
        ivCfdata.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ivCfdata.onTouch(v, event);
            }
        });
    }
    /**
     * Adding goes through the same path as the back button, so validation, EXIF writing and result
     * storage all happen in onBackPressed.
     */
    public void onClickAddcf(View view) {
        onBackPressed();
    }
    /**
     * Toggles capture mode: one press starts the camera, and the next press ends it, stores the
     * frame and reloads the photo.
     */
    public void onClickBadphoto(View view) {
        if(bStop) { bBadphoto.setText(getResources().getString(R.string.Badphoto));
            bStop=false;
            spEditPok.setEnabled(true);
            bAddcf.setEnabled(true);
            llprev.setVisibility(View.GONE);
            ibflash.setVisibility(View.GONE);
            ivCfdata.setVisibility(View.VISIBLE);
            // Unbinding stops the analyzer, so finbitmap keeps the last frame shown in preview.
            if (mCameraProvider != null) mCameraProvider.unbindAll();

            byte[] Dataw = new byte[19];      // Создаем массив байт для хранения информации для отправки
            byte[] Dataws = new byte[8];
            // There are four outcomes: with botsrstatr set, only a finish time is copied from
            // iTimeStart; otherwise a frame is written, the 8-byte one when bStart is false and
            // the 19-byte one when it is true.
            if (!BtConnection.bStart) {
                if (BtConnection.botsrstatr) {
                    BtConnection.iTimeEndFinish = BtConnection.iTimeStart;
                } else {
                    btConnection = new BtConnection(this);
                    Dataws[0]=0x01; //Адрес
                    Dataws[1]=0x06; //Функция
                    Dataws[2]=0x00; Dataws[3]=0x2A; //Адрес Регистра
                    Dataws[4]=0x00; Dataws[5]=0x01; //Значение регистра
                    // Вычисляем контрольную сумму
                    int[] crccheck = crc16java.calculateCRC(Dataws, 0, 6);
                    // The two CRC values cover bytes 0–5 and fill the last two bytes, so the frame
                    // is 01 06 00 2A 00 01 followed by the CRC.
                    Dataws[6] = (byte) crccheck[0];
                    Dataws[7] = (byte) crccheck[1];
                    sDescr="Start";
                    btConnection.write(Dataws);
                }
            } else if (BtConnection.botsrstatr) {
                BtConnection.iTimeStartFinish = BtConnection.iTimeStart;
            } else {
                // Layout: address, function, register address, register count 5, byte count 10,
                // then ten data bytes (five two-byte registers), then the CRC over the first 17
                // bytes.
                btConnection = new BtConnection(this);
                Dataw[0]=0x01; //Адрес
                Dataw[1]=0x10; //Функция
                Dataw[2]=0x00; Dataw[3]=0x26; //Адрес Регистра
                Dataw[4]=0x00; Dataw[5]=0x05; //Число регистров
                Dataw[6]=0x0A; //Число байт
                int iOtlSt = 0;
                // iOtlSt is 0, so bytes 7–10 are all zero; ByteBuffer writes big-endian, high byte
                // first.
                byte[] DataOtlSt = ByteBuffer.allocate(4).putInt(iOtlSt * 60 * 1000).array();
                Dataw[7]=DataOtlSt[0];//высокий
                Dataw[8]=DataOtlSt[1];
                Dataw[9]=DataOtlSt[2];
                Dataw[10]=DataOtlSt[3];
                // The value is multiplied by 60*1000; for example, iStartTime 5 gives 300000 =
                // 0x000493E0, sent as 00 04 93 E0.
                byte[] Data1z = ByteBuffer.allocate(4).putInt(BtConnection.iStartTime * 60 * 1000).array();
                Dataw[11]=Data1z[0];//высокий
                Dataw[12]=Data1z[1];
                Dataw[13]=Data1z[2];
                Dataw[14]=Data1z[3];
                // The fifth register holds the value 2.
                Dataw[15]=0x00;
                Dataw[16]=0x02;
                byte Data1r; byte Data1t;
                // Вычисляем контрольную сумму
                int[] crccheck = crc16java.calculateCRC(Dataw, 0, 17);
                Data1r = (byte) crccheck[0];
                Data1t = (byte) crccheck[1];
                Dataw[17] = Data1r;
                Dataw[18] = Data1t;
                sDescr="Stop";
                btConnection.write(Dataw);
            }
            // SavePicture returns "" only on success; any other result leaves snamepath on the old
            // name, so the old photo is shown again.
            if ("".equals(SavePicture(folderToSave))) {
                snamepath=filename;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            // SavePicture sets time even when saving fails, so this is the moment of the capture
            // attempt.
            sdatetime = sdf.format(time);
            // In the botsrstatr branches, sDescr keeps whatever value it had before.
            sdescription=sDescr;
            folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                FileInputStream fis=new FileInputStream(folderToSave + "/" + snamepath);
                BufferedInputStream bis=new BufferedInputStream(fis);

                Bitmap img = BitmapFactory.decodeStream(bis);

                bis.close();
                fis.close();
                ivCfdata.setImageBitmap(img);
            } catch (IOException e) { }
        } else {
            // The label depends on bStart: bstop when it is false, bstart when it is true; the
            // reading field and the add button are disabled while the camera runs.
            if(!BtConnection.bStart) { bBadphoto.setText(getResources().getString(R.string.bstop)); } else { bBadphoto.setText(getResources().getString(R.string.bstart)); }
            bStop=true;
            spEditPok.setEnabled(false);
            bAddcf.setEnabled(false);
            llprev.setVisibility(View.VISIBLE);
            ibflash.setVisibility(View.VISIBLE);
            ivCfdata.setVisibility(View.GONE);

            // The camera starts from the launcher callback once CAMERA is granted; the storage
            // checks below ask for all three permissions through requestPerms.
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPerms(PERMISSION_REQUEST_READ);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPerms(PERMISSION_REQUEST_WRITE);
        }
    }
    /**
     * Writes finbitmap as a JPEG at quality 85 under a name with one-second resolution, so two
     * saves in the same second use the same file name; returns "" on success and otherwise a
     * message.
     */
    private String SavePicture(File folderToSave) {
// Save image
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // time and filename are set before the null check, so both change even when nothing is
        // saved.
        time = new Date();
        try{
            filename = sdf.format(time) + ".jpg";
            File file=new File(folderToSave,filename);
            // With no frame yet, no file is created.
            if (finbitmap == null) return "No frame to save";
            OutputStream fOut=new FileOutputStream(file);
            finbitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);

            fOut.flush();
            fOut.close();
            return "";
        }catch (Exception e){
            return e.getMessage();
        }
    }
    /**
     * Gets the camera provider asynchronously, then, on the main thread, binds a back-camera
     * analysis use case at a target of 320×240 to this activity's lifecycle.
     */
    private void initializeCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    //get the camera provider
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    mCameraProvider = cameraProvider;
                    // Set up the image analysis use case to display camera frames
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().setTargetResolution(
                            new Size(320, 240)).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                    // Choose the camera by requiring a lens facing
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
                    // The analyzer runs on the main executor, so it can update preview directly.
                    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(CfAdd.this), new ImageAnalysis.Analyzer() {
                        @Override
                        public void analyze(ImageProxy image) {
                            Image img = image.getImage();
                            // Convert Image to Bitmap
                            bitmap = translator.translateYUV(img, CfAdd.this);
                            // Rotate Bitmap
                            int rot = image.getImageInfo().getRotationDegrees();
                            // Rotating by the frame's reported degrees makes the shown and saved
                            // images upright.
                            finbitmap = rotate(bitmap, rot);
                            // Show Bitmap on screen
                            preview.setImageBitmap(finbitmap);
                            // Closing the ImageProxy releases the frame; with keep-only-latest,
                            // the next frame is delivered only after this.
                            image.close();
                        }
                    });
                    // The returned Camera is kept for the torch toggle.
                    cam=cameraProvider.bindToLifecycle(CfAdd.this, cameraSelector, imageAnalysis);
                } catch (ExecutionException e) {
                    // Failures in getting the provider are rethrown unchecked on the main thread.
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }, ContextCompat.getMainExecutor(CfAdd.this));
    }
    // Function to rotate Bitmap
    private Bitmap rotate(Bitmap b, int degrees) {
        // For zero degrees or a null bitmap, the input is returned unchanged.
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            // Rotates about the centre, and createBitmap fits the rotated bounds, so a 320×240
            // frame rotated 90 degrees becomes 240×320.
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // createBitmap may return the same object, so the source is recycled only when the
                // result is a different bitmap.
                if (b != b2) {
                    b.recycle(); b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // OutOfMemoryError is rethrown unchanged.
                throw ex;
            }
        } return b;
    }
    // Function to Request Permissions
    private void requestPerms(int req) {
        // All three permissions are requested whatever code is passed; req only tags the request.
        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, perm, req);
    }
    /**
     * Validates the reading, writes EXIF, finishes the activity, then publishes the results; the
     * statements after super.onBackPressed still run in this call.
     */
    @Override
    public void onBackPressed() {
        // An empty reading shows an error and keeps the activity open.
        if (spEditPok.getText().toString().isEmpty()) { EditPokError.setError(getResources().getString(R.string.enterdata)); isEditPokValid = false; return; }
        else { isEditPokValid = true; EditPokError.setErrorEnabled(false); }
        ExifInterface exif= null;
        // Writes the description and the typed reading into the photo's EXIF. An IO failure, such
        // as a photo that could not be saved, is shown, and the reading is stored all the same.
        try {
            exif = new ExifInterface(folderToSave + "/" + snamepath);
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, sdescription);
            // The description and the comment are saved in two separate passes; if the first save
            // throws, the comment is not written.
            exif.saveAttributes();
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, spEditPok.getText().toString());
            exif.saveAttributes();
        } catch (IOException e) { Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        super.onBackPressed();
        // In botsr mode the reading, path and time are stored as the start or the end values
        // depending on botsrstatr, and no row is created.
        if(BtConnection.botsr) {
            if(BtConnection.botsrstatr) { BtConnection.sStartPok = spEditPok.getText().toString(); BtConnection.sStartPath = snamepath; BtConnection.sStartTime = sdatetime;
            } else { BtConnection.sEndPok = spEditPok.getText().toString(); BtConnection.sEndPath = snamepath; BtConnection.sEndTime = sdatetime;
            }
        } else {
            // When bStart is false, a row is built from the start values stored earlier, with the
            // current reading, path and time as its end values.
            if (!BtConnection.bStart) {
                int iTime = btConnection.getTime();
                float fEtalon = btConnection.getVolume();
                // Splits the elapsed milliseconds into minutes, seconds and milliseconds without
                // padding; for example, 125432 gives fTime 125, then 2 min, 5 s and 432 ms, which
                // is "2:5.432".
                int fTime = iTime / 1000;
                int iNumMin = fTime / 60;
                int iNumSec = fTime - (fTime / 60 * 60);
                int iNumMSec = iTime - (fTime * 1000);
                String sTime = iNumMin + ":" + iNumSec + "." + iNumMSec;
                // iSelRash 1 goes to the per list, 2 to the max list and anything else to the min
                // list; each counter is incremented first, so the row number is the new count, and
                // the last argument is 1, 2 or 0 to match.
                switch (BtConnection.iSelRash) {
                    case 1: BtConnection.numrashper++; MainActivity.listItemsPoverkaper.add(new PoverkaModal(Integer.toString(BtConnection.numrashper), Float.toString(fEtalon), sTime, BtConnection.sStartPok, spEditPok.getText().toString(), BtConnection.sStartPath, snamepath, BtConnection.sStartTime, sdatetime, BtConnection.sTempAir, BtConnection.sTempWater, BtConnection.sDavl, BtConnection.sVlagn, 1)); break;
                    case 2: BtConnection.numrashmax++; MainActivity.listItemsPoverkamax.add(new PoverkaModal(Integer.toString(BtConnection.numrashmax), Float.toString(fEtalon), sTime, BtConnection.sStartPok, spEditPok.getText().toString(), BtConnection.sStartPath, snamepath, BtConnection.sStartTime, sdatetime, BtConnection.sTempAir, BtConnection.sTempWater, BtConnection.sDavl, BtConnection.sVlagn, 2)); break;
                    default: BtConnection.numrashmin++; MainActivity.listItemsPoverkamin.add(new PoverkaModal(Integer.toString(BtConnection.numrashmin), Float.toString(fEtalon), sTime, BtConnection.sStartPok, spEditPok.getText().toString(), BtConnection.sStartPath, snamepath, BtConnection.sStartTime, sdatetime, BtConnection.sTempAir, BtConnection.sTempWater, BtConnection.sDavl, BtConnection.sVlagn, 0)); break;
                }
            } else { BtConnection.sStartPok = spEditPok.getText().toString(); BtConnection.sStartPath = snamepath; BtConnection.sStartTime = sdatetime; }
        }
    }
    @Override
    public void onStart() {
        // Puts focus on the reading field each time the activity starts.
        super.onStart();
        EditText et=findViewById(R.id.spEditPok);
        et.requestFocus();
    }
}

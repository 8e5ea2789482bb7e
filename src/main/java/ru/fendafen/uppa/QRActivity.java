package ru.fendafen.uppa;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import ru.fendafen.uppa.databinding.ActivityQrBinding;

/**
 * Scans one QR code with the back camera for the Har1 screen. QRCodeDecoder analyses the frames,
 * writes the code to Har1Fragment.etchek and calls qRCodeHandler, which closes this screen.
 */
public class QRActivity extends AppCompatActivity {
    private ActivityQrBinding binding;
    /**
     * Set by QRCodeDecoder on the first decoded code, so later frames are ignored.
     */
    public boolean isProcess;
    private PreviewView previewView;
    private ImageButton ibflash;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    Camera cam;
    boolean bflash;

    /**
     * The camera starts only when CAMERA is granted; on denial the preview stays empty.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), result -> {
                if (result) {
                    initializeCamera();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        previewView = binding.camera;
        ibflash = binding.ibflash;
        isProcess = false;
        // cam is set once the camera is bound; until then the button does nothing.
        ibflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cam != null && cam.getCameraInfo().hasFlashUnit()) {
                    bflash = !bflash;
                    cam.getCameraControl().enableTorch(bflash);
                }
            }
        });
        requestPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Binds the preview and the QR analysis to this activity's lifecycle, on the main thread.
     */
    private void initializeCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(QRActivity.this), new QRCodeDecoder(QRActivity.this));
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
                    cameraProvider.unbindAll();
                    cam = cameraProvider.bindToLifecycle(QRActivity.this, cameraSelector, preview, imageAnalysis);
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }, ContextCompat.getMainExecutor(QRActivity.this));
    }

    /**
     * Called once with the decoded text; the decoder has already stored it. Returns to Har1.
     */
    public void qRCodeHandler(String code) {
        finish();
    }
}

package ru.fendafen.uppa.ui.cfp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import ru.fendafen.uppa.CfModal;
import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.YUVtoRGB;
import ru.fendafen.uppa.databinding.FragmentCfpBinding;

/**
 * Фрагмент для съёмки изображений и добавления данных.
 */
public class CfpFragment extends Fragment {

    /** Биндинг для доступа к элементам пользовательского интерфейса */
    private FragmentCfpBinding binding;

    /** Текущая камера, используемая для захвата изображений */
    private Camera cam;

    /** Экземпляр главного обработчика */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Папка для сохранения изображений */
    File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** Код запроса разрешений на запись */
    private static final int PERMISSION_REQUEST_WRITE = 12345;

    /** Код запроса разрешений на чтение */
    private static final int PERMISSION_REQUEST_READ = 54321;

    /** Статус включения вспышки */
    private boolean bflash = false;

    /** ImageView для отображения захваченных изображений */
    private ImageView ivCfdata;

    /** Будущий экземпляр провайдера для управления камерой */
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    /** Провайдер камеры для управления жизненным циклом камеры */
    ProcessCameraProvider mCameraProvider;

    /** Выбранный тип данных */
    String sType;

    /** EditText для ввода данных */
    EditText spEditPok;

    /** Spinner для выбора типа данных */
    Spinner spTip;

    /** TextInputLayout для обработки ошибок ввода данных */
    TextInputLayout editpokError;

    /** Флаг валидности ввода данных */
    boolean iseditpokValid;

    /** Индекс выбранного типа */
    int itip;

    /** Имя файла для сохранения изображения */
    private String filename;

    /** Объект для работы с базой данных */
    DBHelper dbHelper;

    /** Текущая дата и время */
    Date time;

    /** Исходное изображение */
    private Bitmap bitmap;

    /** Финальное изображение после обработки */
    private Bitmap finbitmap;

    /** Переводчик для обработки изображений из YUV в RGB */
    YUVtoRGB translator = new YUVtoRGB();

    /**
     * Создает и возвращает вид фрагмента
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        dbHelper = new DBHelper(getActivity());
        binding = FragmentCfpBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        ivCfdata = binding.ivCfdata;
        spEditPok = binding.spEditPok;
        spTip = binding.spTip;
        editpokError = binding.editpokError;

        // Настройка обработчика кнопки управления вспышкой
        ImageButton button = root.findViewById(R.id.ibflash);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch is toggled only on a camera with a flash unit. bflash tracks the state
                // set from this button and starts off.
                if (cam != null && cam.getCameraInfo().hasFlashUnit()) {
                    if (bflash){
                        cam.getCameraControl().enableTorch(false);
                        bflash = false;
                    }else{
                        cam.getCameraControl().enableTorch(true);
                        bflash = true;
                    }
                }
            }
        });

        // Настройка обработчика кнопки добавления данных
        binding.bAddcf.setOnClickListener(new View.OnClickListener() {
            // The spinner item id is offset by 100. Id 0 gives 100, which means no type was
            // chosen; id 3 is stored as 103.
            @Override
            public void onClick(View v) {

                // Выбор типа изображения
                itip = (int) spTip.getSelectedItemId()+100;

                // Проверка выбора типа данных
                if (itip == 100) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.select_tip), Toast.LENGTH_SHORT).show();
                } else {

                    // Проверка наличия данных в EditText
                    if (spEditPok.length() == 0) {
                        editpokError.setError(getResources().getString(R.string.select_data));
                        iseditpokValid = false; // Устанавливаем флаг ошибки
                    } else {
                        iseditpokValid = true;
                        editpokError.setErrorEnabled(false); // Убираем ошибку
                        // SavePicture must run first because it sets filename and time, and the
                        // new list entry reads both.
                        String saveError = SavePicture(folderToSave);
                        if (saveError == null || !saveError.isEmpty()) {
                            Toast.makeText(getActivity(), String.valueOf(saveError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

                        // Добавление данных в список и уведомление пользователя
                        MainActivity.listItems.add(new CfModal(itip, spEditPok.getText().toString(), filename, sdf.format(time)));
                        Toast.makeText(getActivity(), getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
                        // The inputs are reset only after an add, so a missing value keeps the
                        // chosen type.
                        spEditPok.setText("");
                        spTip.setSelection(0);
                    }
                }
            }
        });

        return root;
    }

    /**
     * Вращает изображение на заданный угол
     */
    private Bitmap rotate(Bitmap source, int degrees) {
        // Zero degrees or a null source returns the input unchanged. The result is sized to the
        // rotated bounds, so 90 degrees turns 1024x768 into 768x1024.
        if (degrees != 0 && null != source) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, source.getWidth() / 2f, source.getHeight() / 2f);
            try {
                Bitmap optimizedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                // createBitmap can return the same object, so the source is recycled only when a
                // new bitmap was made.
                if (source != optimizedBitmap) {
                    source.recycle();
                    source = optimizedBitmap;
                }
            } catch (OutOfMemoryError throwable) {
                throw throwable;
            }
        }
        return source;
    }

    /**
     * Запрашивает разрешения на использование камеры и запись изображений
     */
    private void requestPerms(int code){
        String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(getActivity(), perm, code);
    }

    /**
     * Сохраняет изображение в указанной папке
     */
    private String SavePicture(File folderToSave){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        time = new Date();
        try {
            // Names have one-second resolution, so two saves within the same second write the same
            // file.
            filename = sdf.format(time) + ".jpg";
            File file = new File(folderToSave, filename);
            try (OutputStream fOut = new FileOutputStream(file)) {
                // This writes the latest rotated frame as JPEG at quality 85. If no frame has arrived
                // yet, finbitmap is null and the exception is caught below.
                finbitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                fOut.flush();
            } catch (Exception e) {
                file.delete();
                throw e;
            }
            return "";
        }catch (Exception e){
            // Errors are returned as text instead of being thrown. An empty string means success,
            // and the message itself may be null.
            return e.getMessage();
        }
    }

    /**
     * Запускаем камеру
     */
    private void initializeCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(getActivity());

        // The listener runs on the main executor, so the analyzer is set up and the camera is
        // bound on the main thread.
        cameraProviderFuture.addListener(new Runnable() {
            @OptIn(markerClass = ExperimentalGetImage.class)
            @Override
            public void run() {
                try {
                    // Получить обработчик камеры
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    // The provider is kept so that onPause can unbind all use cases.
                    mCameraProvider = cameraProvider;

                    // Настроить анализатор изображений: предпросмотр
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setTargetResolution(new Size(1024, 768))
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();

                    // Выбрать заднюю камеру
                    CameraSelector cameraSelector = new CameraSelector.Builder().
                                        requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
                    // Конвертировать изображение
                    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(getActivity()), new ImageAnalysis.Analyzer() {
                        // Frames arrive on the main executor, so the ImageView can be set
                        // directly. Under keep-only-latest backpressure, frames arriving while
                        // this runs are dropped, and the next one is delivered only after close.
                        @Override
                        public void analyze(@NonNull ImageProxy image) {

                            // Конвертировать во Bitmap и перевернуть
                            Image i = image.getImage();

                            bitmap = translator.translateYUV(i, getActivity());

                            // This gives the degrees needed to turn the sensor frame upright.
                            int rot = image.getImageInfo().getRotationDegrees();

                            finbitmap = rotate(bitmap, rot);

                            // Вывести изображение
                            ivCfdata.setImageBitmap(finbitmap);

                            // Conversion and rotation must finish before close, because the
                            // underlying Image is no longer valid after it.
                            image.close();
                        }
                    });

                    // Привязка к жизненному циклу
                    cameraProvider.unbindAll();
                    cam = cameraProvider.bindToLifecycle(getActivity(), cameraSelector, imageAnalysis);

                } catch (ExecutionException e) {
                    // Runnable.run cannot throw checked exceptions, so a failure to obtain the
                    // provider is rethrown unchecked.
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }, ContextCompat.getMainExecutor(getActivity()));
    }

    /**
     * Запрос разрешения на работу с камерой
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
     // This is registered as a field initializer because registerForActivityResult must be called
     // before the fragment is created.
     @Override
     public void onActivityResult(Boolean o) {

         // Если разрешение получено, запустить камеру
         if (o) {
             // The camera is started only from this result, so a denied permission leaves the
             // preview empty.
             initializeCamera();
         }
     }
    });

    /**
     * Уничтожает вид и освобождает ресурсы
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera has already been unbound in onPause by the time the view is destroyed.
        MainActivity.bPok4Start = false;
        binding = null;
    }

    /**
     * Останавливаем камеру.
     */
    @Override
    public void onPause() {
        // Unbinding stops frame delivery. onResume rebinds the camera when the permission is held,
        // as does the result of the permission request launched from onStart.
        if (mCameraProvider != null) {
            mCameraProvider.unbindAll();
        }
        super.onPause();
    }

    /**
     * Возобновляем камеру.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCameraProvider != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initializeCamera();
        }
    }

    /**
     * Показывает элементы пользовательского интерфейса при старте фрагмента
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.bottomNavigationView.setVisibility(View.VISIBLE);

        // Запрос разрешений
        requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        // Each missing storage permission triggers a request for all three. The request codes only
        // tell the two calls apart.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPerms(PERMISSION_REQUEST_READ);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPerms(PERMISSION_REQUEST_WRITE);
        }
    }
}

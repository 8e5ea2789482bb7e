/*
 * Launch screen that picks the work mode, stored as a string preference, and records the choice in
 * the static BtConnection.iTypwork before opening the next activity. On start it reads the saved
 * mode and server address. Mode 1 goes straight to MainActivity with placeholder user data, and
 * mode 2 opens LoginActivity. Mode 3 opens LoginActivity as mode 3 only when a server is saved,
 * and as mode 1 otherwise. The layout and its buttons are still set up afterwards, so the same
 * choices, plus a PDF manual, can also be picked by hand.
 */
package ru.fendafen.uppa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.splashscreen.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class SelectActivity extends AppCompatActivity {

    /**
     * Static and reassigned: it first points at the Loginnoreg preferences, then at ServerPhoto,
     * and keeps the latter after onCreate.
     */
    static SharedPreferences sPref;
    TextView instruction;
    private BtConnection btConnection;
    /**
     * The same key is read from both preference files.
     */
    static final String SAVED_TEXT = "saved_text";
    String sLoginnoreg;
    /**
     * Public and static so other classes can read it; an empty string means no server is saved.
     */
    public static String savedServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashScreen.installSplashScreen(this);
        // тип работы: offline или онлайн
        sPref = getSharedPreferences("Loginnoreg", MODE_PRIVATE);
        // Defaults to "1" when nothing is saved, so a first launch takes the offline path straight
        // into MainActivity.
        sLoginnoreg = sPref.getString(SAVED_TEXT, "1");

        // строка подключения сервера
        sPref = getSharedPreferences("ServerPhoto",MODE_PRIVATE);
        savedServer = sPref.getString(SAVED_TEXT,"");

        if (sLoginnoreg.equals("1")) {
            SetValidation1();
        }

        if (Objects.equals(sLoginnoreg, "2")) {
            BtConnection.iTypwork = 2;
            Intent intent = new Intent(SelectActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        if (Objects.equals(sLoginnoreg, "3")) {
            // With mode 3 but no saved server, the user is warned and sent to login in mode 1
            // instead.
            if (Objects.equals(savedServer, "")) {
                // напоминание
                Toast.makeText(getApplicationContext(), "Задайте сервер", Toast.LENGTH_SHORT).show();
                BtConnection.iTypwork = 1;
                Intent intent = new Intent(SelectActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                BtConnection.iTypwork = 3;
                Intent intent = new Intent(SelectActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }

        // startActivity does not finish this activity, so the selection layout is still built and
        // is shown again when the user comes back.
        setContentView(R.layout.activity_select);

        Button btnOffline = (Button) findViewById(R.id.loginoflin);
        Button btnCloud = (Button) findViewById(R.id.logincloud);
        Button btnFull = (Button) findViewById(R.id.loginfull);

        instruction = findViewById(R.id.instruction);

            btnOffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetValidation1();
                }
            });

        instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The raw PDF is copied into the app's external files directory on every tap,
                    // overwriting any earlier copy, so that an outside viewer has a real file to
                    // read.
                    File outFile = new File(getExternalFilesDir(null), "manual4ru.pdf");
                    // Читаем PDF из raw-ресурса
                    try (InputStream inputStream = getResources().openRawResource(R.raw.manual4ru);
                         FileOutputStream outputStream = new FileOutputStream(outFile)) {
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    }

                    // Генерируем URI через FileProvider (иначе будет ошибка с file://)
                    Uri pdfUri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider",
                            outFile
                    );

                    // Открываем файл во внешней программе
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(pdfUri, "application/pdf");
                    // Gives the chosen viewer temporary read access to the content URI. The
                    // authority built above must match a FileProvider declared for this package.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Не удалось открыть PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BtConnection.iTypwork = 2;
                Intent intent = new Intent(SelectActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        btnFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full mode needs a saved server; without one the button only shows a toast and
                // the user stays on this screen.
                if (Objects.equals(savedServer, "")){
                    Toast.makeText(getApplicationContext(), "Не задан сервер по умолчанию", Toast.LENGTH_SHORT).show(); }
                else {BtConnection.iTypwork = 3;
                Intent intent = new Intent(SelectActivity.this, LoginActivity.class);
                startActivity(intent);}
            }
        });

    }

    /**
     * Sets offline mode 1 and opens MainActivity with placeholder extras: user id "0", a dash for
     * every name and text field, and typ "2". Any exception from starting it is shown as a toast.
     */
    public void SetValidation1() {
        BtConnection.iTypwork = 1;
        try {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("iduser", "0");
            intent.putExtra("fam", "-");
            intent.putExtra("name", "-");
            intent.putExtra("otch", "-");
            intent.putExtra("snils", "-");
            intent.putExtra("sign", "-");
            intent.putExtra("login", "-");
            intent.putExtra("typ", "2");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }



}

package ru.fendafen.uppa;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.databinding.ActivityMessagedataBinding;

/**
 * Chat with the user MessageusersRVAdapter.iSelId; the "Title" extra is the partner's name. Shows
 * the messages table for the pair and sends text (tip 0), a chosen file (tip 1) or a voice
 * recording (tip 2) to sendmessage.php. Text and file bytes travel XOR-coded with
 * BtConnection.sSignCipher, the key MainActivity decodes incoming messages with. Each message the
 * server accepts is stored as outgoing: mesout is this user, mesin the partner.
 */
public class MessageData extends AppCompatActivity {

    private ActivityMessagedataBinding binding;
    /**
     * The last batch fetched by MainActivity.GetMessages.
     */
    public static List<TableMessages> messagesList;
    /**
     * Set with savedImageUrl (a local path) by MessagesRVAdapter before its save dialog opens.
     */
    public static boolean bsavefile;
    public static String savedImageUrl;
    /**
     * The open chat screen, or null, so UpdateAdapter can reach it.
     */
    private static MessageData messageData;
    private static final int REQUEST_CODE_OPEN_FILE = 1002;

    private EditText etMessage;
    private ImageButton bSend, bSendFile, btnRecord;
    private TextInputLayout messageError;
    private View recordingIndicator;
    private RecyclerView messagesRV;
    private MessagesRVAdapter messagesRVAdapter;
    private ArrayList<MessagesModal> messagesModalArrayList;
    private DBHelper dbHelper;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private boolean bRecording;

    /**
     * Recording starts once RECORD_AUDIO is granted; on denial nothing happens.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), result -> {
                if (result) {
                    startRecording();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessagedataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getIntent().getStringExtra("Title"));

        etMessage = binding.etMessage;
        bSend = binding.bSend;
        bSendFile = binding.bSendFile;
        btnRecord = binding.btnRecord;
        messageError = binding.messageError;
        recordingIndicator = binding.recordingIndicator;
        messagesRV = binding.idRVMessages;
        recordingIndicator.setVisibility(View.GONE);

        dbHelper = new DBHelper(this);
        messagesModalArrayList = dbHelper.readMessages(MessageusersRVAdapter.iSelId, MainActivity.idUser);
        // The adapter needs this activity as its context: it starts the save dialog for a result.
        messagesRVAdapter = new MessagesRVAdapter(messagesModalArrayList, this);
        messagesRV.setLayoutManager(new LinearLayoutManager(this));
        messagesRV.setAdapter(messagesRVAdapter);
        messagesRV.scrollToPosition(messagesModalArrayList.size() - 1);

        // Empty input only shows the inline error, as on the feedback screen.
        bSend.setOnClickListener(v -> {
            String message = etMessage.getText().toString();
            if (message.isEmpty()) {
                messageError.setError(getResources().getString(R.string.message_error));
                etMessage.requestFocus();
            } else {
                messageError.setErrorEnabled(false);
                String messagetext = MainActivity.xorEncryptDecrypt(message, BtConnection.sSignCipher);
                sendMessage(0, "<messagetext>" + escapeXml(messagetext) + "</messagetext>", message);
            }
        });

        bSendFile.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, REQUEST_CODE_OPEN_FILE);
        });

        // The first tap starts recording, the second stops it and sends the recording.
        btnRecord.setOnClickListener(v -> {
            if (bRecording) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });

        messageData = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageData == this) {
            messageData = null;
        }
        if (bRecording) {
            mediaRecorder.release();
            mediaRecorder = null;
            bRecording = false;
        }
    }

    /**
     * Reloads the open chat from the database on the UI thread. Does nothing when no chat is open.
     */
    public static void UpdateAdapter() {
        MessageData screen = messageData;
        if (screen != null) {
            screen.runOnUiThread(screen::reload);
        }
    }

    private void reload() {
        // readMessages returns a new list, which updateData copies into the adapter's own list.
        messagesRVAdapter.updateData(dbHelper.readMessages(MessageusersRVAdapter.iSelId, MainActivity.idUser));
        messagesRV.scrollToPosition(messagesModalArrayList.size() - 1);
    }

    // Escapes XML special characters, which the XOR-coded text can contain
    private static String escapeXml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Posts one message as the xml form field. elements holds the tip-specific elements. The reply
     * is the new message's uuids; "error…" replies and failures only toast check_internet.
     * mestext is what the local row shows: the plain text, or the local path of a file.
     */
    private void sendMessage(int tip, String elements, String mestext) {
        OkHttpClient client = new OkHttpClient();
        String xml = "<application><idout>" + MainActivity.idUser + "</idout><idin>" + MessageusersRVAdapter.iSelId
                + "</idin><tip>" + tip + "</tip>" + elements + "</application>";
        RequestBody formBody = new FormBody.Builder()
                .add("xml", xml)
                .build();
        Request request = new Request.Builder()
                .url(BtConnection.sServerPhoto + "/calibrations/sendmessage.php")
                .post(formBody)
                .build();
        // OkHttp calls back on a worker thread, so all UI work is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MessageData.this.runOnUiThread(() ->
                        Toast.makeText(MessageData.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String uuids = response.body().string().trim();
                if (!response.isSuccessful() || uuids.isEmpty() || uuids.startsWith("error")) {
                    MessageData.this.runOnUiThread(() ->
                            Toast.makeText(MessageData.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                    );
                    return;
                }
                MessageData.this.runOnUiThread(() -> {
                    saveMessage(uuids, tip, mestext);
                    if (tip == 0) {
                        etMessage.setText("");
                    }
                    reload();
                    Toast.makeText(MessageData.this, getResources().getString(R.string.message_send), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Sends a file as tip 1 (a document) or 2 (a voice recording): messagetext and filename carry
     * the file name, filecontent the Base64 of the XOR-coded bytes.
     */
    private void sendFile(int tip, File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Toast.makeText(this, "Файл не найден", Toast.LENGTH_SHORT).show();
            return;
        }
        String filecontent = Base64.encodeToString(MainActivity.xorEncryptDecryptByte(bytes, BtConnection.sSignCipher), Base64.NO_WRAP);
        String name = escapeXml(file.getName());
        sendMessage(tip, "<messagetext>" + name + "</messagetext><filename>" + name
                + "</filename><filecontent>" + filecontent + "</filecontent>", file.getAbsolutePath());
    }

    private void saveMessage(String uuids, int tip, String mestext) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBHelper.KEY_MES_IN, MessageusersRVAdapter.iSelId);
        contentValues.put(DBHelper.KEY_MES_OUT, MainActivity.idUser);
        contentValues.put(DBHelper.KEY_MES_DATETIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        contentValues.put(DBHelper.KEY_MES_TEXT, mestext);
        contentValues.put(DBHelper.KEY_MES_UNICALID, uuids);
        contentValues.put(DBHelper.KEY_MES_TYP, tip);
        database.insert(DBHelper.TABLE_MESSAGES, null, contentValues);
    }

    /**
     * Records AAC audio to a new file in getExternalFilesDir(null) while the indicator blinks.
     */
    private void startRecording() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        recordFile = new File(getExternalFilesDir(null), "voice_" + sdf.format(new Date()) + ".m4a");
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        mediaRecorder.start();
        bRecording = true;
        recordingIndicator.setVisibility(View.VISIBLE);
        // Debian's aapt cannot link anim at R.java's id (it keeps type 1 for attr): look it up by name.
        recordingIndicator.startAnimation(AnimationUtils.loadAnimation(this,
                getResources().getIdentifier("recording_anim", "anim", getPackageName())));
    }

    /**
     * stop throws when nothing was recorded yet (a very short tap); then the file is dropped.
     */
    private void stopRecording() {
        boolean bRecorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            bRecorded = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        bRecording = false;
        recordingIndicator.clearAnimation();
        recordingIndicator.setVisibility(View.GONE);
        if (bRecorded) {
            sendFile(2, recordFile);
        } else {
            recordFile.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MessagesRVAdapter.REQUEST_CODE_SAVE_IMAGE) {
            // Copies the file chosen in the chat to the place picked in the save dialog.
            if (resultCode == RESULT_OK && data != null && bsavefile) {
                try (InputStream in = new FileInputStream(savedImageUrl);
                     OutputStream out = getContentResolver().openOutputStream(data.getData())) {
                    copy(in, out);
                    Toast.makeText(this, "Файл сохранён", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "Не удалось сохранить файл", Toast.LENGTH_SHORT).show();
                }
            }
            bsavefile = false;
        }
        if (requestCode == REQUEST_CODE_OPEN_FILE && resultCode == RESULT_OK && data != null) {
            // The document is copied into the app's files folder under its own name, so the chat
            // row can show it by path, as incoming files are.
            Uri uri = data.getData();
            File file = new File(getExternalFilesDir(null), getFileName(uri));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            } catch (IOException e) {
                Toast.makeText(this, "Файл не найден", Toast.LENGTH_SHORT).show();
                return;
            }
            sendFile(1, file);
        }
    }

    private String getFileName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return new File(name).getName();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    /**
     * One row of getmessage.php; the JSON names are the field names and every value is text.
     */
    public static class TableMessages {
        public String uuids;
        public String idout;
        public String idin;
        public String datetime;
        public String tip;
        public String messagetext;
    }

    /**
     * Tells the server that the message with the given uuids was delivered: GET
     * messagestatus.php?uuids=…. Returns the reply text, or null when the request fails.
     */
    public static class SendStatusLoad extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(BtConnection.sServerPhoto + "/calibrations/messagestatus.php?uuids=" + params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                return response.body().string();
            } catch (IOException e) {
                return null;
            }
        }
    }
}

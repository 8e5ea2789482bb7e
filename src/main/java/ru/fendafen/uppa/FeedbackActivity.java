/*
 * Collects a free-text message, rejects it when empty, and posts it with the current user id to a
 * feedback endpoint as an XML document carried in one form field. The click handler set up in
 * onCreate validates the text and calls sendFeedback, which builds the request and enqueues it on
 * OkHttp. OkHttp runs the callbacks off the main thread, so every view change in them goes through
 * runOnUiThread. The message field is cleared only after a successful HTTP status.
 */
package ru.fendafen.uppa;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.fendafen.uppa.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends AppCompatActivity {

    private ActivityFeedbackBinding binding;

    private TextInputLayout messageError;
    private Button bSend;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        messageError = binding.messageError;
        etMessage = binding.etMessage;
        bSend = binding.bSend;

        bSend.setOnClickListener(v -> {
            // get message
            String message = etMessage.getText().toString();
            // The check is exact, so a message made only of spaces counts as non-empty and is
            // sent.
            if (message.isEmpty()) {
                messageError.setError(getResources().getString(R.string.message_error));
                etMessage.requestFocus();
            } else {
                // Clears the error left by an earlier empty attempt, so it does not stay visible
                // while a valid message is being sent.
                messageError.setErrorEnabled(false);
                // send query
                sendFeedback(message);
            }
        });
    }

    // Escapes XML special characters in user input
    private static String escapeXml(String value) {
        // "&" must be replaced first. Otherwise the "&" in "&lt;" would be escaped again, turning
        // "<" into "&amp;lt;". Quotes are left alone, which is enough for element text.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void sendFeedback(String message) {
        OkHttpClient client = new OkHttpClient();
        // The message is escaped, so typing "a<b" sends "a&lt;b" and the text stays inside the
        // uppa:message element.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><uppa:application xmlns:uppa=\"urn://feedback.example\"><uppa:result><uppa:iduser>" + ru.fendafen.uppa.MainActivity.idUser + "</uppa:iduser><uppa:message>" + escapeXml(message) + "</uppa:message></uppa:result></uppa:application>";
        // FormBody URL-encodes the value, so the whole XML document travels as a single form
        // parameter named xml.
        RequestBody formBody = new FormBody.Builder()
                .add("xml", xml)
                .build();
        Request request = new Request.Builder()
                .url("https://feedback.example/feedback.php")
                .post(formBody)
                .build();
        // enqueue returns at once, and exactly one of the two callbacks later runs on an OkHttp
        // worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FeedbackActivity.this.runOnUiThread(() ->
                        Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is treated like a network error. The response is closed first
                // to release the connection, and then the same check_internet toast is shown.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("Unexpected code " + response));
                    return;
                }
                // The body is read and discarded, and string() also closes the response. The reply
                // content plays no part in the result; only the status does.
                response.body().string();
                FeedbackActivity.this.runOnUiThread(() -> {
                    // The field is cleared only here, so after a failure the user's text stays in
                    // place and can be sent again.
                    etMessage.setText("");
                    Toast.makeText(FeedbackActivity.this, FeedbackActivity.this.getResources().getString(R.string.message_send), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}

/*
 * Shows one broadcast message passed in by the launching screen. The "sDescription" extra is
 * rendered as HTML with tappable links, and "sDateTime" appears as plain text. Without extras,
 * both views keep their layout defaults.
 */
package ru.fendafen.uppa;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import ru.fendafen.uppa.databinding.ActivityRassylkaBinding;

public class RassylkaActivity extends AppCompatActivity {
    private ActivityRassylkaBinding binding;
    private EditText etMessage;
    private Button bSend;
    private TextInputLayout messageError;
    private TextView tvDateTime;
    String sdescription;
    String sdatetime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRassylkaBinding.inflate(getLayoutInflater());
        Bundle arguments = getIntent().getExtras();
        // Extras are read before the view is set, but only used after the binding's views are
        // fetched.
        setContentView(binding.getRoot());
        messageError = binding.messageError;
        etMessage = binding.etMessage;
        tvDateTime = binding.tvDatetime;
        if (arguments != null) {
            // When extras exist, both keys must be present, since toString() is called on each
            // value.
            sdescription = arguments.get("sDescription").toString();
            sdatetime = arguments.get("sDateTime").toString();
            etMessage.setText(Html.fromHtml(sdescription));
            tvDateTime.setText(sdatetime);
            // LinkMovementMethod makes links parsed from the HTML respond to taps.
            etMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}

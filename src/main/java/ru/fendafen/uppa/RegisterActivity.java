/*
 * Shows a registration form for three account kinds chosen by a radio group, checks the fields
 * that apply to the chosen kind, and sends them to the server as one form-encoded XML document.
 * The radio listener stores the kind in seltyp and shows or hides the matching input layouts.
 * SetValidation runs from the register button: it reads seltyp to pick which fields to check,
 * keeps each result in a boolean field, and starts a RegUser task only when every flag it tests
 * for that kind is true. RegUser builds and posts the document off the main thread and keeps the
 * reply in resultString. Back on the main thread it turns that reply into a toast, a field error
 * or a move to the login screen, while the login link opens that screen without sending anything.
 */
package ru.fendafen.uppa;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RegisterActivity extends AppCompatActivity {

    RadioGroup rGroup;
    RadioButton rbmet,rbruk,rbpov;
    EditText nameorg,znak,inn,reestr,adres,tel,site,fam,name,otch,snils,email,emailoff,emailruk,
            password,passwordconfirm,passwordruk;
    TextView login;
    Button register;
    TextInputLayout nameorgError,znakError,innError,reestrError,adresError,telError,siteError,famError,
            nameError,otchError,emailError,passError,passconfirmError,emailoffError,emailrukError,passrukError,snilsError;
    /**
     * Kind sent in the type element: 1 for rbMet, 2 for rbPov, 0 for rbRuk. It starts at 0, so the
     * kind-0 checks apply until the radio group reports a change; SetValidation treats any value
     * above 0 as the second form.
     */
    int seltyp=0;
    /**
     * Results of the latest SetValidation call. Being fields, they keep old values between calls,
     * but each branch sets every flag that its own submit gate reads before that gate runs.
     */
    boolean isNameorgValid,isZnakValid,isInnValid,isReestrValid,isAdresValid,isTelValid,isFamValid,isNameValid,isOtchValid,
            isEmailValid,isPasswordValid,isPasswordconfirmValid,isEmailoffValid,isEmailrukValid,isPasswordrukValid,isSnilsValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, because findViewById searches the layout
        // inflated there.
        setContentView(R.layout.activity_register);
        rGroup=findViewById(R.id.rgType);
        nameorg=findViewById(R.id.nameorg);
        znak=findViewById(R.id.znak);
        inn=findViewById(R.id.inn);
        reestr=findViewById(R.id.reestr);
        adres=findViewById(R.id.adres);
        tel=findViewById(R.id.tel);
        site=findViewById(R.id.site);
        fam=findViewById(R.id.fam);
        name=findViewById(R.id.name);
        otch=findViewById(R.id.otch);
        snils=findViewById(R.id.snils);
        email=findViewById(R.id.email);
        emailoff=findViewById(R.id.emoff);
        emailruk=findViewById(R.id.emailruk);
        password=findViewById(R.id.password);
        passwordconfirm=findViewById(R.id.passwordconfirm);
        passwordruk=findViewById(R.id.passwordruk);
        login=findViewById(R.id.login);
        register=findViewById(R.id.register);
        emailoffError=findViewById(R.id.emoffError);
        emailrukError=findViewById(R.id.emailrukError);
        passrukError=findViewById(R.id.passrukError);
        snilsError=findViewById(R.id.snilsError);
        siteError=findViewById(R.id.siteError);
        nameorgError=findViewById(R.id.nameorgError);
        znakError=findViewById(R.id.znakError);
        innError=findViewById(R.id.innError);
        reestrError=findViewById(R.id.reestrError);
        adresError=findViewById(R.id.adresError);
        telError=findViewById(R.id.telError);
        famError=findViewById(R.id.famError);
        nameError=findViewById(R.id.nameError);
        otchError=findViewById(R.id.otchError);
        emailError=findViewById(R.id.emailError);
        passError=findViewById(R.id.passError);
        passconfirmError=findViewById(R.id.passconfirmError);
        // Each tap re-runs every check; a request is sent only from inside SetValidation when the
        // checks pass.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetValidation();
            }
        });
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked button; looking it up gives the
                // RadioButton so its state and id can be read.
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                boolean isChecked = checkedRadioButton.isChecked();
                if (isChecked) {
                    switch (checkedRadioButton.getId()) {
                        // rbMet hides the layouts for nameorg, znak, inn, reestr, adres, tel,
                        // site, emailoff and snils and shows those for emailruk and passwordruk;
                        // rbPov below differs only in showing snils.
                        case R.id.rbMet:
                            nameorgError.setVisibility(View.GONE);
                            znakError.setVisibility(View.GONE);
                            innError.setVisibility(View.GONE);
                            reestrError.setVisibility(View.GONE);
                            adresError.setVisibility(View.GONE);
                            telError.setVisibility(View.GONE);
                            siteError.setVisibility(View.GONE);
                            emailoffError.setVisibility(View.GONE);
                            snilsError.setVisibility(View.GONE);
                            emailrukError.setVisibility(View.VISIBLE);
                            passrukError.setVisibility(View.VISIBLE);
                            seltyp=1;
                            break;
                        case R.id.rbPov:
                            nameorgError.setVisibility(View.GONE);
                            znakError.setVisibility(View.GONE);
                            innError.setVisibility(View.GONE);
                            reestrError.setVisibility(View.GONE);
                            adresError.setVisibility(View.GONE);
                            telError.setVisibility(View.GONE);
                            siteError.setVisibility(View.GONE);
                            emailoffError.setVisibility(View.GONE);
                            snilsError.setVisibility(View.VISIBLE);
                            emailrukError.setVisibility(View.VISIBLE);
                            passrukError.setVisibility(View.VISIBLE);
                            seltyp=2;
                            break;
                        // rbRuk is the reverse: the nameorg to emailoff layouts are shown, snils,
                        // emailruk and passwordruk are hidden, and the kind returns to 0.
                        case R.id.rbRuk:
                            nameorgError.setVisibility(View.VISIBLE);
                            znakError.setVisibility(View.VISIBLE);
                            innError.setVisibility(View.VISIBLE);
                            reestrError.setVisibility(View.VISIBLE);
                            adresError.setVisibility(View.VISIBLE);
                            telError.setVisibility(View.VISIBLE);
                            siteError.setVisibility(View.VISIBLE);
                            emailoffError.setVisibility(View.VISIBLE);
                            snilsError.setVisibility(View.GONE);
                            emailrukError.setVisibility(View.GONE);
                            passrukError.setVisibility(View.GONE);
                            seltyp=0;
                            break;
                    }
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts an error message on each failing TextInputLayout and disables the error on each passing
     * one, then starts RegUser if all flags for the current kind hold. A failed check shows only
     * the field errors, with no toast. Example: with seltyp 1 and emailruk empty, isEmailrukValid
     * becomes false, so the gate at the end skips the request even when every other field is
     * filled.
     */
    public void  SetValidation(){
        if (seltyp==0) {
            if (nameorg.getText().toString().isEmpty()) {
                nameorgError.setError(getResources().getString(R.string.nameorg_error));
                isNameorgValid = false;
            } else {
                isNameorgValid = true;
                nameorgError.setErrorEnabled(false);
            }
            // znak, inn and reestr are marked valid without reading their text, so they never
            // block a kind-0 submit.
            isZnakValid = true;
            znakError.setErrorEnabled(false);
            isInnValid = true;
            innError.setErrorEnabled(false);
            isReestrValid = true;
            reestrError.setErrorEnabled(false);
            if (adres.getText().toString().isEmpty()) {
                adresError.setError(getResources().getString(R.string.adres_error));
                isAdresValid = false;
            } else {
                isAdresValid = true;
                adresError.setErrorEnabled(false);
            }
            if (tel.getText().toString().isEmpty()) {
                telError.setError(getResources().getString(R.string.tel_error));
                isTelValid = false;
            } else {
                isTelValid = true;
                telError.setErrorEnabled(false);
            }
            // emailoff must be non-empty and match Android's EMAIL_ADDRESS pattern; the empty case
            // gets its own message before the pattern is tried.
            if (emailoff.getText().toString().isEmpty()) {
                emailoffError.setError(getResources().getString(R.string.emailoff_error));
                isEmailoffValid = false;
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailoff.getText().toString()).matches()) {
                    emailoffError.setError(getResources().getString(R.string.error_invalid_email));
                    isEmailoffValid = false;
                } else {
                    isEmailoffValid = true;
                    emailoffError.setErrorEnabled(false);
                }
            }
            // The confirmation must be non-empty and equal the password text exactly as a string;
            // the password's own length rule is checked further down, after the branch.
            if (passwordconfirm.getText().toString().isEmpty()) {
                passconfirmError.setError(getResources().getString(R.string.passwordconfirm_error));
                isPasswordconfirmValid = false;
            } else {
                if (!passwordconfirm.getText().toString().equals(password.getText().toString())) {
                    passconfirmError.setError(getResources().getString(R.string.error_invalidconfirm_password));
                    isPasswordconfirmValid = false;
                } else {

                    isPasswordconfirmValid = true;
                    passconfirmError.setErrorEnabled(false);
                }
            }
        } else {
            // Kinds 1 and 2: snils is marked valid without reading it, and emailruk and
            // passwordruk are checked in place of the kind-0 fields.
            isSnilsValid = true;
            snilsError.setErrorEnabled(false);
            if (emailruk.getText().toString().isEmpty()) {
                emailrukError.setError(getResources().getString(R.string.email_error));
                isEmailrukValid = false;
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailruk.getText().toString()).matches()) {
                    emailrukError.setError(getResources().getString(R.string.error_invalid_email));
                    isEmailrukValid = false;
                } else {
                    isEmailrukValid = true;
                    emailrukError.setErrorEnabled(false);
                }
            }
            if (passwordruk.getText().toString().isEmpty()) {
                passrukError.setError(getResources().getString(R.string.password_error));
                isPasswordrukValid = false;
            } else {
                // Length counts characters of the edit text: 5 characters fail, 6 pass.
                if (passwordruk.getText().length() < 6) {
                    passrukError.setError(getResources().getString(R.string.error_invalid_password));
                    isPasswordrukValid = false;
                } else {
                    isPasswordrukValid = true;
                    passrukError.setErrorEnabled(false);
                }
            }
            // Same confirmation rule as in the kind-0 branch; it compares against password, not
            // passwordruk.
            if (passwordconfirm.getText().toString().isEmpty()) {
                passconfirmError.setError(getResources().getString(R.string.passwordconfirm_error));
                isPasswordconfirmValid = false;
            } else {
                if (!passwordconfirm.getText().toString().equals(password.getText().toString())) {
                    passconfirmError.setError(getResources().getString(R.string.error_invalidconfirm_password));
                    isPasswordconfirmValid = false;
                } else {
                    isPasswordconfirmValid = true;
                    passconfirmError.setErrorEnabled(false);
                }
            }
        }
        // Checks shared by every kind: fam, name and otch must be non-empty, email must match the
        // pattern, and password must have at least 6 characters.
        if(fam.getText().toString().isEmpty()){
            famError.setError(getResources().getString(R.string.fam_error));
            isFamValid=false;
        } else{
            isFamValid=true;
            famError.setErrorEnabled(false);
        }
        if(name.getText().toString().isEmpty()){
            nameError.setError(getResources().getString(R.string.name_error));
            isNameValid=false;
        } else{
            isNameValid=true;
            nameError.setErrorEnabled(false);
        }
        if(otch.getText().toString().isEmpty()){
            otchError.setError(getResources().getString(R.string.otch_error));
            isOtchValid=false;
        } else{
            isOtchValid=true;
            otchError.setErrorEnabled(false);
        }
        if(email.getText().toString().isEmpty()){
            emailError.setError(getResources().getString(R.string.email_error));
            isEmailValid=false;
        } else{
            if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                emailError.setError(getResources().getString(R.string.error_invalid_email));
                isEmailValid=false;
            } else {
                isEmailValid=true;
                emailError.setErrorEnabled(false);
            }
        }
        if(password.getText().toString().isEmpty()){
            passError.setError(getResources().getString(R.string.password_error));
            isPasswordValid=false;
        } else{
            if(password.getText().length()<6) {
                passError.setError(getResources().getString(R.string.error_invalid_password));
                isPasswordValid=false;
            } else {
                isPasswordValid=true;
                passError.setErrorEnabled(false);
            }
        }
        // Kind 0 submits only when all thirteen flags it uses are true; the gate for higher kinds
        // below tests eight.
        if (seltyp==0) {
            if (isNameorgValid && isEmailoffValid && isPasswordconfirmValid && isZnakValid && isInnValid && isReestrValid && isAdresValid && isTelValid && isFamValid && isNameValid && isOtchValid && isEmailValid && isPasswordValid) {
                try {
                    // The catch covers only starting the task; failures during the request are
                    // caught inside RegUser and reported through resultString.
                    new RegUser().execute();
                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (seltyp>0) {
            if (isFamValid && isNameValid && isOtchValid && isPasswordconfirmValid && isEmailValid && isPasswordValid && isEmailrukValid && isPasswordrukValid) {
                try {
                    new RegUser().execute();
                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Escapes characters that have special meaning in XML text
    static String escapeXml(String value) {
        // '&' must be replaced first. Otherwise the '&' in the entities added afterwards would be
        // escaped again, e.g. "<" would become "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Sends one registration request; a new instance is made for each submit, since an AsyncTask
     * can be executed only once. It reads the form views in doInBackground and hands its outcome
     * to onPostExecute only through resultString. That value is null when no body was read and no
     * inner catch ran; otherwise it holds the reply body or an error text.
     */
    class RegUser extends AsyncTask<Void,Void,Void> {

        String resultString = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The server base from LoginActivity is joined to the path by plain concatenation;
                // a value without a scheme makes new URL throw MalformedURLException, whose
                // message then lands in resultString.
                String myURL = LoginActivity.savedServer+"/calibrations/reg.php";
                resultString = null;
                // Every element is sent for every kind, each holding its field's escaped text, so
                // fields hidden for the chosen kind go with whatever they contain, often empty.
                String strxml="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
                strxml=strxml+"<application xmlns=\"urn://nm.su/\">";
                strxml=strxml+"<organization>"+escapeXml(nameorg.getText().toString())+"</organization>";
                strxml=strxml+"<znak>"+escapeXml(znak.getText().toString())+"</znak>";
                strxml=strxml+"<inn>"+escapeXml(inn.getText().toString())+"</inn>";
                strxml=strxml+"<reestr>"+escapeXml(reestr.getText().toString())+"</reestr>";
                strxml=strxml+"<adres>"+escapeXml(adres.getText().toString())+"</adres>";
                strxml=strxml+"<tel>"+escapeXml(tel.getText().toString())+"</tel>";
                strxml=strxml+"<site>"+escapeXml(site.getText().toString())+"</site>";
                strxml=strxml+"<fam>"+escapeXml(fam.getText().toString())+"</fam>";
                strxml=strxml+"<name>"+escapeXml(name.getText().toString())+"</name>";
                strxml=strxml+"<otch>"+escapeXml(otch.getText().toString())+"</otch>";
                strxml=strxml+"<snils>"+escapeXml(snils.getText().toString())+"</snils>";
                // emailoff fills the email element, while the email field fills login.
                strxml=strxml+"<email>"+escapeXml(emailoff.getText().toString())+"</email>";
                strxml=strxml+"<login>"+escapeXml(email.getText().toString())+"</login>";
                strxml=strxml+"<pass>"+escapeXml(password.getText().toString())+"</pass>";
                strxml=strxml+"<loginruk>"+escapeXml(emailruk.getText().toString())+"</loginruk>";
                strxml=strxml+"<passruk>"+escapeXml(passwordruk.getText().toString())+"</passruk>";
                // Worked example: the name "A & B" becomes "A &amp; B" in the XML, and the form
                // encoding below turns that into "A+%26amp%3B+B".
                strxml=strxml+"<type>"+String.valueOf(seltyp)+"</type></application>";
                // Form-encode the document so '&', '+' and '=' in it survive as one field
                strxml="xml="+URLEncoder.encode(strxml, "UTF-8");
                try {
                    URL url = new URL(myURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        // Waits up to 15 s to connect and 10 s per read; a timeout is an
                        // IOException and is shown as the check_internet message.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(15000);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded" );
                        conn.setRequestProperty("Content-Length", ""+strxml.getBytes().length);
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // After URLEncoder the text is all ASCII, so these UTF-8 bytes have the
                        // same count as the Content-Length set above.
                        byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                        OutputStream os = conn.getOutputStream();
                        try {
                            os.write(data);
                            os.flush();
                        } finally {
                            os.close();
                        }
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        ByteArrayOutputStream baos=new ByteArrayOutputStream();
                        // Only a 200 reply is read; any other code leaves resultString null, which
                        // onPostExecute reports as errorconnect.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            try {
                                // Reads 8 KB at a time until read returns -1 at end of stream, so
                                // a reply split across reads is joined whole before being decoded
                                // as UTF-8.
                                while ((bytesRead = is.read(buffer)) != -1)
                                {
                                    baos.write(buffer, 0, bytesRead);
                                }
                            } finally {
                                is.close();
                            }
                            data = baos.toByteArray();
                            resultString = new String(data, StandardCharsets.UTF_8);
                            Log.d("mLogresponse",resultString);
                        }
                    } finally {
                        // Runs whether reading succeeded or threw, releasing the connection in
                        // both cases.
                        conn.disconnect();
                    }

                } catch (MalformedURLException e) {
                    resultString="MalformedURLException:" + e.getMessage();
                } catch (IOException e) {
                    // MalformedURLException is a subclass of IOException, so it must be caught
                    // first to keep its own message.
                    resultString=getResources().getString(R.string.check_internet);
                } catch (Exception e) {
                    resultString="Exception:" + e.getMessage();
                }
            } catch (Exception e) {
                // Reached only by exceptions outside the inner try, such as from building or
                // encoding the XML; resultString then stays null from the reset above.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so it may touch views. The reply is matched as an exact
            // string: OK, error3, error4 or error5; any other text is shown as a toast.
            if(resultString!=null) {
                if (resultString.equals("OK")) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.regok), Toast.LENGTH_SHORT).show();
                    // Opens the login screen and then clears every field; finish is not called, so
                    // this activity stays with an empty form.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    nameorg.setText("");
                    znak.setText("");
                    inn.setText("");
                    reestr.setText("");
                    adres.setText("");
                    tel.setText("");
                    site.setText("");
                    fam.setText("");
                    name.setText("");
                    otch.setText("");
                    snils.setText("");
                    email.setText("");
                    emailoff.setText("");
                    password.setText("");
                    passwordconfirm.setText("");
                    emailruk.setText("");
                    passwordruk.setText("");
                } else {
                    // error3 is attached to the email field, and error4 or error5 to emailruk; the
                    // field is focused with its text selected so it can be retyped at once.
                    if(resultString.equals("error3")){
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.emaibusy), Toast.LENGTH_SHORT).show();
                        emailError.setError(getResources().getString(R.string.emaibusy));
                        email.requestFocus();
                        email.selectAll();
                    }
                    else if(resultString.equals("error4") || resultString.equals("error5")){
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.emailrukerr), Toast.LENGTH_SHORT).show();
                        emailrukError.setError(getResources().getString(R.string.emailrukerr));
                        emailruk.requestFocus();
                        emailruk.selectAll();
                    }
                    else {
                        // Any other reply, including the exception texts set in doInBackground, is
                        // shown as it stands.
                        Toast.makeText(RegisterActivity.this, resultString, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // null means no 200 body was read, or an exception escaped the inner try.
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.errorconnect), Toast.LENGTH_SHORT).show();
            }
        }

    }
}

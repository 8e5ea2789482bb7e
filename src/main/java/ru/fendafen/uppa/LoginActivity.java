/*
 * Signs a user in against a local SQLite users table first, and falls back to a server login when
 * the row is missing or its bcrypt hash does not match. A successful server reply is a JSON user
 * record. It is cached locally, either as a new row or as a fresh password hash on the existing
 * row. Both paths then save the login name to preferences and start MainActivity with the user's
 * fields as extras. The server comes from BtConnection.iTypwork and is kept in the static
 * savedServer, which both background tasks read. A second flow asks the server to restore a
 * password once the email passes the same format check.
 */
package ru.fendafen.uppa;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

import ru.fendafen.uppa.bluetooth.BtConnection;

public class LoginActivity extends AppCompatActivity {

    /**
     * Reassigned to the LoginName preferences on each successful login, right before the login
     * name is written.
     */
    static SharedPreferences sPref;
    /**
     * The same key is used in two preference files, LoginName for the last login and ServerPhoto
     * for a user-set server.
     */
    final static String SAVED_TEXT = "saved_text";
    private String sLoginName;
    EditText email, password;
    Button login;
    TextView register, restore;
    DBHelper dbHelper;
    TextView title;
    TextInputLayout emailError, passError;
    /**
     * These hold the result of the latest validation and are rewritten on every click. The restore
     * listener sets only isEmailValid.
     */
    boolean isEmailValid, isPasswordValid;
    private BtConnection btConnection;
    /**
     * Set only when iTypwork is 2 or 3. Otherwise it keeps whatever value it already had, which is
     * null before any assignment.
     */
    public static String savedServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.installSplashScreen(this);
        getSharedPreferences("Loginnoreg", MODE_PRIVATE);
        dbHelper = new DBHelper(getApplicationContext());
        setContentView(R.layout.activity_login);
        SharedPreferences loginnames = getSharedPreferences("LoginName", MODE_PRIVATE);
        // The default "" comes back when nothing has been saved, so on first launch the email
        // field starts blank.
        sLoginName = loginnames.getString(SAVED_TEXT, "");
        email = (EditText) findViewById(R.id.email);
        email.setText(sLoginName);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        restore = (TextView) findViewById(R.id.restore);
        title = (TextView) findViewById(R.id.title);
        // With iTypwork 2 a fixed server is used. With 3 the server is read from the ServerPhoto
        // preferences and is an empty string if none was saved.
        if (BtConnection.iTypwork==2) { title.setText("CALIBRATION.EXAMPLE"); savedServer="https://calibration.example";}
        if (BtConnection.iTypwork==3)  {title.setText("СВОЙ СЕРВЕР");
            SharedPreferences serverphoto = getSharedPreferences("ServerPhoto", MODE_PRIVATE);
            savedServer=serverphoto.getString(SAVED_TEXT, "");
        }
        emailError = findViewById(R.id.emailError);
        passError = findViewById(R.id.passError);

        // When no login name was saved, getString returns this same "" literal and focus starts on
        // email. Otherwise the email is prefilled and focus goes to the password field.
        if (sLoginName=="") email.requestFocus();
        else password.requestFocus();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SetValidation both validates the fields and performs the login, so nothing else
                // runs on this click.
                SetValidation();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the email part of SetValidation only, because a restore request
                // needs no password.
                if (email.getText().toString().isEmpty()) {
                    emailError.setError(getResources().getString(R.string.email_error));
                    isEmailValid = false;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    emailError.setError(getResources().getString(R.string.error_invalid_email));
                    isEmailValid = false;
                } else {
                    isEmailValid = true;
                    emailError.setErrorEnabled(false);
                }

                if (isEmailValid) {
                    // setCancelable(false) means the dialog is closed only by its buttons. Confirm
                    // starts the restore task, and Cancel simply dismisses the dialog.
                    new MaterialAlertDialogBuilder(LoginActivity.this).setTitle(R.string.restore_password_title)
                            .setMessage(R.string.restore_password_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                // The try covers only exceptions thrown while starting the task.
                                // Failures inside the task are reported by its own onPostExecute.
                                try {
                                    new SendDatarestore().execute();
                                } catch (Exception e) {
                                    Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
            }
        });
    }

    // Escapes XML special characters in user input
    static String escapeXml(String value) {
        // "&" is replaced first so the entities added by later replacements are not escaped again:
        // "<" becomes "&lt;", not "&amp;lt;". It is static so both inner tasks share it.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void SetValidation() {
        Log.e("mLog", "valid1");
        // Check for a valid email address.
        if (email.getText().toString().isEmpty()) {
            emailError.setError(getResources().getString(R.string.email_error));
            isEmailValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            emailError.setError(getResources().getString(R.string.error_invalid_email));
            isEmailValid = false;
        } else {
            isEmailValid = true;
            emailError.setErrorEnabled(false);
        }

        // Check for a valid password.
        if (password.getText().toString().isEmpty()) {
            passError.setError(getResources().getString(R.string.password_error));
            isPasswordValid = false;
        } else if (password.getText().length() < 6) {
            passError.setError(getResources().getString(R.string.error_invalid_password));
            isPasswordValid = false;
        } else {
            isPasswordValid = true;
            passError.setErrorEnabled(false);
        }

        if (isEmailValid && isPasswordValid) {
            try {
                Log.e("mLog", "valid2");
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String selection = "login =?";
                String semail = email.getText().toString();
                String[] selectionArgs = {semail};
                // Looks up the exact login text through a bound argument. If several rows share
                // that login, only the first one is used.
                Cursor cursorpass = database.query("users", null, selection, selectionArgs, null, null, null);
                if (cursorpass.moveToFirst()) {
                    int idpass = cursorpass.getColumnIndex("pass");
                    String Hash = cursorpass.getString(idpass);
                    // checkpw rehashes the typed password with the salt and cost stored in Hash
                    // and compares the results. A stored value that is not a valid bcrypt hash
                    // throws, and the catch below shows it as a toast.
                    if (BCrypt.checkpw(password.getText().toString(), Hash)) {
                        Log.e("mLog", "valid3");
                        // Hides the restore link that an earlier error3 server reply may have
                        // shown.
                        restore.setVisibility(View.GONE);
                        // getColumnIndex returns -1 for a column the table lacks, and
                        // getString(-1) then throws. That exception also ends in the toast below.
                        int iduser = cursorpass.getColumnIndex("idserv");
                        int idfam = cursorpass.getColumnIndex("fam_user");
                        int idname = cursorpass.getColumnIndex("name_user");
                        int idotch = cursorpass.getColumnIndex("otch_user");
                        int idsnils = cursorpass.getColumnIndex("snils_user");
                        int idsign = cursorpass.getColumnIndex("signcipher");
                        int idtyp = cursorpass.getColumnIndex("typ");
                        // The login name is kept for the prefill in onCreate.
                        sPref = getSharedPreferences("LoginName", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        ed.putString(SAVED_TEXT, semail);
                        ed.commit();
                        // The extras match the keys used after a server login, except that no
                        // company extra is set on this local path.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("iduser", cursorpass.getString(iduser));
                        intent.putExtra("fam", cursorpass.getString(idfam));
                        intent.putExtra("name", cursorpass.getString(idname));
                        intent.putExtra("otch", cursorpass.getString(idotch));
                        intent.putExtra("snils", cursorpass.getString(idsnils));
                        intent.putExtra("sign", cursorpass.getString(idsign));
                        intent.putExtra("typ", cursorpass.getString(idtyp));
                        intent.putExtra("login", semail);
                        startActivity(intent);
                    } else {
                        Log.e("mLog", "valid4");
                        // A local mismatch is not final. If the server accepts the password,
                        // Login.onPostExecute replaces the stored hash with one for the new
                        // password.
                        new Login().execute();
                    }
                } else {
                    Log.e("mLog", "valid5");
                    // пользователь не найден
                    new Login().execute();
                }
                // The Login task runs later and opens its own cursor, so closing this one here
                // does not affect it.
                cursorpass.close();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sends the typed email and password to the login endpoint under savedServer, then turns the
     * reply into a toast or a cached user plus a MainActivity start. The fields rs and
     * resultString carry the outcome from doInBackground to onPostExecute. rs is always "OK" or
     * "Error" by then, so the equals call in onPostExecute always has a value.
     */
    class Login extends AsyncTask<Void, Void, Void> {
        String resultString = null;
        String rs = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Log.e("mLog", "login1");
                String myURL = savedServer+"/calibrations/login.php";
                // The fields are XML-escaped first, and then the whole document is URL-encoded as
                // the xml form value. For example, "a&b" becomes "a&amp;b" and then "a%26amp%3Bb".
                String strxml = "xml=" + URLEncoder.encode("<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://namespace.example/2023-05-23\">"
                        + "<login>" + escapeXml(email.getText().toString()) + "</login>"
                        + "<pass>" + escapeXml(password.getText().toString()) + "</pass>"
                        + "</application>", "UTF-8");
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Hitting either timeout (3 s read, 5 s connect) throws SocketTimeoutException.
                // That is an IOException, so it is reported as check_internet.
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(5000);
                // Because doOutput is true and a body is written, Android's HttpURLConnection
                // sends this request as POST despite the GET set here.
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // After URL-encoding, strxml is pure ASCII. Its byte count in the default charset
                // is therefore the same as the UTF-8 data actually written.
                conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Send post request
                byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                // The connection is already open from getOutputStream, so this call has no further
                // effect.
                conn.connect();
                int responseCode = conn.getResponseCode();
                InputStream is;
                ByteArrayOutputStream baos;
                byte[] byteBuffer;
                byte[] byteData;
                int nLength;

                baos = new ByteArrayOutputStream();
                Log.e("mLog", "logi2");
                // Only status 200 is read. Any other status, including other 2xx codes, becomes
                // "Error", and that word alone is shown as the toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.e("mLog", "login3");
                    is = conn.getInputStream();
                    byteBuffer = new byte[8192];
                    // Copies the body in 8 KB chunks until read returns -1 at end of stream.
                    while ((nLength = is.read(byteBuffer)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    rs = "OK";
                    // The body is decoded whole and compared exactly, so "error3" followed by a
                    // newline would not match and would go on to JSON parsing.
                    resultString = new String(byteData, StandardCharsets.UTF_8);
                } else {
                    rs = "Error";
                    resultString = "Error";
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                rs = "Error";
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                rs = "Error";
                // The real IO message is only logged, and the user sees the generic check_internet
                // text.
                resultString = getResources().getString(R.string.check_internet);
                Log.e("mLog", String.valueOf(e));
            } catch (Exception e) {
                rs = "Error";
                resultString = "Exception:" + e.getMessage();
            }
            return null;
        }


        @Override
        protected void onPostExecute (Void result){
            super.onPostExecute(result);
            // With rs "OK" the body is either one of the sentinel strings below or a JSON user
            // record. Anything else makes JSONObject throw, and the error is shown as a toast.
            if (rs.equals("OK")) {
                // error3 also reveals the restore link, so the user can ask for a new password
                // straight from this screen.
                if (resultString.equals("error3")) {
                    Toast.makeText(LoginActivity.this, R.string.nopass, Toast.LENGTH_SHORT).show();
                    restore.setVisibility(View.VISIBLE);
                }
                else if (resultString.equals("error1")) {
                    Toast.makeText(LoginActivity.this, R.string.nodata, Toast.LENGTH_SHORT).show();
                } else if (resultString.equals("error2")) {
                    Toast.makeText(LoginActivity.this, R.string.errorreq, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("mLog", resultString);
                    restore.setVisibility(View.GONE);
                    JSONObject json = null;
                    try {
                        // If the reply cannot be parsed, a toast is shown and nothing is cached or
                        // started.
                        json = new JSONObject(resultString);
                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Every key must be present. getString throws JSONException for a missing
                        // one, which is rethrown unchecked below and not handled in this method.
                        String jsid = json.getString("id");
                        String jsfam = json.getString("fam");
                        String jsname = json.getString("name");
                        String jsotch = json.getString("otch");
                        String jssnils = json.getString("snils");
                        String jscompany = json.getString("company");
                        String jssign = json.getString("sign");
                        String jstyp = json.getString("typ");
                        String selection = "login =?";
                        String semail = email.getText().toString();
                        String[] selectionArgs = {semail};
                        SQLiteDatabase database = dbHelper.getReadableDatabase();
                        Cursor cursorpass = database.query("users", null, selection, selectionArgs, null, null, null);
                        // For an existing login, only the password hash is replaced. The profile
                        // columns keep their local values, although the extras below carry the
                        // server's values.
                        if (cursorpass.moveToFirst()) {
                            int idpass = cursorpass.getColumnIndex("_id");
                            String originalId = cursorpass.getString(idpass);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            // Cost 12 means 2^12 = 4096 bcrypt key-expansion rounds. The insert
                            // branch uses the same cost, and checkpw in SetValidation reads the
                            // cost from the stored hash in either case.
                            String generatedSecuredPasswordHash = BCrypt.hashpw(password.getText().toString(), BCrypt.gensalt(12));
                            contentValues.put("pass", generatedSecuredPasswordHash);
                            // The update targets the _id of the first matching row, the same row
                            // SetValidation reads.
                            db.update("users", contentValues, "_id=?", new String[]{originalId});
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("company", jscompany);
                            contentValues.put("fam_user", jsfam);
                            contentValues.put("name_user", jsname);
                            contentValues.put("otch_user", jsotch);
                            contentValues.put("snils_user", jssnils);
                            contentValues.put("login", email.getText().toString());
                            contentValues.put("idserv", jsid);
                            contentValues.put("signcipher", jssign);
                            contentValues.put("typ", jstyp);
                            String generatedSecuredPasswordHash = BCrypt.hashpw(password.getText().toString(), BCrypt.gensalt(12));
                            contentValues.put("pass", generatedSecuredPasswordHash);
                            // The new row holds every column SetValidation reads, so the next
                            // login with this password succeeds locally without the server.
                            database.insert("users", null, contentValues);
                        }
                        cursorpass.close();
                        // Closing the helper is undone later: the next getReadableDatabase call in
                        // SetValidation opens the database again.
                        dbHelper.close();
                        // The login name is kept for the prefill in onCreate.
                        sPref = getSharedPreferences("LoginName", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        ed.putString(SAVED_TEXT, semail);
                        ed.commit();

                        // These extras come from the server reply, and only this path adds
                        // company.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("iduser", jsid);
                        intent.putExtra("fam", jsfam);
                        intent.putExtra("name", jsname);
                        intent.putExtra("otch", jsotch);
                        intent.putExtra("snils", jssnils);
                        intent.putExtra("company", jscompany);
                        intent.putExtra("sign", jssign);
                        intent.putExtra("typ", jstyp);
                        intent.putExtra("login", email.getText().toString());
                        startActivity(intent);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            else Toast.makeText(LoginActivity.this, resultString, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server to restore the password for the typed email. It uses the same request scheme
     * as Login, with longer timeouts of 10 s read and 15 s connect. Its reply codes map the other
     * way round from Login: here error2 shows nodata and error1 shows errorreq. Any other reply
     * must be JSON containing a send key.
     */
    class SendDatarestore extends AsyncTask<Void, Void, Void> {
        String resultString = null;
        String rs = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Only the email is sent. It is escaped and URL-encoded the same way as in Login.
                String strxml = "xml=" + URLEncoder.encode("<?xml version=\"1.0\" encoding=\"UTF-8\"?><application xmlns=\"urn://namespace.example/2024-03-28\">"
                        + "<mail>" + escapeXml(email.getText().toString()) + "</mail>"
                        + "</application>", "UTF-8");
                URL url = new URL(savedServer+"/calibrations/restorepass.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", "" + strxml.getBytes().length);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Send post request
                byte[] data = strxml.getBytes(StandardCharsets.UTF_8);
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                conn.connect();
                int responseCode = conn.getResponseCode();
                InputStream is;
                ByteArrayOutputStream baos;
                byte[] byteBuffer;
                byte[] byteData;
                int nLength;

                baos = new ByteArrayOutputStream();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    byteBuffer = new byte[8192];
                    while ((nLength = is.read(byteBuffer)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    rs = "OK";
                    resultString = new String(byteData, StandardCharsets.UTF_8);
                } else {
                    rs = "Error";
                    resultString = "Error";
                }
                conn.disconnect();
            } catch (MalformedURLException e) {
                rs = "Error";
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                rs = "Error";
                // Unlike Login, the IOException is not logged here, so only the generic message
                // remains.
                resultString = getResources().getString(R.string.check_internet);
            } catch (Exception e) {
                rs = "Error";
                resultString = "Exception:" + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (rs.equals("OK")) {
                if (resultString.equals("error2")) {
                    Toast.makeText(LoginActivity.this, R.string.nodata, Toast.LENGTH_SHORT).show();
                }
                else if (resultString.equals("error1")) {
                    Toast.makeText(LoginActivity.this, R.string.errorreq, Toast.LENGTH_SHORT).show();
                } else {
                    // The restore link is hidden as soon as a reply that is not an error code
                    // arrives, even before that reply is known to be valid JSON.
                    restore.setVisibility(View.GONE);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resultString);
                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // The value is discarded, so only the presence of send matters. A missing
                        // key ends in the unchecked rethrow below, and the confirmation toast is
                        // not shown.
                        json.getString("send");
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.resconfirm), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            else
                Toast.makeText(LoginActivity.this, resultString, Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Edits the start and end readings of one existing row. The intent extras give the row position,
 * both current readings and two photo file names; the readings fill the two text fields, and the
 * photos are loaded from the public Pictures folder. On confirm both fields must hold text; then
 * the row at that position, in the list chosen by BtConnection.iSelRash, is updated and the
 * activity closes.
 */
package ru.fendafen.uppa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.PoverkaModal;

public class CfEdit extends AppCompatActivity {

    private BtConnection btConnection;
    // Results ImageView
    ImageView ivCfdata1, ivCfdata2;
    /**
     * Row index in the selected list, parsed from cfPos; a non-numeric value makes parseInt throw.
     */
    int ipos;
    String sstartpok, sendpok, sType, snamepath1, snamepath2;
    Spinner spTip;
    EditText spEditPok1, spEditPok2;
    TextInputLayout EditPok1Error, EditPok2Error;
    /**
     * Validity flags set again on each confirm press.
     */
    boolean isEditPok1Valid, isEditPok2Valid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btConnection = new BtConnection(this);

        setContentView(R.layout.activity_cfedit);
        ivCfdata1=(ImageView) findViewById(R.id.ivCfdata1);
        spEditPok1 = (EditText)findViewById(R.id.spEditPok1);
        ivCfdata2=(ImageView) findViewById(R.id.ivCfdata2);
        spEditPok2 = (EditText)findViewById(R.id.spEditPok2);
        EditPok1Error=(TextInputLayout) findViewById(R.id.EditPok1Error);
        EditPok2Error=(TextInputLayout) findViewById(R.id.EditPok2Error);
        Bundle arguments=getIntent().getExtras();
        // When extras exist, each of the five keys must be present, since toString is called on
        // each.
        if(arguments!=null) {
            ipos=Integer.parseInt(arguments.get("cfPos").toString());
            sstartpok=arguments.get("cfStartPok").toString();
            sendpok=arguments.get("cfEndPok").toString();
            snamepath1=arguments.get("cfDatafilename1").toString();
            snamepath2=arguments.get("cfDatafilename2").toString();
            spEditPok1.setText(sstartpok);
            spEditPok2.setText(sendpok);
            File folderToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Each photo loads on its own: an IOException for one leaves that view empty, and the
            // other still loads.
            try {
                FileInputStream fis=new FileInputStream(folderToSave + "/" + snamepath1);
                BufferedInputStream bis=new BufferedInputStream(fis);

                Bitmap img = BitmapFactory.decodeStream(bis);

                bis.close();
                fis.close();
                ivCfdata1.setImageBitmap(img);
            } catch (IOException e) { }
            try {
                FileInputStream fis=new FileInputStream(folderToSave + "/" + snamepath2);
                BufferedInputStream bis=new BufferedInputStream(fis);

                Bitmap img = BitmapFactory.decodeStream(bis);

                bis.close();
                fis.close();
                ivCfdata2.setImageBitmap(img);
            } catch (IOException e) { }
        }
    }
    /**
     * Both fields are checked on every press, so both error hints update together; the list
     * changes only when both hold text.
     */
    public void onClickEditcf(View view) {
        if (spEditPok1.getText().toString().isEmpty()) { EditPok1Error.setError(getResources().getString(R.string.enterdata)); isEditPok1Valid = false; } else { isEditPok1Valid = true; EditPok1Error.setErrorEnabled(false); }
        if (spEditPok2.getText().toString().isEmpty()) { EditPok2Error.setError(getResources().getString(R.string.enterdata)); isEditPok2Valid=false; } else { isEditPok2Valid = true; EditPok2Error.setErrorEnabled(false); }
        if((isEditPok1Valid)&&(isEditPok2Valid)) {
            // Same mapping as when rows are added: 1 edits the per list, 2 the max list, anything
            // else the min list; ipos must be within that list's size.
            switch (BtConnection.iSelRash) {
                case 1:
                    PoverkaModal povmod = MainActivity.listItemsPoverkaper.get(ipos);
                    povmod.setnewpok(spEditPok1.getText().toString(), spEditPok2.getText().toString());
                    // set puts back the same object that setnewpok just changed.
                    MainActivity.listItemsPoverkaper.set(ipos, povmod); break;
                case 2:
                    PoverkaModal povmod2 = MainActivity.listItemsPoverkamax.get(ipos);
                    povmod2.setnewpok(spEditPok1.getText().toString(), spEditPok2.getText().toString());
                    MainActivity.listItemsPoverkamax.set(ipos, povmod2); break;
                default:
                    PoverkaModal povmod1 = MainActivity.listItemsPoverkamin.get(ipos);
                    povmod1.setnewpok(spEditPok1.getText().toString(), spEditPok2.getText().toString());
                    MainActivity.listItemsPoverkamin.set(ipos, povmod1); break;
            }
            onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

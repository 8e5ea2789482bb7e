/*
 * Binds a list of archived verification records to a RecyclerView, one row per ArhivModal, showing
 * date, serial number, name and address and colouring the row from two integer fields of the
 * record. Each row's option label opens a popup menu. Its choices can start the viewing or
 * calculation screen with the record id as "cfId", or delete the record from the "poverka" table
 * for the current user and from the list. Another choice shares a link built from the record's
 * stored "uuids" value. The list is kept by reference and shrinks in place on delete. A separate
 * method draws a one-page landscape PDF and writes it to the public pictures directory.
 */
package ru.fendafen.uppa;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ArhivRVAdapter extends RecyclerView.Adapter<ArhivRVAdapter.ViewHolder> {

    /**
     * Target name used by createpdf; FileOutputStream truncates an existing file, so each call
     * replaces the previous protocol in the same directory.
     */
    String file_name = "Протокол.pdf";
    /**
     * The caller's list object itself, so a removal in the delete handler is also visible to
     * whoever passed it in.
     */
    private ArrayList<ArhivModal> arhivModalArrayList;
    private Context context;
    /**
     * Position of the most recently deleted row; it is set only in the delete branch of the popup
     * menu.
     */
    int iPos;

    /**
     * Static, so it is shared by every adapter instance; the delete and send branches each replace
     * it with a new DBHelper before use.
     */
    static DBHelper dbHelper;


    // constructor
    public ArhivRVAdapter(ArrayList<ArhivModal> arhivModalArrayList, Context context) {
        this.arhivModalArrayList = arhivModalArrayList;
        this.context = context;
    }

    /**
     * Lays out text lines top to bottom on one 842x595 page, the A4 landscape size in points,
     * advancing the baseline y by the paint's line height (descent minus ascent) after each line.
     * The title is centred by subtracting half its measured width from half the canvas width: a
     * title 200 units wide on an 842-wide canvas starts at x = 421 - 100 = 321.
     */
    public void createpdf(Integer dd) {
        int hg = 2;
        int pageWidth = 842;
        int pageheight = 595;
        PdfDocument myPdfDocument = new PdfDocument();
        Paint myPaint = new Paint();
        Paint paint1 = new Paint();
        Path herez = new Path();
        PdfDocument.PageInfo myPageInfo1 = new PdfDocument.PageInfo.Builder(pageWidth, pageheight, 1).create();
        PdfDocument.Page myPage1 = myPdfDocument.startPage(myPageInfo1);
        Canvas canvas = myPage1.getCanvas();
        // iytxt is the baseline of the first line; i10 is the left margin for the left-aligned
        // body lines.
        int iytxt = 25, i10 = 10;
        Rect bounds = new Rect();
        String tv_title = context.getString(R.string.protpov);
        String tv_sub_title = "tv_sub_title";
        String tv_location = "Определение относительной погрешности при измерении объёма и объёмного расхода жидкости";
        String tv_city = "tv_city";
        String tv_contact = "";
        // Measures the title so its horizontal start can be computed for centring.
        myPaint.getTextBounds(tv_title, 0, tv_title.length(), bounds);
        int x = (canvas.getWidth() / 2) - (bounds.width() / 2);
        int y = iytxt;
        canvas.drawText(tv_title, x, y, myPaint);

        myPaint.getTextBounds(tv_sub_title, 0, tv_sub_title.length(), bounds);
        x = (canvas.getWidth() / 2) - (bounds.width() / 2);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_sub_title, x, y, myPaint);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText("", x, y, myPaint);
        herez.lineTo(pageWidth, hg);
        paint1.setColor(Color.GRAY);
        paint1.setStyle(Paint.Style.STROKE);
        herez.moveTo(x, y);
        // Draws a grey separator across the full page width at the current baseline.
        canvas.drawLine(0, y, pageWidth, y, paint1);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_contact, x, y, myPaint);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_location, i10, y, myPaint);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_city, i10, y, myPaint);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_contact, i10, y, myPaint);
        herez.lineTo(pageWidth, hg);
        paint1.setColor(Color.GRAY);
        paint1.setStyle(Paint.Style.STROKE);
        herez.moveTo(i10, y);
        canvas.drawLine(0, y, pageWidth, y, paint1);
        y += (myPaint.descent() - myPaint.ascent());
        canvas.drawText(tv_contact, i10, y, myPaint);
        // Leaves an extra 25-point gap before the application name, which is drawn at a fixed x of
        // 120.
        y = y + 25;
        canvas.drawText(context.getString(R.string.app_name), 120, y, myPaint);

        // The page must be finished before writeTo, which refuses to write while a page is still
        // open.
        myPdfDocument.finishPage(myPage1);
        File dir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File file = new File(dir2, file_name);


        // Try-with-resources closes the stream even if writing fails; an IOException is only
        // printed, so the caller gets no signal of failure.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            myPdfDocument.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Releases the document whether or not the write succeeded.
        myPdfDocument.close();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // to inflate the layout for each item of recycler view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arhiv_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArhivModal modal = arhivModalArrayList.get(position);
        // The database id of this record, captured by the popup listeners and used as the "cfId"
        // extra and in the delete and share queries.
        int iNum = modal.getId();

        // on below line we are setting data
        // to our views of recycler view item.
        holder.arhivDate.setText(modal.getArhivDate());
        holder.zavnum.setText(modal.getZavnum());
        holder.arhivFio.setText(modal.getArhivFio());
        holder.arhivAddress.setText(modal.getArhivAddress());

        // A new listener is set on every bind, replacing the one from a recycled holder, so the id
        // and position it captures always belong to the row now shown.
        holder.txtOptionDigitarh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(context, holder.txtOptionDigitarh);
                popupMenu.inflate(R.menu.arhivoption);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.mnu_item_arhiv_view:
                                Intent view_Intent = new Intent(context, ViewDataActivity.class);
                                // CalcActivity parses this extra back into an int to load the same
                                // record.
                                view_Intent.putExtra("cfId", iNum);
                                context.startActivity(view_Intent);
                                break;
                            case R.id.mnu_item_arhiv_calc:
                                Intent calc_Intent = new Intent(context, CalcActivity.class);
                                calc_Intent.putExtra("cfId", iNum);
                                context.startActivity(calc_Intent);
                                break;
                            case R.id.mnu_item_del:
                                dbHelper = new DBHelper(context);
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                // A row is removed from the table only when both its _id and its
                                // userid match the current MainActivity.idUser.
                                database.delete("poverka", "_id = " + iNum + " AND userid = " + MainActivity.idUser, null);
                                Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                // Removes by the position captured at bind time;
                                // notifyDataSetChanged then rebinds every row so the positions
                                // captured by the other listeners match the shortened list.
                                iPos = position;
                                arhivModalArrayList.remove(iPos);
                                notifyDataSetChanged();
                                break;
                            case R.id.mnu_item_send:
                                dbHelper = new DBHelper(context);
                                String suuids = null;
                                SQLiteDatabase database1 = dbHelper.getWritableDatabase();
                                Cursor cursor = database1.rawQuery("select * from poverka where _id = " + iNum + " AND userid = " + MainActivity.idUser, null);
                                if (cursor.moveToFirst()) {
                                    //  uuids - ссылка на опубликованные данные
                                    int puuids = cursor.getColumnIndex("uuids");
                                    // Keeps the value from the last matching row; suuids stays
                                    // null when nothing matched or the column is NULL.
                                    do {
                                        suuids = cursor.getString(puuids);
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                                // A null link means the record has no stored uuids, so a toast is
                                // shown instead of the share sheet.
                                if (suuids != null) {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Ссылка на выполненную поверку: https://verify.example/results/viewdata.php?uid=" + suuids);
                                    sendIntent.setType("text/plain");

                                    // A chooser with a null title lets the user pick which app
                                    // receives the text.
                                    Intent shareIntent = Intent.createChooser(sendIntent, null);
                                    context.startActivity(shareIntent);
                                } else {
                                    Toast.makeText(context, "Данные ещё не переданы на сервер!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        // Only the values 0 and 1 set a colour; any other value leaves whatever background the
        // recycled label already had.
        switch (modal.getHotcold()) {
            case 0:
                holder.txtOptionDigitarh.setBackgroundColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                holder.txtOptionDigitarh.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
                break;
        }
        // Values 0 to 4 pick one of five row colours; any other value keeps the previous
        // background of a recycled row.
        switch (modal.getCourseprocess()) {
            case 0:
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.process0));
                break;
            case 1:
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.process1));
                break;
            case 2:
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.process2));
                break;
            case 3:
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.process3));
                break;
            case 4:
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.process4));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return arhivModalArrayList.size();
    }

    /**
     * Caches the five TextViews once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView arhivDate, zavnum, arhivFio, arhivAddress, txtOptionDigitarh;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            arhivDate = itemView.findViewById(R.id.iddatepov);
            zavnum = itemView.findViewById(R.id.idzavnum);
            arhivFio = itemView.findViewById(R.id.idfio);
            arhivAddress = itemView.findViewById(R.id.idaddress);
            txtOptionDigitarh = itemView.findViewById(R.id.txtOptionDigitarh);

        }
    }

}

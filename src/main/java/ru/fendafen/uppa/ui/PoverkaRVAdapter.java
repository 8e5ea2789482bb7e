/*
 * Shows PoverkaModal records in a RecyclerView, one poverka_rv_item row each, coloured white or
 * red by the record's process flag. Each row's option view opens a popup menu. Edit starts CfEdit
 * with the row position, the bare start and end readings and both paths as extras. Delete removes
 * the record from the very list given to the constructor and redraws every row, so the caller's
 * list changes too.
 */
package ru.fendafen.uppa.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.fendafen.uppa.CfEdit;
import ru.fendafen.uppa.R;

public class PoverkaRVAdapter extends RecyclerView.Adapter<PoverkaRVAdapter.ViewHolder> {
    private Context context;
    private List<PoverkaModal> poverkaList;

    /**
     * Position last chosen from a popup menu; each menu action sets it just before use.
     */
    int iPos;


    public PoverkaRVAdapter(List<PoverkaModal> poverkaList, Context context) {
        this.poverkaList = poverkaList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poverka_rv_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PoverkaModal modal = poverkaList.get(position);

        holder.poverkanumizm.setText(modal.getnumizm());
        holder.poverkavsc.setText(modal.getvsc());
        holder.poverkavet.setText(modal.getvet());
        holder.poverkapogr.setText(modal.getpogr());
        holder.poverkatime.setText(modal.gettime());
        holder.poverkastart_pok.setText(modal.getstart_pok());
        holder.poverkaend_pok.setText(modal.getend_pok());


        // The listener is replaced on every bind, so the captured position and modal match the
        // row's current data.
        holder.txtOptionDigit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popupMenu = new PopupMenu(context, holder.txtOptionDigit);
                        popupMenu.inflate(R.menu.option);
                        popupMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.mnu_item_edit:
                                                // position was captured at bind time. It stays valid
                                                // because delete calls notifyDataSetChanged, which
                                                // rebinds the visible rows with fresh positions.
                                                iPos=position;
                                                Intent iCfedit = new Intent(context, CfEdit.class);
                                                //выставим текущую позицию в экстре для открываемого активити - считаем её потом
                                                iCfedit.putExtra("cfPos",iPos);
                                                // The bare sokr values are sent rather than the
                                                // labelled display strings, so the receiving screen
                                                // gets plain numbers such as "1.5000".
                                                iCfedit.putExtra("cfStartPok",modal.getstart_poksokr());
                                                iCfedit.putExtra("cfEndPok",modal.getend_poksokr());
                                                iCfedit.putExtra("cfDatafilename1",modal.getstart_path());
                                                iCfedit.putExtra("cfDatafilename2",modal.getend_path());


                                                context.startActivity(iCfedit);
                                                break;

                                            case R.id.mnu_item_delete:
                                                iPos=position;
                                                // Removing by index shifts the later items down;
                                                // deleting position 2 of 5 leaves 4 items, and the
                                                // full refresh updates every row's position.
                                                poverkaList.remove(iPos);
                                                notifyDataSetChanged();
                                                Toast.makeText(context, context.getResources().getString(R.string.deleted), Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                        return false;
                                    }
                                }
                        );
                        popupMenu.show();
                    }
                }
        );

        // Both cases set a colour explicitly because row views are recycled and would otherwise
        // keep a previous record's colour. getprocess() is unboxed here, and the PoverkaModal
        // constructor always sets it to 0 or 1.
        switch (modal.getprocess()) {
            case 0:
                //погрешность в допуске
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;

            case 1:
                //погрешность вне допуска
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.red2));
        }

    }

    @Override
    public int getItemCount() {
        return poverkaList.size();
    }

    /**
     * Looks up the row's views once, so later binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView poverkanumizm, poverkavet, poverkatime,poverkastart_pok,poverkaend_pok,poverkavsc,poverkapogr,txtOptionDigit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poverkanumizm = itemView.findViewById(R.id.idnumizm);
            poverkavsc = itemView.findViewById(R.id.idvsc);
            poverkavet = itemView.findViewById(R.id.idvet);
            poverkapogr = itemView.findViewById(R.id.idpogr);
            poverkatime = itemView.findViewById(R.id.idtime);
            poverkastart_pok = itemView.findViewById(R.id.idstart_pok);
            poverkaend_pok = itemView.findViewById(R.id.idend_pok);
            txtOptionDigit = itemView.findViewById(R.id.txtOptionDigit);
        }
    }

}

/*
 * Lists chat contacts, one row per MessageUsersModal showing surname, name and a role label. A red
 * background marks unread messages. Tapping a row resets the background of every row bound so far
 * to white and highlights the tapped one. It then stores the user id in the public static iSelId
 * and starts MessageData with a "Title" extra of surname plus name. The backing list is a static
 * field, so the most recently constructed adapter's list is what every instance reads.
 */
package ru.fendafen.uppa;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageusersRVAdapter extends RecyclerView.Adapter<MessageusersRVAdapter.ViewHolder> {
    static DBHelper dbHelper;
    public static int iSelId;
    int iPos;
    List<LinearLayout> linearLayoutList = new ArrayList<>();
    private Context context;
    /**
     * Static: constructing another adapter replaces this list for all existing instances.
     */
    private static ArrayList<MessageUsersModal> messageUsersModalArrayList;
    public MessageusersRVAdapter(ArrayList<MessageUsersModal> messageUsersModalArrayList, Context context) {
        MessageusersRVAdapter.messageUsersModalArrayList = messageUsersModalArrayList;
        this.context = context;

    }
    public void updateNewMessage(int position, int newMessageValue) {
        // Out-of-range positions are ignored. notifyItemChanged rebinds just that row, so its
        // background is recomputed from the new value.
        if (position >= 0 && position < messageUsersModalArrayList.size()) {
            MessageUsersModal modal = messageUsersModalArrayList.get(position);
            modal.setNewMessage(newMessageValue);  // Использование setter
            notifyItemChanged(position);  // Обновляем только элемент
        }
    }


    @NonNull
    @Override
    public MessageusersRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messageusers_rv_item, parent, false);
        return new MessageusersRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageusersRVAdapter.ViewHolder holder, int position) {
        // Every bind appends the row's layout, so a recycled layout can appear several times; the
        // click handler walks this list to clear highlights.
        linearLayoutList.add(holder.linearLayout);
        MessageUsersModal modal = messageUsersModalArrayList.get(position);
        int iNum = modal.getIdUser();
        // The id and title are captured as finals so the click listener uses this row's data even
        // after binding moves on.
        final String sTitle = modal.getFamUser() + " " + modal.getNameUser();
        holder.fam.setText(modal.getFamUser());
        holder.name.setText(modal.getNameUser());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LinearLayout linearLayout : linearLayoutList) {
                    // Resets each row collected so far before highlighting the tapped row.
                    linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.process1));
                // The id is set before the activity starts, so it is already in place when
                // MessageData is launched.
                iSelId = iNum;
                Intent iMessageData = new Intent(context, MessageData.class);
                iMessageData.putExtra("Title", sTitle);
                context.startActivity(iMessageData);
            }
        });
        // Role codes map as 0 manager, 1 metrologist and 2 verifier string resources; other codes
        // leave the label as it was.
        switch (modal.getTypUser()) {
            case 0: {
                holder.typ.setText(R.string.rukovoditel);
                break;
            }
            case 1: {
                holder.typ.setText(R.string.metrolog);
                break;
            }
            case 2: {
                holder.typ.setText(R.string.poveritel);
                break;
            }
        }
        // getNewMessage() is boxed, so a null value would throw here. 0 gives the default colour
        // and any other count gives red, overriding a click highlight whenever the row is rebound.
        if (modal.getNewMessage().intValue() == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colDefTextDark));
        } else {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return messageUsersModalArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        private TextView typ;
        private TextView fam;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fam = itemView.findViewById(R.id.idfam);
            name = itemView.findViewById(R.id.idname);
            typ = itemView.findViewById(R.id.idtyp);
            linearLayout = itemView.findViewById(R.id.idllUser);
            // This empty listener is replaced by the one set in onBindViewHolder.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
}

/*
 * Shows a list of RequestItem objects in a RecyclerView, one item_request row each, and passes the
 * tapped item to the listener given at construction. The list is held by reference rather than
 * copied, so the caller may change it but must notify the adapter for rows to update.
 */
package ru.fendafen.uppa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.fendafen.uppa.ui.RequestItem;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RequestItem item);
    }

    private final List<RequestItem> requests;
    private final OnItemClickListener listener;

    public RequestAdapter(List<RequestItem> requests, OnItemClickListener listener) {
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RequestItem item = requests.get(position);

        holder.tvFio.setText(item.getFio());
        holder.tvAddress.setText(item.getAddress());
        // The domofon text is appended in parentheses only when it is non-null and non-empty;
        // setText just above resets the row first, so a reused holder never keeps an older suffix.
        if (item.getDomofon() != null && !item.getDomofon().isEmpty()) {
            holder.tvAddress.append(" (домофон: " + item.getDomofon() + ")");
        }

        // getDateOut is passed to Date as milliseconds since the epoch and shown in the device
        // time zone as day.month.two-digit year, then hours:minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
        holder.tvDateOut.setText("Выезд: " + sdf.format(new Date(item.getDateOut())));
        // %.0f rounds to whole units using half-up rounding, so 1499.5 shows as 1500.
        holder.tvSumma.setText(String.format(Locale.getDefault(), "Сумма: %.0f ₽", item.getSumma()));
        holder.tvStatus.setText("Статус: " + item.getProcessText());

        // Each bind sets a new lambda that captures this position's item, so a recycled row
        // reports the item it now shows; listener must be non-null or a tap throws.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFio, tvAddress, tvDateOut, tvSumma, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvFio = itemView.findViewById(R.id.tv_fio);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDateOut = itemView.findViewById(R.id.tv_dateout);
            tvSumma = itemView.findViewById(R.id.tv_summa);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}

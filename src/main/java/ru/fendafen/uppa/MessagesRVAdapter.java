/*
 * Shows one chat conversation in a RecyclerView. Each MessagesModal becomes one row: getType()
 * picks the incoming (0) or outgoing (1) bubble, and getTypemessage() picks text (0), an image (1)
 * or an audio button (2) inside it. Images load through Glide. Tapping an image opens
 * FullScreenImageActivity when the name looks like an image. Otherwise, for an existing local
 * file, it opens a system "Save as" dialog and passes the path to MessageData through static
 * fields for the activity result. Audio plays through one AudioPlayer that all rows share, and
 * updateData swaps the list contents in place and redraws every row.
 */
package ru.fendafen.uppa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MessagesRVAdapter extends RecyclerView.Adapter<MessagesRVAdapter.ViewHolder>{
    /**
     * One player serves every row, so a tap on any audio button goes to the same AudioPlayer
     * instance.
     */
    private final AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * The adapter keeps this list by reference, and updateData mutates it, so the caller's list
     * changes too.
     */
    private ArrayList<MessagesModal> messagesModalArrayList;
    private Context context;
    static DBHelper dbHelper;
    /**
     * Request code for the save dialog; the hosting activity's onActivityResult must match it to
     * recognise the result.
     */
    public static final int REQUEST_CODE_SAVE_IMAGE = 1001;
    public static int iSelId;
    int idIn;
    int idOut;
    int iPos;
    List<LinearLayout> linearLayoutList = new ArrayList<>();
    public MessagesRVAdapter(ArrayList<MessagesModal> messagesModalArrayList, Context context) {
        this.messagesModalArrayList = messagesModalArrayList;
        this.context = context;
    }
    private void openFullScreenImage(Context context, String imageUrl) {
        // The path or URL goes in the "IMAGE_URL" extra, and the receiving activity has to read
        // that key.
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra("IMAGE_URL", imageUrl);
        context.startActivity(intent);
    }
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(ArrayList<MessagesModal> newMessages) {
        // newMessages must be a different list object: clear() runs first, so passing the held
        // list itself would leave it empty.
        messagesModalArrayList.clear();  // Очищаем текущий список
        messagesModalArrayList.addAll(newMessages);  // Добавляем новые данные
        notifyDataSetChanged();  // Уведомляем адаптер об изменении данных
    }
    @NonNull
    @Override
    public MessagesRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_rv_item, parent, false);
        return new MessagesRVAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MessagesRVAdapter.ViewHolder holder, int position) {
        MessagesModal modal = messagesModalArrayList.get(position);

        // Скрываем все элементы по умолчанию
        holder.incomingLayout.setVisibility(View.GONE);
        // Holders are recycled, so both bubbles are hidden first; without this a row last used for
        // an outgoing message would keep that bubble visible. Type values other than 0 and 1 leave
        // the row blank.
        holder.outgoingLayout.setVisibility(View.GONE);

        if (modal.getType() == 0) {
            holder.incomingLayout.setVisibility(View.VISIBLE);

            // Скрываем элементы для входящих сообщений
            holder.textMessageIncoming.setVisibility(View.GONE);
            holder.imageViewIncoming.setVisibility(View.GONE);
            // Resetting the three content views means only the one picked by getTypemessage()
            // shows; other values show just the date.
            holder.audioButtonIncoming.setVisibility(View.GONE);

            if (modal.getTypemessage() == 0) {
                holder.textMessageIncoming.setVisibility(View.VISIBLE);
                holder.textMessageIncoming.setText(modal.getText());
                // Linkify scans the text already set, so it must run after setText; it turns web
                // URLs into tappable spans.
                Linkify.addLinks(holder.textMessageIncoming, Linkify.WEB_URLS);
            }
            if (modal.getTypemessage() == 1) {
                holder.imageViewIncoming.setVisibility(View.VISIBLE);
                // For image messages getText() holds the image source. The image is decoded at
                // 600x400, the placeholder shows while loading and error_image shows on failure.
                Glide.with(holder.itemView.getContext())
                        .load(modal.getText())
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.error_image)
                        .override(600, 400)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide apply the error drawable itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The bubble is re-measured once the real image size is known;
                                // returning false still lets Glide put the drawable into the view.
                                holder.incomingLayout.requestLayout();  // Обновляем layout
                                return false;
                            }
                        })
                        .into(holder.imageViewIncoming);
                holder.imageViewIncoming.setOnClickListener(v -> {
                    String imageUrl = modal.getText();
                    Context context = holder.itemView.getContext();

                    // The choice rests only on the file extension (see isImageFile), so a URL such
                    // as ".../a.png" opens full screen.
                    if (isImageFile(imageUrl)) {
                        openFullScreenImage(context, imageUrl);
                    } else {
                        // Проверяем, является ли файл доступным для скачивания
                        File file = new File(imageUrl);
                        // A name without an image extension is treated as a local file path, and
                        // the save dialog is offered only if that file exists.
                        if (file.exists()) {
                                openSaveFileDialog(context, imageUrl, file.getName());
                        } else {
                            Toast.makeText(context, "Файл не найден", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
            if (modal.getTypemessage() == 2) {
                holder.audioButtonIncoming.setVisibility(View.VISIBLE);
                // Настройка прослушивания аудио
                holder.audioButtonIncoming.setOnClickListener(v -> audioPlayer.playAudio(holder.itemView.getContext(), modal.getText()));
            }
            holder.dateIncoming.setVisibility(View.VISIBLE);
            holder.dateIncoming.setText(modal.getDate());

        } else if (modal.getType() == 1) {
            // Mirrors the incoming branch using the outgoing views and layout.
            holder.outgoingLayout.setVisibility(View.VISIBLE);

            // Скрываем элементы для исходящих сообщений
            holder.textMessageOutgoing.setVisibility(View.GONE);
            holder.imageViewOutgoing.setVisibility(View.GONE);
            holder.audioButtonOutgoing.setVisibility(View.GONE);

            if (modal.getTypemessage() == 0) {
                holder.textMessageOutgoing.setVisibility(View.VISIBLE);
                holder.textMessageOutgoing.setText(modal.getText());
                Linkify.addLinks(holder.textMessageOutgoing, Linkify.WEB_URLS);
            }
            if (modal.getTypemessage() == 1) {
                holder.imageViewOutgoing.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext())
                        .load(modal.getText())
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.error_image)
                        .override(600, 400)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.outgoingLayout.requestLayout();  // Обновляем layout
                                return false;
                            }
                        })
                        .into(holder.imageViewOutgoing);
                holder.imageViewOutgoing.setOnClickListener(v -> {
                    String imageUrl = modal.getText();
                    Context context = holder.itemView.getContext();

                    if (isImageFile(imageUrl)) {
                        openFullScreenImage(context, imageUrl);
                    } else {
                        // Проверяем, является ли файл доступным для скачивания
                        File file = new File(imageUrl);
                        if (file.exists()) {
                            openSaveFileDialog(context, imageUrl, file.getName());
                        } else {
                            Toast.makeText(context, "Файл не найден", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            if (modal.getTypemessage() == 2) {
                holder.audioButtonOutgoing.setVisibility(View.VISIBLE);
                // Настройка прослушивания аудио
                holder.audioButtonOutgoing.setOnClickListener(v -> audioPlayer.playAudio(holder.itemView.getContext(), modal.getText()));
            }
            holder.dateOutgoing.setVisibility(View.VISIBLE);
            holder.dateOutgoing.setText(modal.getDate());
        }
    }
    private boolean isImageFile(String filePath) {
        // guessContentTypeFromName looks only at the extension: "photo.jpg" gives "image/jpeg" and
        // returns true, while "doc.pdf" or a name with no extension gives a non-image type or null
        // and returns false.
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        return mimeType != null && mimeType.startsWith("image/");
    }

    @Override
    public int getItemCount() {
        return messagesModalArrayList.size();
    }
    /**
     * Looks up the row's views once per inflated layout so that binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout incomingLayout, outgoingLayout;
        TextView textMessageIncoming, textMessageOutgoing, dateIncoming, dateOutgoing;
        ImageView imageViewIncoming, imageViewOutgoing;
        Button audioButtonIncoming, audioButtonOutgoing;
        private TextView date;
        private TextView messagetext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            incomingLayout = itemView.findViewById(R.id.incomingLayout);
            outgoingLayout = itemView.findViewById(R.id.outgoingLayout);
            textMessageIncoming = itemView.findViewById(R.id.textMessageIncoming);
            textMessageOutgoing = itemView.findViewById(R.id.textMessageOutgoing);
            imageViewIncoming = itemView.findViewById(R.id.imageViewIncoming);
            imageViewOutgoing = itemView.findViewById(R.id.imageViewOutgoing);
            audioButtonIncoming = itemView.findViewById(R.id.audioButtonIncoming);
            audioButtonOutgoing = itemView.findViewById(R.id.audioButtonOutgoing);
            dateIncoming = itemView.findViewById(R.id.dateIncoming);
            dateOutgoing = itemView.findViewById(R.id.dateOutgoing);
        }
    }
    // Метод для открытия диалога сохранения файла (Скачать)
    private void openSaveFileDialog(Context context, String imageUrl, String filename) {
        // Используем ACTION_CREATE_DOCUMENT для создания диалога "Сохранить как"
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // The system picker lets the user choose where to create the file. The context must be an
        // Activity, because the cast on the launch line fails otherwise. The result arrives later
        // through that activity's onActivityResult with REQUEST_CODE_SAVE_IMAGE. It is delivered
        // afterwards on the main thread, so setting savedImageUrl after the launch still happens
        // before the handler runs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); // Устанавливаем тип файла (можно уточнить тип, например, "image/jpeg")
        // Only a suggested name; the user can change it in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, filename); // Устанавливаем имя файла по умолчанию

        // Запускаем диалог сохранения файла, ожидая ответа
        MessageData.bsavefile = true;
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SAVE_IMAGE);

        // Сохраняем ссылку на файл, чтобы использовать его в onActivityResult
        MessageData.savedImageUrl = imageUrl;
    }
}

package ru.fendafen.uppa;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows one image of a chat message over the whole screen. The "IMAGE_URL" extra is a local path
 * or an address; Glide loads either.
 */
public class FullScreenImageActivity extends AppCompatActivity {
    private ImageView fullScreenImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        fullScreenImageView = findViewById(R.id.fullScreenImageView);
        String imageUrl = getIntent().getStringExtra("IMAGE_URL");
        Glide.with(this)
                .load(imageUrl)
                .into(fullScreenImageView);
    }
}

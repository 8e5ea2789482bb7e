package ru.fendafen.uppa;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;

/**
 * Plays audio messages one at a time: starting a new one releases the player of the previous one,
 * which stops it.
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;

    /**
     * pathOrUrl is a local file path or an http(s) address. Playback starts once the player is
     * prepared, and the player is released when the clip ends.
     */
    public void playAudio(Context context, String pathOrUrl) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(pathOrUrl);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            player.release();
            mediaPlayer = null;
            Toast.makeText(context, "Файл не найден", Toast.LENGTH_SHORT).show();
        }
    }
}

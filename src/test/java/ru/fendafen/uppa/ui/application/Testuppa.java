// Stand-in for the device's runtime as Retrofit, CameraX and the media player see it: Robolectric uses this class (the manifest's
// application class with the prefix "Test") in place of the app's own, which it extends unchanged.
package ru.fendafen.uppa.ui.application;

import androidx.camera.core.CameraXConfig;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import standin.camera.StandInCamera;

/**
 * Retrofit picks its platform once, from the JVM's name: on a device ("Dalvik") it calls back on
 * the main thread, on a plain JVM on OkHttp's worker threads, where the app's callbacks that show
 * toasts and dialogs fail. Retrofit is set up here as on a device, before any test in the sandbox
 * uses it, so its callbacks run when the test idles the main looper.
 */
public class Testuppa extends uppa implements CameraXConfig.Provider {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Testuppa.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** CameraX runs on the stand-in camera (stubs/camera), as it would on a device's camera. */
    @Override
    public CameraXConfig getCameraXConfig() {
        return StandInCamera.config();
    }

    /**
     * Robolectric's MediaPlayer plays only the sources it has media information for; here it gets
     * that of every source, as a device's player reads it from the media itself.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length(source), 0));
    }

    /**
     * The length in ms of a raw resource (MediaPlayer.create's android.resource://package/id) or a
     * file, where Java Sound reads it; a second for what it can't read (a recorded voice message).
     */
    private int length(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        String resource = "android.resource://" + getPackageName() + "/";
        try (InputStream in = new BufferedInputStream(name.startsWith(resource)
                ? getResources().openRawResource(Integer.parseInt(name.substring(resource.length())))
                : new FileInputStream(name));
             AudioInputStream audio = AudioSystem.getAudioInputStream(in)) {
            return (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
        } catch (IOException | UnsupportedAudioFileException | RuntimeException e) {
            return 1000;
        }
    }
}

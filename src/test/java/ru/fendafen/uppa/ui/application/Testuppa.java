// Stand-in for the device's runtime as Retrofit and CameraX see it: Robolectric uses this class (the manifest's
// application class with the prefix "Test") in place of the app's own, which it extends unchanged.
package ru.fendafen.uppa.ui.application;

import androidx.camera.core.CameraXConfig;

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
}

// Stand-in for the crypto provider's holder of the parent window of its Swing dialogs.
package ru.ZalteVio.JCP.ControlPane;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class StaticLastFrame {
    private StaticLastFrame() {
    }

    /**
     * The most recently created JFrame or JDialog that is showing, or null if there is none (always
     * null in a headless JVM).
     */
    public static Object getComponent() {
        Window[] windows = Window.getWindows();
        for (int i = windows.length - 1; i >= 0; i--) {
            Window w = windows[i];
            if (w.isShowing() && (w instanceof JFrame || w instanceof JDialog)) {
                return w;
            }
        }
        return null;
    }
}

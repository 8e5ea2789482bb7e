// Stand-in for the crypto provider's control panel; only its look-and-feel setup is used.
package ru.ZalteVio.JCP.ControlPane;

import javax.swing.UIManager;

public final class MainControlPane {
    private static volatile boolean styled = false;

    private MainControlPane() {
    }

    /** Sets the system look and feel once; if it cannot be set, the current one stays. */
    public static void setStyle() {
        if (styled) {
            return;
        }
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // keep the current look and feel
        }
        styled = true;
    }
}

// Stand-in for the crypto provider's icon set; the question icon is drawn in code.
package ru.ZalteVio.JCP.ControlPane.images;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public final class IconsChooser {
    private IconsChooser() {
    }

    /** A 32x32 blue disc with a white question mark. */
    public static final Icon QUEST_LARGE_ICON = new Icon() {
        private static final int SIZE = 32;

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(new Color(0x1E, 0x64, 0xC8));
                g2.fillOval(x, y, SIZE, SIZE);
                g2.setColor(Color.WHITE);
                g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
                FontMetrics fm = g2.getFontMetrics();
                int tx = x + (SIZE - fm.stringWidth("?")) / 2;
                int ty = y + (SIZE - fm.getHeight()) / 2 + fm.getAscent();
                g2.drawString("?", tx, ty);
            } finally {
                g2.dispose();
            }
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    };
}

package ru.ZalteVio.JCP.ControlPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import ru.ZalteVio.JCP.ControlPane.images.IconsChooser;
import ru.ZalteVio.JCP.pref.ConfigurationException;

/**
 * The confirmation is a real modal JOptionPane, so it needs a display: the dialog tests are
 * skipped unless DISPLAY is set (run the build under xvfb-run). They run in a child JVM with
 * java.awt.headless=false, because Robolectric sets java.awt.headless=true in the test JVM. In the
 * child, a helper thread answers the dialog by setting the pane's value, which is what its
 * buttons do.
 */
public class ConfirmControlPaneTest {

  @Test
  public void registersItselfAndRejectsOtherClasses() throws Exception {
    ConfirmControlPane.main(new String[0]);
    try {
      new ConfirmControlPane().set("java.lang.String");
      fail("a class that is no ConfirmHandler must be refused");
    } catch (ConfigurationException expected) {
      // refused
    }
  }

  @Test
  public void returnsTheUsersChoice() throws Exception {
    Assume.assumeTrue("needs an X display (xvfb-run)", System.getenv("DISPLAY") != null);
    assertEquals("true title icon message", child("yes"));
    assertEquals("false title icon message", child("no"));
    assertEquals("false title icon message", child("closed"));
    assertEquals("true title icon message owner", child("yes-with-frame"));
  }

  /** Runs main below in a JVM with a display and returns what it printed. */
  private static String child(String answer) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process p = new ProcessBuilder(java, "-Djava.awt.headless=false",
        "-cp", System.getProperty("java.class.path"), ConfirmControlPaneTest.class.getName(), answer)
        .redirectErrorStream(true).start();
    if (!p.waitFor(90, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      fail("the dialog was not answered");
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    assertEquals(out, 0, p.exitValue());
    return out;
  }

  /** Child JVM: confirms once, answering with args[0]; prints the result and what was checked. */
  public static void main(String[] args) throws Exception {
    String answer = args[0];
    JFrame frame = null;
    if (answer.endsWith("-with-frame")) {
      JFrame f = new JFrame("parent");
      SwingUtilities.invokeAndWait(() -> {
        f.setSize(200, 100);
        f.setVisible(true);
      });
      frame = f;
    }
    int option = answer.startsWith("yes") ? JOptionPane.YES_OPTION
        : answer.equals("no") ? JOptionPane.NO_OPTION : JOptionPane.CLOSED_OPTION;
    AtomicReference<JOptionPane> seenPane = new AtomicReference<>();
    AtomicReference<JDialog> seenDialog = new AtomicReference<>();
    AtomicBoolean done = new AtomicBoolean();

    Thread answerer = new Thread(() -> {
      try {
        while (!done.get()) {
          AtomicReference<JOptionPane> pane = new AtomicReference<>();
          SwingUtilities.invokeAndWait(() -> pane.set(showingPane()));   // the tree is read on the EDT
          if (pane.get() == null) {
            Thread.sleep(20);
            continue;
          }
          JOptionPane shown = pane.get();
          seenPane.set(shown);
          seenDialog.set((JDialog) SwingUtilities.getWindowAncestor(shown));
          // The dialog resets the pane's value when its "shown" event arrives: answer after it.
          Thread.sleep(300);
          SwingUtilities.invokeAndWait(() -> { });
          SwingUtilities.invokeLater(() -> shown.setValue(option));
          Thread.sleep(1000);                                // still showing: answer again
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    answerer.setDaemon(true);
    answerer.start();
    Thread watchdog = new Thread(() -> {
      try {
        Thread.sleep(40000);
      } catch (InterruptedException e) {
        return;
      }
      System.out.println("no answer");
      System.exit(2);
    });
    watchdog.setDaemon(true);
    watchdog.start();

    boolean result = new ConfirmControlPane().confirm(new String[] {"Удалить контейнер?", "test-container"});
    done.set(true);

    StringBuilder out = new StringBuilder().append(result);
    JOptionPane pane = seenPane.get();
    JDialog dialog = seenDialog.get();
    if (pane != null && dialog != null) {
      if ("Работа с контейнером".equals(dialog.getTitle())) {
        out.append(" title");
      }
      if (pane.getIcon() == IconsChooser.QUEST_LARGE_ICON) {
        out.append(" icon");
      }
      if (((Object[]) pane.getMessage()).length == 2) {
        out.append(" message");
      }
      if (frame != null && dialog.getOwner() == frame) {
        out.append(" owner");
      }
    }
    System.out.println(out);
    System.exit(0);
  }

  private static JOptionPane showingPane() {
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isShowing()) {
        JOptionPane p = find(((JDialog) w).getContentPane());
        if (p != null) {
          return p;
        }
      }
    }
    return null;
  }

  private static JOptionPane find(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JOptionPane) {
        return (JOptionPane) child;
      }
      if (child instanceof Container) {
        JOptionPane p = find((Container) child);
        if (p != null) {
          return p;
        }
      }
    }
    return null;
  }
}

/*
 * Walks the app from its launcher activity under Robolectric. It resolves the launch intent
 * through the package manager, builds that activity, and for at most five screens idles the main
 * looper, dumps the screen, and builds the next activity that screen started. show prints the
 * visible non-empty texts, indented by tree depth, and writes a PNG of the decor view into
 * target/start. Started intents without a component are printed by action and skipped. The walk
 * ends as soon as a screen starts no explicit activity.
 */
package ru.fendafen.uppa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): launches the launcher activity that the manifest declares, follows the
 * activities it opens, and prints what each screen holds; a screenshot of each goes to
 * target/start/. The measuring unit's stand-in (standin.UnitStandIn) is switched on in range. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        standin.UnitStandIn.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The limit of five keeps the walk finite when screens open each other in a cycle.
        for (int screen = 0; activity != null && screen < 5; screen++) {
            ShadowLooper.idleMainLooper();
            show(activity);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no activity class that could be built, so only its
            // action is printed and the next recorded intent is taken.
            while (next != null && next.getComponent() == null) {
                System.out.println("-> " + next.getAction());
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        File dir = new File("target/start");
        dir.mkdirs();
        // Each size is clamped to at least 1, because createBitmap rejects zero sizes and a view
        // that was never laid out reports zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view skips its whole subtree, including children that are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button or EditText are printed under their own class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

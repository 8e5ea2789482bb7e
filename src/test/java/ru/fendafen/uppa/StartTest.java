/*
 * Checks under Robolectric that the offline entry on SelectActivity starts MainActivity, and that
 * each drawer item then shows its own screen. MainActivity is built from the very intent the click
 * produced. After each menu action the main looper is idled, so the navigation has committed
 * before the host's primary fragment is compared with the expected class.
 */
package ru.fendafen.uppa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.fendafen.uppa.ui.about.AboutFragment;
import ru.fendafen.uppa.ui.arhiv.ArhivFragment;
import ru.fendafen.uppa.ui.cfp.CfpFragment;
import ru.fendafen.uppa.ui.config.ConfigFragment;
import ru.fendafen.uppa.ui.har1.Har1Fragment;
import ru.fendafen.uppa.ui.izm2.Izm2Fragment;
import ru.fendafen.uppa.ui.message.MessageFragment;
import ru.fendafen.uppa.ui.pok3.Pok3Fragment;
import ru.fendafen.uppa.ui.request.RequestFragment;
import ru.fendafen.uppa.ui.ust.UstFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void offlineOpensMainWhoseDrawerShowsEveryScreen() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        // Setup may already have started an activity, so it is read and dropped here; the next
        // read then returns the intent that the offline click produced.
        shadowOf(select).getNextStartedActivity();
        select.findViewById(R.id.loginoflin).performClick();
        Intent main = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // ids and screens are parallel arrays: entry i of one belongs to entry i of the other. A
        // new screen must go into both at the same index.
        int[] ids = {R.id.nav_request, R.id.nav_har1, R.id.nav_cf2, R.id.nav_izm3, R.id.nav_pok4,
                R.id.nav_ust, R.id.nav_arhiv, R.id.nav_message, R.id.nav_config, R.id.nav_about};
        Class<?>[] screens = {RequestFragment.class, Har1Fragment.class, CfpFragment.class,
                Izm2Fragment.class, Pok3Fragment.class, UstFragment.class, ArhivFragment.class,
                MessageFragment.class, ConfigFragment.class, AboutFragment.class};
        // The host fragment stays the same while its child fragment manager swaps screens, so it
        // is looked up once, before the loop.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        for (int i = 0; i < ids.length; i++) {
            nav.getMenu().performIdentifierAction(ids[i], 0);
            // Navigation commits on the main looper; without idling, the primary fragment would
            // still be the previous screen.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(screens[i], shown.getClass());
        }
    }
}

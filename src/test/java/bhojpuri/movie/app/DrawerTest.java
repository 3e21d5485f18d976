/*
 * Checks MainActivity's drawer and toolbar menu under Robolectric: a language pick stores its code
 * and restarts the activity only when the language changes, share sends a chooser with the message
 * and store link, home restarts the main activity, rate and settings open the store link, and Back
 * closes an open drawer before popping fragments.
 */
package bhojpuri.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import base.functions.util.ResUtil;
import base.functions.util.SharedPrefWrapper;

import bhojpuri.movie.app.fragments.DashboardFragment;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import quiz.questions.fragments.QuizListFragment;

public class DrawerTest extends AppTest {

    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=bhojpuri.movie.app";

    /**
     * Opens the language dialog from the drawer and taps the list item at index which; in these
     * tests 0 stores hi and 1 stores en.
     */
    private void pickLanguage(int which) {
        select(R.id.change_language);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(which);
        idle();
    }

    @After
    public void restoreLocale() {
        // Picking Hindi changes the JVM's default locale, so it is reset after each test to keep
        // later tests in English.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void pickingHindiStoresItAndRestartsInHindi() {
        activity = start();
        pickLanguage(0);
        assertEquals("hi", SharedPrefWrapper.getLocaleLanguageCode());
        assertEquals("hi", Locale.getDefault().getLanguage());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Builds the restarted activity from the exact intent the first one sent, so its screen
        // reflects the stored language.
        MainActivity hindi = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("करंट जीके | भोजपुरी वीडियो गाने | ", texts(hindi.findViewById(R.id.fl_fragment_container)));
        // The new activity's onCreate re-initialises ResUtil, and this checks that it now reads
        // strings in the new language too.
        assertEquals("प्लेलिस्ट जोड़ें", ResUtil.getInstance().getString(R.string.add_a_playlist));
    }

    @Test
    public void pickingTheLanguageInUseRestartsNothing() {
        activity = start();
        pickLanguage(1);
        assertEquals("en", SharedPrefWrapper.getLocaleLanguageCode());
        // English is already in use, so the code is stored but no restart is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheMessageWithTheStoreLink() {
        activity = start();
        // Registers a placeholder activity that accepts plain-text SEND, so the test package
        // manager has a share target.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("share", "share.Send"));
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("share", "share.Send"), send);
        select(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is the chooser; the share intent itself rides inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app_msg) + "\n" + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeRestartsTheDashboardAndRateAndSettingsOpenTheStore() {
        activity = start();
        select(R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(R.id.rate_app);
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        // Settings sits in the toolbar options menu rather than the drawer, so it is clicked
        // through the activity's menu.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_LINK, store.getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        activity = start();
        activity.findViewById(R.id.ll_current_gk).performClick();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idle();
        drawer.computeScroll(); // Robolectric does not draw: this ends the closing slide.
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer took the first Back, so the quiz list is still shown; the second Back pops it
        // to the dashboard.
        assertTrue(shown() instanceof QuizListFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof DashboardFragment);
    }
}

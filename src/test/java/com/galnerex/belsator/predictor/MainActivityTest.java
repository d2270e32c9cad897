/*
 * Robolectric tests of MainActivity's start-up and navigation drawer: each test stores preferences
 * first, starts the activity through start, then checks the title bar, the fragment in the nav
 * host, the drawer header and menu, and the activities it launches. The header is expected to
 * follow stored member data, and the Up arrow either opens the drawer on the home screen or goes
 * back from another screen.
 */
package com.galnerex.belsator.predictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnerex.belsator.predictor.ui.home.BelsatorHomeFragment;
import com.galnerex.casino.ui.PointFragment;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup drives the activity through creation to resumed and visible; idling the main
        // looper then runs the work posted during start-up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void store(String key, String value) {
        // commit writes synchronously, so the value is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    @Test
    public void startShowsHomeInTheNavHostAndAsksForStorage() {
        store("server_url", "http://127.0.0.1:1/app");
        MainActivity activity = start();

        assertEquals("Home", activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.spinnerFirst.getVisibility());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main) instanceof BelsatorHomeFragment);
        WebView top = activity.findViewById(R.id.topWebView);
        // The top web view must have loaded HTML data holding the embed link.
        assertTrue(shadowOf(top).getLastLoadData().data.contains("youtube.com/embed/FAaNFvNPP14"));
        // No email is stored here, so the login item stays visible; the next test stores one and
        // expects it hidden.
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals("http://127.0.0.1:1/app", AppConfig.baseUrl);
    }

    @Test
    public void headerShowsTheMemberAndFollowsItsData() {
        store("email", "ann@example.com");
        store("nickname", "Ann");
        store("expiry_date", "20991231235959");
        MainActivity activity = start();
        View header = activity.navigationView.n.g.getChildAt(0);

        assertEquals("Ann", ((TextView) header.findViewById(R.id.textViewNicName)).getText().toString());
        assertEquals("ann@example.com", ((TextView) header.findViewById(R.id.textViewEmail)).getText().toString());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        TextView term = header.findViewById(R.id.textSubscribe);
        // An expiry date far in the future, in yyyyMMddHHmmss form, gives the valid colour.
        assertEquals(activity.getColor(R.color.validTextColor), term.getCurrentTextColor());

        store("expiry_date", "20000101000000");
        // Only the stored preference changes here, with no restart, so the header must react to
        // the change itself.
        assertEquals(activity.getColor(R.color.expiredTextColor), term.getCurrentTextColor());

        // Reload reads the stored member data again and shows it.
        AppConfig.expiryDate = "";
        term.setText("");
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_reload));
        assertEquals("20000101000000", AppConfig.expiryDate);
        assertEquals("Term: until 2000/01/01 00:00", term.getText().toString());
    }

    @Test
    public void drawerItemOpensItsScreenAndTheUpArrowGoesBack() {
        MainActivity activity = start();
        // On the home screen the Up button opens the drawer, which holds the Points row clicked
        // next.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        row(activity.navigationView, "Points").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main) instanceof PointFragment);
        assertEquals("Points", activity.titleView.getText().toString());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_point).isChecked());

        // Away from home the same button goes back to the home fragment instead of opening the
        // drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main) instanceof BelsatorHomeFragment);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals the given
     * string; returns null when no view matches, and a view that is not a ViewGroup never enters
     * the loop.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int index = 0; view instanceof ViewGroup && index < ((ViewGroup) view).getChildCount(); index++) {
            View found = row(((ViewGroup) view).getChildAt(index), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void drawerButtonOpensTheDrawerAndCommunityOpensTheIndexPage() {
        MainActivity activity = start();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // No idle is needed here: the drawer counts as open right after the click.
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_community));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Community leaves the app with a VIEW intent for the index URL and closes the drawer.
        assertEquals(AppConfig.indexUrl, browser.getDataString());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }
}

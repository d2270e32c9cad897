/*
 * Tests the points screen against an AppServer. Members are registered over HTTP with the app's
 * own request and cipher, then signed in by writing the preferences a login writes, and the screen
 * is opened through the drawer. Referrer and point actions pass through a confirmation dialog and
 * a server reply, then end in a dialog or a toast, which the tests await by polling the main
 * looper. The activity is built once per test, so changing the stored email and reopening the
 * screen switches which member it shows.
 */
package com.galnerex.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;

import http.HttpRequest;
import network.HttpService;
import network.ResponseCallback;
import security.SecureSession;
import server.AppServer;

import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import viewbinding.FragmentPointBinding;

@RunWith(RobolectricTestRunner.class)
public class PointFragmentTest {

    AppServer server;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // The url is stored before any activity exists, since open builds the activity lazily.
        server = new AppServer(0);
        store("server_url", server.url);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void store(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper so reply
     * callbacks can run, and fails if done is still false.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Registers through the app's request and cipher, and signs in by storing what a login stores. */
    static void registerAndSignIn(AppServer server, String email, String nickname) throws Exception {
        // The key is the first 32 characters of a random UUID string, which is 36 long with its
        // hyphens, and it is sent next to the message it encrypts.
        String key = UUID.randomUUID().toString().substring(0, 32);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("xmlMessage", SecureSession.encrypt("<com.galnerex.casino.pojo.Member> \n\t<email>" + email
                + "</email>\n\t\t<password>pw</password>\n\t\t<nickname>" + nickname
                + "</nickname>\n</com.galnerex.casino.pojo.Member>", key));
        params.put("secureKey", key);
        // The one-element array lets the anonymous callback hand the reply back; onError leaves it
        // null, so waitFor then fails the test.
        JSONObject[] reply = new JSONObject[1];
        HttpRequest request = HttpService.instance.newRequest();
        request.callback = new ResponseCallback() {
            public void onResponse(JSONObject response) { reply[0] = response; }
            public void onError() { }
        };
        request.post(server.url + "/register", params);
        waitFor(() -> reply[0] != null);
        // Stores the four values a login stores, so the app treats this member as signed in; each
        // call overwrites the previous member.
        store("email", reply[0].getString("email"));
        store("nickname", reply[0].getString("nickname"));
        store("member_type", reply[0].getString("memberType"));
        store("expiry_date", reply[0].getString("expiryDate"));
    }

    /** Opens the points screen from the drawer and waits for /point/list when signed in. */
    FragmentPointBinding open(boolean listed) throws Exception {
        // The activity is built on the first call only, and later calls reopen the screen in that
        // same activity.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_point));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPointBinding binding = ((PointFragment) activity.getFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main)).binding;
        // When signed in, the list reply replaces the initial "0" text, for example with "0.0",
        // and that ends the wait.
        if (listed) {
            waitFor(() -> !binding.totalPointText.getText().toString().equals("0"));
        }
        return binding;
    }

    /**
     * Presses OK on the latest dialog, then idles so its click handler runs.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void memberNamesReferrerWhoSeesListUsesPointsThenReferrerIsRemoved() throws Exception {
        registerAndSignIn(server, "ann@example.com", "Ann");
        registerAndSignIn(server, "bob@example.com", "Bob");
        FragmentPointBinding bob = open(true);
        assertEquals("Points", activity.titleView.getText().toString());
        // The signed-in member is the one registered last.
        assertEquals("0.0", bob.totalPointText.getText().toString());
        assertEquals(View.VISIBLE, bob.emptyView.getVisibility());

        bob.referrerInput.setText("ann@example.com");
        bob.referrerButton.performClick();
        assertEquals("Name ann@example.com as your referrer?", dialogMessage());
        confirm();
        // The button's return to enabled marks that the reply was handled.
        waitFor(bob.referrerButton::isEnabled);
        assertEquals("Your referrer was added.", dialogMessage());
        assertFalse(bob.referrerInput.isEnabled());
        assertEquals("Delete", bob.referrerButton.getText().toString());

        registerAndSignIn(server, "carl@example.com", "Carl");
        // Only the email is switched, so the other stored values still belong to the member
        // registered last.
        store("email", "ann@example.com");
        FragmentPointBinding ann = open(true);
        // Here the single referral shows as a total of 1.0 and a one-row list naming the referred
        // member.
        assertEquals("1.0", ann.totalPointText.getText().toString());
        assertEquals(View.GONE, ann.emptyView.getVisibility());
        assertEquals(View.VISIBLE, ann.listView.getVisibility());
        assertEquals(1, ann.listView.getChildCount());
        assertTrue(((TextView) ann.listView.getChildAt(0).findViewById(android.R.id.text1)).getText().toString()
                .startsWith("Bob (bob@example.com)"));
        ann.useButton.performClick();
        // The dialog offers the whole shown total, 1.0 shown as 1; after the reply the total reads
        // 0.0 and a toast confirms the use.
        assertEquals("Use 1 points?", dialogMessage());
        confirm();
        waitFor(() -> ann.totalPointText.getText().toString().equals("0.0"));
        assertEquals("1 points were used.", ShadowToast.getTextOfLatestToast());

        store("email", "bob@example.com");
        bob = open(true);
        // Reopened as the referred member, the input shows the referrer and the button removes it;
        // after removal the server record holds no referrer.
        assertEquals("ann@example.com", bob.referrerInput.getText().toString());
        bob.referrerButton.performClick();
        assertEquals("Remove ann@example.com as your referrer?", dialogMessage());
        confirm();
        waitFor(bob.referrerButton::isEnabled);
        assertTrue(bob.referrerInput.isEnabled());
        assertEquals("Add", bob.referrerButton.getText().toString());
        assertNull(server.members.get("bob@example.com").referrer);

        // Going back from the points screen returns to home.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", activity.titleView.getText().toString());
    }

    @Test
    public void signedOutOnlyShowsTheMessage() throws Exception {
        FragmentPointBinding binding = open(false);
        assertEquals("Log in to see your points.", ShadowToast.getTextOfLatestToast());
        // The short sleep and idle give any late reply a chance to change the total; it stays "0",
        // so nothing was loaded.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", binding.totalPointText.getText().toString());
    }

    @Test
    public void badOrUnknownReferrerAndTooManyPointsAreRefused() throws Exception {
        registerAndSignIn(server, "ann@example.com", "Ann");
        FragmentPointBinding ann = open(true);
        // A malformed email is refused at once with a dialog, and no confirmation is asked.
        ann.referrerInput.setText("not-an-email");
        ann.referrerButton.performClick();
        assertEquals("Enter a valid email address.", dialogMessage());

        // A well-formed but unknown email gets past the confirmation and is refused by the server,
        // and the input stays enabled.
        ann.referrerInput.setText("nobody@example.com");
        ann.referrerButton.performClick();
        confirm();
        waitFor(ann.referrerButton::isEnabled);
        assertEquals("No member has this email address.", dialogMessage());
        assertTrue(ann.referrerInput.isEnabled());

        // More than the total shown: refused without asking the server.
        ann.useButton.performClick();
        assertEquals("You do not have enough points.", ShadowToast.getTextOfLatestToast());
        // The total shown is out of date: the server answers -2.
        ann.totalPointText.setText("5");
        ShadowToast.reset();
        ann.useButton.performClick();
        confirm();
        // The use button's return to enabled marks the reply, and this time the same message comes
        // from the server's answer.
        waitFor(ann.useButton::isEnabled);
        assertEquals("You do not have enough points.", ShadowToast.getTextOfLatestToast());
    }
}

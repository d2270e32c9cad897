package com.galnerex.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import util.ViewUtil;

/** The login and settings screens, reached from the drawer of the started app, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    AppServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new AppServer(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.url).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a reply has come). */
    void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    <T> T open(int itemId) {
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        idle();
        return (T) activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    /** Fills the login screen and taps Login (kind 0) or Register (kind 1); returns the toast then shown. */
    String submit(LoginFragment login, String email, String password, String confirm, String nickname, int kind) throws Exception {
        ShadowToast.reset();
        login.binding.emailInput.setText(email);
        login.binding.passwordInput.setText(password);
        login.binding.passwordConfirmInput.setText(confirm);
        login.binding.nicknameInput.setText(nickname);
        (kind == 0 ? login.binding.loginButton : login.binding.registerButton).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(login.binding.loginButton.isEnabled() && login.binding.registerButton.isEnabled());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerAndLogInShowTheMemberInTheDrawerHeader() throws Exception {
        LoginFragment login = open(R.id.nav_login);
        assertEquals("Log in", activity.titleView.getText().toString());
        // The account picker's answer fills the email.
        login.binding.accountButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        assertEquals("ann@example.com", login.binding.emailInput.getText().toString());

        assertEquals("Welcome, Ann.", submit(login, "ann@example.com", "secret", "secret", "Ann", 1));
        assertEquals("N", ViewUtil.getPreference("member_type", ""));
        View header = activity.navigationView.n.g.getChildAt(0);
        assertEquals("Ann", ((TextView) header.findViewById(R.id.textViewNicName)).getText().toString());
        assertEquals("ann@example.com", ((TextView) header.findViewById(R.id.textViewEmail)).getText().toString());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());

        assertEquals("This email cannot be registered; it may be in use already.",
                submit(login, "ann@example.com", "secret", "secret", "Ann", 1));
        assertEquals("Welcome, Ann.", submit(login, "ann@example.com", "secret", "", "", 0));
        // A signed-in member's tries count from 0 again.
        assertEquals("0", ViewUtil.getPreference("try_login_count", ""));
        assertEquals("Wrong email or password.", submit(login, "ann@example.com", "wrong", "", "", 0));
    }

    @Test
    public void wrongInputsTellWhyAndTheThirdTryWaits() throws Exception {
        LoginFragment login = open(R.id.nav_login);
        assertEquals("The two passwords differ.", submit(login, "bob@example.com", "secret", "secreT", "Bob", 1));
        assertEquals("Enter a valid email address.", submit(login, "bob@", "secret", "", "", 0));
        ShadowToast.reset();
        login.binding.loginButton.performClick();
        assertEquals("Too many tries. Try again in 5 minutes.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.members.isEmpty());

        // A server that cannot be reached re-enables the buttons too.
        ViewUtil.setPreference("try_login_count", "0");
        server.stop();
        assertEquals("The server cannot be reached. Check the network connection.",
                submit(login, "bob@example.com", "secret", "", "", 0));
    }

    @Test
    public void settingsShowTheSwitchesAndStoreThem() throws Exception {
        SettingsFragment settings = open(R.id.nav_settings);
        assertEquals("Settings", activity.titleView.getText().toString());
        LinearLayout list = settings.listView;
        assertEquals(5, list.getChildCount());
        // The defaults the table screen reads are stored when the screen is shown.
        assertTrue(ViewUtil.getPreferenceBoolean("chart", false));
        assertFalse(ViewUtil.getPreferenceBoolean("one_array", true));

        Switch chart = (Switch) list.getChildAt(3);
        assertEquals("Show the Martingale chart", chart.getText().toString());
        chart.performClick();
        assertFalse(ViewUtil.getPreferenceBoolean("chart", true));

        // The up arrow goes back home.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals("Home", activity.titleView.getText().toString());
    }
}

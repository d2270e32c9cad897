/*
 * Drives the billing screen inside the started app. Preferences are written before the activity is
 * built, and the drawer then opens the subscription screen. After the subscribe button is pressed,
 * the test checks that the answer says nothing was bought, and that both the shown term and
 * AppConfig.expiryDate keep the stored value.
 */
package com.galnerex.belsator.predictor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelsatorBillingFragmentTest {

    @Test
    public void subscribingIsAnsweredNotPurchasedAndTheTermStays() {
        // commit() writes at once, so the activity built next reads these values; the expiry is a
        // run of year, month, day, hour, minute and second digits, shown formatted below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://127.0.0.1:1").putString("email", "ann@example.com")
                .putString("expiry_date", "20300115093000").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_billing));
        // Idling the main looper lets the transaction started by the drawer item run before the
        // title and term are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Subscription", activity.titleView.getText().toString());
        TextView term = activity.findViewById(R.id.billing_term);
        assertEquals("Term: until 2030/01/15 09:30", term.getText().toString());

        activity.findViewById(R.id.billing_subscribe).performClick();

        assertEquals("The subscription was not purchased. Your term is unchanged.",
                ((TextView) activity.findViewById(R.id.billing_answer)).getText().toString());
        assertEquals("Term: until 2030/01/15 09:30", term.getText().toString());
        assertEquals("20300115093000", AppConfig.expiryDate);
    }
}

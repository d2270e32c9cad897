/*
 * Checks DateUtil's 14-digit timestamps, which give 0 or an empty string on bad input. Also checks
 * ViewUtil's term text and its session checks, which depend on AppConfig.expiryDate and a stored
 * email.
 */
package util;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.DateUtil;
import config.AppConfig;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

    @Test
    public void storedDatesReadBackAndBadOnesAreEmpty() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        // Milliseconds are cleared because the stored form holds whole seconds, so the round trip
        // would differ otherwise.
        calendar.set(Calendar.MILLISECOND, 0);
        String stored = DateUtil.format(calendar.getTimeInMillis());
        assertEquals("20240305070809", stored);
        assertEquals(calendar.getTimeInMillis(), DateUtil.parseMillis(stored));
        assertEquals("- 07:08:09", DateUtil.format(stored, "- HH:mm:ss"));
        assertEquals(14, DateUtil.now().length());
        assertEquals(0, DateUtil.parseMillis(""));
        assertEquals(0, DateUtil.parseMillis("soon"));
        assertEquals("", DateUtil.format((String) null, "HH:mm"));
        assertEquals("Term: until 2024/03/05 07:08", ViewUtil.formatTerm(stored));
        assertEquals("Term: none", ViewUtil.formatTerm(""));
    }

    @Test
    public void sessionNeedsASignedInMemberWithinTheTerm() {
        // The term ends one hour ahead, but no email is stored yet, so both checks are expected to
        // be false.
        AppConfig.expiryDate = DateUtil.format(System.currentTimeMillis() + 3600000);
        assertFalse(ViewUtil.isLoggedIn());
        assertFalse(ViewUtil.isSessionValid());

        ViewUtil.setPreference("email", "a@b.cd");
        assertEquals("a@b.cd", PreferenceStore.getString("email", null));
        assertTrue(ViewUtil.isSessionValid());

        // One second past the term: still logged in, but the session is no longer valid; a null
        // date also counts as invalid.
        AppConfig.expiryDate = DateUtil.format(System.currentTimeMillis() - 1000);
        assertTrue(ViewUtil.isLoggedIn());
        assertFalse(ViewUtil.isSessionValid());
        AppConfig.expiryDate = null;
        assertFalse(ViewUtil.isSessionValid());
    }
}

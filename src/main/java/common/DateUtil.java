package common;

import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are stored as local time in the form yyyyMMddHHmmss (input_date, start_time).
 */
public final class DateUtil {

    private static final String STORED = "yyyyMMddHHmmss";

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long millis) {
        return new SimpleDateFormat(STORED, Locale.US).format(new Date(millis));
    }

    /** Re-formats a stored date with the given pattern; "" when it is empty or unreadable. */
    public static String format(String stored, String pattern) {
        long millis = parseMillis(stored);
        if (millis == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Milliseconds of a stored date; 0 when it is empty or unreadable. */
    public static long parseMillis(String stored) {
        if (isEmpty(stored)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(STORED, Locale.US).parse(stored.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmail(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}

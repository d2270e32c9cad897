package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.galnerex.casino.android.BaseApplication;

import common.DateUtil;
import config.AppConfig;

/**
 * Static helpers shared by the screens. It stays a class with a public constructor: the
 * accessibility.BaseAbstract* classes extend it.
 */
public class ViewUtil {

    public ViewUtil() {
    }

    /** Finds a view with the given id under root, or null. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext);
    }

    public static String getPreference(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void setPreference(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A member is signed in: an email is stored. */
    public static boolean isLoggedIn() {
        return !DateUtil.isEmpty(getPreference("email", null));
    }

    /** Signed in, and the subscription term has not passed. */
    public static boolean isSessionValid() {
        return isLoggedIn() && System.currentTimeMillis() <= DateUtil.parseMillis(AppConfig.expiryDate);
    }

    /** OK runs onYes, No runs onNo when there is one. */
    public static void showConfirmDialog(String title, String message, Runnable onYes, Runnable onNo, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onYes.run())
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    if (onNo != null) {
                        onNo.run();
                    }
                })
                .show();
    }

    /** The drawer header's subscription line. */
    public static String formatTerm(String expiryDate) {
        String until = DateUtil.format(expiryDate, "yyyy/MM/dd HH:mm");
        if (until.length() == 0) {
            return "Term: none";
        }
        return "Term: until " + until;
    }

    /** A game's label in the analysis spinner. */
    public static String formatTime(String startTime) {
        return DateUtil.format(startTime, "yyyy/MM/dd HH:mm:ss");
    }
}

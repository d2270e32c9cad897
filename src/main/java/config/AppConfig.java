package config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import push.PushTokenProvider;

/**
 * Settings shared by every screen. MainActivity sets the addresses; initialize loads the rest.
 */
public class AppConfig {

    public static String baseUrl;
    public static String indexUrl;

    public static int resultCode;
    public static String appCode;

    /** Subscription term of the signed-in member, yyyyMMddHHmmss. */
    public static String expiryDate;

    /** Email of the signed-in member; empty when nobody is signed in. */
    public static String requiredSetting;

    // Stake multiplier per Martingale step: doubling, and double plus one.
    public static final int[] martinSteps = {1, 2, 4, 8, 16, 32, 64, 128, 256};
    public static final int[] superMartinSteps = {1, 3, 7, 15, 31, 63, 127, 255, 511};

    public static void initialize(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // A stored server address replaces the one MainActivity set.
        String serverUrl = preferences.getString("server_url", null);
        if (serverUrl != null && serverUrl.length() > 0) {
            baseUrl = serverUrl;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            resultCode = info.versionCode;
        } catch (Exception e) {
            resultCode = 0;
        }
        appCode = activity.getPackageName();
        expiryDate = preferences.getString("expiry_date", "");
        requiredSetting = preferences.getString("email", "");
        // Registration sends the push token; the push service hands one out on the first start.
        if (preferences.getString("push_token", "").length() == 0) {
            preferences.edit().putString("push_token", PushTokenProvider.getToken(activity)).apply();
        }
    }
}

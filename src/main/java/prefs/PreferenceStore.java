package prefs;

import android.preference.PreferenceManager;

import com.galnerex.casino.android.BaseApplication;

/**
 * The member's stored values (email, nickname, member_type), in the default preferences.
 */
public final class PreferenceStore {

    public static String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext).getString(key, defaultValue);
    }
}

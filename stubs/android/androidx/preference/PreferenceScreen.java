// Stand-in for androidx.preference.PreferenceScreen: the root of a settings screen (or a nested
// screen), the group whose entries the settings list shows.
package androidx.preference;

public class PreferenceScreen extends PreferenceGroup {
}

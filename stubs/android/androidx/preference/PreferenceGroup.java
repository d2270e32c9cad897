// Stand-in for androidx.preference.PreferenceGroup: an entry that holds entries. x(key) is the
// shrunk name of findPreference (it searches the nested groups too); j(..) and m() pass on to the
// entries.
package androidx.preference;

import java.util.ArrayList;

import prefs.PreferenceRegistry;

public class PreferenceGroup extends Preference {

    public final ArrayList<Preference> children = new ArrayList<>();

    public void addPreference(Preference preference) {
        this.children.add(preference);
    }

    public Preference x(String key) {
        for (Preference child : this.children) {
            if (key.equals(child.key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).x(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void j(PreferenceRegistry registry) {
        super.j(registry);
        for (Preference child : this.children) {
            child.j(registry);
        }
    }

    @Override
    public void m() {
        super.m();
        for (Preference child : this.children) {
            child.m();
        }
    }
}

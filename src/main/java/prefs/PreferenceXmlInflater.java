package prefs;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;

/**
 * Builds the entries of a preference XML: each tag names its class (in androidx.preference unless
 * it has a package), the android: attributes key, title, summary and defaultValue fill it, and the
 * tags inside a group become its entries. The root is the screen.
 */
public final class PreferenceXmlInflater {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public final Context context;

    /** The entries join the registry later, when the screen is attached (PreferenceScreen.j). */
    public PreferenceXmlInflater(Context context, PreferenceRegistry registry) {
        this.context = context;
    }

    public PreferenceGroup inflate(XmlResourceParser parser) {
        // The groups open at each depth; null where the open tag is no group.
        ArrayList<PreferenceGroup> parents = new ArrayList<>();
        PreferenceGroup root = null;
        try {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    Preference preference = this.create(parser);
                    if (parents.isEmpty()) {
                        root = (PreferenceGroup) preference;
                    } else {
                        parents.get(parents.size() - 1).addPreference(preference);
                    }
                    parents.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                } else if (event == XmlResourceParser.END_TAG) {
                    parents.remove(parents.size() - 1);
                }
            }
        } catch (Exception exception) {
            throw new InflateException(parser.getPositionDescription() + ": " + exception);
        }
        return root;
    }

    private Preference create(XmlResourceParser parser) throws Exception {
        String name = parser.getName();
        Preference preference = (Preference) Class.forName(name.contains(".") ? name : "androidx.preference." + name)
                .getDeclaredConstructor().newInstance();
        preference.key = parser.getAttributeValue(ANDROID, "key");
        preference.title = this.text(parser, "title");
        preference.summary = this.text(parser, "summary");
        preference.defaultValue = parser.getAttributeValue(ANDROID, "defaultValue");
        return preference;
    }

    /** A text attribute: a string resource or the text itself. */
    private String text(XmlResourceParser parser, String attribute) {
        int resId = parser.getAttributeResourceValue(ANDROID, attribute, 0);
        return resId != 0 ? this.context.getString(resId) : parser.getAttributeValue(ANDROID, attribute);
    }
}

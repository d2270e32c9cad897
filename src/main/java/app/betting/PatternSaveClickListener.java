/*
 * Saves the pattern sequences built in the settings fragment into the casino's JSON setting string
 * when a dialog button is pressed, then stores the settings and refreshes the matching list. The
 * four pattern lists of the chosen game are gathered under fixed keys and turned into one JSON
 * object. That object is appended to an array held under a game-specific top-level key. Mode 0
 * handles the big/small lists and their adapter, and every other mode handles the odd/even ones.
 * The fragment owns the lists, the settings object and the adapters; this listener reads the lists
 * and rewrites the setting string in place.
 */
package app.betting;

import android.content.DialogInterface;

import model.BettingSettings;
import app.belsator.db.BelsatorRepository;

import com.galnerex.belsator.predictor.ui.setting.BelsatorCasinoSettingsFragment;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PatternSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the game: 0 saves the big/small patterns under "betting_pattern", and any other value
     * saves the odd/even patterns under "betting_pattern_oe".
     */
    public final int mode;
    /**
     * Shared with the fragment: the pattern lists are read from it, and its casino settings object
     * is rewritten in place.
     */
    public final BelsatorCasinoSettingsFragment settingsFragment;

    public PatternSaveClickListener(BelsatorCasinoSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // big small
                BelsatorCasinoSettingsFragment n = this.settingsFragment;
                String aa;
                List<String> cc;
                // A TreeMap yields the keys in sorted order: aone, china1, china2, china3. Lists
                // that are null or empty get no key at all, so if every list is empty, pt stays
                // empty and the setting string is left as it was.
                TreeMap<String, List<String>> pt = new TreeMap<>();
                if (n.bigSmallPatternsA != null && n.bigSmallPatternsA.size() > 0)
                    pt.put("aone", n.bigSmallPatternsA);

                if (n.bigSmallPatternsB != null && n.bigSmallPatternsB.size() > 0)
                    pt.put("china1", n.bigSmallPatternsB);

                if (n.bigSmallPatternsC != null && n.bigSmallPatternsC.size() > 0)
                    pt.put("china2", n.bigSmallPatternsC);

                if (n.bigSmallPatternsD != null && n.bigSmallPatternsD.size() > 0)
                    pt.put("china3", n.bigSmallPatternsD);

                BettingSettings b = n.casino;
                try {
                    JSONArray m = null;
                    // With no stored setting, a fresh root is built that holds only the pattern
                    // array, so other keys such as color are absent until written elsewhere.
                    if (b.setting == null || b.setting.trim().length() == 0) {

                        // When every list is empty nothing is written here, but the repository
                        // update and adapter refresh below still run.
                        if (pt.size() > 0) {
                            m = new JSONArray();
                            JSONObject object = new JSONObject();
                            Iterator<String> it = pt.keySet().iterator();
                            while (it.hasNext()) {
                                aa = it.next();
                                cc = pt.get(aa);
                                JSONArray ja = new JSONArray();
                                for (String s : cc) {
                                    ja.put(s);
                                }
                                object.put(aa, ja);
                            }

                            // For example, A = [B, S] and D = [T] give
                            // {"betting_pattern":[{"aone":["B","S"],"china3":["T"]}]}.
                            m.put(object);
                            JSONObject root = new JSONObject();
                            root.put("betting_pattern", m);
                            b.setting = root.toString();
                        }

                    } else {

                        if (pt.size() > 0) {
                            // Stored JSON that cannot be parsed throws here. The outer catch then
                            // leaves b.setting unchanged.
                            JSONObject object = new JSONObject(b.setting);
                            try {
                                // A missing key makes get throw JSONException, which is swallowed,
                                // so m stays null and a new array is started below.
                                m = (JSONArray) object.get("betting_pattern");
                            } catch (JSONException ignored) {

                            }

                            if (m == null || m.length() == 0)
                                m = new JSONArray();


                            JSONObject objectA = new JSONObject();
                            Iterator<String> i = pt.keySet().iterator();
                            while (i.hasNext()) {
                                aa = i.next();
                                cc = pt.get(aa);
                                JSONArray ja = new JSONArray();
                                for (String s : cc) {
                                    ja.put(s);
                                }
                                objectA.put(aa, ja);
                            }
                            // The new object is appended, not merged, so earlier saves stay in the
                            // array. Saving A = [T] over [{"aone":["B"]}] gives
                            // [{"aone":["B"]},{"aone":["T"]}].
                            m.put(objectA);


                            // Writing back into the parsed object keeps every other key of the
                            // stored setting, such as color, intact.
                            object.put("betting_pattern", m);
                            b.setting = object.toString();
                        }

                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // This runs even when JSON building failed or was skipped, so the adapter is
                // refreshed from whatever b.setting now holds.
                BelsatorRepository.getInstance().updateCasinoSetting(n.casino);
                // setModel comes before notifyDataSetChanged so that the refresh reads the updated
                // settings.
                n.bigSmallAdapter.setModel(n.casino);
                n.bigSmallAdapter.notifyDataSetChanged();
                break;
            // The same steps as mode 0, but using the odd/even lists, the "betting_pattern_oe" key
            // and the odd/even adapter. The two branches are separate copies of the same logic.
            default:
                // odd even
                BelsatorCasinoSettingsFragment k = this.settingsFragment;
                String a;
                List<String> c;
                TreeMap<String, List<String>> pat = new TreeMap<>();
                if (k.oddEvenPatternsA != null && k.oddEvenPatternsA.size() > 0)
                    pat.put("aone", k.oddEvenPatternsA);

                if (k.oddEvenPatternsB != null && k.oddEvenPatternsB.size() > 0)
                    pat.put("china1", k.oddEvenPatternsB);

                if (k.oddEvenPatternsC != null && k.oddEvenPatternsC.size() > 0)
                    pat.put("china2", k.oddEvenPatternsC);

                if (k.oddEvenPatternsD != null && k.oddEvenPatternsD.size() > 0)
                    pat.put("china3", k.oddEvenPatternsD);

                BettingSettings bb = k.casino;
                try {
                    JSONArray m = null;
                    if (bb.setting == null || bb.setting.trim().length() == 0) {

                        if (pat.size() > 0) {
                            m = new JSONArray();
                            JSONObject object = new JSONObject();
                            Iterator<String> it = pat.keySet().iterator();
                            while (it.hasNext()) {
                                a = it.next();
                                c = pat.get(a);
                                JSONArray ja = new JSONArray();
                                for (String s : c) {
                                    ja.put(s);
                                }
                                object.put(a, ja);
                            }

                            m.put(object);
                            JSONObject root = new JSONObject();
                            root.put("betting_pattern_oe", m);
                            bb.setting = root.toString();
                        }

                    } else {

                        if (pat.size() > 0) {
                            // As in the big/small branch, unparsable stored text throws here and
                            // jumps to the catch, leaving bb.setting as it was.
                            JSONObject object = new JSONObject(bb.setting);
                            try {
                                m = (JSONArray) object.get("betting_pattern_oe");
                            } catch (JSONException ignored) {

                            }

                            if (m == null || m.length() == 0)
                                m = new JSONArray();


                            JSONObject objectA = new JSONObject();
                            Iterator<String> f = pat.keySet().iterator();
                            while (f.hasNext()) {
                                a = f.next();
                                c = pat.get(a);
                                JSONArray ja = new JSONArray();
                                for (String s : c) {
                                    ja.put(s);
                                }
                                objectA.put(a, ja);
                            }
                            // Appended in the same way as the big/small branch, so each save adds
                            // one more object to the odd/even array.
                            m.put(objectA);


                            object.put("betting_pattern_oe", m);
                            bb.setting = object.toString();
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // Runs whether or not the JSON step succeeded, so the stored row and the adapter
                // reflect whatever bb.setting now holds.
                BelsatorRepository.getInstance().updateCasinoSetting(k.casino);
                k.oddEvenAdapter.setModel(k.casino);
                k.oddEvenAdapter.notifyDataSetChanged();

                break;
        }
    }
}

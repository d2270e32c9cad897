/*
 * Deletes the pattern that the holder has marked, then rewrites the stored settings JSON and saves
 * it. run removes holder.selectedIndex from the adapter's patterns list. It turns each remaining
 * pattern map into an object of string arrays under "betting_pattern", writes the text into
 * settings.setting, saves it through BelsatorRepository and redraws the adapter. Only taskType 0
 * does this work; any other value returns at once. selectedIndex must be a valid position before
 * run, because ArrayList.remove throws for -1 or for an index past the end.
 */
package app.betting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.belsator.db.BelsatorRepository;
import model.BettingSettings;

public final class BettingPatternSaveTask implements Runnable {

    /**
     * Picks the branch in run: 0 deletes and saves, and every other value does nothing.
     */
    public final int taskType;

    public final PatternViewHolder viewHolder;

    public BettingPatternSaveTask(PatternViewHolder viewHolder, int taskType) {
        this.taskType = taskType;
        this.viewHolder = viewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                PatternViewHolder patternViewHolder = this.viewHolder;
                PatternAdapter patternAdapter = patternViewHolder.adapter;
                // The removal comes first so that the JSON built below already lacks the deleted
                // entry; this is the same list the adapter draws from.
                patternAdapter.patterns.remove(patternViewHolder.selectedIndex);
                PatternAdapter adapter = patternViewHolder.adapter;
                BettingSettings bettingSettings = adapter.settings;
                ArrayList patterns = adapter.patterns;
                String json = bettingSettings.setting;
                // With no stored JSON, a new root holding only "betting_pattern" is built. If the
                // list is now empty, setting stays null or blank.
                if (json == null || json.trim().length() == 0) {
                    try {
                        if (patterns != null && patterns.size() > 0) {
                            JSONArray patternArray = new JSONArray();
                            Iterator patternIterator = patterns.iterator();
                            while (patternIterator.hasNext()) {
                                // Each map key becomes a property holding an array of that key's
                                // strings. For example {aone=[S, B]} gives {"aone":["S","B"]}, and
                                // the root becomes {"betting_pattern":[{"aone":["S","B"]}]}. A
                                // list element that is not a String throws ClassCastException,
                                // which this catch does not handle.
                                Map map = (Map) patternIterator.next();
                                JSONObject patternObject = new JSONObject();
                                for (String key : (Set<String>) map.keySet()) {
                                    List list = (List) map.get(key);
                                    JSONArray valueArray = new JSONArray();
                                    Iterator valueIterator = list.iterator();
                                    while (valueIterator.hasNext()) {
                                        valueArray.put((String) valueIterator.next());
                                    }
                                    patternObject.put(key, valueArray);
                                }
                                patternArray.put(patternObject);
                            }
                            JSONObject root = new JSONObject();
                            root.put("betting_pattern", patternArray);
                            bettingSettings.setting = root.toString();
                        }
                    } catch (JSONException e) {
                        // On a JSON error setting keeps its old text, yet the save after this
                        // block still runs.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Parsing the stored text keeps every other key in the root object, so
                        // only "betting_pattern" is replaced. Text that is not a JSON object
                        // throws JSONException and ends up in the catch below.
                        JSONObject root = new JSONObject(bettingSettings.setting);
                        if (patterns != null && patterns.size() > 0) {
                            JSONArray patternArray = new JSONArray();
                            Iterator patternIterator = patterns.iterator();
                            while (patternIterator.hasNext()) {
                                Map map = (Map) patternIterator.next();
                                JSONObject patternObject = new JSONObject();
                                for (String key : (Set<String>) map.keySet()) {
                                    List list = (List) map.get(key);
                                    JSONArray valueArray = new JSONArray();
                                    Iterator valueIterator = list.iterator();
                                    while (valueIterator.hasNext()) {
                                        valueArray.put((String) valueIterator.next());
                                    }
                                    patternObject.put(key, valueArray);
                                }
                                patternArray.put(patternObject);
                            }
                            root.put("betting_pattern", patternArray);
                            bettingSettings.setting = root.toString();
                        } else {
                            // In org.json, putting a null value removes the key, so an emptied
                            // list drops "betting_pattern" from the stored object altogether.
                            root.put("betting_pattern", (Object) null);
                            bettingSettings.setting = root.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every case-0 pass, including after a caught JSON error, so the
                // repository receives whatever setting holds at that point.
                BelsatorRepository.getInstance().updateCasinoSetting(adapter.settings);
                // Redraws only after both the list and the stored settings reflect the deletion.
                adapter.notifyDataSetChanged();
                break;
            default:
                return;
        }
    }
}

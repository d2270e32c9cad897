package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A casino row. setting is its JSON: "color" (the player mode 1-4), "betting_pattern" and
 * "betting_pattern_oe" (arrays of objects such as {"aone":["B","S"],"china2":["T"]}).
 */
public class BettingSettings {

    public Long id;
    public String name;
    public String inputDate;
    public Long locationId;
    public String locationName;
    public String setting;

    /** Pre-fill of the table screen's note dialog; not stored. */
    public String note;

    /** Parses setting; an empty object when it is missing or unreadable. */
    public final JSONObject loadSettings() {
        try {
            return new JSONObject(this.setting);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public final int getColor() {
        return loadSettings().optInt("color", 1);
    }

    public final ArrayList<Map<String, List<String>>> getBettingPatterns() {
        return patterns("betting_pattern");
    }

    public final ArrayList<Map<String, List<String>>> getOddEvenPatterns() {
        return patterns("betting_pattern_oe");
    }

    // A new list on each call, read from the current setting; the TreeMap keeps aone..china3 in order.
    private ArrayList<Map<String, List<String>>> patterns(String key) {
        ArrayList<Map<String, List<String>>> list = new ArrayList<>();
        JSONArray array = loadSettings().optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Map<String, List<String>> pattern = new TreeMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String column = keys.next();
                List<String> cells = new ArrayList<>();
                JSONArray values = object.optJSONArray(column);
                for (int j = 0; values != null && j < values.length(); j++) {
                    cells.add(values.optString(j));
                }
                pattern.put(column, cells);
            }
            list.add(pattern);
        }
        return list;
    }
}

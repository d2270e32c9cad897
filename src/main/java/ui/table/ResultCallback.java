package ui.table;

import com.galnerex.belsator.predictor.ui.home.TableFragment;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server replies of the table screen. Kind 0: /generate2, whose bigSmall and oddEven arrays (seven
 * strings each) and count (the rounds it read) go to TableFragment.showPrediction.
 */
public final class ResultCallback implements ResponseCallback {

    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        switch (this.kind) {
            case 0:
                // resultCode 0: no big, small, odd or even has come yet, so there is nothing to bet on.
                if (response.optInt("resultCode") <= 0) {
                    return;
                }
                TableFragment fragment = (TableFragment) this.target;
                TableFragment.showPrediction(fragment, strings(response.optJSONArray("bigSmall")),
                        strings(response.optJSONArray("oddEven")), response.optInt("count"));
                return;
        }
    }

    @Override
    public void onError() {
    }

    private static String[] strings(JSONArray array) {
        String[] values = new String[array.length()];
        for (int index = 0; index < values.length; index++) {
            values[index] = array.optString(index);
        }
        return values;
    }
}

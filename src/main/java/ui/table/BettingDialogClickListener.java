/*
 * OK handler of the custom bet dialog. It writes the typed betting unit and the chosen start
 * position into the game's JSON setting string, saves that string to the game's row, and refreshes
 * the fragment's summary. Each key is merged into the existing JSON so that other keys survive.
 * The betting unit step runs first, and the start position step reads back what it wrote.
 */
package ui.table;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnerex.belsator.predictor.ui.home.TableFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.belsator.db.BelsatorRepository;
import game.GameRecord;

/*Note Start
    Saves the betting unit and start position of the current game
Note End*/
public final class BettingDialogClickListener implements DialogInterface.OnClickListener {

    public final TableFragment fragment;
    public final EditText bettingUnitInput;
    public final RadioButton radioStart7;
    public final RadioButton radioStart13;
    public final RadioButton radioStart19;

    public BettingDialogClickListener(TableFragment tableFragment, EditText editText, RadioButton rb7, RadioButton rb13, RadioButton rb19) {
        this.fragment = tableFragment;
        this.bettingUnitInput = editText;
        this.radioStart7 = rb7;
        this.radioStart13 = rb13;
        this.radioStart19 = rb19;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        // Falls back to 7 when none of the three radio buttons is checked.
        int startPosition = 7;

        JSONObject jSONObject;

        String s = this.bettingUnitInput.getText().toString();
        TableFragment fragment = this.fragment;
        // A blank or whitespace-only unit skips the betting unit step and keeps any stored value.
        if (s != null && s.trim().length() > 0) {
            // Commas are removed, so "1,000" is stored as the JSON string "1000".
            s = s.replaceAll(",", "");

            try {

                GameRecord gameRecord2 = fragment.gameRecord;
                jSONObject = null;
                // A null or blank setting counts as having no JSON, and a fresh object is built
                // below.
                if (gameRecord2.setting != null) {
                    int len = gameRecord2.setting.trim().length();
                    if (len != 0) {
                        jSONObject = new JSONObject(gameRecord2.setting);
                        jSONObject.put("betting_unit", s);
                    }
                }

                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                    jSONObject.put("betting_unit", s);
                }

                // Reached only when the JSON was built without error. A setting that fails to
                // parse throws JSONException before this line, so the setting stays as it was.
                gameRecord2.setting = jSONObject.toString();

            } catch (JSONException jSONException2) {
                // Settings stay unchanged
            }
        }

        if (this.radioStart7.isChecked()) {
            startPosition = 7;
        } else if (this.radioStart13.isChecked()) {
            startPosition = 13;
        } else if (this.radioStart19.isChecked()) {
            startPosition = 19;
        }

        // Parses the setting written just above, so the new betting_unit is kept next to
        // start_position, for example {"betting_unit":"1000","start_position":13}.
        try {

            GameRecord gameRecord = fragment.gameRecord;
            jSONObject = null;
            if (gameRecord.setting != null) {
                int len = gameRecord.setting.trim().length();
                if (len != 0) {
                    jSONObject = new JSONObject(gameRecord.setting);
                    jSONObject.put("start_position", startPosition);
                }
            }

            if (jSONObject == null) {
                jSONObject = new JSONObject();
                jSONObject.put("start_position", startPosition);
            }

            gameRecord.setting = jSONObject.toString();

        } catch (JSONException jSONException) {
            // Settings stay unchanged
        }

        BelsatorRepository repository = BelsatorRepository.getInstance();

        GameRecord game = fragment.gameRecord;

        ContentValues contentValues = new ContentValues();
        contentValues.put("setting", game.setting);
        // Writes only the setting column, and only for the row whose _id equals the game's id.
        repository.dbHelper.getWritableDatabase().update("belsator_table_game", contentValues, "_id = " + game.id, null);

        // Runs after the database write so the summary shows the saved setting.
        fragment.refreshSummary();

    }
}

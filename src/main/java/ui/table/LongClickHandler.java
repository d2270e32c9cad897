/*
 * Long-click handler whose behaviour is chosen by kind; the target is cast to the type that kind
 * expects. For kind 0 it first makes sure the table's game is saved in the database. It then opens
 * a dialog prefilled from the game's settings, and BettingDialogClickListener handles its OK
 * button. Kind 1, and every other kind, stores the row position on a view holder and shows a
 * confirmation dialog with two save tasks built with modes 0 and 1. Every path returns false, so
 * the long click is never reported as consumed.
 */
package ui.table;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnerex.belsator.predictor.R;
import com.galnerex.belsator.predictor.ui.home.TableFragment;

import org.json.JSONObject;

import app.betting.BettingPatternSaveTask;
import app.betting.OddEvenSaveTask;
import app.betting.OddEvenViewHolder;
import app.betting.PatternViewHolder;
import game.GameRecord;
import common.DateUtil;
import util.ViewUtil;
import watcher.GroupingTextWatcher;

/*
        Note start
    TableScreen(kind=0) Custom Bet Setup
    PatternBet(kind=1)
    OddEvenBet(other kinds)
        Note End
*/
public final class LongClickHandler implements View.OnLongClickListener {

    /**
     * Chooses the branch in onLongClick. The target must be a TableFragment for 0, a
     * PatternViewHolder for 1 and an OddEvenViewHolder otherwise, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object any) {
        this.kind = kind;
        target = any;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                TableFragment fragment = (TableFragment)this.target;

                GameRecord gameRecord;
                gameRecord = fragment.gameRecord;

                // A game with no id has not been inserted yet, so a new record with this table id
                // and the current time is inserted first.
                if (gameRecord == null || gameRecord.id == null) {

                    GameRecord gameRecord2 = new GameRecord();
                    gameRecord2.tableId = fragment.tableId;
                    gameRecord2.startTime = DateUtil.now();
                    long u = fragment.repository.insertTableGame(gameRecord2);

                    // Only a positive row id counts as saved; otherwise gameRecord is not
                    // replaced.
                    if (u > 0) {
                        gameRecord2.id = u;
                        fragment.gameRecord = gameRecord2;
                    }

                    String dfs = DateUtil.format(fragment.gameRecord.startTime, "- HH:mm:ss");
                    fragment.binding.startTimeText.setText(dfs);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());

                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                View dialoguiitems = inflater.inflate(2131493018, null);
                builder.setView(dialoguiitems);

                CheckBox dcht = (CheckBox)dialoguiitems.findViewById(R.id.deduct_comm_in_history_text);
                EditText bettingUnit = (EditText)dialoguiitems.findViewById(R.id.betting_unit_info);

                // The field is prefilled only for a unit above 1: a unit of 5 shows "5", while 0
                // or 1 leaves the field empty.
                int u = fragment.gameRecord.getBetUnit();
                if (u > 1) {
                    bettingUnit.setText(Integer.toString(u));
                }
                // The watcher is bound to the same field it listens to and is enabled before it is
                // attached.
                GroupingTextWatcher textWatcher = new GroupingTextWatcher();
                textWatcher.enabled = true;
                textWatcher.editText = bettingUnit;

                bettingUnit.addTextChangedListener(textWatcher);

                // Checked by default; only a stored commission value of "N" unchecks the box.
                boolean isDeductCommissionChecked = true;
                GameRecord gameRecord1 = fragment.gameRecord;
                if (gameRecord1 != null) {
                    String fdf = "Y";
                    if (gameRecord1.setting != null) {
                        try {
                            // A missing commission key throws JSONException and a non-string value
                            // throws ClassCastException. Both are caught and leave fdf as "Y".
                            JSONObject settings = new JSONObject(gameRecord1.setting);
                            fdf = (String)settings.get("commission");
                        } catch (Exception notParsedJson) {
                            // Unreadable settings keep the default "Y"
                        }
                    }
                    if (fdf.equals("N")) {
                        isDeductCommissionChecked = false;
                    }
                }

                dcht.setChecked(isDeductCommissionChecked);

                RadioButton rb7 = (RadioButton)dialoguiitems.findViewById(R.id.startingPosition7);
                RadioButton rb13 = (RadioButton)dialoguiitems.findViewById(R.id.startingPosition13);
                RadioButton rb19 = (RadioButton)dialoguiitems.findViewById(R.id.startingPosition19);

                // Only 7, 13 or 19 preselect a button. Any other stored value leaves all three
                // unchecked, and the OK handler then saves 7.
                int startingPosition = fragment.gameRecord.getStartPosition();

                if (startingPosition == 7) {
                    rb7.setChecked(true);
                }
                else if (startingPosition == 13) {
                    rb13.setChecked(true);
                }
                else if (startingPosition == 19) {
                    rb19.setChecked(true);
                }

                // The OK handler gets the unit field and the three radio buttons and reads them
                // when OK is pressed.
                BettingDialogClickListener bettingDialogClickListener = new BettingDialogClickListener(fragment, bettingUnit, rb7, rb13, rb19);

                builder.setPositiveButton(android.R.string.ok, bettingDialogClickListener);
                // The negative button has no listener, so cancelling only closes the dialog and
                // the setting is not changed.
                builder.setNegativeButton(android.R.string.no, null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                return false;

            case 1:
                PatternViewHolder holder = (PatternViewHolder)this.target;
                // Records the pressed row's position on the holder, which is the only object the
                // two tasks receive.
                holder.selectedIndex = holder.getPosition();

                String q1 = view.getContext().getString(2131951819);

                // One task class serves both buttons; the two instances differ only by mode, 0 or
                // 1.
                BettingPatternSaveTask clicklistenerEraseYes = new BettingPatternSaveTask(holder, 0);
                BettingPatternSaveTask clicklistenerEraseNo = new BettingPatternSaveTask(holder ,1);

                Context context = view.getContext();
                ViewUtil.showConfirmDialog(context.getString(2131951684), q1, clicklistenerEraseYes, clicklistenerEraseNo, context);
                return false;

            default:
                // Any kind other than 0 or 1 ends up here and follows the same steps as kind 1,
                // using the odd-even types.
                OddEvenViewHolder holder2 = (OddEvenViewHolder)this.target;
                holder2.selectedIndex = holder2.getPosition();

                String q2 = view.getContext().getString(2131951819);
                OddEvenSaveTask clicklistenerEven = new OddEvenSaveTask(holder2, 0);
                OddEvenSaveTask clicklistenerEven2 = new OddEvenSaveTask(holder2 ,1);

                Context context2 = view.getContext();
                ViewUtil.showConfirmDialog(context2.getString(2131951684), q2, clicklistenerEven, clicklistenerEven2, context2);
                return false;
        }
    }
}

/*
 * Finds the views of the dice picker include once: the save button, the three die groups and the
 * six buttons of each group. All lookups are made under the include's own view.
 */
package layouts;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnerex.belsator.predictor.R;

/**
 * The dice picker of the table screen (table_bet_radio): one radio group of six per die and the
 * save button.
 */
public final class BetRadioBinding {

    public final View root;
    public final View saveButton;
    public final RadioGroup firstDieGroup;
    public final RadioGroup secondDieGroup;
    public final RadioGroup thirdDieGroup;
    /**
     * Bound one by one by id, firstDie1 through thirdDie6, eighteen in all, not by their position
     * in the group.
     */
    public final RadioButton firstDie1, firstDie2, firstDie3, firstDie4, firstDie5, firstDie6;
    public final RadioButton secondDie1, secondDie2, secondDie3, secondDie4, secondDie5, secondDie6;
    public final RadioButton thirdDie1, thirdDie2, thirdDie3, thirdDie4, thirdDie5, thirdDie6;

    /**
     * root is the include's view, and each lookup below searches only inside it, so matching ids
     * elsewhere on the screen are not picked up.
     */
    private BetRadioBinding(View root) {
        this.root = root;
        this.saveButton = root.findViewById(R.id.saveButton);
        this.firstDieGroup = root.findViewById(R.id.firstDieGroup);
        this.secondDieGroup = root.findViewById(R.id.secondDieGroup);
        this.thirdDieGroup = root.findViewById(R.id.thirdDieGroup);
        this.firstDie1 = root.findViewById(R.id.firstDie1);
        this.firstDie2 = root.findViewById(R.id.firstDie2);
        this.firstDie3 = root.findViewById(R.id.firstDie3);
        this.firstDie4 = root.findViewById(R.id.firstDie4);
        this.firstDie5 = root.findViewById(R.id.firstDie5);
        this.firstDie6 = root.findViewById(R.id.firstDie6);
        this.secondDie1 = root.findViewById(R.id.secondDie1);
        this.secondDie2 = root.findViewById(R.id.secondDie2);
        this.secondDie3 = root.findViewById(R.id.secondDie3);
        this.secondDie4 = root.findViewById(R.id.secondDie4);
        this.secondDie5 = root.findViewById(R.id.secondDie5);
        this.secondDie6 = root.findViewById(R.id.secondDie6);
        this.thirdDie1 = root.findViewById(R.id.thirdDie1);
        this.thirdDie2 = root.findViewById(R.id.thirdDie2);
        this.thirdDie3 = root.findViewById(R.id.thirdDie3);
        this.thirdDie4 = root.findViewById(R.id.thirdDie4);
        this.thirdDie5 = root.findViewById(R.id.thirdDie5);
        this.thirdDie6 = root.findViewById(R.id.thirdDie6);
    }

    /** The picker's include, found in the view given (the include itself or the screen). */
    public static BetRadioBinding bind(View view) {
        // A View's findViewById also matches the view itself, so passing either the include or the
        // screen finds bet_radio. If neither holds it, root is null and the first lookup in the
        // constructor throws NullPointerException.
        return new BetRadioBinding(view.findViewById(R.id.bet_radio));
    }
}

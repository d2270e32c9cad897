package layouts;

import android.view.View;

import com.galnerex.belsator.predictor.R;

/**
 * One prediction row of the table screen (table_result_row, included twice): the next three bets,
 * the Martin and Super Martin stakes, the value and total, and the step on the seek bar.
 */
public final class ResultRowBinding {

    public final View root;
    public final View firstPredictionText;
    public final View secondPredictionText;
    public final View thirdPredictionText;
    public final View valueText;
    public final View totalText;
    public final View martinText;
    public final View superMartinText;
    public final View martinSeekBar;

    private ResultRowBinding(View root) {
        this.root = root;
        this.firstPredictionText = root.findViewById(R.id.firstPredictionText);
        this.secondPredictionText = root.findViewById(R.id.secondPredictionText);
        this.thirdPredictionText = root.findViewById(R.id.thirdPredictionText);
        this.valueText = root.findViewById(R.id.valueText);
        this.totalText = root.findViewById(R.id.totalText);
        this.martinText = root.findViewById(R.id.martinText);
        this.superMartinText = root.findViewById(R.id.superMartinText);
        this.martinSeekBar = root.findViewById(R.id.martinSeekBar);
    }

    /** The big/small row: its include, found in the view given (the include itself or the screen). */
    public static ResultRowBinding bindBigSmall(View view) {
        return new ResultRowBinding(view.findViewById(R.id.big_small_result_row));
    }

    /** The odd/even row: its include, found in the view given (the include itself or the screen). */
    public static ResultRowBinding bindOddEven(View view) {
        return new ResultRowBinding(view.findViewById(R.id.odd_even_result_row));
    }
}

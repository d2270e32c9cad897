/*
 * Holds one betting pattern row: the container that PatternAdapter fills and its adapter.
 * selectedIndex is -1 until set, and BettingPatternSaveTask removes that position. A long press on
 * the row goes to LongClickHandler with code 1.
 */
package app.betting;

import android.view.View;
import android.widget.LinearLayout;

import com.galnerex.belsator.predictor.R;

import recycler.ItemViewHolder;
import ui.table.LongClickHandler;

public final class PatternViewHolder extends ItemViewHolder {

    public final PatternAdapter adapter;

    public int selectedIndex;

    public final LinearLayout container;

    public PatternViewHolder(PatternAdapter patternAdapter, View view) {
        super(view);
        this.selectedIndex = -1;
        this.adapter = patternAdapter;
        LongClickHandler longClickHandler = new LongClickHandler(1, this);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        view.setOnLongClickListener(longClickHandler);
    }
}

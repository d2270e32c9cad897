/*
 * Holds one odd/even pattern row: the container that PatternAdapter fills and its adapter.
 * selectedIndex starts at -1 and is what OddEvenSaveTask removes. A long press on the row goes to
 * LongClickHandler with code 2.
 */
package app.betting;

import android.view.View;
import android.widget.LinearLayout;

import com.galnerex.belsator.predictor.R;

import recycler.ItemViewHolder;
import ui.table.LongClickHandler;

public final class OddEvenViewHolder extends ItemViewHolder {

    public final PatternAdapter adapter;

    public int selectedIndex = -1;

    public final LinearLayout container;

    public OddEvenViewHolder(PatternAdapter patternAdapter, View view) {
        super(view);
        this.adapter = patternAdapter;
        LongClickHandler longClickHandler = new LongClickHandler(2, this);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        view.setOnLongClickListener(longClickHandler);
    }
}

/*
 * Row holder for the results list, with a left and a right group of text views. The fields start
 * out null and are set by ResultsAdapter.onCreateViewHolder after the holder is built.
 */
package ui.table;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class ResultRowHolder extends ItemViewHolder {

    public TextView leftFirst;
    public TextView leftNumber;
    public TextView leftResult;
    public TextView leftSecond;
    public TextView leftThird;
    public TextView rightFirst;
    public TextView rightNumber;
    public TextView rightResult;
    public TextView rightSecond;
    public TextView rightThird;
    public TextView rowNumberLeft;
    public TextView rowNumberRight;

    public ResultRowHolder(View itemView) {
        super(itemView);
    }
}

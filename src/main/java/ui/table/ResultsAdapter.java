/*
 * Binds a list of BetRecord items to two-sided result rows, newest item first. Each row shows the
 * same number and the same three parts on both sides. The left side shows the size result and the
 * right side shows the parity result, and the colours of each side follow those results.
 * onCreateViewHolder builds a ResultRowHolder and fills its fields. onBindViewHolder resets every
 * colour to black, then recolours the row and sets its text.
 */
package ui.table;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.android.BaseApplication;
import com.galnerex.belsator.predictor.R;

import java.util.List;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import model.BetRecord;

public final class ResultsAdapter extends ItemAdapter {

    /**
     * Set from outside the class. A null list counts as empty, and each element must be a
     * BetRecord.
     */
    public List items;

    /**
     * Colour resource ids, resolved through the application context when a row is bound. The
     * banker colour is used for a left side showing "B" and the even colour for a right side
     * showing "E".
     */
    public final int colorBanker;
    public final int colorEven;

    public ResultsAdapter() {
        colorBanker = 2131099701;
        colorEven = 2131099697;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list counts as zero rows, so no row is bound until a list is set.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {

        ResultRowHolder viewHolder = (ResultRowHolder) holder;

        // Rows are numbered in reverse: with 5 items, position 0 shows "5)" and position 4 shows
        // "1)".
        viewHolder.rowNumberLeft.setText(Integer.toString(this.items.size() - position) + ")");
        viewHolder.rowNumberRight.setText(Integer.toString(this.items.size() - position) + ")");

        // Every text view is reset to black first because holders are reused. Without this, a
        // recycled row would keep the colour of the result it showed before.
        int color = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.leftNumber.setTextColor(color);
        int color1 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.leftFirst.setTextColor(color1);
        int color2 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.leftSecond.setTextColor(color2);
        int color3 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.leftThird.setTextColor(color3);
        int color4 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.leftResult.setTextColor(color4);

        int color5 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.rightNumber.setTextColor(color5);
        int color6 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.rightFirst.setTextColor(color6);
        int color7 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.rightSecond.setTextColor(color7);
        int color8 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.rightThird.setTextColor(color8);
        int color9 = BaseApplication.appContext.getColor(android.R.color.black);
        viewHolder.rightResult.setTextColor(color9);

        List list = this.items;
        // Reads from the end of the list so the newest item is at the top: with 5 items, position
        // 0 binds index 4 and position 4 binds index 0.
        BetRecord resultRecord = (BetRecord) list.get(list.size() - position - 1);
        // value must parse as an int. A non-numeric value throws NumberFormatException while
        // binding.
        int rd = Integer.parseInt(resultRecord.value);
        String f = resultRecord.no1;
        String s = resultRecord.no2;
        String t = resultRecord.no3;
        String rs = resultRecord.sizeResult();

        String rs2 = resultRecord.parityResult();

        // A size result of "T" colours both sides in one colour and skips the parity check.
        if (rs.equals("T")) {
            int color10 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.leftNumber.setTextColor(color10);
            int color11 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.leftFirst.setTextColor(color11);
            int color12 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.leftSecond.setTextColor(color12);
            int color13 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.leftThird.setTextColor(color13);
            int color14 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.leftResult.setTextColor(color14);

            int color15 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.rightNumber.setTextColor(color15);
            int color16 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.rightFirst.setTextColor(color16);
            int color17 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.rightSecond.setTextColor(color17);
            int color18 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.rightThird.setTextColor(color18);
            int color19 = BaseApplication.appContext.getColor(2131099703);
            viewHolder.rightResult.setTextColor(color19);

        }
        else {
            // Otherwise each side is coloured on its own: "B" recolours the left side, "E"
            // recolours the right side, and any other value stays black.
            if (rs.equals("B")) {
                int color10 = BaseApplication.appContext.getColor(colorBanker);
                viewHolder.leftNumber.setTextColor(color10);
                int color11 = BaseApplication.appContext.getColor(colorBanker);
                viewHolder.leftFirst.setTextColor(color11);
                int color12 = BaseApplication.appContext.getColor(colorBanker);
                viewHolder.leftSecond.setTextColor(color12);
                int color13 = BaseApplication.appContext.getColor(colorBanker);
                viewHolder.leftThird.setTextColor(color13);
                int color14 = BaseApplication.appContext.getColor(colorBanker);
                viewHolder.leftResult.setTextColor(color14);
            }

            if (rs2.equals("E")) {
                int color15 = BaseApplication.appContext.getColor(colorEven);
                viewHolder.rightNumber.setTextColor(color15);
                int color16 = BaseApplication.appContext.getColor(colorEven);
                viewHolder.rightFirst.setTextColor(color16);
                int color17 = BaseApplication.appContext.getColor(colorEven);
                viewHolder.rightSecond.setTextColor(color17);
                int color18 = BaseApplication.appContext.getColor(colorEven);
                viewHolder.rightThird.setTextColor(color18);
                int color19 = BaseApplication.appContext.getColor(colorEven);
                viewHolder.rightResult.setTextColor(color19);

            }
        }

        // Both sides show the same number and parts, so no1 "3", no2 "4" and no3 "5" display as
        // "(3", "4" and "5)". Only the result column differs between the sides.
        viewHolder.leftNumber.setText(Integer.toString(rd));
        viewHolder.leftFirst.setText("(" + f);
        viewHolder.leftSecond.setText(s);
        viewHolder.leftThird.setText(t + ")");
        viewHolder.leftResult.setText(rs);


        viewHolder.rightNumber.setText(Integer.toString(rd));
        viewHolder.rightFirst.setText("(" + f);
        viewHolder.rightSecond.setText(s);
        viewHolder.rightThird.setText(t + ")");
        viewHolder.rightResult.setText(rs2);

    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int kind) {
        LayoutInflater layoutInflater;
        View inflatedView;

        layoutInflater = LayoutInflater.from(recyclerView.getContext());
        // attachToRoot is false: the parent only supplies layout parameters, and the RecyclerView
        // attaches the row itself.
        inflatedView = layoutInflater.inflate(2131492931, recyclerView, false);
        ResultRowHolder viewHolder = new ResultRowHolder(inflatedView);
        // Each view is looked up once here, so binding never searches the view tree again.
        viewHolder.rowNumberLeft = (TextView) inflatedView.findViewById(R.id.row_number_left);
        viewHolder.leftNumber = (TextView) inflatedView.findViewById(R.id.left_number);
        viewHolder.leftFirst = (TextView) inflatedView.findViewById(R.id.left_first);
        viewHolder.leftSecond = (TextView) inflatedView.findViewById(R.id.left_second);
        viewHolder.leftThird = (TextView) inflatedView.findViewById(R.id.left_third);
        viewHolder.leftResult = (TextView) inflatedView.findViewById(R.id.left_result);

        viewHolder.rowNumberRight = (TextView) inflatedView.findViewById(R.id.row_number_right);
        viewHolder.rightNumber = (TextView) inflatedView.findViewById(R.id.right_number);
        viewHolder.rightFirst = (TextView) inflatedView.findViewById(R.id.right_first);
        viewHolder.rightSecond = (TextView) inflatedView.findViewById(R.id.right_second);
        viewHolder.rightThird = (TextView) inflatedView.findViewById(R.id.right_third);
        viewHolder.rightResult = (TextView) inflatedView.findViewById(R.id.right_result);

        return viewHolder;
    }

}

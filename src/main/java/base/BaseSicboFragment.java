package base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galnerex.belsator.predictor.R;

import core.BaseActivity;

import java.util.List;

import model.BetRecord;

/**
 * A Sic Bo screen: its header in the activity's toolbar (a title, two side views and a spinner),
 * and the rows that show a game's numbers and results, one cell per round.
 */
public class BaseSicboFragment extends Fragment {

    public TextView headerTitle;
    public View headerIcon;
    public View headerMenu;
    public Spinner headerSpinner;
    public DrawerLayout drawerLayout;

    // Cell icons of the result rows
    public int bigIconRes = R.drawable.button_mode_edge_1;
    public int smallIconRes = R.drawable.more_icon;
    public int oddIconRes = R.drawable.mode_8_submit_button;
    public int evenIconRes = R.drawable.mode_1_button_icon;
    public int tripleIconRes = R.drawable.three_dots;

    /** Takes the header views and the drawer from the activity. */
    public final void setupHeader() {
        BaseActivity activity = (BaseActivity) requireActivity();
        this.headerTitle = activity.titleView;
        this.headerSpinner = activity.spinnerFirst;
        this.headerIcon = activity.spinnerSecond;
        this.headerMenu = activity.spinnerThird;
        this.drawerLayout = activity.drawerLayout;
    }

    public final void showMessage(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** One cell per round with the sum of its dice. */
    public final LinearLayout buildNumberTable(List<BetRecord> numbers) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = this.cellSize();
        for (BetRecord number : numbers) {
            TextView cell = new TextView(requireContext());
            cell.setText(number.value);
            cell.setGravity(android.view.Gravity.CENTER);
            row.addView(cell, new LinearLayout.LayoutParams(size, size));
        }
        return row;
    }

    /** One icon per round: "B" rows show big, small or triple, "O" rows odd, even or triple. */
    public final LinearLayout buildBetTable(String type, List<String> results) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = this.cellSize();
        for (String result : results) {
            int icon;
            if (result.equals("T")) {
                icon = this.tripleIconRes;
            } else if (type.equals("B")) {
                icon = result.equals("B") ? this.bigIconRes : this.smallIconRes;
            } else {
                icon = result.equals("O") ? this.oddIconRes : this.evenIconRes;
            }
            ImageView cell = new ImageView(requireContext());
            cell.setImageResource(icon);
            cell.setContentDescription(result);
            row.addView(cell, new LinearLayout.LayoutParams(size, size));
        }
        return row;
    }

    private int cellSize() {
        return (int) (24 * getResources().getDisplayMetrics().density);
    }
}

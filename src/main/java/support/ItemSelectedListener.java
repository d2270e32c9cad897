package support;

import android.view.View;
import android.widget.AdapterView;

import com.galnerex.belsator.predictor.ui.home.AnalysisFragment;
import com.galnerex.belsator.predictor.ui.home.TableFragment;

/**
 * Header spinner choices. Kind 3: the table screen's table (its row id) loads that table's last
 * game. Kind 2: the analysis screen's game, where position 0 is "all" and position i is game i-1.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object fragment;

    public ItemSelectedListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 3:
                TableFragment tableFragment = (TableFragment) this.fragment;
                tableFragment.selectedPosition = position;
                tableFragment.tableId = id;
                tableFragment.loadLastGame();
                return;
            case 2:
                AnalysisFragment analysisFragment = (AnalysisFragment) this.fragment;
                analysisFragment.selectedGameIndex = position - 1;
                analysisFragment.resetViews();
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Looks up the toolbar, its title and three spinners once inside the app bar root, so callers get
 * typed fields instead of repeating findViewById. Instances come only from bind, which takes a
 * root that is already inflated.
 */
package appbar;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galnerex.belsator.predictor.R;

/**
 * Views of app_bar_main.xml.
 */
public final class AppBarBinding {

    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final Spinner spinnerThird;

    private AppBarBinding(CoordinatorLayout root) {
        this.root = root;
        // An id that is missing from the layout leaves its field null, and nothing here checks for
        // that.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.titleView = root.findViewById(R.id.titleView);
        this.spinnerFirst = root.findViewById(R.id.spinnerFirst);
        this.spinnerSecond = root.findViewById(R.id.spinnerSecond);
        this.spinnerThird = root.findViewById(R.id.spinnerThird);
    }

    public static AppBarBinding bind(CoordinatorLayout root) {
        return new AppBarBinding(root);
    }
}

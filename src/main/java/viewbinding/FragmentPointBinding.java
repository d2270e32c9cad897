/*
 * Holds the views of the points screen for that screen and its listeners. It looks nothing up
 * itself: the caller finds each view and passes it in, so the caller decides where the views come
 * from.
 */
package viewbinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of cm_fragment_point.xml that the points screen and its listeners use.
 */
public final class FragmentPointBinding {

    public final ConstraintLayout root;
    public final Button referrerButton;
    public final Button useButton;
    public final EditText referrerInput;
    public final LinearLayout emptyView;
    public final RecyclerView listView;
    public final Spinner pointSpinner;
    public final TextView totalPointText;

    /**
     * All eight views are stored as given. None is checked for null or matched against the layout.
     */
    public FragmentPointBinding(ConstraintLayout root, Button referrerButton, Button useButton, EditText referrerInput,
            LinearLayout emptyView, RecyclerView listView, Spinner pointSpinner, TextView totalPointText) {
        this.root = root;
        this.referrerButton = referrerButton;
        this.useButton = useButton;
        this.referrerInput = referrerInput;
        this.emptyView = emptyView;
        this.listView = listView;
        this.pointSpinner = pointSpinner;
        this.totalPointText = totalPointText;
    }
}

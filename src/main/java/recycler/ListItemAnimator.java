package recycler;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the app's lists: rows appear as the default animator shows them.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}

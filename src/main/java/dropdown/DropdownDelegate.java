package dropdown;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A dropdown field: its text view and the end icon that opens the list.
 */
public class DropdownDelegate {
    public AutoCompleteTextView textView;
    public View iconView;

    public DropdownDelegate(AutoCompleteTextView textView, View iconView) {
        this.textView = textView;
        this.iconView = iconView;
    }
}

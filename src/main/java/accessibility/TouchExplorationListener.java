/*
 * Listens for changes in touch exploration and sets whether the dropdown icon of the delegate in
 * its DelegateHolder is exposed to accessibility services. Two listeners are equal, and share a
 * hash code, when their holders are equal.
 */
package accessibility;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

import callback.DelegateHolder;
import dropdown.DropdownDelegate;
import theme.ThemeAttributes;
import views.ViewHelper;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DelegateHolder helper;

    public TouchExplorationListener(DelegateHolder delegateHolder) {
        this.helper = delegateHolder;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener other = (TouchExplorationListener) obj;
        return this.helper.equals(other.helper);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.helper.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The holder's delegate must be a DropdownDelegate; any other type throws
        // ClassCastException.
        DropdownDelegate delegate = (DropdownDelegate) this.helper.delegate;

        AutoCompleteTextView textView = delegate.textView;

        // The icon is left alone when there is no text view or when isEditable returns true.
        if (textView != null && !ThemeAttributes.isEditable(textView)) {
            WeakHashMap viewMap = ViewHelper.viewMap;
            // In View's constants 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES. The icon is
            // therefore hidden from accessibility while touch exploration is on and exposed while
            // it is off.
            delegate.iconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}

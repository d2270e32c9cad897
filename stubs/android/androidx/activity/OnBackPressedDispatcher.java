// Stand-in for androidx.activity.OnBackPressedDispatcher; a(..) is the shrunk name of
// addCallback(owner, callback). The newest enabled callback gets the back press.
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {

    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    public final void a(LifecycleOwner owner, OnBackPressedCallback callback) {
        this.callbacks.add(callback);
        owner.getLifecycle().addEndAction(() -> this.callbacks.remove(callback));
    }

    /** Returns false when no enabled callback took the back press. */
    public final boolean onBackPressed() {
        for (int index = this.callbacks.size() - 1; index >= 0; index--) {
            OnBackPressedCallback callback = this.callbacks.get(index);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}

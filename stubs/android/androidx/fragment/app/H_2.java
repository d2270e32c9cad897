// Stand-in for the back-press callback class that the code names androidx.fragment.app.H_2.
// Kind 4 is a screen's own callback: the screen goes back the way the activity goes back.
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class H_2 extends OnBackPressedCallback {

    public final Object owner;
    public final int kind;

    public H_2(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 4:
                Activity activity = ((Fragment) this.owner).getActivity();
                // Stepping aside hands the press on to the activity's own back handling.
                this.setEnabled(false);
                activity.onBackPressed();
                this.setEnabled(true);
                break;
            default:
                break;
        }
    }
}

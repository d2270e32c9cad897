// Stand-in for androidx.activity.result.ActivityResultLauncher; a(..) is the shrunk name of launch.
package androidx.activity.result;

import android.app.Activity;

public final class ActivityResultLauncher<I, O> {

    public final Activity activity;
    public final int requestCode;
    public final ActivityResultContract<I, O> contract;
    public final ActivityResultCallback<O> callback;

    public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * Calls startActivityForResult directly, unlike the real launcher, which goes through the
     * activity's result registry.
     */
    public final void a(I input) {
        this.activity.startActivityForResult(this.contract.createIntent(this.activity, input), this.requestCode);
    }

    public final void deliver(int resultCode, android.content.Intent data) {
        this.callback.onActivityResult(this.contract.parseResult(resultCode, data));
    }
}

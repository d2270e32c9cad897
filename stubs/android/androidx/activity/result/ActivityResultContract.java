// Stand-in for androidx.activity.result.contract.ActivityResultContract: how an input becomes the
// Intent that is started, and how the answer becomes the output.
package androidx.activity.result;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}

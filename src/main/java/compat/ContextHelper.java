/*
 * Checks whether this process holds a permission by passing its own process id and user id to the
 * context.
 */
package compat;

import android.content.Context;
import android.os.Process;

public final class ContextHelper {

    /** 0 when the permission is granted. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the direction the list runs in.
// b1(..) is the shrunk name of setOrientation; the int constructor takes the orientation.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public final void b1(int orientation) {
        this.orientation = orientation;
    }
}

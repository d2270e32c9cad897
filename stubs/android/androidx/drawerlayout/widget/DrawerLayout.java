// Stand-in for androidx.drawerlayout.widget.DrawerLayout, on FrameLayout: the child laid out at the
// start edge is the drawer, shown over the content while open and gone while closed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = this.findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        this.listeners.add(listener);
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            this.closeDrawer(Gravity.START);
        } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
            this.openDrawer(Gravity.START);
        }
    }

    public int getDrawerLockMode() {
        return this.lockMode;
    }

    /**
     * Ignores gravity and checks the left-edge child only; the real class checks the drawer at the
     * given gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        View drawer = this.findDrawer();
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens at once with no slide, calling listeners immediately; with no drawer it does nothing,
     * where the real class throws.
     */
    public void openDrawer(int gravity) {
        View drawer = this.findDrawer();
        if (drawer != null && drawer.getVisibility() != View.VISIBLE) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
            for (DrawerListener listener : new ArrayList<>(this.listeners)) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = this.findDrawer();
        if (drawer != null && drawer.getVisibility() == View.VISIBLE) {
            drawer.setVisibility(View.GONE);
            for (DrawerListener listener : new ArrayList<>(this.listeners)) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    private View findDrawer() {
        for (int index = 0; index < this.getChildCount(); index++) {
            View child = this.getChildAt(index);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(gravity, this.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                return child;
            }
        }
        return null;
    }
}

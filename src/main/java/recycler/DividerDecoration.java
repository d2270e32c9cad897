package recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws drawable as a line under every row of the list.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable drawable;

    /** The screen sets drawable before the list is drawn. */
    public DividerDecoration(Context context) {
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int height = Math.max(this.drawable.getIntrinsicHeight(), 1);
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            this.drawable.setBounds(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height);
            this.drawable.draw(canvas);
        }
    }
}

// Stand-in for androidx.recyclerview.widget.RecyclerView: a LinearLayout that makes one child per
// adapter item and makes them again when the adapter says its data changed. i(..) is the shrunk
// name of addItemDecoration and the adapter's d() that of notifyDataSetChanged.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Unlike the library, no row is recycled and nothing scrolls: every row is a plain child built up
 * front.
 */
public class RecyclerView extends LinearLayout {

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return this.position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (this.view != null) {
                this.view.fill();
            }
        }

        public final void d() {
            this.notifyDataSetChanged();
        }

        final View makeItemView(ViewGroup parent, int position) {
            VH holder = this.onCreateViewHolder(parent, this.getItemViewType(position));
            holder.position = position;
            this.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayout.VERTICAL;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    private Adapter<?> adapter;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.setWillNotDraw(false);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        this.fill();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only the orientation is copied; a later b1 call on the manager changes nothing here,
        // whereas the library lays out again.
        this.setOrientation(layoutManager.orientation);
    }

    /** Rows appear without animation, whichever animator is set. */
    public void setItemAnimator(ItemAnimator itemAnimator) {
    }

    public void i(ItemDecoration decoration) {
        this.decorations.add(decoration);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : this.decorations) {
            // Only onDraw is called; unlike the library, item offsets and onDrawOver are never
            // applied.
            decoration.onDraw(canvas, this);
        }
    }

    private void fill() {
        this.removeAllViews();
        if (this.adapter == null) {
            return;
        }
        for (int position = 0; position < this.adapter.getItemCount(); position++) {
            this.addView(this.adapter.makeItemView(this, position));
        }
    }
}

package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are made for the RecyclerView that shows them.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.onCreateViewHolder((RecyclerView) parent, viewType);
    }

    public abstract ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType);
}

package base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.DateUtil;
import model.DepthMemberEntry;
import network.ResponseCallback;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

/**
 * The members who named the signed-in member as referrer: nickname and email, then the point they
 * brought, the total up to them and the date.
 */
public final class PointAdapter extends ItemAdapter {

    public List<DepthMemberEntry> items = new ArrayList<>();
    public ResponseCallback listener;

    /** The points screen is the only user and passes 1; there is one kind of row. */
    public PointAdapter(int kind) {
    }

    /** Shows the rows of items again. */
    public final void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        DepthMemberEntry entry = this.items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1))
                .setText(entry.depthNickname + " (" + entry.depthMemberEmail + ")");
        ((TextView) holder.itemView.findViewById(android.R.id.text2))
                .setText(entry.pointValue + " / " + entry.totalPointValue + "   " + DateUtil.format(entry.inputDate, "yyyy/MM/dd HH:mm"));
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        View row = LayoutInflater.from(recyclerView.getContext()).inflate(android.R.layout.simple_list_item_2, recyclerView, false);
        return new ItemViewHolder(row);
    }
}

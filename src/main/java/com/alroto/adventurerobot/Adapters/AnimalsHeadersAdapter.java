package com.alroto.adventurerobot.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Guide steps, shown as RvAdapter rows, under sticky headers made of each entry's header and the
 * key word (for example "Map" + " Guide"). Like moreappsmainAdapter, it keeps its own list,
 * filled by addAll, for the item count and the headers.
 */
public class AnimalsHeadersAdapter extends RvAdapter
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final ArrayList<Maps> items = new ArrayList<Maps>();
    private final String keyWord;

    public AnimalsHeadersAdapter(ArrayList<Maps> Models, Context context, String keyWord) {
        super(Models, context);
        this.keyWord = keyWord;
    }

    public void addAll(Collection<? extends Maps> collection) {
        // A null collection is ignored and no refresh is sent. Otherwise entries are appended,
        // never replaced.
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Equal header strings give equal ids. This is what groups adjacent entries under one
        // sticky header.
        return items.get(position).getHeader().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        // The subclass is empty because ViewHolder is abstract. The root of view_header must be a
        // TextView for the cast in onBindHeaderViewHolder.
        return new RecyclerView.ViewHolder(headerView) { };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getHeader() + keyWord);
    }
}

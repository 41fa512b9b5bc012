package com.alroto.adventurerobot.Adapters;

import android.support.v7.widget.RecyclerView;

import com.alroto.adventurerobot.Models.Data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the more-apps adapter. It keeps its own list of apps, filled by addAll, which gives the
 * item count and the items that the headers read.
 */
public abstract class moreappsmainAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final ArrayList<Data> items = new ArrayList<Data>();

    public void addAll(Collection<? extends Data> collection) {
        // Null is ignored. Otherwise apps are appended, never replaced, and the whole list is
        // redrawn.
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public Data getItem(int position) {
        // Throws for a position beyond what addAll has added.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Lets a RecyclerView report item clicks with the row's adapter position. The object stores itself
 * as the view's tag, so addTo returns the one already made. Each row that attaches gets the shared
 * click listener, and each row that detaches loses it. setOnItemClickListener replaces the
 * receiver and returns this, so calls can be chained.
 */
package com.alroto.adventurerobot.Utills;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alroto.adventurerobot.R;

/**
 * Item clicks for a RecyclerView: each row, as it is attached, gets a click listener that reports
 * the row's adapter position. One instance a RecyclerView, kept as its tag.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                // changing; that value is passed on as it is.
                int position = mRecyclerView.getChildViewHolder(v).getAdapterPosition();
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is what addTo reads, so a second addTo on the same view neither makes a new
        // instance nor adds a second attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows that leave the window lose the listener; rows that attach again get it
                // back.
                view.setOnClickListener(null);
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}

package com.alroto.adventurerobot.Models;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the card that ListAdapter puts the native ad view into.
 */
public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

    public NativeExpressAdViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Feeds a RecyclerView from one mixed list in which the element at index 2 is a
 * NativeExpressAdView and every other element is a Maps. getItemViewType picks the row type from
 * the position alone, onCreateViewHolder inflates the matching layout for that type, and
 * onBindViewHolder casts the list element to match the holder it receives. A list whose index-2
 * element is not an ad view, or whose other elements are not Maps, fails with a ClassCastException
 * when that row binds.
 */
package com.alroto.adventurerobot.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.Models.NativeExpressAdViewHolder;
import com.alroto.adventurerobot.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read by index, so element types must line up with getItemViewType: an
     * ad view at index 2 and Maps at every other index.
     */
    List<Object> Models;
    Context mContext;

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_AD = 1;


    public ListAdapter(List<Object> Models, Context context) {
        this.Models = Models;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only returns these two types, so holder is never left null when it is
        // returned.
        if (viewType == ITEM_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.map_list_item, parent, false);
            holder = new ModelViewHolder(v);
        } else if (viewType == ITEM_TYPE_AD) {
            View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad,
                    parent, false);
            holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The holder's class, not the position, chooses the branch; it matches the element because
        // onCreateViewHolder built the holder for the view type of this same position.
        if (holder instanceof ModelViewHolder) {
            Maps map = (Maps) Models.get(position);
            // Visibility is set in both branches because a recycled holder may keep the state of
            // an earlier row.
            if (map.getName() != null) {
                ((ModelViewHolder) holder).mDescription.setText(Html.fromHtml(map.getName()));
                ((ModelViewHolder) holder).mDescription.setVisibility(View.VISIBLE);
            } else {
                ((ModelViewHolder) holder).mDescription.setVisibility(View.GONE);
            }

            // A resource id of 0 marks a row with no image, so the view is hidden instead of
            // loading; fit() scales the image to the ImageView's measured size and waits for
            // layout if needed.
            if (map.getResourceId() != 0) {
                ((ModelViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(map.getResourceId())
                        .fit()
                        .into(((ModelViewHolder) holder).mImage);
            } else {
                ((ModelViewHolder) holder).mImage.setVisibility(View.GONE);
            }
        } else if (holder instanceof NativeExpressAdViewHolder) {
            NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;
            NativeExpressAdView adView = (NativeExpressAdView) Models.get(position);
            ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

            // A recycled ad holder may still contain an earlier ad view; clearing the card keeps
            // exactly one ad in it.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent and addView throws if it already has one, so the ad
            // is detached first, for example from a card it was bound to before scrolling.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Add the Native Express ad to the native express ad view.
            adCardView.addView(adView);
        }
    }

    @Override
    public int getItemCount() {
        return Models.size();
    }


    public static class ModelViewHolder extends RecyclerView.ViewHolder {


        TextView mDescription;
        ImageView mImage;


        ModelViewHolder(View itemView) {
            super(itemView);

            mDescription = itemView.findViewById(R.id.txt_desc);
            mImage = itemView.findViewById(R.id.img_desc);

            // Select the description while pressed so a long name can scroll
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDescription.setSelected(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            mDescription.setSelected(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mDescription.setSelected(false);

                            break;
                    }

                    // Returning false leaves the event unconsumed, so the row's own click and
                    // press handling still receives it.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {

        // The ad slot is fixed at the third row whatever the list length; with fewer than three
        // items that position is never asked for.
        if (position == 2) {
            return ITEM_TYPE_AD;
        } else {
            return ITEM_TYPE_NORMAL;
        }

    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}

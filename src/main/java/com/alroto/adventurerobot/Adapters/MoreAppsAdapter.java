/*
 * Shows a list of Data items with HTML-rendered names and Picasso-loaded icons, grouped under
 * sticky headers. The sticky-header library asks getHeaderId for each position, then builds and
 * binds header views through onCreateHeaderViewHolder and onBindHeaderViewHolder, which label each
 * header with the item's category on a random translucent background. Header methods read items
 * through getItem, while row binding reads the Models list directly.
 */
package com.alroto.adventurerobot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.adventurerobot.Models.Data;
import com.alroto.adventurerobot.R;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.security.SecureRandom;
import java.util.List;

public class MoreAppsAdapter
        extends moreappsmainAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Read by index in onBindViewHolder, so every bound position must lie within this list.
     */
    List<Data> Models;
    Context mContext;
    String header_title;


    public MoreAppsAdapter(List<Data> Models, Context context, String headerTitle) {
        this.Models = Models;
        this.mContext = context;
        this.header_title = headerTitle;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_apps_item, parent, false);
        return new ModelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Visibility is set in both branches so a recycled row does not keep the hidden or shown
        // state of another row.
        if (Models.get(position).getName() != null) {
            ((ModelViewHolder) holder).mDescription.setText(Html.fromHtml(Models.get(position).getName()));
            ((ModelViewHolder) holder).mDescription.setVisibility(View.VISIBLE);
        } else {
            ((ModelViewHolder) holder).mDescription.setVisibility(View.GONE);
        }
        // A null icon hides the image; otherwise Picasso resizes it to the more_apps_width by
        // more_apps_height dimensions, which getDimension returns in pixels and the int cast cuts
        // to whole pixels.
        if (Models.get(position).getIcon() != null) {
            ((ModelViewHolder) holder).mImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(Models.get(position).getIcon())
                    .resize((int) mContext.getResources()
                                    .getDimension(R.dimen.more_apps_width),
                            (int) mContext.getResources()
                                    .getDimension(R.dimen.more_apps_height))
                    .into(((ModelViewHolder) holder).mImage);
        } else {
            ((ModelViewHolder) holder).mImage.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            // The id is the category's first character as a number, e.g. "Games" gives 'G', which
            // is 71, so categories starting with the same letter share an id; an empty category
            // throws StringIndexOutOfBoundsException.
            return getItem(position).getCategory().charAt(0);
        } else {
            return getItem(position).getCategory().charAt(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        // onBindHeaderViewHolder casts this root view to TextView, so view_header must be a single
        // TextView.
        return new RecyclerView.ViewHolder(headerView) { };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(getItem(position).getCategory());
        // A fresh color is drawn on every bind, so a header can change color each time it is bound
        // again.
        holder.itemView.setBackgroundColor(getRandomColor());
    }

    private int getRandomColor() {
        SecureRandom rgen = new SecureRandom();
        // Hue is a whole number from 0 to 358 with full saturation and brightness, and alpha 150
        // of 255 leaves the header partly transparent.
        return Color.HSVToColor(150, new float[]{rgen.nextInt(359), 1, 1});
    }


    public static class ModelViewHolder extends RecyclerView.ViewHolder {


        CardView cv;
        TextView mDescription;
        ImageView mImage;


        ModelViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            mDescription = itemView.findViewById(R.id.txt_desc);
            mImage = itemView.findViewById(R.id.img_desc);
        }
    }


}

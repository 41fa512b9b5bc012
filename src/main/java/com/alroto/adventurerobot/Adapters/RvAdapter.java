/*
 * Binds a list of Maps to cards in the view_item layout, one card per element, each showing the
 * HTML-rendered name and a drawable resource image. Each part is hidden when its value is absent,
 * and images are resized to the image_width by image_height dimensions before display.
 */
package com.alroto.adventurerobot.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RvAdapter
        extends RecyclerView.Adapter<RvAdapter.ModelViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so position must stay
     * within its size.
     */
    List<Maps> Models;
    Context mContext;


    public RvAdapter(List<Maps> Models, Context context) {
        this.Models = Models;
        this.mContext = context;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item, parent, false);
        return new ModelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ModelViewHolder holder, int position) {

        // A null name hides the description. A recycled holder shows it again for a named row.
        if (Models.get(position).getName() != null) {
            holder.mDescription.setText(Html.fromHtml(Models.get(position).getName()));
            holder.mDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }
        // 0 is never a valid resource id, so it marks a row with no image; setting VISIBLE again
        // undoes a GONE left on a recycled holder.
        if (Models.get(position).getResourceId() != 0) {
            holder.mImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(Models.get(position).getResourceId())
                    .resize((int) mContext.getResources()
                                    .getDimension(R.dimen.image_width),
                            (int) mContext.getResources()
                                    .getDimension(R.dimen.image_height))
                    .into(holder.mImage);
        } else {
            holder.mImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Models.size();
    }


    public static class ModelViewHolder extends RecyclerView.ViewHolder {


        CardView cv;
        TextView mDescription;
        ImageView mImage;


        ModelViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder so each bind can use them without searching
            // the layout again.
            cv = itemView.findViewById(R.id.cv);
            mDescription = itemView.findViewById(R.id.txt_desc);
            mImage = itemView.findViewById(R.id.img_desc);
        }
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}

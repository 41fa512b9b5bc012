/*
 * Lists dialogRow items as colored cards in the dialogue_row_item layout. Each bind shows the
 * row's name as HTML, hidden when null, and paints the card with the row's color string.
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

import com.alroto.adventurerobot.Models.dialogRow;
import com.alroto.adventurerobot.R;

import java.util.List;

public class RvAdapter2
        extends RecyclerView.Adapter<RvAdapter2.ModelViewHolder> {

    List<dialogRow> Models;
    Context mContext;


    public RvAdapter2(List<dialogRow> Models, Context context) {
        this.Models = Models;
        this.mContext = context;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialogue_row_item, parent, false);
        return new ModelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ModelViewHolder holder, int position) {

        // Visibility is set in both branches so a recycled card does not keep the state of another
        // row.
        if (Models.get(position).getName() != null) {
            holder.mDescription.setText(Html.fromHtml(Models.get(position).getName()));
            holder.mDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and some color names,
        // e.g. "#FF0000" gives opaque red, and throws IllegalArgumentException for any other
        // string; the color is set on every bind, so a recycled card never keeps an old one.
        holder.cv.setCardBackgroundColor(Color.parseColor(Models.get(position).getColor()));
    }

    @Override
    public int getItemCount() {
        return Models.size();
    }


    public static class ModelViewHolder extends RecyclerView.ViewHolder {


        CardView cv;
        TextView mDescription;
        private final ImageView mImage;


        ModelViewHolder(View itemView) {
            super(itemView);

            // These ids come from the dialogue_row_item layout, which is why they differ from the
            // other adapters' holders.
            cv = itemView.findViewById(R.id.card_resource);

            mDescription = itemView.findViewById(R.id.name);
            mImage = itemView.findViewById(R.id.flag);
        }
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}

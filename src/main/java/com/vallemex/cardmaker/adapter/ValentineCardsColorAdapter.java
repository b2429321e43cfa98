/*
 * Shows Valentine card background swatches from drawable resource IDs. Tapping one stores the
 * swatch's index statically, sets ValentineCards.variant to 1, starts a new ValentineCards
 * activity and finishes the hosting activity. RecyclerView calls onCreateViewHolder, which
 * inflates card_color_list via createItemHolder, and onBindViewHolder, which delegates to bindItem
 * for each position.
 */
package com.vallemex.cardmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.ValentineCards;

public class ValentineCardsColorAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * This array is static, so every constructor call replaces it for all instances. Its length is
     * the row count, so an empty array shows nothing.
     */
    public static Integer[] colorResources;
    public static int selectedIndex;

    public ValentineCardsColorAdapter(Context context, Integer[] colorArray) {

        this.context = context;
        colorResources = colorArray;
    }

    @Override
    public int getItemCount() {
        return colorResources.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ValentineCardsColorViewHolder) holder, position);
    }

    /**
     * Each row's position is captured when it is bound, so tapping the fifth swatch sets
     * selectedIndex to 4.
     */
    public void bindItem(ValentineCardsColorViewHolder holder, final int position) {
        holder.colorView.setBackgroundResource(colorResources[position]);
        holder.colorView.setTag(position);
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the chosen background and reopen the card editor
                selectedIndex = position;
                // This is set before startActivity so that it is already in place when the new
                // ValentineCards activity starts.
                ValentineCards.  variant = 1;
                Intent intent = new Intent(context, ValentineCards.class);
                // The context must be an Activity, or the cast below throws after the new activity
                // has already been launched.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public ValentineCardsColorViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_color_list, null);
        return new ValentineCardsColorViewHolder(itemView);
    }


    public class ValentineCardsColorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout colorView;

        public ValentineCardsColorViewHolder(View itemView) {
            super(itemView);
            // The color_list view must be a LinearLayout for this cast to succeed.
            colorView = (LinearLayout) itemView.findViewById(R.id.color_list);
        }
    }
}

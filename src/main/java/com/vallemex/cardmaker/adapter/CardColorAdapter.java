/*
 * Shows a RecyclerView of card background swatches, one for each resource id in the array given to
 * the constructor, and turns a tap into a selection. The tap writes the index to the static
 * selectedPosition, sets MainActivity.selectedIndex to 1, starts MainActivity and finishes the
 * hosting activity, so the choice travels only through those static fields.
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
import com.vallemex.cardmaker.activity.MainActivity;

public class CardColorAdapter extends RecyclerView.Adapter  {
    Context context;
    public static Integer[] backgrounds;  // Keep the colors integer array to a static variable
    public static int selectedPosition;  // Keep track of what color is selected



    /**
     * Storing into the static array replaces it for every reader, including any adapter instance
     * built earlier.
     */
    public CardColorAdapter(Context context,Integer[] colors) {
        this.context = context;
        backgrounds = colors;
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((ColorHolder) holder,position);

    }

    public void bindColor(ColorHolder holder, final int position) {
        // Each entry goes to setBackgroundResource, so it must be a valid drawable or color
        // resource id.
        holder.colorView.setBackgroundResource(backgrounds[position]);
        holder.colorView.setTag(position);

        // The listener captures this bind's position. Because it is set again on every bind, a
        // recycled row always reports the swatch it now shows.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                MainActivity.selectedIndex = 1;
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });

    }

    public ColorHolder createColorHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_color_list,null);
        ColorHolder colorHolder = new ColorHolder(view);
        return colorHolder;
    }

    public class ColorHolder extends RecyclerView.ViewHolder{

        LinearLayout colorView;

        public ColorHolder(View view) {
            super(view);
            colorView = (LinearLayout) view.findViewById(R.id.color_list);
        }
    }

}

/*
 * Offers card background swatches for the friendship card screen, painting each row with the
 * resource id at that index of the constructor's array. A tap records the index in the static
 * selectedPosition, sets FriendshipDayCard.cardMode to 1, starts FriendshipDayCard and finishes
 * the hosting activity, so the selection reaches the card screen only through static fields.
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
import com.vallemex.cardmaker.activity.FriendshipDayCard;

public class FriendshipCardColorAdapter extends RecyclerView.Adapter {
    Context context;
    public static Integer[] backgrounds;  // Keep the colors integer array to a static variable
    public static int selectedPosition;  // Keep track of what color is selected



    /**
     * Constructing an adapter overwrites the shared static array for all code that reads it
     * through the class.
     */
    public FriendshipCardColorAdapter(Context context,Integer[] colors) {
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
        holder.colorView.setBackgroundResource(backgrounds[position]);
        holder.colorView.setTag(position);

        // The context is cast to Activity so it can be finished, so the adapter must be built with
        // an Activity; any other context throws ClassCastException on tap.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The mode flag and the index are written before the activity starts, so they
                // already hold this tap's values when the new screen is created.
                FriendshipDayCard.cardMode = 1;
                Intent intent = new Intent(context, FriendshipDayCard.class);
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

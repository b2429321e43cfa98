/*
 * Presents text color swatches for the friendship card screen, filling each row with the color
 * string at that index of the constructor's array. A tap stores the index in the static
 * selectedPosition, sets FriendshipDayCard.cardMode to 1, starts FriendshipDayCard and finishes
 * the hosting activity.
 */
package com.vallemex.cardmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.FriendshipDayCard;

public class FriendshipTextColorAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] colorNames;  // Keep the colors String array to a static variable
    public static int selectedPosition;  // Keep track of what color is selected



    public FriendshipTextColorAdapter(Context context, String[] colors) {
        this.context = context;
        colorNames = colors;
    }

    @Override
    public int getItemCount() {
        return colorNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextColorHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((TextColorHolder) holder,position);

    }

    public void bindColor(TextColorHolder holder, final int position) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a supported color name. For example,
        // "#FF0000" paints opaque red, while an unrecognised string throws
        // IllegalArgumentException during binding.
        holder.colorView.setBackgroundColor(Color.parseColor(colorNames[position]));
        holder.colorView.setTag(position);

        // A new listener is set on every bind, so a recycled row reports the position it now shows
        // rather than an earlier one.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                FriendshipDayCard.cardMode = 1;
                Intent intent = new Intent(context, FriendshipDayCard.class);
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });

    }

    public TextColorHolder createTextColorHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row layout's own width and height attributes,
        // leaving RecyclerView's defaults.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_text_color,null);
        TextColorHolder colorHolder = new TextColorHolder(view);
        return colorHolder;
    }

    public class TextColorHolder extends RecyclerView.ViewHolder{

        LinearLayout colorView;

        public TextColorHolder(View view) {
            super(view);
            colorView = (LinearLayout) view.findViewById(R.id.text_color);
        }
    }

}

/*
 * Presents text color swatches for the screen run by MainActivity, filling each row with the color
 * string at that index of the constructor's array. A tap stores the index in the static
 * selectedPosition, sets MainActivity.selectedIndex to 1, starts MainActivity and finishes the
 * hosting activity.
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
import com.vallemex.cardmaker.activity.MainActivity;

public class TextColorAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] colorNames;  // Keep the colors String array to a static variable
    public static int selectedPosition;  // Keep track of what color is selected



    /**
     * The static colorNames array is replaced here, so the latest adapter decides the count and
     * colors seen by all code that uses the class.
     */
    public TextColorAdapter(Context context,String[] colors) {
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
        // parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a known name like "blue";
        // anything else throws IllegalArgumentException while binding.
        holder.colorView.setBackgroundColor(Color.parseColor(colorNames[position]));
        holder.colorView.setTag(position);

        // The handler casts the context to Activity, so the adapter must be built with an Activity
        // context or the tap throws ClassCastException.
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

    public TextColorHolder createTextColorHolder(ViewGroup parent, int viewType) {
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

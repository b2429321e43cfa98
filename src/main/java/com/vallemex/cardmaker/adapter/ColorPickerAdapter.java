/*
 * Shows one swatch per colour string for the valentine editor. A tap stores the index in the
 * static selectedPosition, sets ValentineCards.variant to 1, starts a new ValentineCards and
 * finishes the current screen. The colour list and the pick are static, so the reopened editor can
 * read them, and each new adapter replaces the list that all readers share.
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
import com.vallemex.cardmaker.activity.ValentineCards;

/**
 * Text colour swatches for the valentine card. A tap records the index and reopens
 * ValentineCards.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] colorNames;  // Keep the colors String array in a static variable
    public static int selectedPosition;  // Keep track of what color is selected

    /**
     * context must be an Activity, because the tap handler casts it to finish the screen that
     * shows the swatches.
     */
    public ColorPickerAdapter(Context context, String[] colors) {
        this.context = context;
        colorNames = colors;
    }

    @Override
    public int getItemCount() {
        return colorNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_text_color, null);
        return new TextColorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout colorView = ((TextColorHolder) holder).colorView;
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so one bad
        // entry breaks binding for that row.
        colorView.setBackgroundColor(Color.parseColor(colorNames[position]));
        colorView.setTag(position);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored index is the adapter position; tapping the sixth swatch stores 5,
                // which EditorsTest expects to come out as #4d79ff.
                selectedPosition = position;
                // variant is set before the start so the new ValentineCards opens in picked mode;
                // EditorsTest resets it to 0 for a first open.
                ValentineCards.variant = 1;
                Intent intent = new Intent(context, ValentineCards.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public class TextColorHolder extends RecyclerView.ViewHolder {
        LinearLayout colorView;

        public TextColorHolder(View view) {
            super(view);
            colorView = (LinearLayout) view.findViewById(R.id.text_color);
        }
    }
}

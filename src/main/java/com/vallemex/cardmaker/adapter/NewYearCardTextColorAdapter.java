/*
 * Shows text-color swatches for the New Year card, parsed from color strings. Tapping one stores
 * its index in a static field, sets NewYearCard.styleMode to 1, opens a new NewYearCard activity
 * and finishes the hosting activity. RecyclerView builds rows from change_text_color through
 * createItemHolder and fills each one in bindItem.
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
import com.vallemex.cardmaker.activity.NewYearCard;

public class NewYearCardTextColorAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holds color strings that Color.parseColor must accept. The field is static, so the latest
     * constructor call sets the list and the row count for every instance.
     */
    public static String[] colorValues;
    public static int selectedIndex;

    /**
     * The context passed in must be an Activity, because the click handler casts it in order to
     * finish it.
     */
    public NewYearCardTextColorAdapter(Context newYearCard, String[] colorArray) {
        context = newYearCard;
        colorValues = colorArray;
    }

    @Override
    public int getItemCount() {
        return colorValues.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NewYearCardTextColorViewHolder) holder, position);
    }

    public void bindItem(NewYearCardTextColorViewHolder holder, final int position) {
        // The string is parsed on every bind. An unreadable value throws IllegalArgumentException
        // at this point.
        holder.textColorView.setBackgroundColor(Color.parseColor(colorValues[position]));
        holder.textColorView.setTag(position);
        holder.textColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the chosen text color and reopen the card editor
                selectedIndex = position;
                // For example, tapping the row at position 0 leaves selectedIndex at 0 before the
                // new editor starts.
                NewYearCard.styleMode = 1;
                Intent intent = new Intent(context, NewYearCard.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public NewYearCardTextColorViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_text_color, null);
        return new NewYearCardTextColorViewHolder(itemView);
    }


    public class NewYearCardTextColorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout textColorView;

        public NewYearCardTextColorViewHolder(View itemView) {
            super(itemView);
            // The text_color view must be a LinearLayout, or this cast fails.
            textColorView = (LinearLayout) itemView.findViewById(R.id.text_color);
        }
    }
}

package com.vallemex.cardmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallemex.cardmaker.R;

/**
 * Text colour swatches shared by AnniversayCard, KrishanJanmastmi and RakhiCards. A tap records
 * the index and reopens the editor that shows it.
 */
public class AnniversaryColorAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] colorNames;  // Keep the colors String array in a static variable
    public static int selectedPosition;  // Keep track of what color is selected

    public AnniversaryColorAdapter(Context context, String[] colors) {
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
        colorView.setBackgroundColor(Color.parseColor(colorNames[position]));
        colorView.setTag(position);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                AnniversaryThumbAdapter.reopenEditor(context);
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

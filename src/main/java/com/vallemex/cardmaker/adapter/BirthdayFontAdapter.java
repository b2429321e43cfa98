/*
 * Lists "Aa" previews, one for each font asset path. A tap records the index in the static
 * selectedPosition, sets BirthDayCards.position to 1, starts a new BirthDayCards and finishes the
 * current one. The font list and the pick are static, so the new editor instance reads them after
 * this adapter's screen has gone, and a later constructor call replaces the list for everyone.
 */
package com.vallemex.cardmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.BirthDayCards;

/**
 * Font picker for the birthday card. A tap records the index and reopens BirthDayCards.
 */
public class BirthdayFontAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] fontNames;  // Keep the font asset paths in a static variable
    public static int selectedPosition;

    /**
     * context must be an Activity, since the click handler casts it to finish the screen, and its
     * assets are where the fonts are loaded from.
     */
    public BirthdayFontAdapter(Context context, String[] fonts) {
        this.context = context;
        fontNames = fonts;
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, null);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView previewText = ((FontHolder) holder).previewText;
        previewText.setText("Aa");
        // Each bind loads the font from assets again; a path that names no asset makes
        // createFromAsset throw.
        previewText.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));
        previewText.setTag(position);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so picking the fourth preview
                // stores 3, the same index as in fontNames.
                selectedPosition = position;
                // Setting the flag before starting makes the new BirthDayCards open in the
                // picked-style mode; 0 would be its first-open mode.
                BirthDayCards.position = 1;
                Intent intent = new Intent(context, BirthDayCards.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        TextView previewText;

        public FontHolder(View view) {
            super(view);
            previewText = (TextView) view.findViewById(R.id.fonttext);
        }
    }
}

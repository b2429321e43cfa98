/*
 * Lists font previews, each a TextView showing "Aa" in the typeface loaded from the asset path at
 * its index. A tap stores that index in the static selectedPosition, and
 * AnniversaryThumbAdapter.reopenEditor then restarts whichever of the three editors the context
 * is. The paths sit in a static array, so the adapter built most recently decides the list that
 * every later reader sees.
 */
package com.vallemex.cardmaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallemex.cardmaker.R;

/**
 * Font picker shared by AnniversayCard, KrishanJanmastmi and RakhiCards. A tap records the index
 * and reopens the editor that shows it.
 */
public class AnniversaryFontAdapter extends RecyclerView.Adapter {
    Context context;
    public static String[] fontNames;  // Keep the font asset paths in a static variable
    public static int selectedPosition;

    /**
     * context must be an Activity, because reopenEditor casts it to Activity to finish it and uses
     * its class to start a new instance.
     */
    public AnniversaryFontAdapter(Context context, String[] fonts) {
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
        // The typeface is created again on every bind; each entry must name a font file in assets,
        // since Typeface.createFromAsset throws for a missing asset rather than falling back.
        previewText.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));
        previewText.setTag(position);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter index captured when the view was bound, and it matches
                // the fontNames index; tapping the fourth preview, for example, stores 3.
                selectedPosition = position;
                AnniversaryThumbAdapter.reopenEditor(context);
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

/*
 * Lists the New Year card fonts from asset paths, each previewed as "Aa" in its typeface. A tap
 * saves the row index statically, sets NewYearCard.styleMode to 1, starts a new NewYearCard
 * activity and finishes the current one. RecyclerView calls onCreateViewHolder, which inflates
 * font_list via createItemHolder, then onBindViewHolder, which hands off to bindItem.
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
import com.vallemex.cardmaker.activity.NewYearCard;

public class NewYearCardFontAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * These are asset paths, and the array's length sets the row count. The field is static, so
     * each new adapter replaces it for all instances.
     */
    public static String[] fontPaths;
    public static int  selectedIndex;

    public NewYearCardFontAdapter(Context context, String[] fontArray) {

        this.context = context;
        fontPaths = fontArray;
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public NewYearCardFontViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, null);
        return new NewYearCardFontViewHolder(itemView);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(NewYearCardFontViewHolder holder, final int position) {
        holder.text.setTag(position);
        // The typeface is reloaded from assets on every bind, and it throws if no asset exists at
        // that path.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        holder.text.setText("Aa");
        holder.text.setTypeface(typeface);
        holder.text.setTag(position);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the chosen font and reopen the card editor
                selectedIndex = position;
                // The index and the mode are both stored before startActivity. Tapping the fourth
                // font, for example, stores 3.
                NewYearCard.styleMode = 1;
                Intent intent = new Intent(context, NewYearCard.class);
                // The context has to be an Activity, since the line after this casts it in order
                // to finish it.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NewYearCardFontViewHolder) holder, position);
    }

    public class NewYearCardFontViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public NewYearCardFontViewHolder(View itemView) {

            super(itemView);
            // The fonttext view must be a TextView, or this cast throws.
            text = (TextView) itemView.findViewById(R.id.fonttext);
        }
    }



}

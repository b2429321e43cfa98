/*
 * Lists font previews, each row drawing the text Aa in a typeface loaded from the asset path at
 * that index of the array given to the constructor. A tap stores the index in the static
 * selectedPosition, sets FriendshipDayCard.cardMode to 1, starts FriendshipDayCard and finishes
 * the hosting activity, which must therefore be an Activity.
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
import com.vallemex.cardmaker.activity.FriendshipDayCard;

public class FontAdapter2 extends RecyclerView.Adapter {

    public static String[] fontNames;  // Keep the font asset paths in a static variable
    /**
     * Index of the last tapped font. Because it is static, it outlives the activity that the tap
     * finishes.
     */
    public static int selectedPosition;
    Context context;


    public FontAdapter2(Context context,String[] fonts) {
        this.context = context;
        fontNames = fonts;
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((FontHolder) holder, position);

    }

    public void bindFont(FontHolder holder, final int position) {
        holder.previewText.setTag(position);


        // A new Typeface is built from the assets on every bind, including rebinds of recycled
        // rows. A path that names no font asset makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
        holder.previewText.setText("Aa");
        holder.previewText.setTypeface(typeface);

        holder.previewText.setTag(position);
        holder.previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                FriendshipDayCard.cardMode=1;
                Intent intent = new Intent(context, FriendshipDayCard.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

    }

    public FontHolder createFontHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout_width and layout_height are not applied, and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, null);
        FontHolder fontHolder = new FontHolder(view);
        return fontHolder;
    }

    public class FontHolder extends RecyclerView.ViewHolder {

        TextView previewText;


        public FontHolder(View view) {
            super(view);
            previewText = (TextView) view.findViewById(R.id.fonttext);


        }
    }

}

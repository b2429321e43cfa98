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
import com.vallemex.cardmaker.activity.AnniversayCard;
import com.vallemex.cardmaker.activity.KrishanJanmastmi;
import com.vallemex.cardmaker.activity.RakhiCards;

/**
 * Design thumbnails shared by AnniversayCard, KrishanJanmastmi and RakhiCards. A tap records the
 * index and reopens the editor that shows it.
 */
public class AnniversaryThumbAdapter extends RecyclerView.Adapter {
    Context context;
    public static Integer[] backgrounds;  // Keep the thumbnail ids in a static variable
    public static int selectedPosition;  // Keep track of what design is selected

    public AnniversaryThumbAdapter(Context context, Integer[] thumbnails) {
        this.context = context;
        backgrounds = thumbnails;
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_color_list, null);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinearLayout thumbView = ((ThumbHolder) holder).thumbView;
        thumbView.setBackgroundResource(backgrounds[position]);
        thumbView.setTag(position);
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                AnniversaryThumbAdapter.reopenEditor(context);
            }
        });
    }

    /**
     * Sets the mode flag of the editor that shows the picker, AnniversayCard, KrishanJanmastmi or
     * RakhiCards, and reopens that same editor with the picks.
     */
    static void reopenEditor(Context context) {
        if (context instanceof KrishanJanmastmi) {
            KrishanJanmastmi.selectedIndex = 1;
        } else if (context instanceof RakhiCards) {
            RakhiCards.variant = 1;
        } else {
            AnniversayCard.position = 1;
        }
        context.startActivity(new Intent(context, context.getClass()));
        ((Activity) context).finish();
    }

    public class ThumbHolder extends RecyclerView.ViewHolder {
        LinearLayout thumbView;

        public ThumbHolder(View view) {
            super(view);
            thumbView = (LinearLayout) view.findViewById(R.id.color_list);
        }
    }
}

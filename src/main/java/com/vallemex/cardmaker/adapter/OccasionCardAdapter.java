/*
 * Lists card designs for one occasion, showing one drawable resource per row, and sends a tap to
 * the editor activity that matches the occasion string given to the constructor. The tapped row
 * index goes out as the extra id, and the occasion as the extra occasion. Ten occasion keys are
 * recognised, with diwali opening MainActivity; for any other key, a tap does nothing.
 */
package com.vallemex.cardmaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.AnniversayCard;
import com.vallemex.cardmaker.activity.BirthDayCards;
import com.vallemex.cardmaker.activity.FriendshipDayCard;
import com.vallemex.cardmaker.activity.IndependenceDayCard;
import com.vallemex.cardmaker.activity.KrishanJanmastmi;
import com.vallemex.cardmaker.activity.MainActivity;
import com.vallemex.cardmaker.activity.Mothersday;
import com.vallemex.cardmaker.activity.NewYearCard;
import com.vallemex.cardmaker.activity.RakhiCards;
import com.vallemex.cardmaker.activity.ValentineCards;

public class OccasionCardAdapter extends BaseAdapter {

    private class ImageHolder {
        ImageView image;
    }
    Integer[] images;
    Context context;
    /**
     * Occasion key fixed at construction. Every row's tap is routed by it, so one adapter serves a
     * single occasion.
     */
    String occasion;

    public OccasionCardAdapter(Context context, Integer[] images,String occasion) {
        this.context = context;
        this.images = images;
        this.occasion = occasion;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ImageHolder imageHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated only when the list offers no recycled view; otherwise the holder
        // cached in the tag saves the lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.card_list, null);
            imageHolder = new ImageHolder();
            imageHolder.image = (ImageView) view.findViewById(R.id.cardimage);
            view.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) view.getTag();
        }

        imageHolder.image.setImageResource(images[position]);
        // The image also carries its position as a tag, while the click handler uses the captured
        // position parameter.
        imageHolder.image.setTag(position);
        imageHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;

                // A switch on a String compares with equals, so keys must match exactly, and a
                // null occasion throws NullPointerException here. Example: with occasion "rakhi",
                // tapping row 2 starts RakhiCards with id 2 and occasion "rakhi".
                switch(occasion) {
                    case "diwali":
                        intent = new Intent(context, MainActivity.class);
                        break;
                    case "valentine":
                        intent = new Intent(context, ValentineCards.class);
                        break;
                    case "mothersday":
                        intent = new Intent(context, Mothersday.class);
                        break;
                    case "birthday":
                        intent = new Intent(context, BirthDayCards.class);
                        break;
                    case "krishna_janmastmi":
                        intent = new Intent(context, KrishanJanmastmi.class);
                        break;
                    case "rakhi":
                        intent = new Intent(context, RakhiCards.class);
                        break;
                    case "friendshipday":
                        intent = new Intent(context, FriendshipDayCard.class);
                        break;
                    case "independenceday":
                        intent = new Intent(context, IndependenceDayCard.class);
                        break;
                    case "newyear":
                        intent = new Intent(context, NewYearCard.class);
                        break;
                    case "anniversary":
                        intent = new Intent(context, AnniversayCard.class);
                        break;
                    // Unknown keys return before any Intent exists, so nothing starts and no
                    // extras are set.
                    default:
                        return;
                }
                // Extras are added after the switch, so every recognised occasion sends the same
                // pair.
                intent.putExtra("id",position);
                intent.putExtra("occasion",occasion);
                context.startActivity(intent);
            }


        });

        return view;
    }

}

/*
 * Backs a list of status images whose URLs come from CardItem entries and are loaded with Glide.
 * Tapping an image grabs the bitmap currently drawn in that ImageView, encodes it as JPEG and
 * passes the bytes to MorningStatusfullScreen under the extra key BitmapImage.
 */
package com.vallemex.cardmaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.CardItem;
import com.vallemex.cardmaker.activity.MorningStatusfullScreen;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MorningStatusAdapter extends BaseAdapter {

    private class ImageHolder {
        ImageView image;
    }

    Context context;
    ArrayList<CardItem> items;

    public MorningStatusAdapter(Context context, ArrayList<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        ImageHolder imageHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are recycled: a new row is inflated only when no view is passed in, and its holder
        // is kept in the row's tag for reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.morning_status_list, null);
            imageHolder = new ImageHolder();
            imageHolder.image = (ImageView) view.findViewById(R.id.cardimage);
            view.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) view.getTag();
        }
        // Glide loads asynchronously and, on a recycled ImageView, replaces any earlier request.
        // As a result, a fast scroll does not leave another row's image in place.
        Glide.with(this.context).load(items.get(position).getUrl()).into(imageHolder.image);

        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawing cache holds what the ImageView currently shows, so a tap made before
                // Glide finishes captures whatever is displayed at that moment.
                imageHolder.image.buildDrawingCache();
                Bitmap bm = imageHolder.image.getDrawingCache();

                Intent intent = new Intent(context,MorningStatusfullScreen.class);
                // The bitmap travels inside the Intent, so its byte size counts against the binder
                // transaction limit. As JPEG bytes it stays well under it.
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG as close to the drawn bitmap as the format allows.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
                intent.putExtra("BitmapImage", jpeg.toByteArray());
                context.startActivity(intent);

            }
        });
        return view;
    }

}

/*
 * Feeds a list of home screen cards, showing one drawable resource per row, and maps a tapped row
 * to an occasion key. Rows 0 to 7, 9 and 10 each set a key and open a yes/no dialog; row 8 only
 * shows a toast, and any other row does nothing. The answer decides the next screen: yes opens
 * NextActivity, while no loads CardDataStore and opens CardSelection. Both receive the row index
 * as id and the key as section. The dialog reads the index and key from fields set by the tap, and
 * those fields link the click handler to the dialog buttons.
 */
package com.vallemex.cardmaker.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.activity.CardSelection;
import com.vallemex.cardmaker.activity.NextActivity;
import com.vallemex.cardmaker.services.CardDataStore;

public class HomeCardAdapter extends BaseAdapter {

    /**
     * Caches the row's ImageView in the row's tag so that recycled rows skip findViewById.
     */
    private class ImageHolder {
        ImageView image;
    }
    Integer[] images;
    Context context;
    /**
     * Occasion key and row index from the latest tap. The dialog buttons read them when pressed,
     * so a later tap made before answering changes what they send.
     */
    String section;
    int position;

    public HomeCardAdapter(Context context, Integer[] images) {
        this.context = context;
        this.images = images;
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
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is stored as the tag. Otherwise the holder comes back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.homelist, null);
            imageHolder = new ImageHolder();
            imageHolder.image = (ImageView) view.findViewById(R.id.cardimage);
            view.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) view.getTag();
        }

        imageHolder.image.setImageResource(images[position]);
        imageHolder.image.setTag(position);

        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: tapping row 3 sets section to "birthday", and choosing yes starts
                // NextActivity with id 3 and section "birthday".
                if (position == 0) {
                    section = "independenceday";
                } else if (position == 1) {
                    section = "newyear";
                } else if( position == 2 ) {
                    section = "rakhi";

                }else if (position == 3) {
                    section = "birthday";
                }
                else if (position == 4) {
                    section = "krishna_janmastmi";
                }
                else if (position == 5) {
                    section = "mothersday";
                }
                else if (position == 6) {
                    section = "friendshipday";
                }

                else if (position == 7) {
                    section = "diwali";
                }

                else if (position == 8) {

                    Toast.makeText(context, "Coming next season...", Toast.LENGTH_LONG).show();
                    return;
                }

                else if (position == 9) {
                    section = "valentine";
                }
                else if (position == 10) {
                    section = "anniversary";
                } else {
                    return;

                }

                // The qualified name is needed because the parameter position shadows the field of
                // the same name.
                HomeCardAdapter.this.position = position;
                showConfirmDialog();

            }

        });
        return view;
    }

    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You wanted to make Card with own message  ???");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(context, NextActivity.class);
                intent.putExtra("id",position);
                intent.putExtra("section",section);


                context.startActivity(intent);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CardDataStore dataStore = new CardDataStore(context);
                dataStore.load();

                Intent intent = new Intent(context, CardSelection.class);
                intent.putExtra("id",position);
                intent.putExtra("section",section);
                context.startActivity(intent);
            }
        });

        AlertDialog dialogBox = builder.create();
        dialogBox.show();

    }

}

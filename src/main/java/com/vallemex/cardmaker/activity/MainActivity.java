/*
 * Shows a greeting card built from stored text over one of twelve diwali background images, and
 * lets the user change design, font and text color before sharing it. onCreate reads the card text
 * from CardDataStore. It then styles the card from the "id" intent extra when selectedIndex is 0,
 * and otherwise from the static selectedPosition of CardColorAdapter, FontAdapter and
 * TextColorAdapter. Three buttons choose which of those adapters the RecyclerView lists. The share
 * button turns the background layout into a bitmap, stores it through MediaStore and offers it to
 * other apps before closing. Storage permission is requested and answered under code 200.
 */
package com.vallemex.cardmaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.adapter.CardColorAdapter;
import com.vallemex.cardmaker.adapter.FontAdapter;
import com.vallemex.cardmaker.adapter.TextColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    RelativeLayout background;

    /**
     * Static and not assigned anywhere in this class. At 0 onCreate styles from the intent extra;
     * at any other value it styles from the three adapters' saved positions.
     */
    public static int selectedIndex = 0;
    TextView userName;
    CardDataStore store;
    /**
     * Holds the stored card fields; only "occasion", "message" and "name" are read.
     */
    HashMap<String, String> cardData;
    /**
     * Twelve backgrounds, picked by the "id" extra or by CardColorAdapter.selectedPosition. That
     * adapter lists thumbnails, so both arrays must keep the same order and length: position 9
     * maps diwali10_sm to diwali10.
     */
    public Integer[] images = {
            R.drawable.diwali1,
            R.drawable.diwali2,
            R.drawable.diwali3,
            R.drawable.diwali4,
            R.drawable.diwali5,
            R.drawable.diwali6,
            R.drawable.diwali7,
            R.drawable.diwali8,
            R.drawable.diwali9,
            R.drawable.diwali10,
            R.drawable.diwali11,
            R.drawable.diwali12,
    };

    public Integer[] thumbnails = {
            R.drawable.diwali1_sm,
            R.drawable.diwali2_sm,
            R.drawable.diwali3_sm,
            R.drawable.diwali4_sm,
            R.drawable.diwali5_sm,
            R.drawable.diwali6_sm,
            R.drawable.diwali7_sm,
            R.drawable.diwali8_sm,
            R.drawable.diwali9_sm,
            R.drawable.diwali10_sm,
            R.drawable.diwali11_sm,
            R.drawable.diwali12_sm,


    };

    /**
     * Font files read from assets; FontAdapter.selectedPosition must be below 8.
     */
    public String[] fonts = {
            "Amaranth_Regular.ttf",

"CHRICI__.TTF",
    "First_Christmas_DEMO.ttf",
    "GrandHotel_Regular.ttf",
    "SAMARN__.TTF",
    "XmasTerpiece.ttf",
    "MerryChristmasFlake.ttf",
    "XmasTerpieceSwashes.ttf"

    };

    /**
     * Hex colors for Color.parseColor. Entry 0, "#000000" (black), is the default, and
     * TextColorAdapter positions must be below 11.
     */
    String colors[] = {
            "#000000","#ffff80",         "#ff1a1a",     "#ccff99",  "#ff80df",          "#4d79ff",      "#33ffff",      "#990000",      "#800080",        "#ff0000",      "#ffffff",
    };

    /**
     * Each adapter is created once in onCreate, so its instance and any state it keeps survive
     * switching between them on the RecyclerView.
     */
    CardColorAdapter imageAdapter;
    TextColorAdapter colorAdapter;
    FontAdapter fontAdapter;
    int index;
    RecyclerView recycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        background = (RelativeLayout) findViewById(R.id.background);
        userName = (TextView) findViewById(R.id.text_user_name);
        store = new CardDataStore(this);
        cardData = store.getCardData();
        String occasion = cardData.get("occasion");
        String message = cardData.get("message");
        String user_name = cardData.get("name");

        recycler = (RecyclerView) findViewById(R.id.recycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton fabShare = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fabFont = (FloatingActionButton) findViewById(R.id.fab_change_font);
        FloatingActionButton fabTextColor = (FloatingActionButton) findViewById(R.id.fab_change_text_color);
        FloatingActionButton fabDesign = (FloatingActionButton) findViewById(R.id.fab_change_card_degin);
        EmojiconTextView occasionEmojiText = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView messageEmojiText = (EmojiconTextView) findViewById(R.id.occasion_message);
        // The NextActivity emoji flag is applied to the occasion view only.
        occasionEmojiText.setUseSystemDefault(NextActivity.useSystemDefault);
        imageAdapter = new CardColorAdapter(this, thumbnails);
        fontAdapter = new FontAdapter(this, fonts);
        colorAdapter = new TextColorAdapter(this, colors);

        // Write access is requested before any share, since shareBitmap saves into MediaStore;
        // onRequestPermissionsResult receives the answer under code 200.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }


        // Default styling: the background comes from the extra, the texts are painted with the
        // literal colors[0], and the typeface is left as the layout sets it.
        if (selectedIndex == 0) {
            // With twelve images, the "id" extra must be 0..11.
            index = getIntent().getExtras().getInt("id");
            background.setBackgroundResource(images[index]);
            messageEmojiText.setText(message);
            occasionEmojiText.setText(occasion);
            userName.setText(user_name);
            occasionEmojiText.setTextColor(Color.parseColor(colors[0]));
            messageEmojiText.setTextColor(Color.parseColor(colors[0]));
            userName.setTextColor(Color.parseColor(colors[0]));
        } else {

            // Saved positions from all three adapters are used unchecked as array indexes, so each
            // must fit its array.
            background.setBackgroundResource(images[CardColorAdapter.selectedPosition]);
            // The chosen font is loaded from assets on each such onCreate and shared by all three
            // text views.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), fonts[FontAdapter.selectedPosition]);
            occasionEmojiText.setTypeface(myTypeFace);
            messageEmojiText.setTypeface(myTypeFace);
            occasionEmojiText.setText(occasion);
            messageEmojiText.setText(message);
            occasionEmojiText.setTextColor(Color.parseColor(colors[TextColorAdapter.selectedPosition]));
            messageEmojiText.setTextColor(Color.parseColor(colors[TextColorAdapter.selectedPosition]));
            userName.setText(user_name);
            userName.setTypeface(myTypeFace);
            userName.setTextColor(Color.parseColor(colors[TextColorAdapter.selectedPosition]));
        }
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the cache is enabled and built, getDrawingCache yields the background
                // layout as drawn, text included.
                background.setDrawingCacheEnabled(true);

                background.buildDrawingCache();
                Bitmap bm = background.getDrawingCache();
                shareBitmap(bm);
                // finish follows shareBitmap unconditionally, so the screen closes even if nothing
                // was stored.
                finish();
            }
        });
        // The font, design and color buttons only swap which prebuilt adapter the RecyclerView
        // shows.
        fabFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler.setAdapter(fontAdapter);
            }
        });
        fabDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler.setAdapter(imageAdapter);
            }
        });
        fabTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler.setAdapter(colorAdapter);
            }
        });

    }

    /**
     * Saves bm as a MediaStore image titled "title" and, if that succeeds, opens a chooser to send
     * its URI as image/jpeg.
     */
    private void shareBitmap(Bitmap bm) {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bm, "title", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // insertImage returns the new image's URI as text; Uri.parse rebuilds it for EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "Share card using:"));
    }

    /**
     * These overrides add nothing beyond calling AppCompatActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles every reply to request code 200, whether it came from onCreate or from the OK button
     * below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200: {

                // A grant or an empty result is left without action; only a denial continues.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // Denied but not permanently: explain, then request the permission once more on OK
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The rationale dialog appears only when the system still allows one;
                        // otherwise a denial is left unanswered.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage("This permission is important to share.")
                                .setTitle("Important permission required");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Asking again with code 200 sends the next reply back to this
                                // method, so the dialog can return after each new denial.
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            }
                        });

                        builder.show();

                    }


                }
                // Ends case 200; results for other codes are ignored.
                return;
            }
        }
    }
}

/*
 * Shows a greeting card built from stored text over one of twelve background images, and lets the
 * user restyle and share it. onCreate reads the occasion, message and name from CardDataStore. It
 * then takes the background from the "id" intent extra while selectedIndex is 0, and otherwise
 * takes background, font and text color from the static selectedPosition fields of the three
 * Independence adapters. Three buttons swap which adapter the one RecyclerView shows. The share
 * button snapshots the background layout, stores it through MediaStore and opens a share chooser.
 * Storage write access is requested under code 200, the same code onRequestPermissionsResult
 * handles.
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
import com.vallemex.cardmaker.adapter.IndependenceCardColorAdapter;
import com.vallemex.cardmaker.adapter.IndependenceFontAdapter;
import com.vallemex.cardmaker.adapter.IndependenceTextColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class IndependenceDayCard extends AppCompatActivity {
    RelativeLayout background;
    /**
     * Static, so the value outlives this activity instance and nothing in this class assigns it.
     * While it is 0, onCreate uses the intent extra and default styling; any other value makes
     * onCreate use the adapters' saved positions instead.
     */
    public static int selectedIndex = 0;
    TextView userName;
    CardDataStore store;
    /**
     * Map loaded from CardDataStore; onCreate reads only its "occasion", "message" and "name"
     * keys.
     */
    HashMap<String, String> cardData;
    /**
     * Full-size backgrounds, indexed either by the "id" extra or by
     * IndependenceCardColorAdapter.selectedPosition. That adapter is built from thumbnails, so
     * both arrays must keep the same length and order: picking the fourth thumbnail (desh4_sm,
     * position 3) shows desh4 here.
     */
    public Integer[] images = {
            R.drawable.desh1,
            R.drawable.desh2,
            R.drawable.desh3,
            R.drawable.desh4,
            R.drawable.desh5,
            R.drawable.desh15,
            R.drawable.desh16,
            R.drawable.desh17,
            R.drawable.desh18,
            R.drawable.desh19,
            R.drawable.desh20,
            R.drawable.home_independenceday
    };

    public Integer[] thumbnails = {
            R.drawable.desh1_sm,
            R.drawable.desh2_sm,
            R.drawable.desh3_sm,
            R.drawable.desh4_sm,
            R.drawable.desh5_sm,
            R.drawable.desh15_sm,
            R.drawable.desh16_sm,
            R.drawable.desh17_sm,
            R.drawable.desh18_sm,
            R.drawable.desh19_sm,
            R.drawable.desh20_sm,
            R.drawable.home_independenceday_sm

    };

    /**
     * Asset file names passed to Typeface.createFromAsset.
     * IndependenceFontAdapter.selectedPosition must stay below 8, and each name must exist under
     * assets.
     */
    public String[] fonts = {
            "Amaranth_Regular.ttf",
            "CHRICI__.TTF",
            "First_Christmas_DEMO.ttf",
            "GrandHotel_Regular.ttf",
            "SAMARN__.TTF",
            "XmasTerpiece.ttf",
            "MerryChristmasFlake.ttf",
            "XmasTerpieceSwashes.ttf",
    };

    /**
     * Hex strings for Color.parseColor. Index 0, "#000000" (black), is the default text color, and
     * IndependenceTextColorAdapter positions must stay below 11.
     */
    String colors[] = {
            "#000000",
            "#ffff80",
            "#ff1a1a",
            "#ccff99",
            "#ff80df",
            "#4d79ff",
            "#33ffff",
            "#990000",
            "#800080",
            "#ff0000",
            "#ffffff",
    };

    /**
     * All three adapters are built once in onCreate, so switching between them on the RecyclerView
     * reuses the same instances.
     */
    IndependenceCardColorAdapter imageAdapter;
    IndependenceTextColorAdapter colorAdapter;
    IndependenceFontAdapter fontAdapter;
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
        System.out.println("RobinMessage" + occasion + "     " + message + " " + cardData);
        recycler = (RecyclerView) findViewById(R.id.recycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton fabShare = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fabFont = (FloatingActionButton) findViewById(R.id.fab_change_font);
        FloatingActionButton fabTextColor = (FloatingActionButton) findViewById(R.id.fab_change_text_color);
        FloatingActionButton fabDesign = (FloatingActionButton) findViewById(R.id.fab_change_card_degin);
        EmojiconTextView occasionEmojiText = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView messageEmojiText = (EmojiconTextView) findViewById(R.id.occasion_message);
        // Only the occasion view gets the emoji flag read from NextActivity; the message view
        // keeps its layout setting.
        occasionEmojiText.setUseSystemDefault(NextActivity.useSystemDefault);
        imageAdapter = new IndependenceCardColorAdapter(this, thumbnails);
        fontAdapter = new IndependenceFontAdapter(this, fonts);
        colorAdapter = new IndependenceTextColorAdapter(this, colors);

        // Sharing writes the card image into MediaStore, so write access is asked for up front.
        // The answer arrives in onRequestPermissionsResult under the same code 200.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }


        // The default path sets the background from the extra, leaves the layout's typeface, and
        // paints all three texts in colors[selectedIndex], which is colors[0] here. The else path
        // applies all three saved adapter positions together.
        if (selectedIndex == 0) {
            // For this 12-entry array the "id" extra must lie in 0..11.
            index = getIntent().getExtras().getInt("id");
            background.setBackgroundResource(images[index]);
            messageEmojiText.setText(message);
            occasionEmojiText.setText(occasion);
            userName.setText(user_name);
            occasionEmojiText.setTextColor(Color.parseColor(colors[selectedIndex]));
            messageEmojiText.setTextColor(Color.parseColor(colors[selectedIndex]));
            userName.setTextColor(Color.parseColor(colors[selectedIndex]));
        } else {

            // Each adapter's selectedPosition is used directly as an array index with no bounds
            // check, so it must fit images, fonts and colors respectively.
            background.setBackgroundResource(images[IndependenceCardColorAdapter.selectedPosition]);
            // A new Typeface is loaded from assets on each pass through this branch and shared by
            // the occasion, message and name views.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), fonts[IndependenceFontAdapter.selectedPosition]);
            occasionEmojiText.setTypeface(myTypeFace);
            messageEmojiText.setTypeface(myTypeFace);
            occasionEmojiText.setText(occasion);
            messageEmojiText.setText(message);
            occasionEmojiText.setTextColor(Color.parseColor(colors[IndependenceTextColorAdapter.selectedPosition]));
            messageEmojiText.setTextColor(Color.parseColor(colors[IndependenceTextColorAdapter.selectedPosition]));
            userName.setText(user_name);
            userName.setTypeface(myTypeFace);
            userName.setTextColor(Color.parseColor(colors[IndependenceTextColorAdapter.selectedPosition]));
        }
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the drawing cache enabled and built, getDrawingCache returns a bitmap of
                // the background layout with its text children drawn on top.
                background.setDrawingCacheEnabled(true);

                background.buildDrawingCache();
                Bitmap bm = background.getDrawingCache();
                shareBitmap(bm);
                // finish runs as soon as shareBitmap returns, whether or not an image was stored.
                // When a chooser was started, it was started before this point.
                finish();
            }
        });
        // These three buttons only swap the adapter on the shared RecyclerView; the user's picks
        // are held by the adapters' selectedPosition fields.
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
     * Stores bm as a new MediaStore image titled "title" and offers the returned URI to other apps
     * through a chooser.
     */
    private void shareBitmap(Bitmap bm) {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bm, "title", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // insertImage gives back the stored image's URI as a string, and Uri.parse turns it back
        // into a Uri for EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "Share card using:"));
    }

    /**
     * These lifecycle overrides only call through to AppCompatActivity; no state is saved or
     * released.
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
     * Receives the answer to each code-200 storage request, both the one from onCreate and the
     * ones from the dialog below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200: {

                // An empty result or a grant needs no action here; only an explicit denial goes
                // on.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // Denied but not permanently: explain, then request the permission once more on OK
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The dialog is shown only while the system still reports that a rationale
                        // should be shown. Otherwise a denial is left as it is.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage("This permission is important to share.")
                                .setTitle("Important permission required");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Requesting again with code 200 routes the next answer back into
                                // this method, so the dialog can appear again after each further
                                // denial.
                                ActivityCompat.requestPermissions(IndependenceDayCard.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            }
                        });

                        builder.show();

                    }


                }
                // Ends case 200; any other request code skips the switch and does nothing.
                return;
            }
        }
    }
}

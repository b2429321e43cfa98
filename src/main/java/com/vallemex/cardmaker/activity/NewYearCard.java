/*
 * Builds a morning-themed card from one of twelve background drawables and the occasion, message
 * and name saved in CardDataStore, and lets the user restyle it. Three picker adapters share one
 * RecyclerView, switched by the design, font and brush buttons. The static styleMode decides how
 * onCreate styles the card. With 0, the "id" intent extra chooses the background and the first
 * colour is used. Any other value takes background, font and colour from the static selectedIndex
 * of NewYearCardColorAdapter, NewYearCardFontAdapter and NewYearCardTextColorAdapter. The share
 * button captures the layout as a bitmap, stores it in MediaStore and offers a share chooser
 * before finishing. Write-storage permission is requested on start with code 200.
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
import com.vallemex.cardmaker.adapter.NewYearCardColorAdapter;
import com.vallemex.cardmaker.adapter.NewYearCardFontAdapter;
import com.vallemex.cardmaker.adapter.NewYearCardTextColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class NewYearCard extends AppCompatActivity {
    /**
     * Static and shared across instances. Zero means style from the intent extra; any other value
     * means style from the adapters' static selections.
     */
    public static int styleMode;
    RecyclerView recyclerView;
    RelativeLayout background;
    CardDataStore cardStore;
    HashMap<String, String> cardData;
    NewYearCardColorAdapter designAdapter;
    NewYearCardFontAdapter fontAdapter;
    NewYearCardTextColorAdapter colorAdapter;
    /**
     * Twelve backgrounds, parallel to the twelve thumbnails below. Any index used here must be
     * 0–11, or setBackgroundResource throws ArrayIndexOutOfBoundsException.
     */
    public Integer[] backgrounds = new Integer[]{R.drawable.gm1, R.drawable.gm2, R.drawable.gm3, R.drawable.gm4,
            R.drawable.gm8, R.drawable.gm10, R.drawable.gmornig1, R.drawable.morning1, R.drawable.morning2,
            R.drawable.morning3, R.drawable.morning4, R.drawable.morning5};
    public Integer[] thumbnails = new Integer[]{R.drawable.gm1_sm, R.drawable.gm2_sm, R.drawable.gm3_sm, R.drawable.gm4_sm,
            R.drawable.gm8_sm, R.drawable.gm10_sm, R.drawable.gmornig1_sm, R.drawable.morning1_sm, R.drawable.morning2_sm,
            R.drawable.morning3_sm, R.drawable.morning4_sm, R.drawable.morning5_sm};
    private String tag = CardPopup.class.getSimpleName();
    TextView userNameView;
    /**
     * Eight asset font file names, so a font index must be 0–7 for createFromAsset to find an
     * entry.
     */
    public String[] fonts = new String[]{"Amaranth_Regular.ttf", "CHRICI__.TTF",

            "First_Christmas_DEMO.ttf", "GrandHotel_Regular.ttf", "SAMARN__.TTF", "XmasTerpiece.ttf",

            "MerryChristmasFlake.ttf", "XmasTerpieceSwashes.ttf"};
    /**
     * Eleven hex colours for Color.parseColor, indexed 0–10. Index 0 is black, the text colour
     * used whenever styleMode is 0.
     */
    String[] colors = {"#000000", "#ffff80", "#ff1a1a", "#ccff99", "#ff80df", "#4d79ff", "#33ffff", "#990000", "#800080", "#ff0000", "#ffffff"};
    int cardIndex;

    /**
     * Saves the bitmap to the device's image store under the title "title" and gets its content
     * URI back as a string. That URI goes out as EXTRA_STREAM of an image/jpeg ACTION_SEND,
     * wrapped in a chooser so the user picks the receiving app.
     */
    private void shareCard(Bitmap bitmap) {
        String pathofBmp = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap,
                "title", null);
        // insertImage returns null when the image could not be stored
        if (pathofBmp == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
        startActivity(Intent.createChooser(shareIntent, "Share card using:"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fabFont = (FloatingActionButton) findViewById(R.id.fab_change_font);
        FloatingActionButton fabBrush = (FloatingActionButton) findViewById(R.id.fab_change_text_color);
        FloatingActionButton fabImage = (FloatingActionButton) findViewById(R.id.fab_change_card_degin);
        background = (RelativeLayout) findViewById(R.id.background);
        userNameView = (TextView) findViewById(R.id.text_user_name);
        cardStore = new CardDataStore(this);
        // Holds the three strings NextActivity stored with saveCardDetails, read here under
        // "occasion", "message" and "name".
        cardData = cardStore.getCardDetails();
        String occasion = cardData.get("occasion");
        String occasionMessage = cardData.get("message");
        String username = cardData.get("name");
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EmojiconTextView occasionView = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView messageView = (EmojiconTextView) findViewById(R.id.occasion_message);
        // Uses NextActivity's static flag, which becomes true after the message form is submitted.
        occasionView.setUseSystemDefault(NextActivity.useSystemDefault);
        designAdapter = new NewYearCardColorAdapter(this, thumbnails);
        fontAdapter = new NewYearCardFontAdapter(this, fonts);
        colorAdapter = new NewYearCardTextColorAdapter(this, colors);

        // Runs on every creation of this activity. Code 200 is the value
        // onRequestPermissionsResult switches on.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
        // Example: with styleMode 0 and an "id" extra of 7, the background is backgrounds[7]
        // (morning1), the text is black and the typeface is unchanged. With styleMode non-zero and
        // selections 11, 5 and 10, the background is morning5, the font is XmasTerpiece.ttf and
        // the text is "#ffffff".
        if (styleMode == 0) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // The intent must have extras. A missing "id" key yields 0, the first background.
            cardIndex = extras.getInt("id");
            background.setBackgroundResource(backgrounds[cardIndex]);
            messageView.setText(occasionMessage);
            occasionView.setText(occasion);
            userNameView.setText(username);
            // Inside this branch styleMode is 0, so this always picks colors[0].
            occasionView.setTextColor(Color.parseColor(colors[styleMode]));
            messageView.setTextColor(Color.parseColor(colors[styleMode]));
            userNameView.setTextColor(Color.parseColor(colors[styleMode]));
        } else {
            System.out.println("oncreatelistelse" + styleMode);
            // These selectedIndex values are static on the adapter classes, so the last choice
            // made in any instance is applied here.
            background.setBackgroundResource(backgrounds[NewYearCardColorAdapter.selectedIndex]);
            Typeface typeface = Typeface.createFromAsset(getAssets(), fonts[NewYearCardFontAdapter.selectedIndex]);
            occasionView.setTypeface(typeface);
            messageView.setTypeface(typeface);
            messageView.setText(occasionMessage);
            occasionView.setText(occasion);
            occasionView.setTextColor(Color.parseColor(colors[NewYearCardTextColorAdapter.selectedIndex]));
            messageView.setTextColor(Color.parseColor(colors[NewYearCardTextColorAdapter.selectedIndex]));
            userNameView.setText(username);
            userNameView.setTypeface(typeface);
            userNameView.setTextColor(Color.parseColor(colors[NewYearCardTextColorAdapter.selectedIndex]));

        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Building the drawing cache renders the background layout, with its child text
                // views, into the bitmap returned just below.
                background.setDrawingCacheEnabled(true);
                background.buildDrawingCache();

                Bitmap bitmap = background.getDrawingCache();
                shareCard(bitmap);
                // The activity closes straight after launching the chooser.
                finish();
            }
        });
        // The font, design and brush buttons each swap the adapter of the one RecyclerView, so a
        // single picker list is shown at a time.
        fabFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerView.setAdapter(fontAdapter);

            }
        });
        fabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(designAdapter);
            }
        });

        fabBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(colorAdapter);
            }
        });
    }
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
     * Handles only request code 200. An empty grantResults array does nothing, and a granted
     * permission needs no extra step.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case 200:

                if(grantResults.length != 0){

                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if(writeExternalFile){

                    }
                    else {
                        // This is true only after a denial without "don't ask again", and a
                        // dialog then explains the permission and its OK requests it again. If it
                        // is false, nothing further happens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("This permission is important to share.");
                            builder.setTitle("Important permission required");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(NewYearCard.this, new
                                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                                }
                            });
                            builder.show();
                        }
                    }
                }

                break;

        }
    }

}

/*
 * Shows one card, made of the stored occasion, message and name over a background image, lets the
 * user restyle it and shares a snapshot of it. onCreate reads the text from CardDataStore and
 * branches on the static variant. A variant of 0 takes the background from the intent's "id" extra
 * with black text. Any other value applies the last picks read from
 * ValentineCardsColorAdapter.selectedIndex, ValentineCardsFontAdapter.selectedIndex and
 * ColorPickerAdapter.selectedPosition. Three buttons only swap the RecyclerView's adapter; the
 * fourth captures the background layout as a bitmap, shares it and finishes the activity.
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
import com.vallemex.cardmaker.adapter.ColorPickerAdapter;
import com.vallemex.cardmaker.adapter.ValentineCardsColorAdapter;
import com.vallemex.cardmaker.adapter.ValentineCardsFontAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class ValentineCards extends AppCompatActivity {
    RelativeLayout backgroundLayout;
    RecyclerView recyclerView;
    TextView userNameView;
    /**
     * Static, so one value is shared by every instance and outlives a single activity; this class
     * only reads it, to choose between the two branches in onCreate.
     */
    public static int variant;
    int cardIndex;
    private String popupTag = CardPopup.class.getSimpleName();


    /**
     * Stores the bitmap in the shared MediaStore image collection and offers the returned content
     * URI, when there is one, to any app that handles ACTION_SEND for images. Writing to shared
     * storage is why onCreate asks for WRITE_EXTERNAL_STORAGE.
     */
    private void shareBitmap(Bitmap bitmap) {
        String bmpPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        // insertImage returns null when the image could not be stored
        if (bmpPath == null) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bmpPath));
        startActivity(Intent.createChooser(sharingIntent, "Share card using:"));
    }

    /**
     * Twelve backgrounds, and the list order is not the file-number order. Every index used on
     * them, whether the "id" extra or ValentineCardsColorAdapter.selectedIndex, must be in
     * 0..11.
     */
    public Integer[] backgroundIds = {R.drawable.valentian_16, R.drawable.valentian_17, R.drawable.valentian_19,
            R.drawable.valentian_20, R.drawable.valentian_21, R.drawable.valentian_18, R.drawable.valentian_22,
            R.drawable.valentian_7, R.drawable.valentian_10, R.drawable.valentian_11, R.drawable.valentian_12,
            R.drawable.valentian_15};


    /**
     * Asset file names passed to Typeface.createFromAsset. Each file must exist under assets, and
     * ValentineCardsFontAdapter.selectedIndex must be in 0..7.
     */
    public String[] fontNames = {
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
     * Strings for Color.parseColor, which takes "#RRGGBB" and throws IllegalArgumentException on a
     * malformed value; ColorPickerAdapter.selectedPosition must stay in 0..10 for these eleven.
     */
    String colorValues[] = {"#000000", "#ffff80", "#ff1a1a", "#ccff99", "#ff80df", "#4d79ff",
            "#33ffff", "#990000", "#800080", "#ff0000", "#ffffff"};


    HashMap<String, String> cardData;
    CardDataStore store;
    /**
     * Built from backgroundIds, so its selectedIndex indexes backgrounds, not colours.
     */
    ValentineCardsColorAdapter backgroundAdapter;


    ValentineCardsFontAdapter fontAdapter;
    ColorPickerAdapter colorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        userNameView = (TextView) findViewById(R.id.text_user_name);

        // Supplies the occasion, message and name; a key missing from the returned HashMap comes
        // back as null.
        store = new CardDataStore(this);
        cardData = store.getCardData();

        String message, occasion, name;

        occasion = cardData.get("occasion");
        message = cardData.get("message");
        name = cardData.get("name");
        System.out.println("JaneMessage" + occasion + "     " + message + " " + cardData);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton btnMakeCard = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton btnChangeFont = (FloatingActionButton) findViewById(R.id.fab_change_font);
        FloatingActionButton btnChangeTextColor = (FloatingActionButton) findViewById(R.id.fab_change_text_color);
        FloatingActionButton btnChangeCardDesign = (FloatingActionButton) findViewById(R.id.fab_change_card_degin);
        EmojiconTextView occasionTextView = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView occasionMessageView = (EmojiconTextView) findViewById(R.id.occasion_message);

        // Only the occasion view gets this setting; the message view keeps its own default.
        occasionTextView.setUseSystemDefault(NextActivity.useSystemDefault);

        // Built once and reused. The buttons below only pick which adapter the RecyclerView shows,
        // and the else branch of onCreate reads the adapters' static selection fields.
        backgroundAdapter = new ValentineCardsColorAdapter(this, backgroundIds);
        fontAdapter = new ValentineCardsFontAdapter(this, fontNames);
        colorAdapter = new ColorPickerAdapter(this, colorValues);

        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 must match the value checked in onRequestPermissionsResult. The
            // request is asynchronous, so the card is set up below whatever the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        }

        System.out.println("oncreatelist" + variant);


        if (variant == 0) {

            // The launching intent must carry extras; a missing "id" key reads as 0, the first
            // background in the list.
            cardIndex = getIntent().getExtras().getInt("id");
            System.out.println("oncreatelistposition0" + cardIndex);

            backgroundLayout.setBackgroundResource(backgroundIds[cardIndex]);

            occasionMessageView.setText(message);
            occasionTextView.setText(occasion);
            userNameView.setText(name);

            // variant is 0 here, so colorValues[0], "#000000", makes all three texts black; no
            // typeface is set, so the layout's font stays.
            occasionTextView.setTextColor(Color.parseColor(colorValues[variant]));
            occasionMessageView.setTextColor(Color.parseColor(colorValues[variant]));
            userNameView.setTextColor(Color.parseColor(colorValues[variant]));

        } else {
            System.out.println("oncreatelistelse" + variant);
            // The intent's "id" extra is not used in this branch; background, font and colour all
            // come from the adapters' static selections.
            backgroundLayout.setBackgroundResource(backgroundIds[ValentineCardsColorAdapter.selectedIndex]);

            Typeface typeface = Typeface.createFromAsset(getAssets(),
                    fontNames[ValentineCardsFontAdapter.selectedIndex]);

            occasionTextView.setTypeface(typeface);
            occasionMessageView.setTypeface(typeface);
            occasionMessageView.setText(message);
            occasionTextView.setText(occasion);
            occasionTextView.setTextColor(Color.parseColor(colorValues[ColorPickerAdapter.selectedPosition]));
            occasionMessageView.setTextColor(Color.parseColor(colorValues[ColorPickerAdapter.selectedPosition]));

            userNameView.setText(name);
            userNameView.setTypeface(typeface);
            userNameView.setTextColor(Color.parseColor(colorValues[ColorPickerAdapter.selectedPosition]));
        }

        btnMakeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Enabling and building the drawing cache renders the layout, text views included,
                // into the bitmap that getDrawingCache returns.
                backgroundLayout.setDrawingCacheEnabled(true);
                backgroundLayout.buildDrawingCache();
                Bitmap bmp = backgroundLayout.getDrawingCache();
                shareBitmap(bmp);

                // Runs even when shareBitmap returned early without opening the chooser.
                finish();
            }
        });

        btnChangeFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setAdapter(fontAdapter);
            }
        });

        btnChangeCardDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The design button shows backgroundAdapter, the adapter built from backgroundIds.
                recyclerView.setAdapter(backgroundAdapter);
            }
        });

        btnChangeTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setAdapter(colorAdapter);
            }
        });

    }

    /**
     * onDestroy, onPause and onResume only defer to the superclass.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the result of the storage request (code 200) is handled here, and only when the
        // request was not interrupted, which leaves grantResults empty.
        if (requestCode != 200 || grantResults.length == 0) return;

        if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Denied, but the system still allows asking again
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When false, as after the user picked "don't ask again", no dialog appears and the
            // permission stays denied.
            if (showRationale) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage("This permission is important to share.").setTitle("Important permission required");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ValentineCards.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                200);
                    }
                });

                // Explain first; OK requests the permission again
                builder.show();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}

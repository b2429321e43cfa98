/*
 * Shows a greeting card built from stored text over one of five krishna background images, and
 * lets the user restyle and share it. onCreate loads occasion, message and name from
 * CardDataStore. It then takes the background from the "id" extra while selectedIndex is 0, and
 * otherwise takes background, font and color from the static selectedPosition of the three
 * Anniversary adapters. Floating buttons put the font, design or color adapter on the one
 * RecyclerView. Sharing captures the background layout as a bitmap, saves it with MediaStore,
 * opens a chooser and closes the screen. The storage write request and its handler share request
 * code 200.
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
import com.vallemex.cardmaker.adapter.AnniversaryColorAdapter;
import com.vallemex.cardmaker.adapter.AnniversaryFontAdapter;
import com.vallemex.cardmaker.adapter.AnniversaryThumbAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class KrishanJanmastmi extends AppCompatActivity {
    RelativeLayout background;
    /**
     * Static and never assigned in this class. A value of 0 selects the intent-extra path in
     * onCreate; any other value selects the Anniversary adapters' saved positions.
     */
    public static int selectedIndex = 0;
    TextView userName;
    CardDataStore store;
    /**
     * Filled by CardDataStore.getCardData; onCreate reads the "occasion", "message" and "name"
     * entries from it.
     */
    HashMap<String, String> cardData;
    /**
     * Five backgrounds, indexed by the "id" extra or by AnniversaryThumbAdapter.selectedPosition.
     * That adapter receives thumbnails, so the two arrays must stay paired by position: position 2
     * picks krishna3_sm there and krishna3 here.
     */
    public Integer[] images = {
            R.drawable.krishna1,
            R.drawable.krishna2,
            R.drawable.krishna3,
            R.drawable.krishna4,
            R.drawable.krishna5
    };

    public Integer[] thumbnails = {
            R.drawable.krishna1_sm,
            R.drawable.krishna2_sm,
            R.drawable.krishna3_sm,
            R.drawable.krishna4_sm,
            R.drawable.krishna5_sm,
    };

    /**
     * Asset font files for Typeface.createFromAsset; AnniversaryFontAdapter.selectedPosition has
     * to stay within 0..7.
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
     * Text colors as hex strings for Color.parseColor. Position 0 is "#000000" (black), the
     * default; AnniversaryColorAdapter positions must stay within 0..10.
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
     * These reuse the Anniversary adapter classes, so the selection they record is in those
     * classes' static fields, which this screen reads in onCreate.
     */
    AnniversaryThumbAdapter imageAdapter;
    AnniversaryColorAdapter colorAdapter;
    AnniversaryFontAdapter fontAdapter;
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
        // Only the occasion view is given the emoji flag from NextActivity.
        occasionEmojiText.setUseSystemDefault(NextActivity.useSystemDefault);
        imageAdapter = new AnniversaryThumbAdapter(this, thumbnails);
        fontAdapter = new AnniversaryFontAdapter(this, fonts);
        colorAdapter = new AnniversaryColorAdapter(this, colors);

        // Sharing saves to MediaStore, so write access is requested on start; the reply comes back
        // through onRequestPermissionsResult with code 200.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }


        // On the default path the "id" extra chooses the background and the texts get colors[0],
        // since selectedIndex is 0 here. The typeface is not changed, so the layout's font stays.
        if (selectedIndex == 0) {
            // The extra must be between 0 and 4 to index this five-entry array.
            index = getIntent().getExtras().getInt("id");
            background.setBackgroundResource(images[index]);
            messageEmojiText.setText(message);
            occasionEmojiText.setText(occasion);
            userName.setText(user_name);
            occasionEmojiText.setTextColor(Color.parseColor(colors[selectedIndex]));
            messageEmojiText.setTextColor(Color.parseColor(colors[selectedIndex]));
            userName.setTextColor(Color.parseColor(colors[selectedIndex]));
        } else {

            // All three saved positions are applied at once and used unchecked as indexes into
            // images, fonts and colors.
            background.setBackgroundResource(images[AnniversaryThumbAdapter.selectedPosition]);
            // The font is read from assets again on each pass and set on the occasion, message and
            // name views alike.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), fonts[AnniversaryFontAdapter.selectedPosition]);
            occasionEmojiText.setTypeface(myTypeFace);
            messageEmojiText.setTypeface(myTypeFace);
            occasionEmojiText.setText(occasion);
            messageEmojiText.setText(message);
            occasionEmojiText.setTextColor(Color.parseColor(colors[AnniversaryColorAdapter.selectedPosition]));
            messageEmojiText.setTextColor(Color.parseColor(colors[AnniversaryColorAdapter.selectedPosition]));
            userName.setText(user_name);
            userName.setTypeface(myTypeFace);
            userName.setTextColor(Color.parseColor(colors[AnniversaryColorAdapter.selectedPosition]));
        }
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Building the drawing cache makes getDrawingCache return what the background
                // layout and its child texts currently show.
                background.setDrawingCacheEnabled(true);

                background.buildDrawingCache();
                Bitmap bm = background.getDrawingCache();
                shareBitmap(bm);
                // The activity closes right after shareBitmap, even when the image could not be
                // stored.
                finish();
            }
        });
        // Each of these buttons just sets one of the prebuilt adapters on the shared RecyclerView.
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
     * Inserts bm into MediaStore under the title "title", then sends the resulting URI in an
     * ACTION_SEND chooser typed image/jpeg.
     */
    private void shareBitmap(Bitmap bm) {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bm, "title", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The string from insertImage is a URI; it is parsed back for EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, "Share card using:"));
    }

    /**
     * Lifecycle overrides that only delegate to the superclass.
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
     * Handles replies to code 200, whether requested in onCreate or from the rationale dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200: {

                // Nothing happens for an empty result or a grant; only a denial is acted on.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // Denied but not permanently: explain, then request the permission once more on OK
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Shown only when the system says a rationale should be given; a denial
                        // without that is left alone.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage("This permission is important to share.")
                                .setTitle("Important permission required");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Using code 200 again sends the next reply back here, so each
                                // further denial can bring the dialog back.
                                ActivityCompat.requestPermissions(KrishanJanmastmi.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            }
                        });

                        builder.show();

                    }


                }
                // Leaves case 200; other request codes fall past the switch with no effect.
                return;
            }
        }
    }
}

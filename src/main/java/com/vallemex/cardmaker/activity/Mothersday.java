/*
 * Builds a Mother's Day card from a background drawable and the occasion, message and name saved
 * in CardDataStore, and lets the user restyle it. A single RecyclerView shows one of three picker
 * adapters at a time: design thumbnails, fonts or text colours. The static styleMode picks how
 * onCreate styles the card. With 0, the background index comes from the intent's "id" extra and
 * the first colour is used. Any other value reads the static selectedIndex of each of the three
 * adapters. The share button snapshots the card layout, stores the image in MediaStore, opens a
 * share chooser and finishes. Write-storage permission is requested at start with code 200.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.adapter.MothersdayColorAdapter;
import com.vallemex.cardmaker.adapter.MothersdayFontAdapter;
import com.vallemex.cardmaker.adapter.MothersdayTextColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class Mothersday extends AppCompatActivity {
    /**
     * Static, so its value is shared by every instance and survives this activity being recreated.
     * Zero selects the intent-driven branch of onCreate; any other value selects the
     * adapter-driven branch.
     */
    public static int styleMode;
    CardDataStore cardStore;
    HashMap<String, String> cardData;
    RelativeLayout background;
    RecyclerView recyclerView;
    MothersdayColorAdapter designAdapter;
    MothersdayFontAdapter fontAdapter;
    MothersdayTextColorAdapter colorAdapter;
    /**
     * Parallel to thumbnails: both hold five entries. Any index used here, whether the "id" extra
     * or MothersdayColorAdapter.selectedIndex, must be 0–4, or setBackgroundResource throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer[] backgrounds = new Integer[]{R.drawable.mothers2, R.drawable.mothers3, R.drawable.mothers4, R.drawable.mothers5, R.drawable.mothers7};
    public Integer[] thumbnails = new Integer[]{R.drawable.mothers2_sm, R.drawable.mothers3_sm, R.drawable.mothers4_sm, R.drawable.mothers5_sm, R.drawable.mothers7_sm};
    private String tag = CardPopup.class.getSimpleName();
    TextView userNameView;
    /**
     * Asset file names loaded with Typeface.createFromAsset. There are eight, so
     * MothersdayFontAdapter.selectedIndex must be 0–7.
     */
    public String[] fonts = new String[]{"Amaranth_Regular.ttf", "CHRICI__.TTF", "First_Christmas_DEMO.ttf", "GrandHotel_Regular.ttf", "SAMARN__.TTF", "XmasTerpiece.ttf", "MerryChristmasFlake.ttf", "XmasTerpieceSwashes.ttf"};
    /**
     * Hex strings passed to Color.parseColor. There are eleven, so the colour index must be 0–10.
     * Index 0 is black, which is the text colour in the styleMode 0 branch.
     */
    String[] colors = {"#000000", "#ffff80", "#ff1a1a", "#ccff99", "#ff80df", "#4d79ff", "#33ffff", "#990000", "#800080", "#ff0000", "#ffffff"};
    int cardIndex;

    /**
     * Writes the bitmap into the device's image store under the title "CardMaker", which returns
     * the new image's URI as a string. That string is parsed back into a Uri and attached as
     * EXTRA_STREAM of an ACTION_SEND intent, so the app the user picks receives the card as a
     * JPEG.
     */
    private void shareCard(Bitmap bitmap) {

        String pathofBmp = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap,
                "CardMaker", null);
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
        cardStore = new CardDataStore(Mothersday.this);
        // The card text saved by NextActivity through saveCardDetails, read back under "occasion",
        // "message" and "name".
        cardData = cardStore.getCardDetails();
        String occasion = cardData.get("occasion");
        String occasionMessage = cardData.get("message");
        String username = cardData.get("name");
        System.out.println("RobinMessage" + occasion + "     " + occasionMessage + " " + cardData);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EmojiconTextView occasionView = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView messageView = (EmojiconTextView) findViewById(R.id.occasion_message);
        // NextActivity sets this static flag to true once its form has been submitted.
        occasionView.setUseSystemDefault(NextActivity.useSystemDefault);
        designAdapter = new MothersdayColorAdapter(this, thumbnails);
        fontAdapter = new MothersdayFontAdapter(this, fonts);
        colorAdapter = new MothersdayTextColorAdapter(this, colors);

        // Checked on every onCreate. Request code 200 must match the case in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);

        }

        // Example: with styleMode 0 and an "id" extra of 2, the background is backgrounds[2]
        // (mothers4), the text is black and the default typeface is kept. With a non-zero
        // styleMode and adapter selections 1, 3 and 4, the background is mothers3, the font is
        // GrandHotel_Regular.ttf and the text colour is "#ff80df".
        if (styleMode == 0) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // The launching intent must carry extras. getInt gives 0 when the "id" key is missing,
            // which selects the first background.
            cardIndex = extras.getInt("id");
            background.setBackgroundResource(backgrounds[cardIndex]);
            messageView.setText(occasionMessage);
            occasionView.setText(occasion);
            userNameView.setText(username);
            // styleMode is 0 inside this branch, so all three views always get colors[0].
            occasionView.setTextColor(Color.parseColor(colors[styleMode]));
            messageView.setTextColor(Color.parseColor(colors[styleMode]));
            userNameView.setTextColor(Color.parseColor(colors[styleMode]));
        } else {
            // The adapters' selectedIndex fields are static, so they keep the last choice made in
            // any instance.
            background.setBackgroundResource(backgrounds[MothersdayColorAdapter.selectedIndex]);
            Typeface typeface = Typeface.createFromAsset(getAssets(), fonts[MothersdayFontAdapter.selectedIndex]);
            occasionView.setTypeface(typeface);
            messageView.setTypeface(typeface);
            messageView.setText(occasionMessage);
            occasionView.setText(occasion);
            occasionView.setTextColor(Color.parseColor(colors[MothersdayTextColorAdapter.selectedIndex]));
            messageView.setTextColor(Color.parseColor(colors[MothersdayTextColorAdapter.selectedIndex]));
            userNameView.setText(username);
            userNameView.setTypeface(typeface);
            userNameView.setTextColor(Color.parseColor(colors[MothersdayTextColorAdapter.selectedIndex]));
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Enabling and building the drawing cache renders the background layout, including
                // its text views, into a bitmap that getDrawingCache returns.
                background.setDrawingCacheEnabled(true);
                background.buildDrawingCache();

                Bitmap bitmap = background.getDrawingCache();
                shareCard(bitmap);
                // Finishes right after starting the chooser, so this editor is not returned to
                // after sharing.
                finish();
            }
        });
        // Each of the three picker buttons replaces the adapter of the same RecyclerView, so only
        // the latest choice of list is visible.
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
     * Only request code 200 is handled. An empty grantResults array, as when the request is
     * interrupted, does nothing, and a grant needs no further action.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case 200:

                if (grantResults.length != 0) {

                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (writeExternalFile) {

                    } else {
                        // This returns true after a plain denial and false once the user has
                        // chosen not to be asked again. In the true case a dialog explains the
                        // permission and its OK requests it again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("This permission is important to share.");
                            builder.setTitle("Important permission required");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(Mothersday.this, new
                                            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);

                                }
                            });
                            builder.show();
                        } else {
                            // After "don't ask again" the user is not prompted again; only a debug
                            // log entry is written.
                            Log.d("NeverGo", "WithoutPermission");
                        }
                    }
                }

                break;

        }
    }
}

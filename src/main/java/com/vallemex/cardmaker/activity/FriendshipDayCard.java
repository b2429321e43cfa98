/*
 * Builds a friendship day card from a background image and from the occasion, message and name
 * that CardDataStore returns. Three buttons swap the adapter of a single RecyclerView to show
 * font, text color or design pickers. The static cardMode chooses how the card is drawn. When it
 * is 0, the design comes from the intent id and the text is black. Otherwise, the design, font and
 * color come from the static selectedPosition fields of the three picker adapters. The share
 * button captures the layout as a bitmap, stores it in MediaStore, opens a share chooser and
 * closes the activity. Storage permission is requested on create and asked for again, with an
 * explanation, after a denial.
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
import com.vallemex.cardmaker.adapter.FontAdapter2;
import com.vallemex.cardmaker.adapter.FriendshipCardColorAdapter;
import com.vallemex.cardmaker.adapter.FriendshipTextColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class FriendshipDayCard extends AppCompatActivity {

    RelativeLayout backgroundLayout;
    RecyclerView recyclerView ;
    int cardIndex;
    FontAdapter2 fontAdapter;
    FriendshipTextColorAdapter colorAdapter;
    FriendshipCardColorAdapter thumbnailAdapter;
    CardDataStore prefs;
    HashMap<String,String> cardData;
    TextView userNameText;
    /**
     * Static, so its value carries over between instances of this activity.
     */
    public static int cardMode ;
      /**
       * Parallel to thumbnailImages: thumbnail i stands for full design i. Both hold 7 entries, so
       * design indexes run from 0 to 6.
       */
      public Integer[] cardImages = {R.drawable.fd1, R.drawable.fd2, R.drawable.fd3,R.drawable.fd4,
            R.drawable.fd5,R.drawable.fd6,R.drawable.fd7};
    public Integer[] thumbnailImages = {R.drawable.fd1_sm, R.drawable.fd2_sm, R.drawable.fd3_sm,R.drawable.fd4_sm,
            R.drawable.fd5_sm,R.drawable.fd6_sm,R.drawable.fd7_sm};
    /**
     * Asset file names, indexed by FontAdapter2.selectedPosition. createFromAsset fails if the
     * named file is not in assets.
     */
    public String[] fontFiles = {"Amaranth_Regular.ttf", "CHRICI__.TTF" , "First_Christmas_DEMO.ttf", "GrandHotel_Regular.ttf","SAMARN__.TTF",
            "XmasTerpiece.ttf","MerryChristmasFlake.ttf","XmasTerpieceSwashes.ttf"};
    /**
     * Parsed by Color.parseColor. In mode 0 the index is cardMode itself, which is 0, so
     * colorCodes[0], "#000000", makes the text black.
     */
    String[] colorCodes = {"#000000", "#ffff80","#ff1a1a", "#ccff99", "#ff80df","#4d79ff","#33ffff","#990000","#800080",
            "#ff0000", "#ffffff"};

    private void shareCard(Bitmap bitmap) {
        // Stores the bitmap in the shared image store and returns its content URI as a string,
        // which is then parsed for EXTRA_STREAM.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"title", null);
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

        backgroundLayout = (RelativeLayout) findViewById(R.id.background);
        userNameText  = (TextView) findViewById(R.id.text_user_name);
        prefs =new CardDataStore(FriendshipDayCard.this);
        cardData= prefs.getCardDetails();
        String occasion = cardData.get("occasion");
        String occasionMessage = cardData.get("message");
        String userName = cardData.get("name");
        System.out.println("DevMessage" + occasion + "     " + occasionMessage +" " + cardData);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(FriendshipDayCard.this));
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton changeFont = (FloatingActionButton) findViewById(R.id.fab_change_font);
        FloatingActionButton changeTextColor = (FloatingActionButton) findViewById(R.id.fab_change_text_color);
        FloatingActionButton changeCardDesign = (FloatingActionButton) findViewById(R.id.fab_change_card_degin);
        EmojiconTextView userOccasion = (EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView occasionMessageView = (EmojiconTextView) findViewById(R.id.occasion_message);
        userOccasion.setUseSystemDefault(NextActivity.useSystemDefault);
        thumbnailAdapter = new FriendshipCardColorAdapter(FriendshipDayCard.this, thumbnailImages);
        fontAdapter = new FontAdapter2(FriendshipDayCard.this,fontFiles);
        colorAdapter = new FriendshipTextColorAdapter(FriendshipDayCard.this,colorCodes);
        // The same code, 200, is checked and reused in onRequestPermissionsResult.
        int PERMISSION_STORAGE =200 ;
        if (ContextCompat.checkSelfPermission(FriendshipDayCard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // The request is asynchronous: onCreate keeps going, and the user's answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_STORAGE);
        }
        if(cardMode ==0){
            // getExtras() must not be null. A missing id gives 0, which shows fd1. The id must be
            // in 0..6.
            cardIndex  =   getIntent().getExtras().getInt("id");
            backgroundLayout.setBackgroundResource(cardImages[cardIndex]);
            occasionMessageView.setText(occasionMessage);
            userOccasion.setText(occasion);
            userNameText.setText(userName);
            userOccasion.setTextColor(Color.parseColor(colorCodes[cardMode]));
            occasionMessageView.setTextColor(Color.parseColor(colorCodes[cardMode]));
            userNameText.setTextColor(Color.parseColor(colorCodes[cardMode]));
        }
        else{
            // All three indexes are static adapter fields, so the card shows the last design, font
            // and color picked.
            backgroundLayout.setBackgroundResource(cardImages[FriendshipCardColorAdapter.selectedPosition]);
            Typeface font = Typeface.createFromAsset(getAssets(), fontFiles[FontAdapter2.selectedPosition]);
            userOccasion.setTypeface(font);
            occasionMessageView.setTypeface(font);
            occasionMessageView.setText(occasionMessage);
            userOccasion.setText(occasion);
            userOccasion.setTextColor(Color.parseColor(colorCodes[FriendshipTextColorAdapter.selectedPosition]));
            occasionMessageView.setTextColor(Color.parseColor(colorCodes[FriendshipTextColorAdapter.selectedPosition]));
            userNameText.setText(userName);
            userNameText.setTypeface(font);
            userNameText.setTextColor(Color.parseColor(colorCodes[FriendshipTextColorAdapter.selectedPosition]));
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache holds the layout as drawn, including its text views, so the
                // shared image matches the screen.
                backgroundLayout.setDrawingCacheEnabled(true);
                backgroundLayout.buildDrawingCache();
                Bitmap bitmap= backgroundLayout.getDrawingCache();
                shareCard(bitmap);
                // This runs even when shareCard returned early, so the card closes whether or not
                // the chooser opened.
                finish();
            }
        });

        changeFont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The three pickers share one RecyclerView, so each button replaces whatever
                // picker was shown.
                recyclerView.setAdapter(fontAdapter);

            }
        });

        changeCardDesign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(thumbnailAdapter);

            }
        });

        changeTextColor.setOnClickListener(new View.OnClickListener() {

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
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        // An empty grantResults, as on a cancelled request, is skipped by the length check.
        if (requestCode == 200 && grantResults.length > 0)
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // This returns false once the user has chosen not to be asked again, so no
                    // dialog is shown and nothing more happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FriendshipDayCard.this);
                        builder.setMessage("This permission is important to share.")
                                .setTitle("Important permission required");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Asks again with the same code, so the answer comes back through
                                // this method.
                                ActivityCompat.requestPermissions(FriendshipDayCard.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        200);
                            }
                        });
                        builder.show();
                    }
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * Builds the birthday card editor. onCreate reads occasion, message and name from CardDataStore
 * and lays them over one of thirteen background images. The static position decides the styling:
 * at 0 it takes the background from the intent's "id" extra and the first color; otherwise it
 * reads BirthdayThumbAdapter, BirthdayFontAdapter and BirthdayColorAdapter selectedPosition values
 * as indexes into fullImages, fontFiles and colorCodes. Three buttons swap those adapters into one
 * RecyclerView. The share button snapshots the background layout, stores it through MediaStore and
 * opens a chooser, while write-storage permission is requested with code 200 and its result is
 * logged or explained in onRequestPermissionsResult.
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
import com.vallemex.cardmaker.adapter.BirthdayFontAdapter;
import com.vallemex.cardmaker.adapter.BirthdayThumbAdapter;
import com.vallemex.cardmaker.adapter.BirthdayColorAdapter;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;

public class BirthDayCards extends AppCompatActivity {

    /**
     * Supplies the saved card texts read in onCreate.
     */
    CardDataStore cardDataStore;
    /**
     * Static, so the value is shared across instances and persists beyond one activity. onCreate
     * reads it to choose between intent-driven and adapter-driven styling.
     */
    public static int position;
    RelativeLayout backgroundLayout;
    TextView userNameText;
    /**
     * Holds the CardDataStore result; the keys "occasion", "message" and "name" are read from it.
     */
    HashMap<String,String>cardData;
    /**
     * Set from the intent only when position is 0; it indexes fullImages.
     */
    int cardId;
    /**
     * A single list hosts whichever picker adapter was chosen last.
     */
    RecyclerView recyclerView;
    BirthdayThumbAdapter imageAdapter;
    BirthdayFontAdapter fontAdapter;
    BirthdayColorAdapter colorAdapter;

    public BirthDayCards() {

    }
    /**
     * Thirteen backgrounds, parallel to thumbnails: thumbnail i maps to full image i, so valid
     * indexes are 0 to 12.
     */
    public Integer[] fullImages={
            R.drawable.bday1,R.drawable.bday2,R.drawable.bday3,R.drawable.bday4,R.drawable.bday5,
            R.drawable.bday6,R.drawable.bday7,R.drawable.bday8,R.drawable.bday9,R.drawable.bday10,
            R.drawable.bday11,R.drawable.bday12,R.drawable.bday13

    };
    public Integer[] thumbnails={
            R.drawable.bday1_sm,R.drawable.bday2_sm,R.drawable.bday3_sm,R.drawable.bday4_sm,R.drawable.bday5_sm,
            R.drawable.bday6_sm,R.drawable.bday7_sm,R.drawable.bday8_sm,R.drawable.bday9_sm,R.drawable.bday10_sm,
            R.drawable.bday11_sm,R.drawable.bday12_sm,R.drawable.bday13_sm

    };
    /**
     * Asset fonts, eight entries, indexed by BirthdayFontAdapter.selectedPosition in the non-zero
     * branch.
     */
    public   String[] fontFiles={"Amaranth_Regular.ttf","CHRICI__.TTF","First_Christmas_DEMO.ttf","GrandHotel_Regular.ttf","SAMARN__.TTF","XmasTerpiece.ttf","MerryChristmasFlake.ttf","XmasTerpieceSwashes.ttf"};
    /**
     * Eleven hex colors for Color.parseColor; entry 0, "#000000", is the one used when position is
     * 0.
     */
    String[] colorCodes={"#000000","#ffff80","#ff1a1a","#ccff99","#ff80df","#4d79ff","#33ffff","#990000","#800080","#ff0000","#ffffff"};

    /**
     * insertImage stores the bitmap and returns a content URI string, or null when it cannot, and
     * then nothing is shared. It is attached as EXTRA_STREAM with type image/jpeg, so receivers
     * read the stored copy.
     */
    private void shareBitmap (Bitmap b){
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "title", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The string from insertImage is parsed back into the Uri that receivers open.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(share, "Share card using:"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the content_main layout with the anniversary editor, so the same view ids are
        // looked up.
        setContentView(R.layout.content_main);
        backgroundLayout=(RelativeLayout)findViewById(R.id.background) ;
        userNameText=(TextView)findViewById(R.id.text_user_name);
        cardDataStore=new CardDataStore(this);
        cardData=cardDataStore.getCardData();
        // Kept final; any of these is null when its key is missing from the stored map.
        final String finalOccasion = cardData.get("occasion");
        final String finalMessage = cardData.get("message");
        final String finalName=cardData.get("name");
        System.out.println("OrlenaMessage"+finalOccasion+"     "+finalMessage+" "+cardData);
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        // Vertical linear layout for the picker lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton floatingActionButton=(FloatingActionButton)findViewById(R.id.fab);
        FloatingActionButton changeFontButton=(FloatingActionButton)findViewById(R.id.fab_change_font);
        FloatingActionButton changeTextColor=(FloatingActionButton)findViewById(R.id.fab_change_text_color);
        FloatingActionButton changeCardDesign=(FloatingActionButton)findViewById(R.id.fab_change_card_degin);
        final EmojiconTextView occasion=(EmojiconTextView) findViewById(R.id.occasion);
        final EmojiconTextView message=(EmojiconTextView)findViewById(R.id.occasion_message);
        // Only the occasion view takes the NextActivity flag; the message view is left as the
        // layout sets it.
        occasion.setUseSystemDefault(NextActivity.useSystemDefault);
        // The adapters receive the same arrays that onCreate indexes, keeping positions aligned
        // with fullImages, fontFiles and colorCodes.
        imageAdapter=new BirthdayThumbAdapter(this,thumbnails);
        fontAdapter=new BirthdayFontAdapter(this,fontFiles);
        colorAdapter=new BirthdayColorAdapter(this,colorCodes);

        // Requested with code 200, which onRequestPermissionsResult matches; onCreate does not
        // wait for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
        }
        System.out.println("oncreatelist"+position);

        // position 0: card picked from the list; otherwise the selections made in the adapters
        if (position==0) {
            Intent intent=getIntent();
            Bundle bundle=intent.getExtras();
            // getInt falls back to 0 when "id" is missing, which shows bday1.
            cardId=bundle.getInt("id");
            System.out.println("oncreatelistposition0"+cardId);
            backgroundLayout.setBackgroundResource(fullImages[cardId]);
            message.setText(finalMessage);
            occasion.setText(finalOccasion);

            userNameText.setText(finalName);
            // Because position is 0 here, colorCodes[position] is "#000000", so every text starts
            // black.
            occasion.setTextColor(Color.parseColor(colorCodes[position]));
            message.setTextColor(Color.parseColor(colorCodes[position]));
            userNameText.setTextColor(Color.parseColor(colorCodes[position]));
        }
        else {
            System.out.println("oncreatelistelse"+position);
            backgroundLayout.setBackgroundResource(fullImages[BirthdayThumbAdapter.selectedPosition]);
            // For example, selectedPosition 0 loads "Amaranth_Regular.ttf"; the single Typeface is
            // applied to all three texts.
            Typeface tf = Typeface.createFromAsset(getAssets(),fontFiles[BirthdayFontAdapter.selectedPosition]);
            occasion.setTypeface(tf);
            message.setTypeface(tf);
            message.setText(finalMessage);
            occasion.setText(finalOccasion);

            // One color index colors occasion, message and name alike; for example, index 5 gives
            // "#4d79ff".
            occasion.setTextColor(Color.parseColor(colorCodes[BirthdayColorAdapter.selectedPosition]));
            message.setTextColor(Color.parseColor(colorCodes[BirthdayColorAdapter.selectedPosition]));
            userNameText.setText(finalName);
            userNameText.setTypeface(tf);
            userNameText.setTextColor(Color.parseColor(colorCodes[BirthdayColorAdapter.selectedPosition]));
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabling the cache and then building it makes getDrawingCache return the layout
                // as currently drawn, background and texts included.
                backgroundLayout.setDrawingCacheEnabled(true);
                backgroundLayout.buildDrawingCache();
                Bitmap b=backgroundLayout.getDrawingCache();
                shareBitmap(b);
                // Once the image is stored the chooser is already started, so closing here leaves
                // sharing to the chosen app.
                finish();
            }
        });
        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Puts the font choices in the shared list in place of the previous adapter.
                recyclerView.setAdapter(fontAdapter);


            }
        });
        changeCardDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the thumbnail list; thumbnail indexes match fullImages.
                recyclerView.setAdapter(imageAdapter);

            }
        });
        changeTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the color list, whose entries follow colorCodes.
                recyclerView.setAdapter(colorAdapter);

            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes and an empty result array skip all handling.
        if(requestCode==200 && grantResults.length > 0) {
            // Holds the text logged at the end; each path that reaches the log assigns it first.
            String message;
            // Any value other than granted or denied returns without logging.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "Imaported part";
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // True only after a plain denial while the prompt can still appear. The dialog then
                // explains the permission, its OK repeats the request, and the method returns
                // before logging.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("This permission is important to share.").setTitle("Important permission required");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ActivityCompat.requestPermissions(BirthDayCards.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    });

                    alertDialogBuilder.show();
                    return;
                }
                // Reached when the denial comes with a false rationale check, so no dialog is
                // shown and the denial is only logged.
                message = "Without Permission";
            }
            else {
                return;
            }
            // Logged under the tag "Permission" for both the granted and the plain denied outcome.
            Log.d("Permission",message);
        }
    }
    /**
     * These lifecycle overrides add nothing beyond calling the superclass.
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

}

/*
 * Builds the anniversary card editor. onCreate loads the stored occasion, message and name from
 * CardDataStore and lays them over a full-size background image. Three buttons then swap one
 * RecyclerView between thumbnail, font and color adapters. The static position chooses how the
 * card is styled: at 0 it takes the background index from the launching intent's "id" extra and
 * the first color, and sets no typeface. Otherwise it reads each adapter's static selectedPosition
 * as an index into fullImages, fontFiles and colorCodes. The share button captures the background
 * layout as a bitmap, stores it through MediaStore and opens a chooser; write-storage permission
 * is requested up front with code 200.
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

public class AnniversayCard extends AppCompatActivity {
CardDataStore cardDataStore;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one. It is read only in onCreate to pick between the two styling branches.
     */
    public static int position;
    RelativeLayout backgroundLayout;
    TextView userNameText;
    /**
     * Holds the texts read from CardDataStore; onCreate uses the keys "occasion", "message" and
     * "name".
     */
    HashMap<String,String>cardData;
    /**
     * Index into fullImages taken from the intent's "id" extra; it is set only in the position-0
     * branch.
     */
    int cardId;
    /**
     * One list is reused for all three pickers; each button click replaces its adapter.
     */
    RecyclerView recyclerView;
    AnniversaryThumbAdapter imageAdapter;
    AnniversaryFontAdapter fontAdapter;
    AnniversaryColorAdapter colorAdapter;

    public AnniversayCard() {

    }
    /**
     * Parallel to thumbnails: the thumbnail at index i stands for the full image at index i. Seven
     * entries, so valid indexes run 0 to 6.
     */
    public Integer[] fullImages={
            R.drawable.anni1,R.drawable.anni2,R.drawable.anni3,R.drawable.anni4,R.drawable.anni5,
            R.drawable.anni6,R.drawable.anni7
    };
    public Integer[] thumbnails={
            R.drawable.anni1_sm,R.drawable.anni2_sm,R.drawable.anni3_sm,R.drawable.anni4_sm,R.drawable.anni5_sm,
            R.drawable.anni6_sm,R.drawable.anni7_sm

    };

    /**
     * Asset file names loaded with Typeface.createFromAsset. Eight entries, indexed by
     * AnniversaryFontAdapter.selectedPosition.
     */
    public   String[] fontFiles={"Amaranth_Regular.ttf","CHRICI__.TTF","First_Christmas_DEMO.ttf","GrandHotel_Regular.ttf","SAMARN__.TTF","XmasTerpiece.ttf","MerryChristmasFlake.ttf","XmasTerpieceSwashes.ttf"};
    /**
     * Parsed with Color.parseColor when applied. Eleven entries; index 0, "#000000", is the color
     * used in the position-0 branch.
     */
    String[] colorCodes={"#000000","#ffff80","#ff1a1a","#ccff99","#ff80df","#4d79ff","#33ffff","#990000","#800080","#ff0000","#ffffff"};
    /**
     * Writes the bitmap into the shared image store and sends the returned content URI string as
     * the intent's stream, so the receiving app reads the stored image. Nothing is sent when the
     * store returns null.
     */
    private void shareBitmap(Bitmap bitmap){
        // The image is stored with the title "title" and no description; the result is a content
        // URI string, or null.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap, "title", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(intent, "Share card using:"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same content_main layout as the birthday editor, so the view ids below come
        // from that layout.
        setContentView(R.layout.content_main);
        backgroundLayout=(RelativeLayout)findViewById(R.id.background) ;
        userNameText=(TextView)findViewById(R.id.text_user_name);
        cardDataStore=new CardDataStore(this);
        cardData=cardDataStore.getCardData();
        String finalOccasion = cardData.get("occasion");
        String finalMessage = cardData.get("message");
        String finalName=cardData.get("name");
       System.out.println("OrlenaMessage"+finalOccasion+"     "+finalMessage+" "+cardData);
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        // A LinearLayoutManager with default arguments gives a vertical list for whichever picker
        // adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton floatingActionButton=(FloatingActionButton)findViewById(R.id.fab);
        FloatingActionButton changeFontButton=(FloatingActionButton)findViewById(R.id.fab_change_font);
        FloatingActionButton changeTextColor=(FloatingActionButton)findViewById(R.id.fab_change_text_color);
        FloatingActionButton changeCardDesign=(FloatingActionButton)findViewById(R.id.fab_change_card_degin);
        EmojiconTextView occasion=(EmojiconTextView) findViewById(R.id.occasion);
        EmojiconTextView message=(EmojiconTextView)findViewById(R.id.occasion_message);
        // Only the occasion view gets the shared NextActivity flag; the message view keeps its own
        // setting.
        occasion.setUseSystemDefault(NextActivity.useSystemDefault);
        // Each adapter gets the same array this activity later indexes, so a position chosen in
        // the list maps to the same entry here.
        imageAdapter=new AnniversaryThumbAdapter(this,thumbnails);
        fontAdapter=new AnniversaryFontAdapter(this,fontFiles);
        colorAdapter=new AnniversaryColorAdapter(this,colorCodes);

        // The answer comes back later in onRequestPermissionsResult under code 200, and onCreate
        // carries on without waiting for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
        }

        // position 0: card picked from the list; otherwise the selections made in the adapters
        if (position==0) {
            Intent intent=getIntent();
            Bundle bundle=intent.getExtras();
            // Bundle.getInt returns 0 when "id" is absent, which selects the first background.
            cardId=bundle.getInt("id");
            backgroundLayout.setBackgroundResource(fullImages[cardId]);
            message.setText(finalMessage);
            occasion.setText(finalOccasion);

            userNameText.setText(finalName);
            // position is 0 inside this branch, so colorCodes[0] ("#000000") paints all three
            // texts black.
            occasion.setTextColor(Color.parseColor(colorCodes[position]));
            message.setTextColor(Color.parseColor(colorCodes[position]));
            userNameText.setTextColor(Color.parseColor(colorCodes[position]));
        }
        else {
            backgroundLayout.setBackgroundResource(fullImages[AnniversaryThumbAdapter.selectedPosition]);
            // The typeface is rebuilt from assets on every onCreate. For example, selectedPosition
            // 3 loads "GrandHotel_Regular.ttf".
            Typeface tf = Typeface.createFromAsset(getAssets(),fontFiles[AnniversaryFontAdapter.selectedPosition]);
            occasion.setTypeface(tf);
            message.setTypeface(tf);
            message.setText(finalMessage);
            occasion.setText(finalOccasion);

            // The same color index drives all three texts; for example, selectedPosition 2 gives
            // "#ff1a1a".
            occasion.setTextColor(Color.parseColor(colorCodes[AnniversaryColorAdapter.selectedPosition]));
            message.setTextColor(Color.parseColor(colorCodes[AnniversaryColorAdapter.selectedPosition]));
            userNameText.setText(finalName);
            userNameText.setTypeface(tf);
            userNameText.setTextColor(Color.parseColor(colorCodes[AnniversaryColorAdapter.selectedPosition]));
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabling and then building the cache makes getDrawingCache return a bitmap of
                // the layout as it is drawn now, with the texts applied above.
                backgroundLayout.setDrawingCacheEnabled(true);
                backgroundLayout.buildDrawingCache();
                Bitmap b=backgroundLayout.getDrawingCache();
                shareBitmap(b);
                // A stored image stays in the store when the editor closes, so the chooser can
                // still hand it on.
                finish();
            }
        });
        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the font picker in the shared list, replacing whichever adapter was
                // attached before.
                recyclerView.setAdapter(fontAdapter);


            }
        });
        changeCardDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(imageAdapter);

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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Answers to other request codes, and empty result arrays, are ignored.
        if(requestCode==200 && grantResults.length > 0) {
            // The rationale check is true only after a plain denial, and a dialog then explains the
            // permission before its OK asks again; after "don't ask again" it is false and nothing
            // more is requested.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("This permission is important to share.").setTitle("Important permission required");
                    // OK repeats the request with code 200, so its answer comes back through this
                    // same method.
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ActivityCompat.requestPermissions(AnniversayCard.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    });

                    alertDialogBuilder.show();

                }

            }
        }

    }
    /**
     * These lifecycle overrides only forward to the superclass.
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

/*
 * Shows a grid of card designs for one occasion and lets the user put a photo from the gallery
 * into a preview image. onCreate reads the integer "id" extra. It maps the id to a category string
 * and to one of the drawable arrays below, and gives both to an OccasionCardAdapter that fills the
 * grid. onPickPhoto opens an image picker. The chosen image comes back through onActivityResult,
 * which decodes it and shows it in previewImage, so that view must already be set by onCreate.
 */
package com.vallemex.cardmaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.adapter.OccasionCardAdapter;

import java.io.IOException;
import java.util.Random;

public class CardSelection extends AppCompatActivity {
    String category;
    Toolbar toolbar;
    int cardId ;
    /**
     * Each array holds the drawable ids for one occasion, and the grid shows them in array order.
     */
    public Integer[] diwaliImages = {R.drawable.diwali1,R.drawable.diwali2,
            R.drawable.diwali3,R.drawable.diwali4,R.drawable.diwali5,R.drawable.diwali6,R.drawable.diwali7,
            R.drawable.diwali8,R.drawable.diwali9,R.drawable.diwali10,R.drawable.diwali11,R.drawable.diwali12};
    public Integer[] newYearImages ={R.drawable.gm1,R.drawable.gm2,R.drawable.gm3,R.drawable.gm4,
            R.drawable.gm8,R.drawable.gm10,R.drawable.gmornig1,R.drawable.morning1,R.drawable.morning2,
            R.drawable.morning3,R.drawable.morning4,R.drawable.morning5};
    public Integer[] friendshipImages = {R.drawable.fd1,R.drawable.fd2,R.drawable.fd3,R.drawable.fd4,
            R.drawable.fd5,R.drawable.fd6,R.drawable.fd7};
    public Integer[] independenceImages = {R.drawable.desh1_sm,R.drawable.desh2_sm,
            R.drawable.desh3_sm,R.drawable.desh4_sm,R.drawable.desh5_sm,R.drawable.desh15_sm,
            R.drawable.desh16_sm,R.drawable.desh17_sm,R.drawable.desh18_sm,R.drawable.desh19_sm,
            R.drawable.desh20_sm};
    public Integer[] valentineImages = {R.drawable.valentian_16,R.drawable.valentian_17,
            R.drawable.valentian_19,R.drawable.valentian_20,R.drawable.valentian_21,R.drawable.valentian_18,
            R.drawable.valentian_22,R.drawable.valentian_7,R.drawable.valentian_10 ,
            R.drawable.valentian_11,R.drawable.valentian_12, R.drawable.valentian_15};

    public Integer[] birthdayImages =  {R.drawable.bday1, R.drawable.bday2,R.drawable.bday3,
            R.drawable.bday4,R.drawable.bday5,R.drawable.bday6,R.drawable.bday7,R.drawable.bday8,
            R.drawable.bday9, R.drawable.bday10, R.drawable.bday11,R.drawable.bday12,R.drawable.bday13};

    public Integer[] mothersImages ={R.drawable.mothers2,R.drawable.mothers3,
            R.drawable.mothers4,R.drawable.mothers5,R.drawable.mothers7};

    public Integer[] anniversaryImages ={R.drawable.anni1,R.drawable.anni2,R.drawable.anni3,R.drawable.anni4,
            R.drawable.anni5,R.drawable.anni6,R.drawable.anni7};

    public Integer[] krishnaImages = {R.drawable.krishna1,R.drawable.krishna2,R.drawable.krishna3,
    R.drawable.krishna4,R.drawable.krishna5};

    public Integer[] rakhiImages = {R.drawable.rakhi1, R.drawable.rakhi2,R.drawable.rakhi3,R.drawable.rakhi4,
    R.drawable.rakhi5, R.drawable.rakhi6,R.drawable.rakhi7,R.drawable.rakhi8};

    ImageView previewImage;
    int randomNumber;
    OccasionCardAdapter gridAdapter;
    @Override
   public void onActivityResult(int requestCode,int resultCode, Intent imageReturnedIntent) {
        // Any result that carries a non-null intent is handled as a picked image, whatever its
        // request or result code.
        if(imageReturnedIntent ==null)
            return;
            Uri imageUri = imageReturnedIntent.getData();
            Bitmap imageBitmap = null;
            try {
                imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        previewImage.setImageBitmap(imageBitmap);
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_selection_grid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        previewImage = (ImageView) findViewById(R.id.imageview);
        setSupportActionBar(toolbar);
        Random rand = new Random();
        randomNumber = rand.nextInt(10000);
        getSupportActionBar().setTitle("Select Card");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // getExtras() must not be null. getInt returns 0 when "id" is missing, so a launch without
        // an id shows the independence day set.
        cardId  =   getIntent().getExtras().getInt("id");
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // The checks are separate ifs rather than an else chain, but the ids differ, so at most
        // one branch runs. An id with no branch, such as 8 or 11, leaves the grid without an
        // adapter.
        if( cardId ==0){
            category = "independenceday";
            gridAdapter = new OccasionCardAdapter(this,independenceImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==1){
            category = "newyear";
            gridView.setAdapter(new OccasionCardAdapter(this, newYearImages,category));
        }

        if(cardId ==2){
            category = "rakhi";
            gridView.setAdapter(new OccasionCardAdapter(this, rakhiImages,category));
        }

        if(cardId ==3){
            category = "birthday";
            gridAdapter = new OccasionCardAdapter(this,birthdayImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==4){
            category = "krishna_janmastmi";
            gridAdapter = new OccasionCardAdapter(this,krishnaImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==5){
            category = "mothersday";
            gridAdapter = new OccasionCardAdapter(this,mothersImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==6){
            category = "friendshipday";
            gridAdapter = new OccasionCardAdapter(this,friendshipImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==7){
            category = "diwali";
            gridView.setAdapter(new OccasionCardAdapter(this, diwaliImages,category));
        }

        if(cardId ==9){
            category = "valentine";
            gridAdapter = new OccasionCardAdapter(this,valentineImages, category);
            gridView.setAdapter(gridAdapter);
        }

        if(cardId ==10){
            category = "anniversary";
            gridAdapter = new OccasionCardAdapter(this,anniversaryImages, category);
            gridView.setAdapter(gridAdapter);

        }
    }

    /**
     * The View parameter lets this method serve as a click handler.
     */
    public void onPickPhoto(View view) {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        if (galleryIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(galleryIntent, 1046);
        }
    }
}

package com.vallemex.cardmaker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallemex.cardmaker.R;

/**
 * Full-screen viewer for a bitmap handed over in the intent.
 */
public class MorningStatusfullScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morningstatus_screen);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);

        ImageView image = (ImageView) findViewById(R.id.image);

        // The "BitmapImage" extra holds the card as JPEG bytes. If it is absent, bitmap is null and
        // the image view shows nothing.
        byte[] jpeg = getIntent().getByteArrayExtra("BitmapImage");
        Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        image.setImageBitmap(bitmap);

    }
}

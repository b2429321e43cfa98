/*
 * Shows the splash layout for about three seconds, then opens HomePage and closes itself. A
 * background thread does the wait so the UI thread is not blocked, and finishing after
 * startActivity keeps the splash screen off the back stack.
 */
package com.vallemex.cardmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.services.CardDataStore;

public class SplashScreen extends AppCompatActivity {
    TextView messageView;
    CardDataStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        store = new CardDataStore(this);

        final String message = store.getMessageFlag();
        messageView = (TextView)findViewById(R.id.message);

        Thread mythread = new Thread() {
            @Override
            public void run() {
                try {

                    // 3000 ms; an interrupt during the sleep jumps to the empty catch, so HomePage
                    // is never opened.
                    sleep(3000);

                    Intent intent = new Intent(SplashScreen.this, HomePage.class);
                    startActivity(intent);
                    finish();
                } catch (Exception ex) {
                }
            }
        };
        mythread.start();

        message.equals("1");
    }
}

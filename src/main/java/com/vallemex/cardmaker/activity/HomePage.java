/*
 * Home screen that shows a grid of occasion images through HomeCardAdapter and subscribes the
 * device to the "news" messaging topic. onCreate fills the grid, stores the value "1" through
 * CardDataStore and looks through any launch extras. The options menu opens CardForRequest,
 * MorningStatus, DynamicCardTab or the app's store page. onPause unregisters messageReceiver from
 * LocalBroadcastManager.
 */
package com.vallemex.cardmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.adapter.HomeCardAdapter;
import com.vallemex.cardmaker.services.CardDataStore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class HomePage extends AppCompatActivity {
    public static final String FIREBASE_TOPIC = "news";
    Toolbar toolbar;
    private BroadcastReceiver messageReceiver;
    /**
     * 11 drawable ids, shown in the grid in this order.
     */
    public Integer[] homeImages = {R.drawable.home_independenceday, R.drawable.home_mornig, R.drawable.rakhi_home,R.drawable.bdayhome, R.drawable.home_krishna,
            R.drawable.mothers_home, R.drawable.home,R.drawable.home_diwali,R.drawable.christmas, R.drawable.valentian,R.drawable.wedding};
    HomeCardAdapter homeAdapter;
    CardDataStore prefs;

    private void openStoreListing() {
        // The store URL is built from this app's own package name, so the link stays correct if
        // that name changes.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void subscribeToNews() {
        // Subscribing is asynchronous and its result is not checked here.
        FirebaseMessaging.getInstance().subscribeToTopic(FIREBASE_TOPIC);
        Log.d("AndroidBash", "Subscribed");
        FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_grid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.homepagetitle);
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        homeAdapter = new HomeCardAdapter(this, homeImages);
        gridView.setAdapter(homeAdapter);
        prefs = new CardDataStore(this);
        prefs.saveValue("1");

        // Get data via the key
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (key.equals("AnotherActivity")) {
                    if (value.equals("True")) {
                    }
                }
            }
        }

        // subscribe to a topic
        subscribeToNews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The request_card and rate_us items return true once handled.
        if (id == R.id.request_card) {
            startActivity(new Intent(HomePage.this, CardForRequest.class));
            return true;
        }
        if (id == R.id.rate_us) {
            openStoreListing();
            return true;
        }

        // The whatsup_status item opens MorningStatus and the morning_status item opens
        // DynamicCardTab. Both then fall through to the super call, whose result is returned.
        if(id == R.id.whatsup_status){

            Intent intent = new Intent(HomePage.this, MorningStatus.class);
            startActivity(intent);
        }

        if(id == R.id.morning_status){

            Intent intent = new Intent(HomePage.this, DynamicCardTab.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("HomePage", "onPause");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
       }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w("HomePage", "onResume");

    }
}

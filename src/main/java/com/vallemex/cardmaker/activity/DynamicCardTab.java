/*
 * Downloads a JSON object of card lists and shows them as tabs, one per list. onCreate clears the
 * shared list and starts a Volley GET. The response listener reads each top-level key as an array
 * of cards. It turns every entry into a CardItem tagged with the key as its category and appends
 * it to the static cardItems. Then it builds one CardFragment tab per fully parsed array and binds
 * the TabLayout to the ViewPager. onDestroy stops the request queue that fetchCards created.
 */
package com.vallemex.cardmaker.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.fragment.CardFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCardTab extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    String dataUrl = "http://cards.example/androidapi/testing/data.json";
    JSONArray jsonCards;
    RequestQueue queue;
    /**
     * Holds the parsed cards of every tab in one list. Because it is static, it outlives the
     * activity instance.
     */
    public static ArrayList<CardItem> cardItems;

    /**
     * Adds countTab fragments, each titled by the entry at the same index, so countTab must not
     * exceed the size of arrayListTitle. Every call hands over the same card list.
     */
    private void setupViewPager(ViewPager viewPager, int countTab, ArrayList arrayListTitle, ArrayList<CardItem> cardItem) {
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        for (int k = 0; k < countTab; k++) {
            adapter.addFragment(new CardFragment(), arrayListTitle.get(k).toString(), cardItem);
        }
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Cleared before the fetch. Without this, a new instance would append its cards after
        // those left by an earlier one.
        cardItems = new ArrayList<CardItem>();
        // Volley delivers the response later on the main thread, so viewPager and tabLayout, which
        // are found below, are normally set by the time the listener reads them.
        fetchCards(dataUrl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Position i maps to the i-th fragment and the i-th title. addFragment keeps the two lists the
     * same length.
     */
    static class TabAdapter extends FragmentPagerAdapter {

        ArrayList<CardItem> cardItems;
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title, ArrayList<CardItem> cardItems) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            // Each call overwrites this reference, so the adapter keeps only the list passed last.
            this.cardItems = cardItems;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void fetchCards(String dataUrl) {

        // GET request without a request body
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, dataUrl, (String) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<String> arrayTitles = new ArrayList<String>();
                        int countTabTitle = 0;
                        // The order of tabs follows the order in which keys() yields them.
                        for (Iterator<String> keys = response.keys(); keys.hasNext(); ) {
                            String arrayName = keys.next();
                            System.out.println("ArrayName" + " " + arrayName + "  " + keys.hasNext() + "  " + response.keys());
                            try {
                                // A key whose value is not an array throws JSONException here, and
                                // that key gets no tab.
                                jsonCards = response.getJSONArray(arrayName);
                                for (int i = 0; i < jsonCards.length(); i++) {
                                    JSONObject json = jsonCards.getJSONObject(i);
                                    CardItem cardItem = new CardItem();
                                    // getString returns the text form of a number as well, so an
                                    // id of 12 or "12" both parse to 12.
                                    cardItem.setId(Integer.parseInt(json.getString("id")));
                                    cardItem.setUrl(json.getString("url"));
                                    cardItem.setSmallUrl(json.getString("url_sm"));
                                    cardItem.setCategory(arrayName);
                                    cardItems.add(cardItem);
                                }
                                // Counted and titled only when the whole array parsed. On a
                                // JSONException, items already added from that array stay in
                                // cardItems.
                                countTabTitle++;
                                arrayTitles.add(arrayName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // This guards the case where the response arrives before onCreate has
                        // found the ViewPager.
                        if (viewPager != null) {
                            setupViewPager(viewPager, countTabTitle, arrayTitles, cardItems);
                            tabLayout.setupWithViewPager(viewPager);

                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so on a failed request no tabs are added.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }

        );
        // Add the request to the RequestQueue. onDestroy stops its worker threads.
        queue = Volley.newRequestQueue(this);
        queue.add(jsonRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue is created by the fetchCards call in onCreate, so it is set by the time this runs.
        queue.stop();
    }
}

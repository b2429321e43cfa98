/*
 * Loads a list of card image URLs from a server and shows them in a grid. onCreate sets up the
 * progress dialog and grid, then calls fetchData, which sends a form-encoded POST carrying
 * "id"="home". On success the raw reply goes to populateGrid, which reads the "data" array, wraps
 * each entry's "url" in a CardItem and installs a new MorningStatusAdapter on the grid. The
 * progress dialog is shared state: fetchData shows it and both response listeners dismiss it. The
 * queue field is set by fetchData and stopped in onDestroy, so fetchData has to run before the
 * activity is destroyed.
 */
package com.vallemex.cardmaker.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.adapter.MorningStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorningStatus extends AppCompatActivity {

    ProgressDialog progressDialog;
    MorningStatusAdapter gridAdapter;
    GridView gridView;
    RequestQueue queue;
    String url = "http://cards.example/androidapi/testing/status";
Integer[] thumbnails=new Integer[]{R.drawable.anni1_sm,R.drawable.bday10_sm,R.drawable.mothers2_sm,R.drawable.anni2_sm,R.drawable.bday10,R.drawable.all
        };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morning_status);
        // Must be created before fetchData, because fetchData shows the dialog as its first step.
        progressDialog = new ProgressDialog(this);
        gridView = (GridView) findViewById(R.id.grid_view);
     gridView.setAdapter(gridAdapter);
        fetchData(url);
    }

    private void fetchData(String url) {

        progressDialog.show();
        progressDialog.setTitle("Please Wait");
        // A fresh Volley queue is built on every call, so each fetch starts with its own worker
        // threads. onDestroy stops them.
        queue = Volley.newRequestQueue(this);
        // A POST, so getParams below is sent as a form-encoded body.
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // A reply that is not a JSON object throws here and goes to the empty
                            // catch below, so the grid keeps its previous adapter; the dialog was
                            // already dismissed just above.
                            JSONObject reply = new JSONObject(response);
                            System.out.println("result" + response);
                            // populateGrid parses the reply again on its own. A missing "data"
                            // array is caught and printed inside it, so this call never throws.
                            populateGrid(response);
                            // getString throws JSONException when "message" is absent, which skips
                            // the block below.
                            System.out.println("robin" + reply.getString("message"));
                            // The grid is filled again here only when the reply's "message" field
                            // is exactly "Success".
                            if (reply.getString("message").equals("Success")) {
                                populateGrid(response);
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("error" + error);
                        progressDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", "home");

                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // A 3000 ms timeout with 0 retries means one attempt only, so a slow server ends in
        // onErrorResponse after about three seconds.
        sr.setRetryPolicy(new DefaultRetryPolicy(3000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each fetch goes to the network rather than being answered from Volley's response cache.
        sr.setShouldCache(false);

        queue.add(sr);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the queue built by the most recent fetchData call.
        queue.stop();
    }

    /**
     * Builds one CardItem per element of "data", in array order, from that element's "url". For
     * example, {"data":[{"url":"a"},{"url":"b"}]} gives two cards, "a" then "b". An empty array
     * installs an empty adapter. An element without "url" throws JSONException, which is printed,
     * and the grid keeps its old adapter.
     */
    public void populateGrid(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray jArray = reply.getJSONArray("data");
            ArrayList<CardItem> cards = new ArrayList<CardItem>();
            for (int i = 0; i < jArray.length(); i++) {
                // Runs only when the array has at least one element, so an empty "data" leaves the
                // dismissal to the listeners.
                progressDialog.dismiss();
                CardItem cardItem = new CardItem();
                cardItem.setUrl(jArray.getJSONObject(i).getString("url"));
                cards.add(cardItem);
            }
            gridAdapter = new MorningStatusAdapter(this, cards);
            gridView.setAdapter(gridAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

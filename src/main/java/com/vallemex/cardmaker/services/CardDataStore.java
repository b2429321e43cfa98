package com.vallemex.cardmaker.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the message flag and the card's occasion, message and sender name in the app's shared
 * preferences, so every screen that makes a card reads the same values.
 */
public class CardDataStore {
    SharedPreferences prefs;
    HashMap<String, String> cardDetails = new HashMap<String, String>();

    public CardDataStore(Context context) {
        prefs = context.getSharedPreferences("card_data", Context.MODE_PRIVATE);
    }

    public void saveValue(String value) {
        prefs.edit().putString("message_flag", value).apply();
    }

    /**
     * Empty until HomePage saves the flag, never null.
     */
    public String getMessageFlag() {
        return prefs.getString("message_flag", "");
    }

    public void saveCardDetails(String occasion, String message, String name) {
        prefs.edit().putString("occasion", occasion).putString("message", message).putString("name", name).apply();
    }

    /**
     * Reads the saved details into the map under the keys occasion, message and name.
     */
    public void load() {
        for (String key : new String[]{"occasion", "message", "name"}) {
            cardDetails.put(key, prefs.getString(key, null));
        }
    }

    public HashMap<String, String> getCardData() {
        load();
        return cardDetails;
    }

    public HashMap<String, String> getCardDetails() {
        return getCardData();
    }
}

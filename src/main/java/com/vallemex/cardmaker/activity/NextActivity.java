/*
 * Runs the message-entry step of card making. onCreate reads the card id from the intent, attaches
 * an emoji popup to the message field and forces the soft keyboard open. The submit button checks
 * only the message field. It then saves all three fields, flips the static useSystemDefault that
 * the card activities read, starts CardSelection with the same id and finishes.
 */
package com.vallemex.cardmaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallemex.cardmaker.R;
import com.vallemex.cardmaker.services.CardDataStore;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Collects the card occasion, message and sender name, saves them in CardDataStore, then passes
 * the card id on to CardSelection.
 */
public class NextActivity extends AppCompatActivity {
    EmojiconEditText occasionInput;
    EmojiconEditText messageInput;
    EditText nameInput;
    CardDataStore cardStore;
    int cardId;
    /**
     * Static and read by Mothersday and NewYearCard through setUseSystemDefault. It starts false
     * and becomes true after the first successful submit, keeping that value for as long as the
     * class stays loaded.
     */
    public static Boolean useSystemDefault = false;
    /**
     * Takes HomePage's simple name, so the keyboard log lines appear under that tag.
     */
    private static final String TAG = HomePage.class.getSimpleName();
    ImageView emojiButton;
    View rootView;
    EmojIconActions emojiPopup;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("   Type your warm message..");
        occasionInput = (EmojiconEditText) findViewById(R.id.occasion);
        messageInput = (EmojiconEditText) findViewById(R.id.occasion_message);
        rootView = findViewById(R.id.root_view);
        emojiButton = (ImageView) findViewById(R.id.emoji_btn);
        nameInput = (EditText) findViewById(R.id.user_name);
        cardStore = new CardDataStore(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras. getInt returns 0 when "id" is absent.
        cardId = extras.getInt("id");
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new EmojIconActions is built on every tap, tied to messageInput, so emoji are
                // inserted into the message field only.
                emojiPopup = new EmojIconActions(NextActivity.this, rootView ,messageInput, emojiButton);
                emojiPopup.ShowEmojIcon();
                emojiPopup.setIconsIds(R.drawable.keyboard,R.drawable.smiley_icon);
                emojiPopup.setKeyboardListener(new EmojIconActions.KeyboardListener() {
                    @Override
                    public void onKeyboardOpen() {
                        Log.e(TAG, "Keyboard opened!");
                    }

                    @Override
                    public void onKeyboardClose() {
                        Log.e(TAG, "Keyboard closed");
                    }
                });
                // Reads the flag at tap time, so it is false unless a submit has already happened
                // in this process.
                emojiPopup.setUseSystemEmoji(useSystemDefault);

            }
        });

        // showSoftInput aims the keyboard at the occasion field; the forced toggle makes it appear
        // even when that field has not taken focus yet.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(occasionInput, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        Button fab = (Button) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty message is rejected; a message of spaces passes, and
                // occasion and name may be empty.
                if (messageInput.getText().toString().equals("")) {
                    Snackbar.make(view, "* field can't be empty", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Intent intent = new Intent(NextActivity.this, CardSelection.class);
                    intent.putExtra("id", cardId);
                    // Saved before the next screen starts, so the card activities that read
                    // CardDataStore in onCreate see these values.
                    cardStore.saveCardDetails(occasionInput.getText().toString(), messageInput.getText().toString(), nameInput.getText().toString());
                    useSystemDefault = true;
                    startActivity(intent);
                    finish();
                    // Uses the button's window token to close the keyboard that was forced open in
                    // onCreate.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

}

/*
 * Robolectric tests follow a card through the app: the home grid, the own-message screen, card
 * selection with a gallery photo, and the editor each tap opens. Helpers click views, call
 * Ui.idle, and then read what the shadows recorded: dialogs, toasts, the snackbar text and the
 * intents that were started. Card details saved through NextActivity are read back through both
 * CardDataStore getters and shown by a BirthDayCards editor. Gallery picking is faked by
 * registering an activity that handles ACTION_PICK for content uris and serving an image file as
 * the picked content.
 */
package com.vallemex.cardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallemex.cardmaker.activity.BirthDayCards;
import com.vallemex.cardmaker.activity.CardSelection;
import com.vallemex.cardmaker.activity.HomePage;
import com.vallemex.cardmaker.activity.MainActivity;
import com.vallemex.cardmaker.activity.NextActivity;
import com.vallemex.cardmaker.services.CardDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardMakingTest {
    /**
     * getChildAt counts only the children that are laid out, so position must be a grid cell that
     * is currently on screen.
     */
    static void tapOccasion(HomePage home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.grid_view);
        grid.getChildAt(position).findViewById(R.id.cardimage).performClick();
        Ui.idle();
    }

    /**
     * button is one of DialogInterface's BUTTON_ constants; the newest dialog must be a support
     * AlertDialog, or the cast fails.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Ui.idle();
    }

    @Test
    public void homeGridAsksForAnOwnMessageAndOpensTheChosenScreenWithIdAndSection() {
        HomePage home = Ui.open(HomePage.class, new Intent());
        tapOccasion(home, 6);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), own.getComponent().getClassName());
        // With -1 as the default, a missing id extra fails the assertion instead of matching by
        // chance.
        assertEquals(6, own.getIntExtra("id", -1));
        assertEquals("friendshipday", own.getStringExtra("section"));

        tapOccasion(home, 10);
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CardSelection.class.getName(), list.getComponent().getClassName());
        assertEquals(10, list.getIntExtra("id", -1));
        assertEquals("anniversary", list.getStringExtra("section"));
    }

    @Test
    public void homeGridShowsComingNextSeasonForPositionEightAndOpensNothing() {
        HomePage home = Ui.open(HomePage.class, new Intent());
        // The dialog from before the tap is kept, so the test can show that tapping position 8
        // opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tapOccasion(home, 8);
        assertEquals("Coming next season...", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Opens NextActivity with id 3, fills occasion, message and name, and presses fab; the screen
     * is returned so callers can check what it started or showed.
     */
    static NextActivity ownMessage(String message, String name) {
        NextActivity screen = Ui.open(NextActivity.class, new Intent().putExtra("id", 3));
        ((EditText) screen.findViewById(R.id.occasion)).setText("Birthday");
        ((EditText) screen.findViewById(R.id.occasion_message)).setText(message);
        ((EditText) screen.findViewById(R.id.user_name)).setText(name);
        screen.findViewById(R.id.fab).performClick();
        Ui.idle();
        return screen;
    }

    @Test
    public void ownMessageIsSavedAndCardSelectionOpensWithTheId() {
        NextActivity screen = ownMessage("Happy birthday", "Ana");
        CardSelection selection = Ui.next(screen, CardSelection.class);
        // The id given to NextActivity, 3, is passed on unchanged to CardSelection.
        assertEquals(3, selection.getIntent().getIntExtra("id", -1));
        assertEquals("Happy birthday", new CardDataStore(screen).getCardData().get("message"));
        assertEquals("Ana", new CardDataStore(screen).getCardDetails().get("name"));
        // The intent carries only id, so the "Birthday" shown here can come only from the stored
        // card details.
        BirthDayCards editor = Ui.open(BirthDayCards.class, new Intent().putExtra("id", 1));
        assertEquals("Birthday", ((TextView) editor.findViewById(R.id.occasion)).getText().toString());
    }

    @Test
    public void emptyMessageShowsTheSnackbarAndOpensNothing() {
        NextActivity screen = ownMessage("", "Ana");
        assertTrue(Ui.shows(screen.getWindow().getDecorView(), "* field can't be empty"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // load uses null as the default for a missing key, so a null name here means the empty
        // message stopped the save.
        assertNull(new CardDataStore(screen).getCardData().get("name"));
    }

    @Test
    public void emojiPopupWritesTheTappedEmojiIntoTheMessage() {
        NextActivity screen = Ui.open(NextActivity.class, new Intent().putExtra("id", 3));
        EditText message = (EditText) screen.findViewById(R.id.occasion_message);
        message.setText("Hi ");
        // The cursor is placed at 3, the end of "Hi ", so the emoji is added after the existing
        // text.
        message.setSelection(3);
        screen.findViewById(R.id.emoji_btn).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((LinearLayout) popup.getContentView()).getChildAt(0).performClick();
        assertEquals("Hi \uD83D\uDE00", message.getText().toString());
    }

    @Test
    public void cardSelectionShowsTheOccasionsImagesOpensItsEditorAndPreviewsAPickedPhoto() throws Exception {
        CardSelection selection = Ui.open(CardSelection.class, new Intent().putExtra("id", 7));
        GridView grid = (GridView) selection.findViewById(R.id.grid_view);
        // The occasion with id 7 shows 12 images.
        assertEquals(12, grid.getAdapter().getCount());
        ImageView preview = (ImageView) selection.findViewById(R.id.imageview);
        assertNull(preview.getDrawable());
        Button pickPhoto = (Button) Ui.find(selection.getWindow().getDecorView(), "Pick photo");
        pickPhoto.performClick();
        // While no app handles ACTION_PICK, pressing the button starts nothing.
        assertNull(shadowOf(selection).getNextStartedActivityForResult());

        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        // The filter needs the PICK action, the default category and the content scheme, so that
        // the screen's pick intent resolves to the fake gallery.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        shadowOf(selection.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(selection.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        pickPhoto.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri photo = Uri.parse("content://gallery/photo/1");
        // A drawable file from the source tree is served as the content behind the uri; the path
        // is relative to the directory the tests run in.
        shadowOf(selection.getContentResolver()).registerInputStream(photo, new FileInputStream("src/main/res/drawable/diwali1.png"));
        // The picked uri comes back as data with RESULT_OK, after which the preview must hold a
        // decoded bitmap.
        shadowOf(selection).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());

        // The third image opens MainActivity with id 2 and occasion "diwali", which shows the grid
        // position being passed on as id.
        grid.getChildAt(2).findViewById(R.id.cardimage).performClick();
        Intent editor = shadowOf(selection).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("id", -1));
        assertEquals("diwali", editor.getStringExtra("occasion"));
    }
}

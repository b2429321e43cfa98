/*
 * Robolectric tests run the same checks on each of the ten editors listed in EDITORS. firstOpen
 * sets every static mode flag to 0 and saves card details, because the editors read both when they
 * open; it runs before each test and again for each row of the first test. That test opens each
 * editor with id 1, checks the design and texts, and picks a design, font and colour in turn, each
 * pick finishing the editor and yielding a new one, and then shares the card. The others deny or
 * cancel the storage request, or make the media store refuse writes.
 */
package com.vallemex.cardmaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vallemex.cardmaker.activity.AnniversayCard;
import com.vallemex.cardmaker.activity.BirthDayCards;
import com.vallemex.cardmaker.activity.FriendshipDayCard;
import com.vallemex.cardmaker.activity.IndependenceDayCard;
import com.vallemex.cardmaker.activity.KrishanJanmastmi;
import com.vallemex.cardmaker.activity.MainActivity;
import com.vallemex.cardmaker.activity.Mothersday;
import com.vallemex.cardmaker.activity.NewYearCard;
import com.vallemex.cardmaker.activity.RakhiCards;
import com.vallemex.cardmaker.activity.ValentineCards;
import com.vallemex.cardmaker.services.CardDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    /**
     * Each editor with the design it shows for id 1 and the one picked at position 2.
     */
    static final Object[][] EDITORS = {
            {MainActivity.class, R.drawable.diwali2, R.drawable.diwali3},
            {IndependenceDayCard.class, R.drawable.desh2, R.drawable.desh3},
            {NewYearCard.class, R.drawable.gm2, R.drawable.gm3},
            {RakhiCards.class, R.drawable.rakhi2, R.drawable.rakhi3},
            {BirthDayCards.class, R.drawable.bday2, R.drawable.bday3},
            {KrishanJanmastmi.class, R.drawable.krishna2, R.drawable.krishna3},
            {Mothersday.class, R.drawable.mothers3, R.drawable.mothers4},
            {FriendshipDayCard.class, R.drawable.fd2, R.drawable.fd3},
            {ValentineCards.class, R.drawable.valentian_17, R.drawable.valentian_19},
            {AnniversayCard.class, R.drawable.anni2, R.drawable.anni3},
    };

    @Before
    public void firstOpen() {
        // 0 is the first-open value for every editor; the adapters set these to 1 before
        // reopening, so a leftover value from an earlier row would change what the next editor
        // shows.
        MainActivity.selectedIndex = 0;
        IndependenceDayCard.selectedIndex = 0;
        NewYearCard.styleMode = 0;
        RakhiCards.variant = 0;
        BirthDayCards.position = 0;
        KrishanJanmastmi.selectedIndex = 0;
        Mothersday.styleMode = 0;
        FriendshipDayCard.cardMode = 0;
        ValentineCards.variant = 0;
        AnniversayCard.position = 0;
        // These three values must appear on every editor when it opens.
        new CardDataStore(RuntimeEnvironment.getApplication()).saveCardDetails("Birthday", "Many happy returns", "Ana");
    }

    /**
     * Compares the resource id the background drawable was created from, so the test checks which
     * design is shown and never compares pixels.
     */
    static int design(Activity editor) {
        return shadowOf(editor.findViewById(R.id.background).getBackground()).getCreatedFromResId();
    }

    /**
     * button opens the picker list; the item at position is clicked, the editor must then be
     * finishing, and Ui.next for the same class supplies the instance to check next.
     */
    static Activity pick(Activity editor, int button, int position) {
        editor.findViewById(button).performClick();
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.recycle);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // scroll has to come before it.
        list.scrollToPosition(position);
        Ui.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(editor.isFinishing());
        return Ui.next(editor, editor.getClass());
    }

    @Test
    public void everyEditorShowsTheCardReopensWithEachPickAndSharesIt() {
        for (Object[] row : EDITORS) {
            firstOpen();
            // With id 1 each editor shows the design in row[1].
            Activity editor = Ui.open((Class<? extends Activity>) row[0], new Intent().putExtra("id", 1));
            String name = editor.getClass().getSimpleName();
            assertEquals(name, row[1], design(editor));
            assertEquals(name, "Many happy returns", ((TextView) editor.findViewById(R.id.occasion_message)).getText().toString());
            assertEquals(name, "Birthday", ((TextView) editor.findViewById(R.id.occasion)).getText().toString());
            assertEquals(name, "Ana", ((TextView) editor.findViewById(R.id.text_user_name)).getText().toString());
            // Each editor asks for storage permission when it opens, with request code 200.
            assertEquals(name, 200, shadowOf(editor).getLastRequestedPermission().requestCode);

            // The picks are design 2, font 3 and colour 5; the test expects row[2],
            // GrandHotel_Regular.ttf and #4d79ff for every editor.
            editor = pick(editor, R.id.fab_change_card_degin, 2);
            editor = pick(editor, R.id.fab_change_font, 3);
            editor = pick(editor, R.id.fab_change_text_color, 5);
            TextView message = (TextView) editor.findViewById(R.id.occasion_message);
            assertEquals(name, row[2], design(editor));
            // The shadow typeface records the asset name as its family name, which is how the font
            // pick is checked.
            assertEquals(name, "GrandHotel_Regular.ttf", shadowOf(message.getTypeface()).getFontDescription().getFamilyName());
            assertEquals(name, Color.parseColor("#4d79ff"), message.getCurrentTextColor());
            assertEquals(name, "Many happy returns", message.getText().toString());
            assertEquals(name, "Birthday", ((TextView) editor.findViewById(R.id.occasion)).getText().toString());

            // fab must start a chooser titled "Share card using:" that wraps an image/jpeg send
            // carrying a stream extra.
            editor.findViewById(R.id.fab).performClick();
            Intent chooser = shadowOf(editor).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(name, "Share card using:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(name, "image/jpeg", share.getType());
            assertNotNull(name, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /**
     * Answers the storage request the editor made on opening, as the system's permission screen does.
     */
    static ShadowActivity.IntentForResult deny(Activity editor, boolean rationale) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The request made on opening is recorded as a started-for-result intent with code 200.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, asked.requestCode);
        // rationale controls whether the editor is told to explain before asking again.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(storage, rationale);
        // The denial arrives in the extras the permission screen returns, with names and results
        // paired by index.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{storage})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // This is the next request the editor made after the denial; null means it did not ask
        // again straight away.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void everyEditorExplainsBeforeAskingAgainForStorageAndBearsAnInterruptedRequest() {
        for (Object[] row : EDITORS) {
            Class<? extends Activity> editor = (Class<? extends Activity>) row[0];
            String name = editor.getSimpleName();
            ShadowAlertDialog.reset();
            // Denied without a rationale, the editor neither asks again nor shows a dialog.
            assertNull(name, deny(Ui.open(editor, new Intent().putExtra("id", 0)), false));
            assertNull(name, ShadowAlertDialog.getLatestAlertDialog());

            Activity denied = Ui.open(editor, new Intent().putExtra("id", 0));
            // With a rationale the editor does not ask at once; its dialog's positive button
            // repeats the request with code 200.
            assertNull(name, deny(denied, true));
            AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(name, "This permission is important to share.", shadowOf(why).getMessage().toString());
            why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Ui.idle();
            assertEquals(name, 200, shadowOf(denied).getNextStartedActivityForResult().requestCode);

            Activity interrupted = Ui.open(editor, new Intent().putExtra("id", 0));
            // RESULT_CANCELED with null data stands for an interrupted request; the editor must
            // handle it and must not ask again.
            shadowOf(interrupted).receiveResult(shadowOf(interrupted).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertNull(name, shadowOf(interrupted).getNextStartedActivityForResult());
        }
    }

    /**
     * A media store that takes the new image's row but none of its bytes, as when storage may not be
     * written, so insertImage returns null.
     */
    public static class UnwritableMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * Returning the given uri lets the row insert succeed; openFile is not overridden, so
         * writing the image bytes fails.
         */
        public Uri insert(Uri uri, ContentValues values) { return uri; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void everyEditorSharesNothingWhenTheCardCannotBeStored() {
        // The provider is registered under the "media" authority that MediaStore uris use, so the
        // editors' image insert reaches it.
        Robolectric.setupContentProvider(UnwritableMediaStore.class, "media");
        for (Object[] row : EDITORS) {
            Activity editor = Ui.open((Class<? extends Activity>) row[0], new Intent().putExtra("id", 1));
            String name = editor.getClass().getSimpleName();
            // The permission request from opening is read first, so that the next check sees only
            // what fab started.
            assertEquals(name, "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
            editor.findViewById(R.id.fab).performClick();
            // When the card cannot be stored, no share chooser is started.
            assertNull(name, shadowOf(editor).getNextStartedActivity());
        }
    }
}

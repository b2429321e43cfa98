/*
 * Drives the menu screens as a user would under Robolectric: each test opens HomePage, taps a menu
 * item and checks what the next screen shows or which intent it starts. The request tests share
 * request(), which fills and submits the form. They then inspect the character counter, the
 * message of the first failed check, the mail chooser that submitting starts, or the toast shown
 * when no activity can take it. The last test builds the colour grid directly and compares each
 * cell with the colour list.
 */
package com.vallemex.cardmaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vallemex.cardmaker.activity.CardForRequest;
import com.vallemex.cardmaker.activity.ColorPalette;
import com.vallemex.cardmaker.activity.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * 120 copies of 'r': a new char array holds only '\0', and replace turns each into 'r'. The
     * length clears the 100-character minimum the form asks for, so the counter reads "120/ 150".
     */
    static final String REQUIREMENT = new String(new char[120]).replace('\0', 'r');

    /**
     * Opens the request form from HomePage's menu, fills it in and submits it.
     */
    static CardForRequest request(String requirement, String occasion, String message, String email, String name) {
        // A fresh HomePage per call, so each case in a loop starts from an empty form.
        HomePage home = Ui.open(HomePage.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.request_card);
        // Ui.next takes the intent the menu tap started, fails unless it names CardForRequest, and
        // builds that activity from it.
        CardForRequest form = Ui.next(home, CardForRequest.class);
        ((EditText) form.findViewById(R.id.requirmemt_forCardRequest)).setText(requirement);
        ((EditText) form.findViewById(R.id.occasion_forCardRequest)).setText(occasion);
        ((EditText) form.findViewById(R.id.message_forCardRequest)).setText(message);
        ((EditText) form.findViewById(R.id.email_forCardRequest)).setText(email);
        ((EditText) form.findViewById(R.id.name_forCardRequest)).setText(name);
        form.findViewById(R.id.submit_forCardRequest).performClick();
        // Runs the main looper so that work the click posted, such as toasts, has happened before
        // the caller asserts.
        Ui.idle();
        return form;
    }

    @Test
    public void validRequestCountsItsCharactersAndOpensTheMailChooser() {
        CardForRequest form = request(REQUIREMENT, "Wedding", "Congratulations", "ana@mail.example", "Ana");
        assertEquals("120/ 150", ((TextView) form.findViewById(R.id.charecter_count)).getText().toString());
        assertEquals("Request A Card ", form.getSupportActionBar().getTitle());
        // Masking with the flag checks only the up-button bit, whatever other display options are
        // set.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, form.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // getNextStartedActivity removes the intent it returns, so each started intent is read
        // once.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send mail...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the mail intent inside EXTRA_INTENT; that intent's extras hold the
        // recipient, subject and body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"requests@mailhost.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request A Card From AllCardMaker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Compares the whole body, so the spacing and line breaks between the labelled fields are
        // part of what is checked.
        assertEquals("Occasion :     Wedding\n Requirment :  \n" + REQUIREMENT + "\n  Message On Card :\nCongratulations"
                + "\nName  :   Ana\n  Email Id : ana@mail.example", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void requestChecksRunInOrderAndShowOnlyTheFirstFailure() {
        // Each row is five field values followed by the expected message. From the second row on,
        // each row fills one more field, so the first empty or invalid field moves along the
        // checks in order, while fields after it stay empty and only its message must show. The
        // address with no dot after the @ is the case where a filled field fails.
        String[][] cases = {
                {"too short", "Wedding", "Hi", "ana@mail.example", "Ana", "Type Your Requirment in alteast 100 characters"},
                {REQUIREMENT, "", "", "", "", "Occasion Field Cant be empty"},
                {REQUIREMENT, "Wedding", "", "", "", "Please Type your message for card"},
                {REQUIREMENT, "Wedding", "Hi", "", "", "EmailId Field Cant be empty"},
                {REQUIREMENT, "Wedding", "Hi", "ana@mail", "", "Please Enter Valid EmailID"},
                {REQUIREMENT, "Wedding", "Hi", "ana@mail.example", "", "Please Type Name for card"},
        };
        for (String[] c : cases) {
            CardForRequest form = request(c[0], c[1], c[2], c[3], c[4]);
            // Ui.shows searches the whole view tree for a TextView with exactly this text; the
            // message doubles as the failure label.
            assertTrue(c[5], Ui.shows(form.getWindow().getDecorView(), c[5]));
            // No chooser may start when a check fails.
            assertNull(c[5], shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void requestWithNoMailAppShowsTheToastAndKeepsTheForm() {
        // Makes the shadow application refuse intents that no registered activity resolves, as on
        // a device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CardForRequest form = request(REQUIREMENT, "Wedding", "Hi", "ana@mail.example", "Ana");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Wedding", ((EditText) form.findViewById(R.id.occasion_forCardRequest)).getText().toString());
        // The form stays open and keeps its input.
        assertFalse(form.isFinishing());
    }

    @Test
    public void rateUsOpensTheStoreListingOrSaysThereIsNoMarketApp() {
        HomePage home = Ui.open(HomePage.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.rate_us);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.vallemex.cardmaker"), store.getData());

        // The first tap's intent was only recorded; once activities are checked, the same tap
        // finds nothing to open it, and the toast is expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colorPaletteGridShowsEachOpaqueColourAndNoText() {
        // Built from the application context without opening the ColorPalette screen.
        GridView grid = (GridView) ColorPalette.createColorGrid(RuntimeEnvironment.getApplication());
        List<Integer> colors = ColorPalette.buildColors();
        ListAdapter cells = grid.getAdapter();
        assertEquals(colors.size(), cells.getCount());
        for (int i = 0; i < colors.size(); i++) {
            // A null convertView makes the adapter build each cell afresh.
            TextView cell = (TextView) cells.getView(i, null, grid);
            // Each cell must show its colour as a ColorDrawable background, fully opaque, with
            // empty text.
            int shown = ((ColorDrawable) cell.getBackground()).getColor();
            assertEquals((int) colors.get(i), shown);
            assertEquals(0xFF, Color.alpha(shown));
            assertEquals("", cell.getText().toString());
        }
    }
}

/*
 * Runs the online card screens against a local card server. Each test writes a data.json catalogue
 * and card images to a temporary folder, serves it with CardServer, and routes the app's plain
 * HTTP requests there through proxy settings. Screens are opened from HomePage's menu. Because
 * cards load on other threads, tests poll with Ui.waitFor or sleep, then idle the main looper
 * before asserting. They check one tab per category, the status grid, the progress dialog closing,
 * the intent a tapped card starts, and that closing a screen ends its Volley dispatcher threads.
 */
package com.vallemex.cardmaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;
import com.vallemex.cardmaker.activity.DynamicCardTab;
import com.vallemex.cardmaker.activity.HomePage;
import com.vallemex.cardmaker.activity.MorningStatus;
import com.vallemex.cardmaker.activity.MorningStatusfullScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cardserver.CardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a large phone screen, where a grid cell is big.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxxhdpi")
public class OnlineCardsTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so catalogues never
     * mix.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by serve; it stays null when a test fails before the server starts.
     */
    HttpServer server;

    /**
     * Starts the card server on a free port with a catalogue of the given data.json and one
     * image per card, and points the app's http://cards.example/ addresses at it.
     */
    void serve(String dataJson) throws Exception {
        // The folder path matches the path in every card url, since CardServer resolves request
        // paths under the root folder.
        File testing = new File(folder.getRoot(), "androidapi/testing");
        testing.mkdirs();
        Files.write(new File(testing, "data.json").toPath(), dataJson.getBytes("UTF-8"));
        // One image for each name card() can point to, each a copy of a drawable from the app's
        // resources; the relative path needs the module folder as working directory.
        for (String card : new String[]{"rose", "lamp", "cake"}) {
            Files.copy(Paths.get("src/main/res/drawable/valentian_7.png"), new File(testing, card + ".png").toPath());
        }
        // Port 0 takes any free port; the real one is read back from the server address.
        server = CardServer.start(folder.getRoot(), 0);
        // The JVM's HTTP client sends plain http requests to this proxy, and CardServer accepts
        // the absolute-form request lines that come with them, so the app's cards.example
        // addresses reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * JSON for one card with a string id, a url to <name>.png under androidapi/testing, and an
     * empty url_sm; for example, card(3, "rose") yields id "3" and a url ending in rose.png.
     */
    static String card(int id, String name) {
        return "{\"id\":\"" + id + "\",\"url\":\"http://cards.example/androidapi/testing/" + name + ".png\",\"url_sm\":\"\"}";
    }

    static <T extends android.app.Activity> T fromMenu(int item, Class<T> screen) {
        HomePage home = Ui.open(HomePage.class, new Intent());
        shadowOf(home).clickMenuItem(item);
        return Ui.next(home, screen);
    }

    static void tapShowsTheCardFullScreen(android.app.Activity screen, final GridView grid) throws Exception {
        final ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.cardimage);
        // Ui.waitFor gives up after about ten seconds without failing, so the assertNotNull below
        // reports an image that never loaded.
        Ui.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        image.performClick();
        // Peeked rather than taken, so Ui.next can still open the screen from it.
        Intent tap = shadowOf(screen).peekNextStartedActivity();
        // Writing the intent into a Parcel measures what crossing the binder would cost; a card
        // bitmap sent in the extras must keep it under 1 MB.
        Parcel parcel = Parcel.obtain();
        tap.writeToParcel(parcel, 0);
        assertTrue("a binder transaction holds under 1 MB", parcel.dataSize() < 1024 * 1024);
        MorningStatusfullScreen full = Ui.next(screen, MorningStatusfullScreen.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The full-screen bitmap is expected to be as wide as the cell's ImageView.
        assertEquals(image.getWidth(), shown.getWidth());
    }

    @Test
    public void morningStatusShowsATabPerCategoryWithTheCardsAndATapShowsOneFullScreen() throws Exception {
        // Two categories: festival with 2 cards and love with 1.
        serve("{\"festival\":[" + card(1, "lamp") + "," + card(2, "cake") + "],\"love\":[" + card(3, "rose") + "]}");
        final DynamicCardTab tabs = fromMenu(R.id.morning_status, DynamicCardTab.class);
        final TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
        // Waits for both tabs and an inflated grid; the grid is then expected to list 3 cards,
        // both categories together.
        Ui.waitFor(() -> tabLayout.getTabCount() == 2 && tabs.findViewById(R.id.grid_view) != null);
        assertEquals("festival", tabLayout.getTabAt(0).getText());
        assertEquals("love", tabLayout.getTabAt(1).getText());
        GridView grid = (GridView) tabs.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        tapShowsTheCardFullScreen(tabs, grid);
    }

    @Test
    public void statusScreenShowsTheHomeCardsAndATapShowsOneFullScreen() throws Exception {
        // Only the home category's 2 cards should reach this screen; love is in the catalogue to
        // show it is left out.
        serve("{\"love\":[" + card(3, "rose") + "],\"home\":[" + card(1, "lamp") + "," + card(2, "cake") + "]}");
        MorningStatus status = fromMenu(R.id.whatsup_status, MorningStatus.class);
        final GridView grid = (GridView) status.findViewById(R.id.grid_view);
        // An adapter alone is not enough: the wait also needs both cells laid out.
        Ui.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        // The progress dialog must be closed once the cards arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapShowsTheCardFullScreen(status, grid);
    }

    @Test
    public void unreachableServerLeavesBothScreensEmptyAndClosesTheDialog() throws Exception {
        serve("{}");
        // Stopping at once leaves the proxy port closed, so every request fails.
        server.stop(0);
        final DynamicCardTab tabs = fromMenu(R.id.morning_status, DynamicCardTab.class);
        final MorningStatus status = fromMenu(R.id.whatsup_status, MorningStatus.class);
        // Gives the failing requests time on their threads; the idle then delivers their
        // callbacks.
        Thread.sleep(1500);
        Ui.idle();
        assertEquals(0, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        assertNull(((GridView) status.findViewById(R.id.grid_view)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither screen may finish because of the error.
        assertFalse(tabs.isFinishing() || status.isFinishing());
    }

    @Test
    public void unknownCategoryShowsNoStatusCardsAndClosesTheDialog() throws Exception {
        // No home key, so the category the status screen shows is missing from the catalogue.
        serve("{\"love\":[" + card(3, "rose") + "]}");
        MorningStatus status = fromMenu(R.id.whatsup_status, MorningStatus.class);
        // Taken before waiting, so the dialog this screen opened is the one checked.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Thread.sleep(1500);
        Ui.idle();
        assertNull(((GridView) status.findViewById(R.id.grid_view)).getAdapter());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aCategoryWithACardLackingItsUrlGetsNoTabAndTheNextKeepsItsTitle() throws Exception {
        // The middle category's card has no url. Its tab must be skipped, and love must keep its
        // own title at index 1.
        serve("{\"festival\":[" + card(1, "lamp") + "],\"broken\":[{\"id\":\"2\",\"url_sm\":\"\"}],\"love\":[" + card(3, "rose") + "]}");
        DynamicCardTab tabs = fromMenu(R.id.morning_status, DynamicCardTab.class);
        final TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
        // Waits for any tab, then requires exactly 2.
        Ui.waitFor(() -> tabLayout.getTabCount() > 0);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("festival", tabLayout.getTabAt(0).getText());
        assertEquals("love", tabLayout.getTabAt(1).getText());
    }

    /**
     * Counts live Volley dispatcher threads in the whole JVM.
     */
    static int requestThreads() {
        int alive = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            alive += thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher ? 1 : 0;
        }
        return alive;
    }

    @Test
    public void closingTheOnlineScreensStopsTheirRequestThreads() throws Exception {
        serve("{}");
        // A baseline, since threads from other tests may still be alive.
        final int before = requestThreads();
        ActivityController<MorningStatus> status = Robolectric.buildActivity(MorningStatus.class).setup();
        ActivityController<DynamicCardTab> tabs = Robolectric.buildActivity(DynamicCardTab.class).setup();
        // A default Volley queue starts 4 network dispatchers and 1 cache dispatcher, so the two
        // screens, with one queue each, add 10.
        assertEquals(before + 10, requestThreads());
        status.pause().stop().destroy();
        tabs.pause().stop().destroy();
        // Threads end some time after destroy, so the count is polled.
        Ui.waitFor(() -> requestThreads() == before);
        assertEquals(before, requestThreads());
    }
}

/*
 * Tests each screen of the app under Robolectric. Each test writes rows into db with insert, opens
 * the screen with launch, and checks the list rows, the intents the screen starts and the status
 * values read back with status. A click on a list row gives an intent, and that intent is passed
 * back to launch to open the detail screen, just as the app would. picassoLoads and htmlShown let
 * a test see the image requests and the web view HTML, which are not in the view tree. The
 * fixtures test points the screens at a local ClubServer through the "server" system property and
 * clears it afterwards.
 */
package com.vallevan.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallevan.server.ClubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One test a screen, on rows written into "db" after MainActivity has created its tables. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Assigned again before each test. The screens are expected to read the rows written through
     * it, as the assertions show.
     */
    private SQLiteDatabase db;

    @Before
    public void createTables() throws InterruptedException {
        db = MainActivityTest.createTables();
    }

    private void insert(String table, Object... values) {
        // Builds one "?" per value: values.length - 1 NUL characters each become ",?", after a
        // leading "?". For three values that gives "?,?,?". At least one value is needed, because
        // with none new char[-1] throws. Values bind by position, so they must follow the table's
        // column order.
        String marks = "?" + new String(new char[values.length - 1]).replace("\0", ",?");
        db.execSQL("INSERT INTO " + table + " VALUES(" + marks + ")", values);
    }

    private String status(String table, String id) {
        // The id is a bound argument; only the table name is joined into the SQL.
        Cursor c = db.rawQuery("select status from " + table + " where id=?", new String[]{id});
        // The result of moveToFirst is ignored, so an id with no row makes getString throw and
        // fails the test.
        c.moveToFirst();
        return c.getString(0);
    }

    /** Launches cls with extras given as key, value pairs. */
    private static <T extends Activity> T launch(Class<T> cls, String... extras) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Reads the extras in key, value steps. An odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) {
            in.putExtra(extras[i], extras[i + 1]);
        }
        return launch(cls, in);
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent in) {
        // Checks that the intent, often one a screen started, targets cls, so a wrong target fails
        // here and is not opened as another screen.
        assertEquals(cls.getName(), in.getComponent().getClassName());
        // setup takes the activity through create, start and resume before the checks.
        T activity = Robolectric.buildActivity(cls, in).setup().get();
        // Runs the work the activity posted to the main looper during setup, so lists and views
        // are filled before the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Takes the next started intent off the shadow's queue and returns null when there is
        // none. Each call uses up one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Activity activity, int id) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is used.
        return (V) activity.findViewById(id);
    }

    private static View row(AdapterView<?> list, int i) {
        // Builds the row through the adapter with no recycled view, so row i exists even if the
        // list has not laid out any children.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks row i as the user would and returns the intent it started. */
    private static Intent click(Activity activity, AdapterView<?> list, int i) {
        // Passes i as both the position and the row id, not the adapter's getItemId.
        list.performItemClick(row(list, i), i, i);
        return next(activity);
    }

    /** Makes Picasso note the address of each image asked for, in order, into the list it returns. */
    private static List<String> picassoLoads() throws Exception {
        // The transformer below appends to this list, so the caller sees each request as it is
        // made.
        List<String> loads = new ArrayList<>();
        // Replaces Picasso's private static singleton through reflection so the screen's image
        // loads go through this instance. It must run before the screen is launched.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The transformer returns the request unchanged, so images load as usual and are only
        // recorded.
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(request -> { loads.add(request.uri.toString()); return request; }).build());
        return loads;
    }

    /** Runs the main looper until the activity's web view has been given HTML, or five seconds pass. */
    private static String htmlShown(Activity activity, int id) throws InterruptedException {
        WebView web = find(activity, id);
        // Polls for at most 200 rounds of 25 ms, which is five seconds, and stops as soon as HTML
        // has been given.
        for (int i = 0; i < 200 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // If no HTML came within five seconds, the last load is null and this line throws, failing
        // the test.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void assertExtras(Intent in, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // The key is used as the failure message, so a failure names the missing extra.
            assertEquals(pairs[i], pairs[i + 1], in.getStringExtra(pairs[i]));
        }
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // Home's sync never reaches the network
        // Only create runs, so Home is not resumed, and the grid is built here with Home's own
        // name and image arrays.
        Home home = Robolectric.buildActivity(Home.class).create().get();
        // Passes eleven "0" entries, one for each tile.
        CustomGrid grid = new CustomGrid(home, Home.osNameList, Home.osImages,
                new ArrayList<>(Collections.nCopies(11, "0")));
        // Targets in tile order; the last two tiles both open Prizes.
        Class<?>[] screens = {About_overview.class, Members.class, News.class, Phots_List.class,
                Videos.class, Useful_Links.class, Contacts.class, Sponsers.class, Help.class,
                Prizes.class, Prizes.class};
        assertEquals(screens.length, grid.getCount());
        for (int i = 0; i < screens.length; i++) {
            // performClick returns true only when a click listener ran on the tile.
            assertTrue(grid.getView(i, null, home.gridview).performClick());
            Intent in = next(home);
            assertEquals("tile " + i, screens[i].getName(), in.getComponent().getClassName());
            // Tile 2 must also tell News to show the event table.
            if (i == 2) {
                assertEquals("event", in.getStringExtra("news"));
            }
        }
    }

    @Test
    public void aboutShowsFiveTiles() {
        AdapterView<?> grid = find(launch(About_overview.class), R.id.about_grid);
        // The about grid has exactly five tiles, and row 4 shows the fifth name of
        // About_overview.osNameList.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(About_overview.osNameList[4], text(row(grid, 4), R.id.os_texts));
    }

    @Test
    public void membersShowsItsRows() {
        // A members row is a name and an image address.
        insert("members", "Asha", "file:///m/asha.png");
        insert("members", "Ravi", "file:///m/ravi.png");
        AdapterView<?> grid = find(launch(Members.class), R.id.member_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Asha", text(row(grid, 0), R.id.os_textss));
        assertEquals("Ravi", text(row(grid, 1), R.id.os_textss));
    }

    @Test
    public void eventsNewestFirstGreySeenAndDetailMarksSeen() throws Exception {
        // Event rows are id, title, HTML text, image, two empty columns and status. "1" means not
        // yet seen.
        insert("event", "1", "Opening", "<b>first</b>", "file:///e/1.png", "", "", "1");
        insert("event", "2", "Semi", "second", "file:///e/2.png", "", "", "seen");
        insert("event", "3", "Final", "<p>third: &#8377; 500, 10% off</p>", "file:///e/3.png", "", "", "1");
        News news = launch(News.class, "news", "event");
        AdapterView<?> list = find(news, R.id.event_list);
        assertEquals(3, list.getAdapter().getCount());
        // Rows come out by id from highest to lowest: 3, 2, then 1.
        String[] titles = {"Final", "Semi", "Opening"};
        // Only the row whose status is "seen" is grey, 0xffebebeb; the others are white.
        int[] colours = {Color.WHITE, 0xffebebeb, Color.WHITE};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(titles[i], text(row, R.id.etitle));
            assertEquals(colours[i], ((ColorDrawable) row.getBackground()).getColor());
        }

        // Row 0 is Final, id 3, so its fields must travel in the intent with action "news".
        Intent in = click(news, list, 0);
        assertExtras(in, "title", "Final", "subtitle", "<p>third: &#8377; 500, 10% off</p>", "image", "file:///e/3.png",
                "id", "3", "action", "news");
        News_Detail detail = launch(News_Detail.class, in);
        // Opening the detail marks only that event seen; event 1 stays "1".
        assertEquals("seen", status("event", "3"));
        assertEquals("1", status("event", "1"));
        // The HTML goes in as it is: taken as URL-encoded, it would end at '#' and lose the '%'.
        assertEquals("<p>third: &#8377; 500, 10% off</p>", htmlShown(detail, R.id.myWebView));
        // The same intent, aimed at the karurbasketball copy of the screen, must show the same
        // HTML.
        in.setClass(news, com.vallevan.karurbasketball.News_Detail.class);
        assertEquals("<p>third: &#8377; 500, 10% off</p>", htmlShown(launch(com.vallevan.karurbasketball.News_Detail.class, in), R.id.myWebView));
        // Opened from the list, back only finishes the screen and starts nothing.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertNull(next(detail));

        // Opened with action "notify", back must start News on the event table instead.
        News_Detail notified = launch(News_Detail.class, "title", "Semi", "subtitle", "second",
                "image", "file:///e/2.png", "id", "2", "action", "notify");
        notified.onBackPressed();
        Intent back = next(notified);
        assertEquals(News.class.getName(), back.getComponent().getClassName());
        assertEquals("event", back.getStringExtra("news"));
    }

    @Test
    public void albumOpensAllWithItsPhotosAndMarksItSeen() throws Exception {
        // Album rows are id, title, subtitle and status. Photo rows are id, album id and address.
        insert("photos", "1", "Day one", "Opening games", "1");
        insert("photos", "2", "Day two", "Semis", "1");
        insert("all_photos", "10", "1", "file:///p/10.jpg");
        insert("all_photos", "11", "1", "file:///p/11.jpg");
        insert("all_photos", "12", "2", "file:///p/12.jpg");
        insert("all_photos", "13", "1", "file:///p/13.jpg");
        Phots_List albums = launch(Phots_List.class);
        AdapterView<?> list = find(albums, R.id.photos_list);
        assertEquals(2, list.getAdapter().getCount());
        // Albums also come highest id first, so "Day two" is row 0.
        assertEquals("Day two", text(row(list, 0), R.id.etitle));

        // Row 1 is album 1. Its image extra is its first photo, 10.jpg, out of 10, 11 and 13.
        Intent in = click(albums, list, 1);
        assertExtras(in, "title", "Day one", "subtitle", "Opening games", "image", "file:///p/10.jpg",
                "id", "1", "action", "photos");
        All all = launch(All.class, in);
        assertEquals("Day one", text(all, R.id.photos_title));
        // Three views, one for each photo of album 1 (10, 11 and 13). Photo 12 belongs to album 2.
        assertEquals(3, ((LinearLayout) find(all, R.id.li)).getChildCount());
        assertEquals("seen", status("photos", "1"));
        assertEquals("1", status("photos", "2"));

        // Opened from a notification the cover is the message's photo; the gallery still shows
        // every photo of the album, the first one too.
        in.putExtra("image", "file:///p/cover.jpg").putExtra("action", "notify");
        for (Class<? extends Activity> screen : Arrays.asList(All.class, com.vallevan.karurbasketball.All.class)) {
            // A fresh recording list for each screen, set up before that screen is launched.
            List<String> loads = picassoLoads();
            // setClass changes the intent in place, so the component check in launch passes for
            // each screen.
            launch(screen, in.setClass(albums, screen));
            // The notification's cover is asked for first, then every album photo in row order.
            assertEquals(screen.getName(), "[file:///p/cover.jpg, file:///p/10.jpg, file:///p/11.jpg, file:///p/13.jpg]",
                    loads.toString());
        }
    }

    @Test
    public void videoOpensEmbedAndMarksItSeen() {
        // Video rows are id, title, subtitle, image, video key and status.
        insert("videos", "5", "Final", "Full game", "file:///v/5.jpg", "abc123", "1");
        insert("videos", "6", "Dunks", "Best of", "file:///v/6.jpg", "xyz789", "1");
        Videos videos = launch(Videos.class);
        AdapterView<?> list = find(videos, R.id.videos_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Dunks", text(row(list, 0), R.id.etitle));

        // Row 1 is Final, id 5, since Dunks (id 6) is listed first.
        Intent in = click(videos, list, 1);
        assertExtras(in, "title", "Final", "id", "5", "subtitle", "Full game", "url", "abc123",
                "action", "videos");
        WebView web = find(launch(Video_detail.class, in), R.id.video_web);
        // The detail builds the embed address from the url extra, here abc123.
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("seen", status("videos", "5"));
        assertEquals("1", status("videos", "6"));
    }

    @Test
    public void videoDetailShowsTheVideoOfANewIntent() {
        insert("videos", "5", "Final", "Full game", "file:///v/5.jpg", "abc123", "1");
        insert("videos", "6", "Dunks", "Best of", "file:///v/6.jpg", "xyz789", "1");
        // The first intent is for video 5, opened as if from a notification.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), Video_detail.class)
                .putExtra("id", "5").putExtra("url", "abc123").putExtra("action", "notify");
        ActivityController<Video_detail> detail = Robolectric.buildActivity(Video_detail.class, first).setup();
        // A second intent for the running screen, copied from the first with id, title and url
        // changed to video 6. The screen must switch to that video and mark it seen.
        detail.newIntent(new Intent(first).putExtra("id", "6").putExtra("title", "Dunks").putExtra("url", "xyz789"));
        assertEquals("https://www.youtube.com/embed/xyz789",
                shadowOf((WebView) find(detail.get(), R.id.video_web)).getLastLoadedUrl());
        assertEquals("Dunks", text(detail.get(), R.id.video_title));
        assertEquals("seen", status("videos", "6"));
    }

    @Test
    public void linkButtonsViewTheirAddresses() {
        Useful_Links links = launch(Useful_Links.class);
        AdapterView<?> list = find(links, R.id.links_list);
        // Expected addresses in row order, one per list row.
        String[] addresses = {"https://www.facebook.com/sample-team-page/",
                "http://sportsclub.example/?action=fixture_result",
                "https://play.google.com/store/apps/details?id=com.vallevan.basketball"};
        assertEquals(addresses.length, list.getAdapter().getCount());
        for (int i = 0; i < addresses.length; i++) {
            // The click view inside each row must start an ACTION_VIEW intent for its address.
            assertTrue(row(list, i).findViewById(R.id.click).performClick());
            Intent in = next(links);
            assertEquals(Intent.ACTION_VIEW, in.getAction());
            assertEquals(Uri.parse(addresses[i]), in.getData());
        }
    }

    @Test
    public void sponsorsThenCoSponsors() {
        // The co-sponsor is written first, yet it must be listed after both sponsors.
        insert("co_sponsors", "7", "Court Co", "file:///s/7.png");
        insert("sponsors", "1", "Main Bank", "file:///s/1.png");
        insert("sponsors", "2", "Shoe Shop", "file:///s/2.png");
        AdapterView<?> list = find(launch(Sponsers.class), R.id.sponsers_list);
        String[] names = {"Main Bank", "Shoe Shop", "Court Co"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // getItem returns a sponser_row, whose name shows the order.
            assertEquals(names[i], ((sponser_row) list.getAdapter().getItem(i)).name);
            assertTrue(row(list, i).findViewById(R.id.sponser_image) != null);
        }
    }

    @Test
    public void prizesShowsStoredTextOrNothing() throws Exception {
        // With no prize row the text view is empty and the web view is never given HTML.
        Prizes empty = launch(Prizes.class);
        assertEquals("", text(empty, R.id.prize_text));
        assertNull(shadowOf((WebView) find(empty, R.id.prize_web)).getLastLoadDataWithBaseURL());

        String prize = "<h3>Winners</h3><p>&#8377; 50,000 &amp; cup</p>";
        // The prize table has a single column holding the HTML.
        insert("prize", prize);
        Prizes prizes = launch(Prizes.class);
        // The text view shows the HTML as plain text; the web view gets it unchanged.
        assertEquals(Html.fromHtml(prize).toString(), text(prizes, R.id.prize_text));
        assertEquals(prize, htmlShown(prizes, R.id.prize_web));
    }

    @Test
    public void fixturesAndResultsShowTheirListFromTheServerAndShare() throws Exception {
        // Port 0 lets the system choose a free port; the answers come from stubs/club.json.
        ClubServer server = new ClubServer(0, Paths.get("stubs/club.json"));
        // The screens find the server through this system property.
        System.setProperty("server", "http://127.0.0.1:" + server.port() + "/");
        try {
            for (Class<? extends Activity> screen : Arrays.asList(Fixtures.class, com.vallevan.karurbasketball.Fixtures.class)) {
                // The "type" extra picks the list: "fixture" here, "results" below.
                Activity fixtures = launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "fixture"));
                // The page address ends in mobile_view.php; the HTML below comes from the server's
                // fixture list.
                assertTrue(shadowOf((WebView) find(fixtures, R.id.fixtures)).getLastLoadedUrl().endsWith("/mobile_view.php"));
                assertEquals("<h3>Fixtures</h3><p>Final: 14th, 7 pm, main court.</p>", htmlShown(fixtures, R.id.fixtures));
                assertEquals("Fixtures", fixtures.getTitle().toString());
                Activity results = launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "results"));
                assertEquals("<h3>Results</h3><p>Semi final: Riverside 78, Hilltop 71.</p>", htmlShown(results, R.id.fixtures));
                assertEquals("Results", results.getTitle().toString());

                // The donea view shares the page as plain text with a link to the fixture results.
                assertTrue(find(fixtures, R.id.donea).performClick());
                Intent share = next(fixtures);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals("text/plain", share.getType());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/?action=fixture_result"));
            }
        } finally {
            // Runs even when an assertion fails, so no later test sees this server or the
            // property.
            server.stop();
            System.clearProperty("server");
        }
    }
}

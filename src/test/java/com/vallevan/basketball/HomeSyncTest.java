/*
 * Runs Home against a local ClubServer fed from a temporary copy of stubs/club.json, and checks
 * what its sync sends, stores and shows. Each test starts from the tables MainActivity creates.
 * edit rewrites the JSON file between launches so that a second launch sees changed server data,
 * and server.lastRequest holds the parameters of the most recent request. launch waits for the
 * grid adapter, which the tests treat as the sign that the sync has finished.
 */
package com.vallevan.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.vallevan.server.ClubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

    /**
     * Day and month are unpadded, the form the tests compare against the stored and sent dates.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("d-M-yyyy"));
    Path data;
    ClubServer server;
    SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // Working on a temporary copy lets edit rewrite the data without touching the stub file;
        // tearDown deletes the copy.
        data = Files.createTempFile("club", ".json");
        Files.copy(Paths.get("stubs/club.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the server take a free port, which is read back through server.port().
        server = new ClubServer(0, data);
        // The tests expect Home's sync to send its requests to this address. tearDown clears the
        // property so one test's address does not carry into the next.
        System.setProperty("server", "http://127.0.0.1:" + server.port() + "/");
        db = MainActivityTest.createTables();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty("server");
        Files.delete(data);
    }

    /** Launches Home and waits until its sync has built the grid. */
    static Home launch() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // At most 400 polls 25 ms apart, about ten seconds. Idling the main looper runs whatever
        // the background sync has posted, such as building the grid.
        for (int i = 0; i < 400 && home.gridview.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the sync never built the grid", home.gridview.getAdapter());
        return home;
    }

    int rows(String query) {
        return db.rawQuery(query, null).getCount();
    }

    String value(String query, String column) {
        Cursor c = db.rawQuery(query, null);
        // Reads from the last row the query returns.
        c.moveToLast();
        return c.getString(c.getColumnIndex(column));
    }

    /** The badge text of a grid tile, or "" when the badge is hidden. */
    static String badge(Home home, int tile) {
        // Builds the tile's view afresh from the adapter, so the result follows the adapter's
        // current data rather than what is on screen.
        View view = home.gridview.getAdapter().getView(tile, null, home.gridview);
        android.widget.Button batch = (android.widget.Button) view.findViewById(R.id.batch);
        return batch.getVisibility() == View.VISIBLE ? batch.getText().toString() : "";
    }

    void edit(String section, int index, String key, String value) throws Exception {
        JSONObject club = new JSONObject(new String(Files.readAllBytes(data), "UTF-8"));
        if (section == null) {
            club.put(key, value);
        } else if (index == club.getJSONArray(section).length()) {
            club.getJSONArray(section).put(new JSONObject(club.getJSONArray(section).getJSONObject(0).toString()).put(key, value));
        } else {
            club.getJSONArray(section).getJSONObject(index).put(key, value);
        }
        Files.write(data, club.toString().getBytes("UTF-8"));
    }

    @Test
    public void firstSyncStoresEverythingAndShowsUnreadBadges() throws Exception {
        Home home = launch();
        Map<String, String> request = server.lastRequest;
        assertEquals("home", request.get("action"));
        // With nothing stored yet, the first request asks for everything: action home, a fixed
        // early date and zero for every last id.
        assertEquals("1-1-1990", request.get("date"));
        assertEquals("0", request.get("events_id"));
        assertEquals("0", request.get("photos_id"));
        assertEquals("0", request.get("videos_id"));
        String[] tables = {"news", "event", "members", "photos", "all_photos", "sponsors", "co_sponsors", "videos", "advertisement", "prize"};
        int[] counts = {2, 3, 4, 2, 5, 2, 2, 2, 2, 1};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(tables[i], counts[i], rows("select * from " + tables[i]));
        }
        assertEquals(TODAY, value("select * from last_sync", "date"));
        assertTrue(value("select * from prize", "number").startsWith("<h3>Prizes</h3>"));
        assertEquals("Welcome to Riverside Hoopers", home.getTitle().toString());
        // Tile 2's badge shows 3, as many as the event rows stored, while tile 1's badge is
        // hidden.
        assertEquals("3", badge(home, 2));
        assertEquals("2", badge(home, 3));
        assertEquals("2", badge(home, 4));
        assertEquals("", badge(home, 1));
    }

    @Test
    public void laterSyncSendsLastIdsAndUpdatesChangedRowsOnce() throws Exception {
        launch();
        String time = value("select * from last_sync", "time");
        // Appends a fourth event with id 4 and changes the first event's title and date, so the
        // second sync has one new row and one changed row to handle.
        edit("events", 3, "event_id", "4");
        edit("events", 0, "title", "Opening ceremony moved");
        edit("events", 0, "date", TODAY);
        launch();
        Map<String, String> request = server.lastRequest;
        assertEquals("add", request.get("action"));
        // The later request switches to action add and reports the latest ids held locally, along
        // with the previous sync's date and time.
        assertEquals("3", request.get("events_id"));
        assertEquals("2", request.get("photos_id"));
        assertEquals("2", request.get("videos_id"));
        assertEquals(TODAY, request.get("date"));
        assertEquals(time, request.get("time"));
        assertEquals(4, rows("select * from event"));
        // The changed event is updated in place rather than added again; the table grows from
        // three rows to four only through the new id.
        assertEquals(1, rows("select * from event WHERE id='1' AND title='Opening ceremony moved'"));
        assertEquals(1, rows("select * from event WHERE id='4'"));
        assertEquals(2, rows("select * from photos"));
        assertEquals(2, rows("select * from videos"));
        assertEquals(5, rows("select * from all_photos"));
    }

    @Test
    public void offlineShowsToastAndBuildsGridFromLocalTables() throws Exception {
        int closed;
        // Binding and then closing a socket yields a port with nothing listening, so the sync's
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("server", "http://127.0.0.1:" + closed + "/");
        // A locally stored event row shows that the grid is still built from the tables while
        // offline: tile 2 shows 1.
        db.execSQL("INSERT INTO event VALUES('7','t','s','i','','','1')");
        Home home = launch();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("1", badge(home, 2));
        assertFalse(home.dialog.isShowing());
    }

    @Test
    public void newServerVersionPromptsForUpdate() throws Exception {
        // Setting the server's version to 4.4 makes Home show the update prompt.
        edit(null, 0, "version", "4.4");
        Home home = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", shadowOf(prompt).getTitle().toString());
        // The negative button only closes the prompt and Home stays open; the positive one, on a
        // fresh launch, opens the store page and finishes Home.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(home.isFinishing());

        home = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vallevan.basketball", store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenPageShareAndFixtures() throws Exception {
        Home home = launch();
        home.facebook.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/sample-team-page/", page.getDataString());
        home.whatsapp.performClick();
        // No whatsapp app is installed under Robolectric, so the share button shows a toast
        // instead of starting an activity.
        assertEquals("Please install whatsapp", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.fixtures_and_results).performClick();
        Intent fixtures = shadowOf(home).getNextStartedActivity();
        assertEquals(Fixtures.class.getName(), fixtures.getComponent().getClassName());
        assertEquals("fixture", fixtures.getStringExtra("type"));
    }
}

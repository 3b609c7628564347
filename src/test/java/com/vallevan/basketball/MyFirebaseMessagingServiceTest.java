/*
 * Feeds MyFirebaseMessagingService messages whose action decides what is stored: events, videos,
 * photos or results, each carrying a JSON data string. Each test compares the resulting tables,
 * serialized row by row, and the notifications the NotificationManager holds, including which
 * screen each notification's intent opens and with which extras. Classes are looked up by name in
 * the package under test, so the same checks run against both copies.
 */
package com.vallevan.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Plays the host's part: builds the service and hands it a RemoteMessage made from a Bundle.
 * Runs for the app's package and for its second copy's.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<String> copies() {
        // One run per package name; {0} puts the name into each test's name.
        return Arrays.asList("com.vallevan.basketball", "com.vallevan.karurbasketball");
    }

    private final String copy;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private SQLiteDatabase db;
    private String png;

    public MyFirebaseMessagingServiceTest(String copy) {
        this.copy = copy;
    }

    private Class<?> screen(String name) throws ClassNotFoundException {
        // Resolves a class in the current run's package, for example News_Detail in
        // com.vallevan.karurbasketball.
        return Class.forName(copy + "." + name);
    }

    @Before
    public void setUp() throws Exception {
        db = MainActivityTest.createTables();
        File f = tmp.newFile("p.png"); // a 1x1 PNG
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        try (FileInputStream in = new FileInputStream(f)) {
            // Proves that the file decodes, so a notification that goes without its image points
            // to the path rather than the file.
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        // A file URI, which the tests put into the message data as an image address.
        png = f.toURI().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Notification> send(String action, String data) throws ClassNotFoundException {
        Bundle b = new Bundle();
        b.putString("action", action);
        b.putString("title", "T");
        b.putString("message", "M");
        if (data != null) b.putString("data", data);
        // The service is created through Robolectric and its handler is called directly, as the
        // messaging host would.
        Robolectric.buildService((Class<FirebaseMessagingService>) screen("MyFirebaseMessagingService")).create().get()
                .onMessageReceived(new RemoteMessage(b));
        Context c = RuntimeEnvironment.getApplication();
        // Returns the notifications posted so far through the application's NotificationManager.
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String rows(String table) {
        StringBuilder s = new StringBuilder();
        // Ordering by rowid gives rows in insertion order. Each row is its columns joined by | and
        // ended by ;, for example 7|Final|Sat|...;
        try (Cursor c = db.rawQuery("select * from " + table + " order by rowid", null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : "|").append(c.getString(i));
                s.append(";");
            }
        }
        return s.toString();
    }

    private static Intent opens(Notification n, Class<?> screen) {
        // The saved intent is what the notification's PendingIntent launches when it is tapped.
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void eventsUpdateKnownInsertNewAndNotifyEach() throws Exception {
        db.execSQL("INSERT INTO event VALUES('7','old','old','old','d','t','1')");
        String missing = png + "x"; // an image that doesn't load: the notification goes without it
        List<Notification> ns = send("events", "{\"data\":[{\"events_id\":\"7\",\"title\":\"Final\",\"contents\":\"Sat\",\"image\":\""
                + missing + "\"},{\"events_id\":\"8\",\"title\":\"Semi\",\"contents\":\"Fri\",\"image\":\"" + png + "\"}]}");
        // Row 7 gets the new title, contents and image but keeps its other columns d, t and 1. The
        // new row 8 is inserted with events in both of those columns and 1 in the last.
        assertEquals("7|Final|Sat|" + missing + "|d|t|1;8|Semi|Fri|" + png + "|events|events|1;", rows("event"));
        assertEquals(2, ns.size());
        String titles = "";
        for (Notification n : ns) {
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            titles += title + ";";
            Intent i = opens(n, screen("News_Detail"));
            assertEquals("notify", i.getStringExtra("action"));
            assertEquals(title.equals("Semi") ? "8|Semi|Fri|" + png : "7|Final|Sat|" + missing, i.getStringExtra("id") + "|"
                    + i.getStringExtra("title") + "|" + i.getStringExtra("subtitle") + "|" + i.getStringExtra("image"));
        }
        // Either order is accepted, so the test does not depend on the order in which
        // notifications are listed.
        assertTrue(titles, titles.equals("Final;Semi;") || titles.equals("Semi;Final;"));
    }

    @Test
    public void videosAreStoredAndTheLastOneNotified() throws Exception {
        db.execSQL("INSERT INTO videos VALUES('3','old','old','old','old','0')");
        List<Notification> ns = send("videos", "{\"videos\":[{\"category_id\":\"3\",\"category_name\":\"Dunks\",\"category_details\":\"Best\",\"video_image\":\""
                + png + "\",\"video_id\":\"v3\"},{\"category_id\":\"4\",\"category_name\":\"Blocks\",\"category_details\":\"Top\",\"video_image\":\""
                + png + "\",\"video_id\":\"v4\"}]}");
        // The known row 3 is overwritten with the new fields, and its last column goes from 0 to
        // 1; row 4 is added.
        assertEquals("3|Dunks|Best|" + png + "|v3|1;4|Blocks|Top|" + png + "|v4|1;", rows("videos"));
        assertEquals(1, ns.size());
        Intent i = opens(ns.get(0), Video_detail.class);
        // Only the last video in the list is notified: its row id 4 and server id v4 reach
        // Video_detail.
        assertEquals("4 v4", i.getStringExtra("id") + " " + i.getStringExtra("url"));
    }

    @Test
    public void emptyVideoListStoresNothingAndDoesNotStopTheService() throws Exception {
        send("videos", "{\"videos\":[]}");
        // An empty array leaves the table empty, and send returning at all shows that
        // onMessageReceived did not throw.
        assertEquals("", rows("videos"));
    }

    @Test
    public void photoAlbumsAndTheirPhotosAreStoredAndNotified() throws Exception {
        // The top-level photo is a path that does not load, like missing in the events test.
        List<Notification> ns = send("photos", "{\"photo\":\"" + png + "x\",\"photos_list\":["
                + "{\"id\":\"5\",\"title\":\"Day 1\",\"details\":\"a\",\"photos\":[{\"id\":\"51\",\"photo\":\"u51\"},{\"id\":\"52\",\"photo\":\"u52\"}]},"
                + "{\"id\":\"6\",\"title\":\"Day 2\",\"details\":\"b\",\"photos\":[{\"id\":\"61\",\"photo\":\"u61\"}]}]}");
        assertEquals("5|Day 1|a|1;6|Day 2|b|1;", rows("photos"));
        // Each photo row holds its own id, its album's id and its address, so album 5 owns photos
        // 51 and 52.
        assertEquals("51|5|u51;52|5|u52;61|6|u61;", rows("all_photos"));
        assertEquals(1, ns.size());
        // There is one notification, for the last album, and it opens All with id 6.
        assertEquals("6", opens(ns.get(0), screen("All")).getStringExtra("id"));
    }

    @Test
    public void resultsGoIntoEventAsWritten() throws Exception {
        String data = "{\"data\":[{\"results_id\":\"r1\"},{\"results_id\":\"r2\"}]}";
        assertTrue(send("results", data).isEmpty());
        // No notification is posted. The event table gains one row holding the whole data string,
        // then one row per results_id. Each row has results in its first and fourth to sixth
        // columns, the message M in its third and 1 in its last.
        assertEquals("results|" + data + "|M|results|results|results|1;results|r1|M|results|results|results|1;"
                + "results|r2|M|results|results|results|1;", rows("event"));
    }

    @Test
    public void messageWithoutDataChangesNoTable() throws Exception {
        // Without a data field nothing is notified and none of the four tables gains a row.
        assertTrue(send("events", null).isEmpty());
        assertEquals("", rows("event") + rows("videos") + rows("photos") + rows("all_photos"));
    }
}

/*
 * Checks MainActivity's splash: it creates the app's tables, hides the action bar and, after a
 * delay, opens Home and finishes. Other tests call createTables to get a database holding those
 * tables with no navigation left pending.
 */
package com.vallevan.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Creates the tables as MainActivity does, then ends its splash so that it opens nothing later. */
    static SQLiteDatabase createTables() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.i = 3;
        // Waits for each running SplashThread to end, so no splash work is still running when the
        // caller continues.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MainActivity.SplashThread) {
                thread.join();
            }
        }
        // Discards any activity the splash started, so the calling test sees only the intents it
        // causes itself.
        Shadows.shadowOf(main).getNextStartedActivity();
        return main.openOrCreateDatabase("db", 0, null);
    }

    /** Waits out the splash (about three seconds) and returns the intent it started, or null. */
    static Intent afterSplash(MainActivity main) throws InterruptedException {
        Intent next = null;
        // 60 polls 100 ms apart give the splash up to six seconds.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void splashCreatesTablesThenOpensHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        SQLiteDatabase db = activity.openOrCreateDatabase("db", 0, null);
        // Lists the tables by name, leaving out android_metadata, which Android adds itself, so
        // the comparison covers only the app's twelve tables.
        Cursor c = db.rawQuery("select name from sqlite_master where type='table' and name!='android_metadata' order by name", null);
        List<String> tables = new ArrayList<>();
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        assertEquals("[advertisement, all_photos, co_sponsors, event, last_sync, members, news, photos, prize, sponsors, version, videos]", tables.toString());
        // Nothing is started right after setup; Home opens only once the splash delay has passed.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        Intent next = afterSplash(activity);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

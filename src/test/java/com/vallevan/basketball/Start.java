package com.vallevan.basketball;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.vallevan.server.ClubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app in its host here (README: "Start the app"): the club's stand-in server on a free
 * port, then MainActivity, its splash and Home's sync against the server. The database is kept in
 * target/start between runs, so a second run shows the incremental sync.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * A path relative to the working directory the tests run in.
     */
    static final Path SAVED = Paths.get("target/start");

    @Test
    public void start() throws Exception {
        ClubServer server = new ClubServer(0, Paths.get("stubs/club.json"));
        System.setProperty("server", "http://127.0.0.1:" + server.port() + "/");
        // The directory that holds the "db" database, which is where the saved files go.
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("db").getParentFile();
        // On the first run the saved directory does not exist, so nothing is copied and the app
        // starts with no database.
        copy(SAVED, databases.toPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = MainActivityTest.afterSplash(main);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        Home home = HomeSyncTest.launch();
        // lastRequest stays null if no sync request reached the server.
        System.out.println("server " + System.getProperty("server") + " got " + server.lastRequest);
        System.out.println("title: " + home.getTitle());
        for (int tile = 0; tile < Home.osNameList.length; tile++) {
            System.out.println("tile " + tile + " " + Home.osNameList[tile] + ": badge " + HomeSyncTest.badge(home, tile));
        }
        for (String table : new String[]{"news", "event", "photos", "all_photos", "members", "sponsors", "co_sponsors",
                "videos", "last_sync", "advertisement", "prize", "version"}) {
            // Prints each table's row count after the sync.
            System.out.println("table " + table + ": " + home.db.rawQuery("select * from " + table, null).getCount() + " rows");
        }
        // Closed before the copy, so the saved files are those of a closed database.
        home.db.close();
        copy(databases.toPath(), SAVED);
        server.stop();
    }

    static void copy(Path from, Path to) throws IOException {
        // A missing source directory is not an error; nothing is copied.
        if (!Files.isDirectory(from)) {
            return;
        }
        Files.createDirectories(to);
        for (File file : from.toFile().listFiles()) {
            // Copies only the files directly in the directory, replacing files of the same name.
            Files.copy(file.toPath(), to.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

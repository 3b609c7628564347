/*
 * Splash screen that ensures the local SQLite database "db" and its tables exist, then waits about
 * three seconds on a background thread before opening Home. It closes the database right after
 * setup, and other screens reopen it by the same name.
 */
package com.vallevan.karurbasketball;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity {
    int i = 0, count=0;
    SQLiteDatabase db;
    ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        // CREATE TABLE IF NOT EXISTS makes every later launch a no-op for tables already present.
        // Every column is TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS news(id TEXT,title TEXT, sub TEXT,image TEXT, date TEXT, time TEXT,status TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS event(id TEXT,title TEXT, sub TEXT,image TEXT, date TEXT, time TEXT ,status TEXT); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS photos(id TEXT,title TEXT,sub TEXT,status TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS all_photos(id TEXT,ref_id TEXT,photo TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS members(name TEXT,photo TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS sponsors(id TEXT,name TEXT,image TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS co_sponsors(id TEXT,name TEXT,image TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS videos(id TEXT,title TEXT, sub TEXT,image TEXT, url TEXT,status TEXT); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS last_sync(date TEXT,time TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS advertisement(name TEXT,photo TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS prize(number TEXT ); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS version(number TEXT ); ");
        db.close();

        Thread splash = new SplashThread();
        splash.start();
    }

    /**
     * Counts seconds in the field i, which starts at 0, so three one-second sleeps pass before
     * navigating.
     */
    public class SplashThread extends Thread {
        public void run() {
            try {
                while (i < 3) {
                    Thread.sleep(1000);
                    i++;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MainActivity mainActivity = MainActivity.this;
            Intent intent = new Intent(MainActivity.this, Home.class);
            startActivity(intent);
            // Removing the splash from the back stack means Back from Home does not return to it.
            finish();
        }
    }
}

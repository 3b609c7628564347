/*
 * Reads every videos row into a list, last inserted first, and shows it with custom_video; a tap
 * passes that row's fields to Video_detail. The adapter is attached to the still-empty list and
 * told of the change once the rows are in. Back and up both start Home and close this screen
 * rather than returning to whatever opened it.
 */
package com.vallevan.basketball;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos, newest row first. A click opens the video in Video_detail.
 */
public class Videos extends AppCompatActivity {

    ListView list;
    List<Video> datas;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        setTitle("Videos");
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        list = (ListView) findViewById(R.id.videos_list);
        datas = new ArrayList<Video>();
        custom_video adapter = new custom_video(Videos.this, R.layout.elist, (ArrayList<Video>) datas);
        list.setAdapter(adapter);
        // On an empty table moveToLast fails, the read throws into the catch, and the list stays
        // empty.
        try {
            Cursor c = db.rawQuery("select *from videos", null);
            // Starting at the last row and stepping backwards puts the most recently inserted rows
            // at the top. With rows inserted as 1, 2 and 3, the list reads 3, 2, 1.
            c.moveToLast();
            do {
                datas.add(new Video(c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("sub")),
                        c.getString(c.getColumnIndex("image")), c.getString(c.getColumnIndex("status")),
                        c.getString(c.getColumnIndex("id")), c.getString(c.getColumnIndex("url"))));
            } while (c.moveToPrevious());
            c.close();
        } catch (Exception e) {
        }
        // Needed because the rows were added to datas after setAdapter.
        adapter.notifyDataSetChanged();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                Video video = datas.get(pos);
                Intent in = new Intent(Videos.this, Video_detail.class);
                in.putExtra("title", video.name);
                // id is the row's database id, which Video_detail uses to mark the row seen, while
                // url is the server's video id that it plays.
                in.putExtra("id", video.id);
                in.putExtra("subtitle", video.sub);
                in.putExtra("url", video.url);
                // "videos" makes the back action in Video_detail simply finish and return here.
                in.putExtra("action", "videos");
                startActivity(in);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Home is started explicitly instead of only finishing, so back lands on Home whatever
        // opened this list.
        Intent in = new Intent(Videos.this, Home.class);
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Lists news or events from the local "db" database, choosing which by the "news" extra. For
 * events, every row of the event table is read into datas, newest-inserted first, and shown
 * through a customnotif adapter. For "latest", every row of the news table is marked seen. Tapping
 * a row greys it, un-bolds its title, and opens News_Detail with action "news" so that back
 * returns here. Back or up always goes to Home. The database is closed in onDestroy.
 */
package com.vallevan.basketball;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class News extends AppCompatActivity {

    ListView list;
    public customnotif adapter;
    List<Notif> datas;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        list = (ListView) findViewById(R.id.event_list);
        datas = new ArrayList<Notif>();
        // The starting intent must carry a "news" extra; without extras this line throws. Any
        // value other than "latest" shows events.
        if (getIntent().getExtras().getString("news").equals("latest")) {
            setTitle("News");
            latest();
        } else {
            setTitle("Events");
            event();
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                LinearLayout rl = (LinearLayout) v.findViewById(R.id.event_layout);
                // Marks the row as read on screen right away; News_Detail then stores "seen" for
                // that event id.
                rl.setBackgroundColor(Color.parseColor("#ebebeb"));
                TextView os_text = (TextView) v.findViewById(R.id.etitle);
                os_text.setTypeface(null, Typeface.NORMAL);
                // pos indexes datas directly, since the adapter was built on that same list.
                Notif chatlist = datas.get(pos);
                Intent in = new Intent(News.this, News_Detail.class);
                in.putExtra("title", chatlist.name);
                in.putExtra("subtitle", chatlist.sub);
                in.putExtra("image", chatlist.image);
                in.putExtra("id", chatlist.id);
                in.putExtra("action", "news");
                startActivity(in);
            }
        });

    }

    public void imageClick(View view) {
        // The clicked view must be a TextView, or the cast throws.
        TextView textView = (TextView) view;
        textView.setText("button clicked successfully");
    }

    public void latest() {
        customnotif adapter = new customnotif(News.this, R.layout.elist, (ArrayList<Notif>) datas);
        list.setAdapter(adapter);
        try {
            ContentValues cv2 = new ContentValues();
            cv2.put("status", "seen");
            // An empty where clause makes the update apply to every row of news. Any failure, such
            // as a missing table, is swallowed.
            db.update("news", cv2, "", null);
        } catch (Exception e) {
        }

    }

    public void event() {
        customnotif adapter = new customnotif(News.this, R.layout.elist, (ArrayList<Notif>) datas);
        list.setAdapter(adapter);
        try {
            Cursor c;
            String squery = "select *from event";
            c = db.rawQuery(squery, null);
            // Walking from the last row back to the first reverses cursor order: rows A, B, C give
            // the list C, B, A. On an empty table the first getString throws, the catch swallows
            // it, and the list stays empty.
            c.moveToLast();
            String title = c.getString(c.getColumnIndex("title"));
            String sub = c.getString(c.getColumnIndex("sub"));
            String image = c.getString(c.getColumnIndex("image"));
            String status = c.getString(c.getColumnIndex("status"));
            String database_id = c.getString(c.getColumnIndex("id"));
            datas.add(new Notif(title, sub, image, status, database_id));
            adapter.notifyDataSetChanged();
            while (c.moveToPrevious()) {
                title = c.getString(c.getColumnIndex("title"));
                sub = c.getString(c.getColumnIndex("sub"));
                image = c.getString(c.getColumnIndex("image"));
                status = c.getString(c.getColumnIndex("status"));
                database_id = c.getString(c.getColumnIndex("id"));
                datas.add(new Notif(title, sub, image, status, database_id));
                adapter.notifyDataSetChanged();
            }
            c.close();
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Back starts Home and finishes, rather than returning to whatever opened this screen.
        Intent in = new Intent(News.this, Home.class);
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action-bar up arrow takes the same route as back.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}

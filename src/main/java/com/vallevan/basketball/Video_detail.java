/*
 * Shows one video's title and subtitle, plays the video through the YouTube embed player in a
 * WebView, and marks its row in the videos table as seen. onCreate and onNewIntent both call show,
 * so a new intent delivered to a running instance replaces the displayed video. The action extra
 * from the latest intent decides where back leads.
 */
package com.vallevan.basketball;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Plays one video, whose server id arrives as "url", and marks its videos row "seen".
 */
public class Video_detail extends AppCompatActivity {

    String title, subtitle, id, url, action;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        setTitle("Videos");
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before show, which reads getIntent; without it the previous video's
        // extras would be shown again.
        setIntent(intent);
        show();
    }

    /** Shows the video that the current intent names and marks its row "seen". */
    private void show() {
        title = getIntent().getExtras().getString("title");
        subtitle = getIntent().getExtras().getString("subtitle");
        id = getIntent().getExtras().getString("id");
        url = getIntent().getExtras().getString("url");
        action = getIntent().getExtras().getString("action");
        ((TextView) findViewById(R.id.video_title)).setText(title);
        ((TextView) findViewById(R.id.video_sub)).setText(subtitle);
        // A failed update is ignored so the video still plays, and an id with no matching row
        // changes nothing.
        try {
            ContentValues cv2 = new ContentValues();
            cv2.put("status", "seen");
            db.update("videos", cv2, "id=?", new String[]{id});
        } catch (Exception e) {
        }
        WebView mWebView = (WebView) findViewById(R.id.video_web);
        // The embed player needs JavaScript. The url extra is the server's video id, appended to
        // the embed path.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("https://www.youtube.com/embed/" + url);
    }

    @Override
    public void onBackPressed() {
        // From a notification ("notify") there is no list underneath, so the videos list is opened.
        if (action.equals("notify")) {
            Intent in = new Intent(Video_detail.this, Videos.class);
            startActivity(in);
        }
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

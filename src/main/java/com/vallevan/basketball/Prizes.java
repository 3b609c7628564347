/*
 * Reads the first stored prize row and shows its HTML twice: once as styled text in a TextView and
 * once rendered in a WebView. The up arrow finishes the screen.
 */
package com.vallevan.basketball;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the prize text that the last sync stored, as HTML.
 */
public class Prizes extends AppCompatActivity {

    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prizes);
        setTitle("Prizes");
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        // On an empty table moveToFirst fails, getString throws, and the screen stays empty.
        try {
            Cursor c = db.rawQuery("select *from prize", null);
            c.moveToFirst();
            // The column is named number but holds HTML markup, as HomeSyncTest's check for a
            // leading heading tag shows.
            String prize = c.getString(c.getColumnIndex("number"));
            c.close();
            ((TextView) findViewById(R.id.prize_text)).setText(Html.fromHtml(prize));
            WebView mWebView = (WebView) findViewById(R.id.prize_web);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // A null base URL with an explicit UTF-8 encoding renders the stored markup as it is,
            // so non-ASCII text keeps its characters.
            mWebView.loadDataWithBaseURL(null, prize, "text/html", "UTF-8", null);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Shows one news or event item from the intent extras: title, HTML body, image and id. The body is
 * rendered both in a TextView through Html.fromHtml and in a WebView. The event row with the same
 * id is marked "seen" in the shared "db" database. The action extra decides where back leads.
 */
package com.vallevan.basketball;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class News_Detail extends AppCompatActivity {

    TextView ttitle, tsub, more;
    ImageView imageView;
    String title, subtitle, imageL, id, action;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news__detail);
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        ttitle = (TextView) findViewById(R.id.ttile);
        tsub = (TextView) findViewById(R.id.esub);
        imageView = (ImageView) findViewById(R.id.news_image);
        WebView mWebView=(WebView) findViewById(R.id.myWebView);

        title = getIntent().getExtras().getString("title");
        subtitle = getIntent().getExtras().getString("subtitle");
        imageL = getIntent().getExtras().getString("image");
        id = getIntent().getExtras().getString("id");
        // The intent must have extras, and action must be set, because onBackPressed calls equals
        // on it.
        action = getIntent().getExtras().getString("action");
        ttitle.setText(title);
        tsub.setText(subtitle);
        tsub.setText(Html.fromHtml(subtitle));

        // Picasso loads the image asynchronously, so the rest of the page fills in without waiting
        // for it.
        Picasso.with(News_Detail.this)
                .load(imageL)
                .into(imageView);
        try {
            ContentValues cv2 = new ContentValues();
            cv2.put("status", "seen");
            // Only the event table is touched. A failure here, such as a missing id or table, is
            // swallowed so the page still shows.
            db.update("event", cv2, "id=?", new String[]{id});
        } catch (Exception e) {
        }

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL, relative links or images inside the HTML have nothing to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, subtitle, "text/html", "UTF-8", null);
    }


    @Override
    public void onBackPressed() {

        // "news" means this page was opened from the News list, so finishing returns there. Any
        // other action, such as "notify" from a notification that cleared the task, starts the
        // events list so back has somewhere to go.
        if (action.equals("news")) {
            finish();
        } else {
            Intent in = new Intent(News_Detail.this, News.class);
            in.putExtra("news", "event");
            startActivity(in);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}

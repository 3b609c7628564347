/*
 * Shows one news or event item from intent extras: title, HTML subtitle, an image loaded by
 * Picasso, and the subtitle rendered again in a WebView. Opening it sets that item's status in the
 * event table to 'seen', matching on the id extra. Back just finishes when it was opened from News
 * with action 'news'; otherwise, as when opened from a notification, it opens News in events mode.
 */
package com.vallevan.karurbasketball;

import android.content.ContentValues;
import android.content.Context;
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
    SQLiteDatabase db;
    TextView ttitle;
    TextView tsub;
    TextView more;
    String id;
    String title;
    String subtitle;
    String imageL;
    String action;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news__detail);
        db=openOrCreateDatabase("db", Context.MODE_PRIVATE, null);
        ttitle=(TextView)findViewById(R.id.ttile);
        tsub=(TextView)findViewById(R.id.esub);
        imageView=(ImageView)findViewById(R.id.news_image);
        WebView mWebView=(WebView)findViewById(R.id.myWebView);
        // getExtras must not be null. News and the notification service both put all five of these
        // keys.
        title=getIntent().getExtras().getString("title");
        subtitle=getIntent().getExtras().getString("subtitle");
        imageL=getIntent().getExtras().getString("image");
        id=getIntent().getExtras().getString("id");
        action=getIntent().getExtras().getString("action");
        ttitle.setText(title);
        tsub.setText(subtitle);
        // The plain text set just before is replaced at once by the version parsed as HTML.
        tsub.setText(Html.fromHtml(subtitle));
        // Picasso loads the image asynchronously into the view.
        Picasso.with(this).load(imageL).into(imageView);
        try{
            ContentValues cv2 = new ContentValues();
            cv2.put("status","seen");
            // The list in News reads this status. Errors are ignored.
            db.update("event", cv2, "id=?", new String[]{id});
        }catch(Exception e){}
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The subtitle is loaded into the WebView as HTML, taken as it is (not URL-encoded).
        mWebView.loadDataWithBaseURL(null, subtitle, "text/html", "UTF-8", null);
    }
    @Override
    public void onBackPressed() {
        if(action.equals("news")){
            finish();
        }else{
            Intent in=new Intent(News_Detail.this,News.class);
            in.putExtra("news","event");
            startActivity(in);
            finish();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();  // close this activity as oppose to navigating up
        return true;
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}

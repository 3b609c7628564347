/*
 * Shows a list screen titled News or Events, chosen by the news extra. In events mode it reads
 * every row of the local event table into Notif items in reverse of the cursor's order and shows
 * them through customnotif. Tapping an item greys its row, unbolds its title and opens News_Detail
 * with that item's fields and action 'news'. The database is opened in onCreate and closed in
 * onDestroy, and back or up always goes to Home.
 */
package com.vallevan.karurbasketball;

import android.content.ContentValues;
import android.content.Context;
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
    public customnotif adapter;
    SQLiteDatabase db;
    List<Notif> datas;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        db=openOrCreateDatabase("db", Context.MODE_PRIVATE, null);
        list = (ListView) findViewById(R.id.event_list);
        datas = new ArrayList<>();
        // Callers must supply the news extra, or this throws. 'latest' selects news mode, and any
        // other value, such as 'event' from News_Detail, selects events.
        if (getIntent().getExtras().getString("news").equals("latest")){
            setTitle("News");
            latest();
        }else{
            setTitle("Events");
            event();
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int pos, long id) {
                // Greying the row and unbolding the title change only the visible view. The stored
                // status becomes 'seen' when News_Detail opens.
                LinearLayout rl=(LinearLayout)v.findViewById(R.id.event_layout);
                rl.setBackgroundColor(Color.parseColor("#ebebeb"));
                TextView t=(TextView)v.findViewById(R.id.etitle);
                t.setTypeface(null, Typeface.NORMAL);
                // pos indexes datas directly, in the order event() filled it.
                Notif chatlist = datas.get(pos);
                Intent in=new Intent(News.this,News_Detail.class);
                in.putExtra("title",chatlist.name);
                in.putExtra("subtitle",chatlist.sub);
                in.putExtra("image",chatlist.image);
                in.putExtra("id",chatlist.id);
                // action 'news' makes back in News_Detail just finish, which returns to this list.
                in.putExtra("action","news");
                startActivity(in);
            }
        });
    }
    /**
     * The clicked view must be a TextView, or the cast throws.
     */
    public void imageClick(View view) {
        TextView aa = (TextView)view;
        aa.setText("button clicked successfully");
    }
    /**
     * An empty where clause puts no filter on the update, so every row of news gets status 'seen'.
     * Any error, such as a missing table, is ignored.
     */
    public void latest(){
        customnotif adapter = new customnotif(News.this, R.layout.elist, (ArrayList<Notif>) datas);
        list.setAdapter(adapter);
        try{
            ContentValues cv2 = new ContentValues();
            cv2.put("status","seen");
            db.update("news", cv2, "", null);
        }catch(Exception e){}
    }
    /**
     * For an empty table, moveToLast fails and the first getString throws. The empty catch then
     * leaves the list empty.
     */
    public void event(){
        customnotif adapter = new customnotif(News.this, R.layout.elist, (ArrayList<Notif>) datas);
        list.setAdapter(adapter);
        try{
            String squery = "select *from event";
            Cursor c=db.rawQuery(squery, null);
            // The first row taken is the cursor's last, and moveToPrevious walks back to the
            // first, so the list shows rows in reverse of query order.
            c.moveToLast();
            String title = c.getString(c.getColumnIndex("title"));
            String sub = c.getString(c.getColumnIndex("sub"));
            String image = c.getString(c.getColumnIndex("image"));
            String status = c.getString(c.getColumnIndex("status"));
            String database_id = c.getString(c.getColumnIndex("id"));
            datas.add(new Notif(title, sub, image, status, database_id));
            adapter.notifyDataSetChanged();
            while(c.moveToPrevious())
            {
                title = c.getString(c.getColumnIndex("title"));
                sub = c.getString(c.getColumnIndex("sub"));
                image = c.getString(c.getColumnIndex("image"));
                status = c.getString(c.getColumnIndex("status"));
                database_id = c.getString(c.getColumnIndex("id"));
                datas.add(new Notif(title, sub, image, status, database_id));
                adapter.notifyDataSetChanged();
            }
            c.close();
        }catch(Exception e){}
    }

    @Override
    public void onBackPressed() {
        // Back always starts Home and finishes this screen rather than returning to whatever was
        // below it.
        Intent in = new Intent(News.this,Home.class);
        startActivity(in);
        finish();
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

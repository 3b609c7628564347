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
 * Lists the photo albums, newest row first. A click opens the album in All.
 */
public class Phots_List extends AppCompatActivity {

    ListView list;
    List<all_photos> datas;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phots_list);
        setTitle("Photos");
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        list = (ListView) findViewById(R.id.photos_list);
        datas = new ArrayList<all_photos>();
        custom_all_photos adapter = new custom_all_photos(Phots_List.this, R.layout.elist, (ArrayList<all_photos>) datas);
        list.setAdapter(adapter);
        // On an empty table moveToLast fails, the read throws into the catch, and the list stays
        // empty.
        try {
            Cursor c = db.rawQuery("select *from photos", null);
            c.moveToLast();
            do {
                String id = c.getString(c.getColumnIndex("id"));
                datas.add(new all_photos(c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("sub")),
                        cover(id), c.getString(c.getColumnIndex("status")), id));
            } while (c.moveToPrevious());
            c.close();
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                all_photos album = datas.get(pos);
                Intent in = new Intent(Phots_List.this, All.class);
                in.putExtra("title", album.name);
                in.putExtra("subtitle", album.sub);
                in.putExtra("image", album.image);
                in.putExtra("id", album.id);
                // "photos" makes the back action in All simply finish and return here.
                in.putExtra("action", "photos");
                startActivity(in);
            }
        });
    }

    /**
     * The album's first photo, or null (Picasso then shows the placeholder) when it has none.
     */
    String cover(String album_id) {
        Cursor c = db.rawQuery("select *from all_photos WHERE ref_id=?", new String[]{album_id});
        String photo = c.moveToFirst() ? c.getString(c.getColumnIndex("photo")) : null;
        c.close();
        return photo;
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(Phots_List.this, Home.class);
        startActivity(in);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

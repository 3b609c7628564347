/*
 * Shows the members stored in the local "members" table as a grid of names and photos. onCreate
 * opens the database and creates the list, and add_list binds an adapter to that list before
 * filling it from a cursor. The database is closed in onDestroy.
 */
package com.vallevan.karurbasketball;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class Members extends AppCompatActivity {
    List<members_grid> datas;
    SQLiteDatabase db;
    GridView gridView;
    public Members_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        db = openOrCreateDatabase("db", 0, null);
        gridView = (GridView) findViewById(R.id.member_grid);
        datas = new ArrayList<>();
        add_list();
    }

    public void add_list() {
        // The adapter wraps the same datas list, so appending to datas and calling
        // notifyDataSetChanged refreshes the grid. This local variable hides the field, which
        // stays null.
        Members_adapter adapter = new Members_adapter(this, R.layout.sample_mambers, (ArrayList) datas);
        gridView.setAdapter(adapter);

        try {

            String title, image;
            String squery = "select *from members";
            Cursor c = db.rawQuery(squery, null);
            // The first row is read before the loop because moveToNext would skip it. With an
            // empty table the read throws, the empty catch absorbs it, and the grid stays empty.
            c.moveToFirst();
            title = c.getString(c.getColumnIndex("name"));
            image = c.getString(c.getColumnIndex("photo"));
            datas.add(new members_grid(title, "0", image));
            adapter.notifyDataSetChanged();
            while (c.moveToNext()) {
                title = c.getString(c.getColumnIndex("name"));
                image = c.getString(c.getColumnIndex("photo"));
                datas.add(new members_grid(title, "0", image));
                adapter.notifyDataSetChanged();
            }
            c.close();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}

/*
 * Loads every row of the sponsors table and then every row of the co_sponsors table into one list,
 * in that order, and shows it with custom_sponser. Both loads finish before the adapter is
 * attached, so no change notification is needed. An empty table simply adds no rows.
 */
package com.vallevan.basketball;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The sponsors, then the co-sponsors.
 */
public class Sponsers extends AppCompatActivity {

    SQLiteDatabase db;
    ArrayList<sponser_row> datas = new ArrayList<sponser_row>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsers);
        setTitle("Sponsors");
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        add_rows("sponsors");
        add_rows("co_sponsors");
        ListView list = (ListView) findViewById(R.id.sponsers_list);
        list.setAdapter(new custom_sponser(Sponsers.this, R.layout.slist, datas));
    }

    /**
     * Appends each row of the named table as name, id and image, in cursor order. The table name
     * is joined into the SQL text, and onCreate passes only its two fixed names.
     */
    void add_rows(String table) {
        Cursor c = db.rawQuery("select *from " + table, null);
        while (c.moveToNext()) {
            datas.add(new sponser_row(c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("image"))));
        }
        c.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

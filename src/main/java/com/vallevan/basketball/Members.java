/*
 * Shows members in a grid. Each row of the local members table becomes a members_grid item built
 * from its name, "0" and its photo. These items are added to the datas list bound to
 * Members_adapter. The adapter is attached before the list is filled, and it is notified after
 * each add. The database is opened in onCreate and closed in onDestroy.
 */
package com.vallevan.basketball;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class Members extends AppCompatActivity {

    SQLiteDatabase db;
    List<members_grid> datas;
    public Members_adapter adapter;
    GridView gridView;

    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        gridView=(GridView) findViewById(R.id.member_grid);
        datas=new ArrayList<>();
        add_list();
    }

    public void add_list(){
        // The cast is valid because onCreate creates datas as an ArrayList. datas must be
        // initialised before add_list runs.
        Members_adapter adapter=new Members_adapter(this,R.layout.sample_mambers, (ArrayList<members_grid>) datas);
        gridView.setAdapter(adapter);
        try {
            String squery = "select *from members";
            Cursor c = db.rawQuery(squery, null);
            // The first row is read after moveToFirst, and the loop reads the rest with
            // moveToNext. If the table is empty, reading the empty cursor throws, the catch
            // swallows it, and the grid stays empty.
            c.moveToFirst();
            String title=c.getString(c.getColumnIndex("name"));
            String image=c.getString(c.getColumnIndex("photo"));
            datas.add(new members_grid(title,"0",image));
            adapter.notifyDataSetChanged();
            while (c.moveToNext()){
                title=c.getString(c.getColumnIndex("name"));
                image=c.getString(c.getColumnIndex("photo"));
                datas.add(new members_grid(title,"0",image));
                adapter.notifyDataSetChanged();

            }
            c.close();


        }catch (Exception e){

        }


    }
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    /**
     * Closes the handle opened in onCreate before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}

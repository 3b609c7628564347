/*
 * Shows a grid of five tiles, each with a heading, an icon and a badge value, and closes itself
 * when the Up arrow is pressed. onCreate fills one "0" badge per tile and passes the titles,
 * images and badges to About_grids by index, so the three lists must stay the same length and in
 * the same order.
 */
package com.vallevan.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.ArrayList;

public class About_overview extends AppCompatActivity {
    float x1;
    float x2;
    float y1;
    float y2;
    GridView gridview;


    /**
     * Badge text for each tile, index-aligned with osNameList and osImages. It is filled in
     * onCreate before the adapter is created.
     */
    ArrayList<String> batch_count=new ArrayList<>();
    public static String[] osNameList = {
            "About Riverside Sports Club",
            "National Level Winner-Karur",
            "Karur Basket Ball \nVIPs",
            "Basket Ball \nHistory",
            "Ravindran Sir's Created History",
    };

    public static int[] osImages = {
            R.drawable.about_ima,
            R.drawable.blue_news,
            R.drawable.members,
            R.drawable.about_ima,
            R.drawable.fixture,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_overview);
        gridview=(GridView)findViewById(R.id.about_grid);
        // One "0" for each of the five entries in the arrays, so every tile position has a badge
        // value.
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");
        gridview.setAdapter(new About_grids(About_overview.this,osNameList,osImages,batch_count));


    }
    /**
     * The Up arrow finishes this activity, so the screen that launched it shows again.
     */
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}

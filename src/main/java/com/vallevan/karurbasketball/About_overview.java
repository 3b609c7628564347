/*
 * Shows a grid of five about entries by passing parallel name, drawable and count lists to
 * About_grids. The up arrow closes the screen.
 */
package com.vallevan.karurbasketball;

import com.vallevan.basketball.About_grids;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.ArrayList;

public class About_overview extends AppCompatActivity {
    GridView gridview;
    float x1, x2, y1, y2;
    /**
     * Entry i pairs with osImages[i] and batch_count.get(i), so all three must keep the same
     * length of five.
     */
    public static String[] osNameList = {
            "About Northfield Hoopers",
            "National Level Winner-Northfield",
            "Northfield Hoopers \nVIPs",
            "Basket Ball \nHistory",
            "Mr. Dorsey's Created History",

    };

    public static int[] osImages = {
            R.drawable.about_ima,
            R.drawable.blue_news,
            R.drawable.members,
            R.drawable.about_ima,
            R.drawable.fixture,
    };

    ArrayList<String> batch_count = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_overview);
        gridview = (GridView) findViewById(R.id.about_grid);

        // One count per grid entry, five in all, each "0".
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");


        gridview.setAdapter(new About_grids(this, osNameList, osImages,batch_count));


    }



    /**
     * Ends this activity instead of navigating to a declared parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

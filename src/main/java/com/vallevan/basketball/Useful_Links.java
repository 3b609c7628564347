/*
 * Builds a fixed list of three link rows from string resources and shows them with customno;
 * nothing is read from the database. Every row shares one icon.
 */
package com.vallevan.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The club's links; each row's button opens its address.
 */
public class Useful_Links extends AppCompatActivity {

    ArrayList<No> datas = new ArrayList<No>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_links);
        setTitle("Links");
        // The icon is passed as an android.resource URI string rather than a drawable id, because
        // No takes its image as a String.
        String image = "android.resource://" + getPackageName() + "/" + R.drawable.useful_link;
        // No takes name, image, sub; sub holds the address.
        datas.add(new No(getString(R.string.link_facebook), image, "https://www.facebook.com/sample-team-page/"));
        datas.add(new No(getString(R.string.link_fixtures), image, "http://sportsclub.example/?action=fixture_result"));
        datas.add(new No(getString(R.string.link_store), image, "https://play.google.com/store/apps/details?id=com.vallevan.basketball"));
        ListView list = (ListView) findViewById(R.id.links_list);
        list.setAdapter(new customno(Useful_Links.this, R.layout.useful, datas));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

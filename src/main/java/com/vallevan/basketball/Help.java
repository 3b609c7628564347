/*
 * Shows a fixed help page from its layout with an up arrow; pressing up finishes the activity and
 * returns to the screen that started it.
 */
package com.vallevan.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the text of R.string.help.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle("Help");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

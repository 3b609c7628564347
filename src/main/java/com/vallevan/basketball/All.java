/*
 * Shows one photo album. A header shows the title, subtitle and cover image taken from the
 * launching Intent. Below it are all rows of the local all_photos table whose ref_id matches the
 * album id, stacked vertically. Opening the album sets its row in the photos table to "seen". Back
 * and Up both go through onBackPressed, which either closes the screen or reopens Phots_List,
 * depending on the "action" extra. The database handle is opened in onCreate, and load_images uses
 * it, so load_images can only run after that.
 */
package com.vallevan.basketball;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class All extends AppCompatActivity {
    SQLiteDatabase db;
    LinearLayout top;
    TextView ttitle,tsub,more;

    ImageView imageView;
    /**
     * These values are copied from the Intent extras in onCreate. id selects both the photos row
     * to update and the all_photos rows to show, and action decides what back does.
     */
    String title, subtitle, imageL, id, action;

    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Photos");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        ttitle= (TextView) findViewById(R.id.photos_title);
        tsub= (TextView) findViewById(R.id.photos_sub);
        imageView= (ImageView) findViewById(R.id.photos_image);
        top= (LinearLayout) findViewById(R.id.top_linear);
        // getExtras() requires the launching Intent to carry extras. Each of the five keys is read
        // as a String, so a missing key gives null.
        title = getIntent().getExtras().getString("title");
        subtitle = getIntent().getExtras().getString("subtitle");
        imageL = getIntent().getExtras().getString("image");
        id = getIntent().getExtras().getString("id");
        action = getIntent().getExtras().getString("action");

        // Sets status to "seen" on the photos row with this id. Any exception here is swallowed,
        // so the header and images still load.
        try {
            ContentValues cv2 = new ContentValues();
            cv2.put("status", "seen");
            db.update("photos", cv2, "id=?", new String[]{String.valueOf(id)});


        } catch (Exception e) {

        }
        ttitle.setText(title);
        tsub.setText(subtitle);
        Picasso.with(this)
                .load(imageL)
                .into(imageView);
        Cursor c=db.rawQuery("select *from all_photos WHERE ref_id=? ",new String[]{String.valueOf(id)});
        c.getCount();
        c.close();
        load_images();

    }
    /**
     * Builds one ImageView per matching row and loads its photo URL with Picasso. The first row is
     * read after moveToFirst, and the loop reads the rest with moveToNext, so each row is added
     * once. If nothing matches, reading the empty cursor throws, the catch swallows it, and no
     * images are added.
     */
    public void load_images(){
        int i=0;
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        try {
            String squery = "select *from all_photos WHERE ref_id=?";
            Cursor c=db.rawQuery(squery,new String[]{String.valueOf(id)});
            c.moveToFirst();
            LinearLayout bottom= (LinearLayout) findViewById(R.id.li);
            String first_photo = c.getString(c.getColumnIndex("photo"));
            // All images share these params: full width and one third of the screen height. For
            // example, on a screen 1920 px tall each photo is 640 px tall, with 10 px margins on
            // every side.
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height/3);
            params.setMargins(10,10,10,10);
            ImageView image= new ImageView(All.this);
            // Only the first image gets a maximum width of half the screen width. The images added
            // in the loop do not get this limit.
            image.setMaxWidth(width/2);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(All.this)
                    .load(first_photo)
                    .into(image);
            image.setLayoutParams(params);
            bottom.addView(image);
            while(c.moveToNext()){
                i++;
                String image_data=c.getString(c.getColumnIndex("photo"));
                ImageView images_view= new ImageView(All.this);
                images_view.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(All.this)
                        .load(image_data)
                        .into(images_view);
                images_view.setLayoutParams(params);

                bottom.addView(images_view);

            }
            c.close();
            top.addView(bottom);
        }catch (Exception e){

        }
    }


    /**
     * With action "photos", the activity just closes and returns to the previous screen. Any other
     * value starts Phots_List fresh and then closes this screen. action must not be null, or
     * equals throws.
     */
    @Override
    public void onBackPressed() {
        if(action.equals("photos")){
            finish();
        }
        else{
            Intent in=new Intent(this,Phots_List.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Up reuses the back logic, so both navigation paths behave the same way.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
}

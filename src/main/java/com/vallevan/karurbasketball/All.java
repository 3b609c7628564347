/*
 * Opens one album. It marks the album's row in the photos table as seen, then queries all_photos
 * for rows whose ref_id equals the id extra and adds one ImageView per photo to the li container.
 * That container is then attached under top_linear. The action extra decides where back navigation
 * goes.
 */
package com.vallevan.karurbasketball;

import com.vallevan.basketball.Phots_List;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one photo album: a header built from the intent extras, then the album's photos stacked
 * below.
 */
public class All extends AppCompatActivity {
    TextView ttitle,tsub,more;
    String title,subtitle,imageL,id,action;
    SQLiteDatabase db;
    ImageView imageView;
    LinearLayout top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Photos");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);

        // The update and the queries below all use this private database named "db".
        db=openOrCreateDatabase("db", Context.MODE_PRIVATE, null);
        ttitle=(TextView) findViewById(R.id.photos_title);
        tsub=(TextView)findViewById(R.id.photos_sub);
        imageView=(ImageView) findViewById(R.id.photos_image);
        top=(LinearLayout) findViewById(R.id.top_linear);
        // getExtras() returns null when the intent has no extras, so this screen needs an intent
        // that carries extras. A key that is missing reads as null.
        title=getIntent().getExtras().getString("title");
        subtitle=getIntent().getExtras().getString("subtitle");
        imageL=getIntent().getExtras().getString("image");
        id=getIntent().getExtras().getString("id");
        action=getIntent().getExtras().getString("action");
        // Sets this album's status to "seen". An id that matches no row changes nothing, and any
        // exception is swallowed so the screen still opens.
        try{
        ContentValues cv2 = new ContentValues();
        cv2.put("status", "seen");
        db.update("photos", cv2, "id=?", new String[]{String.valueOf(id)});
        }catch (Exception e){

        }

        ttitle.setText(title);
        tsub.setText(subtitle);
        Picasso.with(this).load(imageL)
                .into(imageView);

        String query = "select *from all_photos WHERE ref_id=? ";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(id)});
        c.getCount();
        c.close();
        load_images();


    }


    /**
     * Each photo gets a full-width box one third of the screen height with 10px margins. For
     * example, a 1920px-tall display gives 640px-high images.
     */
    public void load_images(){
        int i=0;
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        try {

            String squery = "select *from all_photos WHERE ref_id=?";
            Cursor c = db.rawQuery(squery, new String[]{String.valueOf(id)});
            // With no matching rows, moveToFirst returns false and getString throws. The catch
            // absorbs this, and no photo views are added.
            c.moveToFirst();
            LinearLayout bottom=(LinearLayout) findViewById(R.id.li);
           String image_text= c.getString(c.getColumnIndex("photo"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (height/3));
            params.setMargins(10, 10, 10, 10);



            // the first view shows the album's first photo
            ImageView images = new ImageView(this);


            images.setMaxWidth(width / 2);
            // FIT_XY stretches each image to fill its box whatever its aspect ratio.
            images.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(this).load(image_text)
                    .into(images);
            images.setLayoutParams(params);
            bottom.addView(images);

            // Each further row adds an ImageView that shares the same params object as the first.
            while (c.moveToNext()) {
                i++;
                final String image = c.getString(c.getColumnIndex("photo"));

                ImageView images_view = new ImageView(this);

                images_view.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(this).load(image)
                        .into(images_view);

                images_view.setLayoutParams(params);
                bottom.addView(images_view);


            }
            c.close();



            // bottom is attached under top only after all photos are added.
            top.addView(bottom);


        } catch (Exception e) {

        }

    }

    @Override
    public void onBackPressed() {
        // action must be non-null. "photos" just finishes, while any other value starts Phots_List
        // first so that back lands on the list.
        if (action.equals("photos")) {
            finish();
        }else {
            Intent in = new Intent(All.this, Phots_List.class);
            startActivity(in);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same back logic.
        onBackPressed();
        return true;
    }
}

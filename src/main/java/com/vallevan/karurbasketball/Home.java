/*
 * Builds a tournament app's home screen and keeps a local SQLite copy of its content in step with
 * a server. onCreate wires up two auto-advancing image flippers, a menu grid and link and share
 * buttons. It then reads the local tables to choose between a first sync (action "home" with
 * default ids) and an incremental one (action "add" with the last stored ids and sync stamp), and
 * calls check(). check() posts those fields on a background task, and on success insert() merges
 * each JSON section into its table. Both the success and failure paths end in check_batch(), which
 * gives per-section counts to the grid adapter.
 */
package com.vallevan.karurbasketball;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends AppCompatActivity {
    /**
     * Opened in onCreate and used only from UI-thread code; the background task never touches it,
     * so every read and write runs on the main thread.
     */
    SQLiteDatabase db;

    public ProgressDialog dialog;
    /**
     * Raw response body, set in doInBackground and again in onPostExecute; insert() parses it
     * again for each JSON section it reads.
     */
    String result;
    LinearLayout fixture_top;
    AdapterViewFlipper adapterflipper,ad_flipper;
    ImageView facebook,whatsapp,left,right;
    TextView date;
    /**
     * Each defaults to "0", which a fresh install posts as-is; the incremental path replaces the
     * three table ids with the id of the last row read from each table, and very_big_id with their
     * numeric maximum.
     */
    String very_big_id = "0", big_event_id= "0",big_photos_id= "0",big_video_id= "0";
    final Context context = this;
    /**
     * Row count of the event table; zero selects the first-sync path in onCreate.
     */
    int count;
    /**
     * One string per grid tile, appended by check_batch in the same order as osNameList, so index
     * i is the badge for tile i.
     */
    ArrayList<String> batch_count = new ArrayList<String>();
    /**
     * Parallel to cname: entry i of each feeds one page of the top flipper, so both must stay the
     * same length (seven now).
     */
    int[] cimages = {R.drawable.ss1, R.drawable.ss2, R.drawable.sss1, R.drawable.ss3, R.drawable.ss4, R.drawable.ss5, R.drawable.ss6};
    String[] cname = {"player", "player", "player", "player", "player", "player", "player"};
    /**
     * Parallel lists filled row by row from the advertisement table; index i of ad_name belongs
     * with index i of ad_image.
     */
    ArrayList<String> ad_name = new ArrayList<String>();
    ArrayList<String> ad_image = new ArrayList<String>();

    String mydate;
    /**
     * Sent as the "action" field: "home" on the first-sync path, replaced with "add" when the
     * event table already has rows.
     */
    String home_action = "home";
    String myprofile;
    /**
     * insert() overwrites new_version from the response, and any string difference from version
     * opens the update prompt; if the response has no "version" key, the equal defaults mean no
     * prompt.
     */
    String version = "4.3",new_version="4.3";
    /**
     * Posted as the "date" and "time" fields; the incremental path loads them from the last row of
     * last_sync.
     */
    String sync_date = "0";
    String sync_time = "0";

    /**
     * Grid labels, index-aligned with osImages and batch_count; index 9 is a blank tile paired
     * with R.drawable.empty, and all three must keep eleven entries in this order.
     */
    public static String[] osNameList = {
            "About",
            "Members",
            "Events",
            "Photos",
            "Videos",
            "Links",
            "Contact",
            "Sponsors",
            "Help",
            "",
            "Prizes",

    };

    public static int[] osImages = {
            R.drawable.about_ima,
            R.drawable.members,
            R.drawable.match,
            R.drawable.photos,
            R.drawable.videos,
            R.drawable.useful_link,
            R.drawable.contact,
            R.drawable.player,
            R.drawable.help,
            R.drawable.empty,
            R.drawable.prize
    };

    GridView gridview ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The tables are not created here; every query below sits in a try block, so a missing
        // table leaves the field defaults in place.
        db = openOrCreateDatabase("db",MODE_PRIVATE,null);
        fixture_top= (LinearLayout) findViewById(R.id.bottom_linear);
        setTitle("Welcome to Riverside Hoops");



        adapterflipper = (AdapterViewFlipper) findViewById(R.id.adapterflipper);

        ad_flipper = (AdapterViewFlipper) findViewById(R.id.ad);

        gridview = (GridView) findViewById(R.id.customgrid);

        // Supplies the top flipper's pages from the parallel cname/cimages arrays.
        CustomListAdapter adapter = new CustomListAdapter(this, cname, cimages);

        adapterflipper.setAutoStart(true);
        adapterflipper.setAdapter(adapter);





        AssetManager am = context.getApplicationContext().getAssets();
        // All three typefaces are loaded from the app's assets folder by relative path, so the
        // font files must be packaged there.
        Typeface tf = Typeface.createFromAsset(am, "fonts/a.ttf");
        TextView text = (TextView) findViewById(R.id.f_text);
        TextView bottom = (TextView) findViewById(R.id.fixtures_and_results);
        TextView t60 = (TextView) findViewById(R.id.f_60);

        text.setTypeface(tf);
        t60.setTypeface(tf);

        Typeface atf = Typeface.createFromAsset(am, "fonts/f.otf");

        bottom.setTypeface(atf);



        // Same view as bottom above, looked up again only to attach the click handler.
        TextView fixtures_and_results = (TextView) findViewById(R.id.fixtures_and_results);
        fixtures_and_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The "type" extra tells Fixtures which listing to show; "fixture" is the value
                // used from this screen.
                Intent in = new Intent(context,Fixtures.class);
                in.putExtra("type", "fixture");
                context.startActivity(in);
            }
        });

        TextView th = (TextView) findViewById(R.id.th);
        TextView year = (TextView) findViewById(R.id.year);

        Typeface stf = Typeface.createFromAsset(am, "fonts/c.ttf");
        th.setTypeface(stf);
        year.setTypeface(stf);

        facebook=(ImageView)findViewById(R.id.facebook);
        whatsapp=(ImageView)findViewById(R.id.whatsapp);

        left=(ImageView)findViewById(R.id.facebooks);
        right=(ImageView)findViewById(R.id.whatsapps);

        // facebook and left are two views with identical handlers that open the same web page.
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://hoops.example/"));
                startActivity(browserIntent);

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://hoops.example/"));
                startActivity(browserIntent);
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Plain-text share aimed at one app package; resolveActivity returns null when
                // that app is not installed, and the toast is shown instead of calling
                // startActivity, which would throw for an unresolvable intent.
                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_TEXT, "Welcome to 60th Riverside Memorial Hoops Tournament, Riverside.\n\n  \n Download Our Riverside Hoops app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
                in.setPackage("com.whatsapp");

                if (in.resolveActivity(getPackageManager()) != null) {
                    startActivity(in);
                } else {
                    Toast.makeText(context, "Please install whatsapp", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same handler as whatsapp, attached to the second view of the pair.
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_TEXT, "Welcome to 60th Riverside Memorial Hoops Tournament, Riverside.\n\n  \n Download Our Riverside Hoops app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
                in.setPackage("com.whatsapp");

                if (in.resolveActivity(getPackageManager()) != null) {
                    startActivity(in);
                } else {
                    Toast.makeText(context, "Please install whatsapp", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Reads every stored ad into the parallel lists. On an empty table, moveToFirst returns
        // false, the first getString throws, the catch swallows it, and the lists stay empty.
        try {
            String select_query = "select *from advertisement";
            Cursor c = db.rawQuery(select_query,null);
            c.moveToFirst();
            String title = c.getString(c.getColumnIndex("name"));
            String image = c.getString(c.getColumnIndex("photo"));
            ad_name.add(title);
            ad_image.add(image);
            while(c.moveToNext()){
                title = c.getString(c.getColumnIndex("name"));
                image = c.getString(c.getColumnIndex("photo"));
                ad_name.add(title);
                ad_image.add(image);
            }
            c.close();


        }catch (Exception e){}


        // The flipper gets the ads stored before this launch's sync; insert() later rewrites the
        // advertisement table but does not rebuild this adapter.
        Customadflipper badapter = new Customadflipper(this, ad_name, ad_image);

        ad_flipper.setAutoStart(true);
        ad_flipper.setAdapter(badapter);



        // If the query throws, count stays 0 and the first-sync path runs.
        try
        {
            String select_query = "select *from event";
            Cursor c = db.rawQuery(select_query, null);
            count=c.getCount();
            c.close();
        }
        catch (Exception e)
        {

        }
        // An empty event table is treated as a first install: ids stay "0" and the action stays
        // "home".
        if(count == 0)
        {
            Calendar ca = Calendar.getInstance();
            int mYear = ca.get(Calendar.YEAR);
            int mMonth = ca.get(Calendar.MONTH);
            int mDay = ca.get(Calendar.DAY_OF_MONTH);
            int mHour = ca.get(Calendar.HOUR_OF_DAY);
            int mMinute = ca.get(Calendar.MINUTE);
            sync_date= String.valueOf(mDay)+"/"+String.valueOf(mMonth)+"/"+String.valueOf(mYear);
            sync_time= String.valueOf(mHour)+":"+String.valueOf(mMinute);
            // These fixed assignments come last, so they are what check() posts on this path; the
            // Calendar-derived values above are discarded.
            sync_date ="1-1-1990";
            sync_time ="00:00";

            check();
        }
        else
        {
            // big ends up as the largest numeric id among the three tables. Example: last rows
            // with ids 12 (event), 30 (photos) and 7 (videos) give very_big_id "30".
            int big= 0, integer_id = 0;
            home_action = "add";

            try {
                String select_query = "select *from event";
                Cursor c = db.rawQuery(select_query, null);
                // There is no ORDER BY, so this is the last row in SQLite's returned order. An
                // empty table makes getString throw and keeps the "0" default. A non-numeric id is
                // still stored in big_event_id, because parseInt throws only after that
                // assignment.
                c.moveToLast();
                String id = c.getString(c.getColumnIndex("id"));
                c.close();
                big_event_id=id;
                integer_id = Integer.parseInt(id);
                if(integer_id > big) big = integer_id;
            }catch (Exception e){}
            try {
                String select_query = "select *from photos";
                Cursor c = db.rawQuery(select_query, null);
                c.moveToLast();
                String id = c.getString(c.getColumnIndex("id"));
                c.close();
                big_photos_id=id;
                integer_id = Integer.parseInt(id);
                if(integer_id > big) big = integer_id;
            }catch (Exception e){}
            try {
                String select_query = "select *from videos";
                Cursor c = db.rawQuery(select_query, null);
                c.moveToLast();
                String id = c.getString(c.getColumnIndex("id"));
                c.close();
                big_video_id=id;
                integer_id = Integer.parseInt(id);
                if(integer_id > big) big = integer_id;
            }catch (Exception e){}
            // The last row of last_sync is the one insert() appended on the previous successful
            // sync.
            try {
                String select_query = "select *from last_sync";
                Cursor c = db.rawQuery(select_query, null);
                c.moveToLast();
                sync_date= c.getString(c.getColumnIndex("date"));
                sync_time= c.getString(c.getColumnIndex("time"));
                c.close();
            }catch (Exception e){}
            very_big_id=String.valueOf(big);

            check();
        }

    }

    /**
     * Rebuilds the grid from labels, icons and the badge counts, so it must run after batch_count
     * is filled.
     */
    public void list_grid(){
        gridview.setAdapter(new CustomGrid(this, osNameList, osImages,batch_count));
    }

    /**
     * Appends eleven badge strings: indices 2, 3 and 4 (Events, Photos, Videos) get the count of
     * rows with status '1' in their tables, and every other index gets "0". A failed query leaves
     * that count at 0.
     */
    public void check_batch(){

        int event_count=0;int photo_count=0;int video_count=0;
        try {

            String select_query = "select *from news WHERE status='1' ";
            Cursor c = db.rawQuery(select_query, null);
            c.moveToFirst();

            c.getCount();
            c.close();
        }catch (Exception e){}
        // Indices 0 and 1 (About, Members) are always "0"; the news query result above is not
        // stored.
        batch_count.add("0");


        batch_count.add("0");
        try {

            String select_query = "select *from event WHERE status='1' ";
            Cursor c = db.rawQuery(select_query, null);
            c.moveToFirst();

            // getCount returns the number of rows matching status '1'; moveToFirst does not affect
            // it.
            event_count=c.getCount();
            c.close();
        }catch (Exception e){}
        batch_count.add(String.valueOf(event_count));

        try {

            String photo_counting = "select *from photos WHERE status='1' ";
            Cursor c = db.rawQuery(photo_counting, null);
            c.moveToFirst();
            photo_count = c.getCount();
            c.close();


        }catch (Exception e){}

        batch_count.add(String.valueOf(photo_count));

        try {

            String video_counting = "select *from videos WHERE status='1' ";
            Cursor c = db.rawQuery(video_counting, null);
            c.moveToFirst();
            video_count = c.getCount();
            c.close();

        }catch (Exception e){}

        batch_count.add(String.valueOf(video_count));

        batch_count.add("0");

        batch_count.add("0");


        batch_count.add("0");
        batch_count.add("0");
        batch_count.add("0");

        batch_count.add("0");

        // Called last so the adapter sees the complete list.
        list_grid();
    }

    /**
     * Runs the server sync through a local AsyncTask, so it must be called on the UI thread.
     * Completion continues in insert() or check_batch() through onPostExecute.
     */
    protected void check() {

        class Logincheck extends AsyncTask<String,Void,String>{
            @Override
            protected void onPreExecute() {

                // The dialog is modal and can't be dismissed by the user; it is closed in
                // onPostExecute's error branch or at the end of insert().
                dialog = new ProgressDialog(Home.this);
                dialog.setTitle("Loading...");
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            }

            @Override
            protected String doInBackground(String... params) {

                BufferedReader br;
                try {
                    URL url = new URL("https://hoops.example/mobile.php?action=home");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoInput(true);


                    //TO SEND DATA TO WEBSITE

                    OutputStream os = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedwriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    // Form-encoded body built from the shared fields. On the first-sync path it is
                    // "events_id=0&photos_id=0&videos_id=0&date=…&action=home&time=00%3A00";
                    // URLEncoder turns ':' into %3A.
                    String data = URLEncoder.encode("events_id", "UTF-8") + "=" + URLEncoder.encode(big_event_id, "UTF-8") + "&" +
                            URLEncoder.encode("photos_id", "UTF-8") + "=" + URLEncoder.encode(big_photos_id, "UTF-8") + "&" +
                            URLEncoder.encode("videos_id", "UTF-8") + "=" + URLEncoder.encode(big_video_id, "UTF-8") + "&" +
                            URLEncoder.encode("date", "UTF-8") + "=" + URLEncoder.encode(sync_date, "UTF-8") + "&" +
                            URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode(home_action, "UTF-8") + "&" +
                            URLEncoder.encode("time", "UTF-8") + "=" + URLEncoder.encode(sync_time, "UTF-8");

                    // The body is flushed and the stream closed before the response is read, which
                    // completes the request.
                    bufferedwriter.write(data);
                    bufferedwriter.flush();
                    bufferedwriter.close();
                    os.close();

                    //TO READ DATA FROM WEBSITE

                    InputStream is = httpURLConnection.getInputStream();
                    br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    result = "";

                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line endings, and each line gets "\n" appended, so the body
                    // always ends with a newline; JSONObject parsing ignores that trailing
                    // whitespace.
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    result = sb.toString();
                    return result;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "error";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "error";
                }

            }

            @Override
            protected void onPostExecute(String data) {
                // Runs on the UI thread after doInBackground returns; data is either the sentinel
                // or the full body.
                result = data;

                // Offline path: the dialog closes and badges are computed from whatever is already
                // stored.
                if(data.equals("error")){
                    dialog.dismiss();

                    check_batch();
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }else{
                    // Parsing and all database writes happen on the UI thread while the dialog is
                    // still showing.
                    insert();
                }

            }

        }

        Logincheck log = new Logincheck();
        log.execute();
    }

    /**
     * Merges each JSON section into its table. Each section has its own try, so a missing key or
     * bad element skips only the rest of that section, and rows already written for it stay.
     * Sections are parsed independently from result.
     */
    private void insert(){

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("news");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);

                String Jtitle = c.getString("title");
                String Jsub = c.getString("desc");
                String Jimage = c.getString("image");
                // News rows are written with empty id, date and time and status '1', and each
                // returned item is inserted without checking for an existing row.
                String Jdate = "";
                String Jtime = "";
                String Jid = "";
                db.execSQL("INSERT INTO news VALUES(?,?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jdate, Jtime});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("events");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);

                String Jtitle = c.getString("title");
                String Jsub = c.getString("description");
                String Jimage = c.getString("image");
                String Jdate = "";
                String Jtime = "";
                String Jid = c.getString("event_id");

                int ecount = 0;

                // Upsert by id: exactly one existing row means update, and any other count (0, or
                // duplicates) means insert. Example: event_id "5" already stored once is updated
                // in place; an unseen id is inserted.
                String select_query = "select * from event WHERE id=?";
                Cursor cr = db.rawQuery(select_query, new String[]{Jid});
                ecount = cr.getCount();
                cr.close();
                if(ecount == 1) {
                    ContentValues cv2=new ContentValues();
                    cv2.put("id",Jid);
                    cv2.put("title",Jtitle);
                    cv2.put("sub",Jsub);
                    cv2.put("image",Jimage);
                    cv2.put("date",Jdate);
                    cv2.put("time",Jtime);
                    cv2.put("status","1");
                    db.update("event",cv2,"id=?",new String[]{Jid});
                }
                else
                {
                    db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jdate, Jtime});
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("members");
            // The delete runs only after getJSONArray succeeds, so a response without "members"
            // keeps the old rows; otherwise the table is fully replaced.
            db.execSQL("DELETE FROM members");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                String Jname = c.getString("name");
                String Jimage = c.getString("image");
                db.execSQL("INSERT INTO members VALUES(?,?);", new Object[]{Jname, Jimage});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("photos_list");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                String Jid = c.getString("id");
                String Jtitle = c.getString("title");
                String Jsub = c.getString("details");
                int ecount = 0;
                String select_query = "select * from photos WHERE id=?";
                Cursor cr = db.rawQuery(select_query, new String[]{Jid});
                ecount = cr.getCount();
                cr.close();
                // Same upsert rule as events; the album row is written before its photos so both
                // exist after this iteration.
                if(ecount == 1) {
                    ContentValues cv2=new ContentValues();
                    cv2.put("id",Jid);
                    cv2.put("title",Jtitle);
                    cv2.put("sub",Jsub);
                    cv2.put("status","1");
                    db.update("photos",cv2,"id=?",new String[]{Jid});
                }
                else
                {
                    db.execSQL("INSERT INTO photos VALUES(?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub});
                }


                // Each album carries its own photo array. New rows link back to the album through
                // Jid, and the update branch leaves that album link unchanged because cv2 does not
                // set it.
                JSONArray photos_array = c.getJSONArray("photos");
                for(int j = 0; j < photos_array.length(); j++) {
                    JSONObject p = photos_array.getJSONObject(j);
                    String pid = p.getString("id");
                    String photo = p.getString("photo");

                    int pcount = 0;

                    String pcount_query = "select * from all_photos WHERE id=?";
                    Cursor pcur = db.rawQuery(pcount_query, new String[]{pid});
                    pcount = pcur.getCount();
                    pcur.close();
                    if(pcount == 1) {
                        ContentValues cv2=new ContentValues();
                        cv2.put("id",pid);
                        cv2.put("photo",photo);
                        db.update("all_photos",cv2,"id=?",new String[]{pid});
                    }
                    else
                    {
                        db.execSQL("INSERT INTO all_photos VALUES(?,?,?);", new Object[]{pid, Jid, photo});
                    }

                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("sponsors");
            // Full replace, as with members, guarded by the key being present.
            db.execSQL("DELETE FROM sponsors");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                String Jid = c.getString("sponsors_id");
                String Jtitle = c.getString("sponsors_title");
                String Jimage = c.getString("sponsors_image");
                db.execSQL("INSERT INTO sponsors VALUES(?,?,?);", new Object[]{Jid, Jtitle, Jimage});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("cosponsors");
            // Co-sponsors go to the co_sponsors table, whose name differs from the JSON key
            // "cosponsors".
            db.execSQL("DELETE FROM co_sponsors");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                String Jid = c.getString("cosponsors_id");
                String Jtitle = c.getString("cosponsors_title");
                String Jimage = c.getString("cosponsors_image");
                db.execSQL("INSERT INTO co_sponsors VALUES(?,?,?);", new Object[]{Jid, Jtitle, Jimage});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("videos");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                // Category fields fill the row: category_id becomes the id and video_id is stored
                // in the url column.
                String Jtitle = c.getString("category_name");
                String Jsub = c.getString("category_details");
                String Jimage = c.getString("video_image");
                String Jurl = c.getString("video_id");
                String Jid = c.getString("category_id");

                int ecount = 0;
                String select_query = "select * from videos WHERE id=?";
                Cursor cr = db.rawQuery(select_query, new String[]{Jid});
                ecount = cr.getCount();
                cr.close();
                if(ecount == 1) {
                    ContentValues cv2=new ContentValues();
                    cv2.put("id",Jid);
                    cv2.put("title",Jtitle);
                    cv2.put("sub",Jsub);
                    cv2.put("image",Jimage);
                    cv2.put("url",Jurl);
                    cv2.put("status","1");
                    db.update("videos",cv2,"id=?",new String[]{Jid});
                }
                else
                {
                    db.execSQL("INSERT INTO videos VALUES(?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jurl});
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Calendar.MONTH counts from 0, hence the +1. Fields are not zero-padded, so 9:05 becomes
        // "9:5".
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH)+1;
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        int mHour = ca.get(Calendar.HOUR_OF_DAY);
        int mMinute = ca.get(Calendar.MINUTE);
        sync_date= String.valueOf(mYear)+"-"+String.valueOf(mMonth)+"-"+String.valueOf(mDay);
        sync_time= String.valueOf(mHour)+":"+String.valueOf(mMinute);

        try{
            JSONObject objects = new JSONObject(result);
            JSONArray peoples = objects.getJSONArray("ads");
            // Fully replaces stored ads; the change shows only when onCreate next builds the
            // flipper.
            db.execSQL("DELETE FROM advertisement");
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                String Jtitle = c.getString("ad_title");
                String Jimage = c.getString("ad_image");
                db.execSQL("INSERT INTO advertisement VALUES(?,?);", new Object[]{Jtitle, Jimage});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        try {
            JSONObject objects = new JSONObject(result);
            // The server's last_updated value replaces the local date and is appended with the
            // local time, and the next launch reads this row back with moveToLast.
            sync_date = objects.getString("last_updated");
            db.execSQL("INSERT INTO last_sync VALUES(?,?);", new Object[]{sync_date, sync_time});

        }catch (JSONException e){
            e.printStackTrace();
        }

        try {
            JSONObject objects = new JSONObject(result);
            // sync_date is reused to carry the prize text, so after this block it no longer holds
            // last_updated in memory; the prize table keeps one row.
            sync_date = objects.getString("prize");
            db.execSQL("DELETE FROM prize ");
            db.execSQL("INSERT INTO prize VALUES(?);", new Object[]{sync_date});

        }catch (JSONException e){
            e.printStackTrace();
        }

        try {
            JSONObject objects = new JSONObject(result);
            // If "version" is missing, new_version keeps its previous value.
            new_version = objects.getString("version");

        }catch (JSONException e){
            e.printStackTrace();
        }

        // Closed only after every section has been written.
        dialog.dismiss();

        // Any difference, not only a higher version, opens the prompt.
        if(!version.equals(new_version)) {
            update_app();
        }

        // Runs after the writes, so the badges include rows added by this sync.
        check_batch();
    }

    /**
     * The prompt can't be dismissed by tapping outside. Update opens the store listing through a
     * market: URI and finishes this activity; cancel closes only the dialog and leaves the home
     * screen usable.
     */
    public void update_app(){

        AlertDialog.Builder dialoges = new AlertDialog.Builder(this);
        dialoges.setTitle("New Version Available");
        dialoges.setMessage("Update the new version ").setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        final String appPackageName = "com.vallevan.basketball";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id="+appPackageName));
                        startActivity(intent);
                        finish();

                    }

                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoges, int arg1) {
                dialoges.cancel();
            }
        });
        AlertDialog alert = dialoges.create();
        alert.show();
    }
}

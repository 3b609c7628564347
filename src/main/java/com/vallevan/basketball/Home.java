/*
 * Shows the home screen of a basketball tournament app and refreshes its local SQLite cache from a
 * server each time the activity is created. onCreate sets up the views, share and link buttons,
 * and the ad flipper, then picks a sync mode. If the event table is empty or unreadable it sends
 * action "home" with placeholder date and time. Otherwise it sends "add" with the ids of the last
 * event, photos and videos rows and the last recorded sync date and time. check() posts these
 * fields on a background task, and insert() writes the JSON reply into the tables, records the
 * sync and checks the version. check_batch() then counts unread rows into batch_count, which feeds
 * the grid; the fields result, dialog, batch_count and the sync values carry state between these
 * steps.
 */
package com.vallevan.basketball;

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
	 * Number of rows in the event table. It stays 0 when the query throws, and 0 selects the
	 * first-sync path in onCreate.
	 */
	int count;
	TextView date;

	SQLiteDatabase db;
	/**
	 * Created in onPreExecute and dismissed either on the error path of onPostExecute or near the
	 * end of insert.
	 */
	public ProgressDialog dialog;
	ImageView facebook,whatsapp;
	LinearLayout fixture_top;
	GridView gridview;
	AdapterViewFlipper adapterflipper;
	AdapterViewFlipper ad_flipper;
	/**
	 * Raw response body, including the newline appended after each line. It is written on the
	 * background thread and set again in onPostExecute, and every section of insert parses it
	 * afresh.
	 */
	String result;
	/**
	 * Largest of the three last-row ids parsed as ints. For example, last ids 12, 7 and 30 give
	 * "30".
	 */
	String very_big_id="0";
	/**
	 * Id of the last row of each table as read, sent as events_id, photos_id and videos_id. It
	 * stays "0" when the table is empty or the read fails.
	 */
	String big_event_id="0";
	String big_photos_id="0";
	String big_video_id="0";
	ImageView left,right;
	final Context context = this;
	/**
	 * One badge string per grid tile, in the same order as osNameList. check_batch appends eleven
	 * entries, matching the eleven labels.
	 */
	ArrayList<String> batch_count = new ArrayList<String>();
	/**
	 * Parallel to osImages: index i gives a tile's label and icon. The tenth tile has an empty
	 * label and an empty image.
	 */
	public static String[] osNameList = { "About", "Members", "Events", "Photos", "Videos","Links",
			"Contact", "Sponsors", "Help","","Prizes"};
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
			R.drawable.prize,
	};
	/**
	 * Parallel to cimages, seven entries each, used by the auto-starting top flipper.
	 */
	String []cname={

			"alex",
			"alex",
			"alex",
			"alex",
			"alex",
			"alex",
			"alex"
	};
	int []cimages={
			R.drawable.ss1,
			R.drawable.ss2,
			R.drawable.sss1,
			R.drawable.ss3,
			R.drawable.ss4,
			R.drawable.ss5,
			R.drawable.ss6
	};

	/**
	 * Parallel lists filled row by row from the advertisement table, where index i holds an ad's
	 * name and photo.
	 */
	ArrayList<String> ad_name = new ArrayList<String>();
	ArrayList<String> ad_image = new ArrayList<String>();
	String myprofile;
	/**
	 * Sent as the "action" field: "home" on a first sync, "add" once local events exist.
	 */
	String home_action="home";
	/**
	 * Compared by string equality with the server's "version". Any difference, even "4.3" against
	 * "4.30", triggers update_app.
	 */
	String version="4.3";
	String new_version="4.3";
	/**
	 * Sent as the "date" and "time" fields and loaded from the last last_sync row. insert
	 * overwrites both after a successful sync.
	 */
	String sync_date="0";
	String sync_time="0";
	String mydate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Opens the private database, creating it if needed. Every query below sits in a catch
		// block that ignores failures, so a missing table just leaves the defaults in place.
		db=openOrCreateDatabase("db", Context.MODE_PRIVATE, null);



        fixture_top=(LinearLayout)findViewById(R.id.bottom_linear);
		setTitle("Welcome to Riverside Hoopers");
		adapterflipper=(AdapterViewFlipper)findViewById(R.id.adapterflipper);
		ad_flipper=(AdapterViewFlipper)findViewById(R.id.ad);
		gridview = (GridView) findViewById(R.id.customgrid);
		// Fills the top flipper from the fixed cname/cimages arrays; it does not depend on the
		// database.
		CustomListAdapter adapter = new CustomListAdapter(this,cname,cimages);
		adapterflipper.setAutoStart(true);
		adapterflipper.setAdapter(adapter);
		AssetManager am = context.getApplicationContext().getAssets();
		Typeface tf = Typeface.createFromAsset(am, "fonts/a.ttf");
        TextView text =(TextView)findViewById(R.id.f_text);
        TextView bottom=(TextView)findViewById(R.id.fixtures_and_results);
		TextView t60=(TextView)findViewById(R.id.f_60);
        text.setTypeface(tf);
		t60.setTypeface(tf);
		Typeface atf = Typeface.createFromAsset(am, "fonts/f.otf");
		bottom.setTypeface(atf);
		TextView fixtures_and_results=(TextView)findViewById(R.id.fixtures_and_results);
		// Opens the Fixtures screen with the extra type set to "fixture".
		fixtures_and_results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Home.this.context,Fixtures.class);
				in.putExtra("type", "fixture");
				Home.this.context.startActivity(in);

				}

		});
		TextView th=(TextView)findViewById(R.id.th);
		TextView year=(TextView)findViewById(R.id.year);
		Typeface stf = Typeface.createFromAsset(am, "fonts/c.ttf");
		th.setTypeface(stf);
		year.setTypeface(stf);
		facebook=(ImageView)findViewById(R.id.facebook);
		whatsapp=(ImageView)findViewById(R.id.whatsapp);
		left=(ImageView)findViewById(R.id.facebooks);
		right=(ImageView)findViewById(R.id.whatsapps);
		// Both this view and left open the same team page in a browser.
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-team-page/"));
				startActivity(browserIntent);
			}
		});
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-team-page/"));
				startActivity(browserIntent);
			}
		});
		// Shares the invitation text through the package set below. resolveActivity returns null
		// when nothing can handle the intent, so a toast is shown instead of starting an activity
		// that does not exist.
		whatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_SEND);
				in.setType("text/plain");
				in.putExtra(Intent.EXTRA_TEXT, "Welcome to 60th Sample Memorial All India Basketball Tournament, Riverside.\n\n  \n Download Our Riverside Hoopers app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
				in.setPackage("com.whatsapp");
				if (in.resolveActivity(getPackageManager()) != null) {
					startActivity(in);
				}
				else
				{
					Toast.makeText(Home.this.context,"Please install whatsapp",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Same share action as whatsapp, bound to the second icon.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_SEND);
				in.setType("text/plain");
				in.putExtra(Intent.EXTRA_TEXT, "Welcome to 60th Sample Memorial All India Basketball Tournament, Riverside.\n\n  \n Download Our Riverside Hoopers app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
				in.setPackage("com.whatsapp");
				if (in.resolveActivity(getPackageManager()) != null) {
					startActivity(in);
				}
				else
				{
					Toast.makeText(Home.this.context,"Please install whatsapp",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The result of moveToFirst is not checked. On an empty table getString throws, the catch
		// swallows it, and both ad lists stay empty for the flipper.
		try{
			String squery = "select *from advertisement";
			Cursor c = db.rawQuery(squery, null);
			c.moveToFirst();
			String title=c.getString(c.getColumnIndex("name"));
			String image=c.getString(c.getColumnIndex("photo"));
			ad_name.add(title);
			ad_image.add(image);
			while (c.moveToNext()) {
				title = c.getString(c.getColumnIndex("name"));
				image = c.getString(c.getColumnIndex("photo"));
				ad_name.add(title);
				ad_image.add(image);
			}
			c.close();

		}
		catch (Exception e)
		{

		}
		Customadflipper badapter = new Customadflipper(this,ad_name,ad_image);
		ad_flipper.setAutoStart(true);
		ad_flipper.setAdapter(badapter);

		try{
			Cursor cur = db.rawQuery("select *from event", null);
			count = cur.getCount();
			cur.close();
	    } catch(Exception e)
		{

        }

             // No cached events, or the count query failed: this is treated as a first sync.
             if(count==0)
			 {

				 Calendar c = Calendar.getInstance();
				 int mYear = c.get(Calendar.YEAR);
				 int mMonth = c.get(Calendar.MONTH);
				 int mDay = c.get(Calendar.DAY_OF_MONTH);
				 int mHour = c.get(Calendar.HOUR_OF_DAY);
				 int mMinute = c.get(Calendar.MINUTE);
				 sync_date=String.valueOf(mDay)+"/"+String.valueOf(mMonth)+"/"+String.valueOf(mYear);
				 sync_time=String.valueOf(mHour)+":"+String.valueOf(mMinute);
				 // These fixed values replace the ones computed from the calendar just above, so a
				 // first sync always sends this date and time.
				 sync_date="1-1-1990";
				 sync_time="00:00";
				 check();

			 }
		     else
			 {
                   // Incremental sync: the ids of the last cached rows and the last sync time go
                   // to the server.
                   home_action="add";
				 int big=0;

                 // The last row in cursor order gives each table's id. The id string is stored
                 // before parseInt, so a non-numeric id is still sent while big stays unchanged.
                 try {
					 Cursor lastrow = db.rawQuery("select *from event", null);
					 lastrow.moveToLast();
					 String id = lastrow.getString(lastrow.getColumnIndex("id"));
					 big_event_id=id;
					 lastrow.close();
					 int integer_id=Integer.parseInt(id);
					 if(integer_id>big)
					 {
						 big=integer_id;
					 }
				 }
			    catch (Exception e)
				{

				}
				 try {
					 Cursor lastrow = db.rawQuery("select *from photos", null);
					 lastrow.moveToLast();
					 String id = lastrow.getString(lastrow.getColumnIndex("id"));
					 big_photos_id=id;
					 lastrow.close();
					 int integer_id=Integer.parseInt(id);
					 if(integer_id>big)
					 {
						 big=integer_id;
					 }
				 }
				 catch (Exception e)
				 {

				 }
				 try {
					 Cursor lastrow = db.rawQuery("select *from videos", null);
					 lastrow.moveToLast();
					 String id = lastrow.getString(lastrow.getColumnIndex("id"));
					 big_video_id=id;
					 lastrow.close();
					 int integer_id=Integer.parseInt(id);
					 if(integer_id>big)
					 {
						 big=integer_id;
					 }
				 }
				 catch (Exception e)
				 {

				 }

				 // When last_sync is empty or missing, sync_date and sync_time stay "0".
				 try {
					 Cursor lastrow = db.rawQuery("select *from last_sync", null);
					 lastrow.moveToLast();
					sync_date = lastrow.getString(lastrow.getColumnIndex("date"));
					sync_time = lastrow.getString(lastrow.getColumnIndex("time"));
					lastrow.close();
				 }
				 catch (Exception e)
				 {

				 }

				very_big_id= String.valueOf(big);
				check();



			 }


	}

	/**
	 * Needs batch_count already filled; check_batch fills it just before calling this.
	 */
	public void list_grid()
	{

		gridview.setAdapter(new CustomGrid(Home.this,osNameList, osImages, batch_count));
	}

	/**
	 * Appends one count per tile in osNameList order. The three media tiles get the number of rows
	 * with status '1'; every other tile gets "0".
	 */
	public  void check_batch() {

		try {
			String squery = "select *from news WHERE status='1' ";
			Cursor c = db.rawQuery(squery, null);
			c.moveToFirst();
			c.getCount();
			c.close();
		} catch (Exception e) {

		}


		// Indexes 0 and 1 (About, Members) carry no badge.
		batch_count.add("0");

		batch_count.add("0");
		int event_count = 0;
		try {
			String squery = "select *from event WHERE status='1' ";
			Cursor c = db.rawQuery(squery, null);
			c.moveToFirst();
			event_count = c.getCount();
			c.close();
		} catch (Exception e) {

		}
		// Index 2, Events; a failed query leaves event_count at 0.
		batch_count.add(String.valueOf(event_count));
		int photo_count=0;
		try {
			String photo_counting = "select *from photos WHERE status='1' ";
			Cursor c = db.rawQuery(photo_counting, null);
			c.moveToFirst();
			 photo_count = c.getCount();
			 c.close();
		}
		catch (Exception e)
		{

		}
		batch_count.add(String.valueOf(photo_count));
		int video_count=0;
		try {
			String video_counting = "select *from videos WHERE status='1' ";
			Cursor c = db.rawQuery(video_counting, null);
			c.moveToFirst();
			video_count = c.getCount();
			c.close();
		}
		catch (Exception e)
		{

		}
		batch_count.add(String.valueOf(video_count));
		// The six remaining tiles, indexes 5 to 10, carry no badge.
		batch_count.add("0");
		batch_count.add("0");
		batch_count.add("0");
		batch_count.add("0");
		batch_count.add("0");
		batch_count.add("0");
		list_grid();

	}
	/**
	 * Starts one background request. Its callbacks run on the main thread and continue the flow
	 * into insert or check_batch.
	 */
	protected void check() {
		class Logincheck extends AsyncTask<String, Void, String> {

			/**
			 * Runs on the main thread before the request. The dialog cannot be cancelled, so the
			 * screen stays blocked until one of the later paths dismisses it.
			 */
			@SuppressWarnings("deprecation")
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(Home.this);
				dialog.setTitle("Loading...");
				dialog.show();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);

			}

			/**
			 * Returns the whole response body, or the string "error" when the URL is malformed or
			 * any I/O step throws.
			 */
			@Override
			protected String doInBackground(String... params) {

				String s = "";
				try {
					// Defined URL where to send data; the JVM property "server" points it elsewhere
					URL url = new URL(System.getProperty("server", "https://sports-app.example/") + "mobile.php?action=home");
					HttpURLConnection httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					// Send POST data request
					OutputStream os = httpURLConnection.getOutputStream();
					BufferedWriter bufferedwriter = new BufferedWriter(
							new OutputStreamWriter(os, "UTF-8"));
					// Builds a form-encoded body of six fields, each name and value URL-encoded as
					// UTF-8.
					String data = URLEncoder.encode("events_id", "UTF-8")
							+ "=" + URLEncoder.encode(big_event_id, "UTF-8") +"&"+
							URLEncoder.encode("photos_id", "UTF-8")
							+ "=" + URLEncoder.encode(big_photos_id, "UTF-8") +"&"
							+URLEncoder.encode("videos_id", "UTF-8")
							+ "=" + URLEncoder.encode(big_video_id, "UTF-8") +"&"+
							URLEncoder.encode("date", "UTF-8")
							+ "=" + URLEncoder.encode(sync_date, "UTF-8") +"&"+
							URLEncoder.encode("action", "UTF-8")
							+"=" + URLEncoder.encode(home_action, "UTF-8")+"&"+
							URLEncoder.encode("time", "UTF-8")
							+ "=" + URLEncoder.encode(sync_time, "UTF-8");

					bufferedwriter.write(data);
					bufferedwriter.flush();// write the data and then clear the buffer.
					bufferedwriter.close();
					os.close();// close the stream
					// HttpURLConnection throws IOException here for HTTP error statuses, which
					// also ends in "error".
					InputStream is = httpURLConnection.getInputStream();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is, "UTF-8"));
					String line = null;
					result = "";// initialize
					StringBuilder sb = new StringBuilder();
					while ((line = br.readLine()) != null) {

						sb.append(line + "\n");

					}

					br.close();// close the stream
					result = sb.toString();// result is a string that
					// contain all data of response

					return result;

				} catch (MalformedURLException e) {

					e.printStackTrace();
					s = "error";
				} catch (IOException e) {

					e.printStackTrace();
					s = "error";
				}
				return s;
			}

			/**
			 * Only the exact string "error" counts as a failure. A real body is never exactly
			 * "error", because every line gets a trailing newline. insert then runs on the main
			 * thread.
			 */
			protected void onPostExecute(String data) {

				result = data;
				if (data.equals("error")) {
					dialog.dismiss();
					check_batch();
					Toast.makeText(getApplicationContext(), "Please check" +
							" your internet connection", Toast.LENGTH_SHORT).show();
				} else {
					insert();

				}

			}

		}

		Logincheck log = new Logincheck();
		log.execute();

	}

     /**
      * Each section parses result on its own and has its own catch. A missing key or bad item
      * skips only the rest of that section, and rows written before the failure stay.
      */
     private void insert()
	 {

		 //insert for news

		 try {
			 // News rows are appended with empty id, date and time and status '1', with no
			 // existence check, so each sync adds them again.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("news");
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jtitle = c.getString("title");
				 String Jsub = c.getString("desc");
				 String Jimage = c.getString("image");
				 String Jdate = "";
				 String Jtime = "";
				 String Jid = "";
				 //insert it
				 db.execSQL("INSERT INTO news VALUES(?,?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jdate, Jtime});
			 }

		 } catch (JSONException e) {
			 e.printStackTrace();
		 }


		// insert for events

		 try {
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
                 //check if already exist
				 String subquery="select * from event WHERE id=?";
				 Cursor cur=db.rawQuery(subquery,new String[]{Jid});
				 int ecount=cur.getCount();
				 cur.close();
				 if(ecount==1)
				 {
					 //update events details
					 ContentValues cv2 = new ContentValues();
					 cv2.put("id", Jid);
					 cv2.put("title", Jtitle);
					 cv2.put("sub", Jsub);
					 cv2.put("image", Jimage);
					 cv2.put("date", Jdate);
					 cv2.put("time", Jtime);
					 cv2.put("status", "1");
					 db.update("event", cv2, "id=?", new String[]{Jid});
				 }
				 else
				 {
					 //insert it
					 db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jdate, Jtime});

				 }



			 }

		 } catch (JSONException e) {
			 e.printStackTrace();
		 }


         //delete and insert for members

		 try {
			 // The table is emptied only after getJSONArray succeeds, so a missing "members" key
			 // keeps the old rows. A bad item midway leaves a partial list.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("members");
			 //delete all members
			 String deletequery="DELETE FROM members";
			 db.execSQL(deletequery);
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jname = c.getString("name");
				 String Jimage = c.getString("image");
				 //insert it
				 db.execSQL("INSERT INTO members VALUES(?,?);", new Object[]{Jname, Jimage});
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }

		 //update for event_photos

		 try {
			 // For each album, it upserts the album row, then upserts each nested photo into
			 // all_photos by photo id. An insert links the photo to the album id, while an update
			 // changes only the photo value.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("photos_list");
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jid = c.getString("id");
				 String Jtitle = c.getString("title");
				 String Jsub = c.getString("details");
                 //check if already exists
                 String subquery="select * from photos WHERE id=?";
				 Cursor cur=db.rawQuery(subquery,new String[]{Jid});
				 int ecount=cur.getCount();
				 cur.close();
				 if(ecount==1)
				 {
					 //update only the album details
					 ContentValues cv2 = new ContentValues();
					 cv2.put("id", Jid);
					 cv2.put("title", Jtitle);
					 cv2.put("sub", Jsub);
					 cv2.put("status", "1");
					 db.update("photos", cv2, "id=?", new String[]{Jid});
				 }
				 else
				 {
					 //insert it
					 db.execSQL("INSERT INTO photos VALUES(?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub});
				 }


				JSONArray photos_array=c.getJSONArray("photos");
				 for(int j=0;j<photos_array.length();j++)
				 {
					 JSONObject p=photos_array.getJSONObject(j);
					 String pid=p.getString("id");
					 String photo=p.getString("photo");
					 String pcount_query="select * from all_photos WHERE id=?";
					 Cursor pcur=db.rawQuery(pcount_query,new String[]{pid});
					 int pcount=pcur.getCount();
					 pcur.close();
					 if(pcount==1)
					 {
						 //update photos
						 ContentValues cv2 = new ContentValues();
						 cv2.put("id", pid);
						 cv2.put("photo", photo);
						 db.update("all_photos", cv2, "id=?", new String[]{pid});
					 }
					 else
					 {
						 //insert photos
						 db.execSQL("INSERT INTO all_photos VALUES(?,?,?);", new Object[]{pid, Jid, photo});
					 }

				 }

			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }
		 //delete and insert for sponsors

		 try {
			 // Sponsors and co-sponsors are replaced in full, like members.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("sponsors");
			 String sdeletequery="DELETE FROM sponsors";
			 db.execSQL(sdeletequery);
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jid = c.getString("sponsors_id");
				 String Jtitle = c.getString("sponsors_title");
				 String Jimage = c.getString("sponsors_image");

				 //insert it
				 db.execSQL("INSERT INTO sponsors VALUES(?,?,?);", new Object[]{Jid, Jtitle, Jimage});
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }
		 //delete and insert for cosponsors

		 try {
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("cosponsors");
			 String codeletequery="DELETE FROM co_sponsors";
			 db.execSQL(codeletequery);
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jid = c.getString("cosponsors_id");
				 String Jtitle = c.getString("cosponsors_title");
				 String Jimage = c.getString("cosponsors_image");
				 //insert it
				 db.execSQL("INSERT INTO co_sponsors VALUES(?,?,?);", new Object[]{Jid, Jtitle, Jimage});
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }

	//insert or update videos

		 try {
			 // Keyed by category_id; the value of video_id is stored in the url column.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("videos");
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jtitle = c.getString("category_name");
				 String Jsub = c.getString("category_details");
				 String Jimage = c.getString("video_image");
				 String Jurl = c.getString("video_id");
				 String Jid = c.getString("category_id");
				 //check if already exist
				 String subquery = "select * from videos WHERE id=?";
				 Cursor cur = db.rawQuery(subquery, new String[]{Jid});
				 int ecount = cur.getCount();
				 cur.close();
				 if (ecount == 1) {
					 //update video details
					 ContentValues cv2 = new ContentValues();
					 cv2.put("id", Jid);
					 cv2.put("title", Jtitle);
					 cv2.put("sub", Jsub);
					 cv2.put("image", Jimage);
					 cv2.put("url", Jurl);
					 cv2.put("status", "1");
					 db.update("videos", cv2, "id=?", new String[]{Jid});
				 } else {
					 //insert it
					 db.execSQL("INSERT INTO videos VALUES(?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jurl});

				 }


			 }
		 } catch (JSONException e)
		 {
			 e.printStackTrace();
		 }


		 
		// Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so hour 14,
		// minute 7 gives "14:7".
		Calendar ca = Calendar.getInstance();
			int mYear = ca.get(Calendar.YEAR);
			int mMonth = ca.get(Calendar.MONTH)+1;
			int mDay = ca.get(Calendar.DAY_OF_MONTH);
			int mHour = ca.get(Calendar.HOUR_OF_DAY);
			int mMinute = ca.get(Calendar.MINUTE);
		     sync_date=String.valueOf(mYear)+"-"+String.valueOf(mMonth)+"-"+String.valueOf(mDay);
			 sync_time=String.valueOf(mHour)+":"+String.valueOf(mMinute);


		 //delete and insert for advertisement

		 try {
			 // Ads are replaced in full. The flipper was filled in onCreate, so new ads show on
			 // the next launch.
			 JSONObject objects = new JSONObject(result);
			 JSONArray peoples = objects.getJSONArray("ads");
			 String codeletequery="DELETE FROM advertisement";
			 db.execSQL(codeletequery);
			 for (int i = 0; i < peoples.length(); i++) {
				 JSONObject c = peoples.getJSONObject(i);
				 String Jtitle = c.getString("ad_title");
				 String Jimage = c.getString("ad_image");
				 //insert it
				 db.execSQL("INSERT INTO advertisement VALUES(?,?);", new Object[]{Jtitle, Jimage});
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }


		 // The date comes from the server's "last_updated" while the time stays local. One row is
		 // appended per sync, and onCreate reads the last one.
		 try {
			 JSONObject objects = new JSONObject(result);
			 String last_date=objects.getString("last_updated");
			 sync_date=last_date;
			 db.execSQL("INSERT INTO last_sync VALUES(?,?);", new Object[]{sync_date, sync_time});
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }


			 // Keeps a single prize row. From here on, sync_date holds the prize text.
			 try{
	 JSONObject objects = new JSONObject(result);
	 sync_date=objects.getString("prize");
	 db.execSQL("DELETE FROM prize ");
	 db.execSQL("INSERT INTO prize VALUES(?);", new Object[]{sync_date});
 }
	 catch (JSONException e)
	 {
		 e.printStackTrace();
	 }

		 // Without a "version" key, new_version stays equal to version and no prompt appears.
		 try {
			 JSONObject objects = new JSONObject(result);
			 String ver=objects.getString("version");
			 new_version=ver;
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }

		 // Dismissed before the update prompt so the two dialogs never stack.
		 dialog.dismiss();
		 if(!version.equals(new_version))
		 {
			 update_app();
		 }

		 // Runs after all writes, so the badge counts include rows just synced.
		 check_batch();

	 }
	/**
	 * The dialog cannot be dismissed without a choice. "Update" opens the app's store page and
	 * finishes this activity. "cancel" only closes the dialog and keeps the home screen.
	 */
	public void update_app()
	{
		AlertDialog.Builder dialoges = new AlertDialog.Builder(this);
		dialoges.setTitle("New Version Available");
		dialoges.setMessage("Update the new version ").setCancelable(false)
				.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int arg1) {

								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.vallevan.basketball"));
								startActivity(intent);

								finish();
							}

						})
				.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoges, int arg1) {
								dialoges.cancel();
							}
						});
		AlertDialog alert = dialoges.create();
		alert.show();
	}
}

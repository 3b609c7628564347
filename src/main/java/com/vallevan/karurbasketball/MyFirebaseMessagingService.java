/*
 * Receives pushed Firebase data messages and turns them into local SQLite rows and system
 * notifications. The message's string pairs are read as JSON, and the action value picks a branch:
 * events, results, videos or photos. Each branch parses the nested JSON in data, then writes each
 * item to the event, videos, photos or all_photos table: an item whose id matches exactly one
 * stored row is updated, and otherwise a new row is inserted. event, photos and video then post a
 * notification that opens the matching detail screen, using a large icon fetched by
 * getBitmapFromURL. The database handle in db is opened at the start of each message and closed at
 * its end.
 */
package com.vallevan.karurbasketball;

import com.vallevan.basketball.Video_detail;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMessagingService";
    /**
     * These fields are instance state; onMessageReceived clears action, title, desc and data before
     * it reads each message.
     */
    SQLiteDatabase db;
    String title = "";
    String desc = "";
    String image = "";
    String basketball_id = "";
    String data="";
    String action = "";
  /**
   * Called when message is received. Stores the pushed events, results, videos or photos
   * in the local database and shows a notification for them.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
      // This is the same database file that News and News_Detail open, so rows written here are
      // what those screens list and mark as seen.
      db=openOrCreateDatabase("db", Context.MODE_PRIVATE, null);
     Log.e("DATA", remoteMessage.toString());
     // getData holds only the message's string key/value pairs; wrapping them in a JSONObject lets
     // each key be read with getString, which throws when the key is absent.
     Map<String, String>  params =   remoteMessage.getData();
      JSONObject objects = new JSONObject(params);
      Log.e("JSON OBJECT", objects.toString());
      // Keys are read in order. The first missing key stops the rest, and those fields stay "", so
      // nothing of the previous message is stored again.
      action = title = desc = data = "";
      try {
       action = objects.getString("action");
        title = objects.getString("title");
        desc  = objects.getString("message");
        data = objects.getString("data");
      } catch (JSONException e) {
          e.printStackTrace();
      }
      // action selects the branch by exact, case-sensitive match. An empty or unknown action
      // stores nothing and posts nothing, but the database is still closed below.
      if (action.equals("events")){
          // A JSONException anywhere in the loop ends this branch: events already written and
          // notified stay, and later ones are skipped.
          try {
              // data is itself a JSON string whose data array holds one object per event, such as
              // {"data":[{"events_id":"7","title":"...","contents":"...","image":"..."}]}.
              JSONObject json_object=new JSONObject(data);
              JSONArray peoples;
              peoples = json_object.getJSONArray("data");
              for (int i = 0; i < peoples.length(); i++) {
                  JSONObject c = peoples.getJSONObject(i);
                  String rid=c.getString("events_id");
                  String rtitle=c.getString("title");
                  String rsub=c.getString("contents");
                  String Jimage=c.getString("image");
                  // The row count decides between update and insert, so the same events_id pushed
                  // twice refreshes one row instead of adding a second.
                  String squery = "select * from event WHERE id=?";
                  Cursor  c1=db.rawQuery(squery, new String[]{rid});
                  int s = c1.getCount();
                  c1.close();
                  if(s==1){
                      ContentValues cv2 = new ContentValues();
                      cv2.put("id", rid);
                      cv2.put("title", rtitle);
                      cv2.put("sub", rsub);
                      cv2.put("image", Jimage);
                      db.update("event", cv2, "id=?", new String[]{rid});
                  }else{
                      // Seven values go in: id, title, contents, image, the action string twice,
                      // and the literal '1'. The update path above sets only the first four, so a
                      // status that News_Detail set to 'seen' is kept when an event is pushed
                      // again.
                      db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{rid, rtitle, rsub, Jimage, action, action});
                  }
                  // Called inside the loop, so an array of three events posts three notifications,
                  // each built from its own item.
                  event(Jimage, rtitle, rsub, rid);
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }
      }else if (action.equals("results")) {
          // Results rows go into the event table as well, and this branch posts no notification.
          try {
              JSONObject json_object = new JSONObject(data);
              JSONArray peoples;
              peoples = json_object.getJSONArray("data");
              db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{action, data, desc, action, action, action});
              for (int i = 0; i < peoples.length(); i++) {
                  JSONObject c = peoples.getJSONObject(i);
                  String rid=c.getString("results_id");
                  db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{action, rid, desc, action, action, action});
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }
      } else if (action.equals("videos")) {
          try {
              // These are declared outside the loop so the last video's values survive it and feed
              // the single notification after it. An empty array leaves them all as empty strings.
              String Jtitle = "";
              String Jsub = "";
              String Jimage = "";
              String Jurl = "";
              String Jid = "";
              JSONObject json_object = new JSONObject(data);
              JSONArray peoples;
              // Here the array sits under the key videos, not data, and a video's row id is its
              // category_id.
              peoples = json_object.getJSONArray("videos");
              for (int i = 0; i < peoples.length(); i++) {
                  JSONObject c = peoples.getJSONObject(i);
                  Jtitle = c.getString("category_name");
                  Jsub = c.getString("category_details");
                  Jimage = c.getString("video_image");
                  Jurl = c.getString("video_id");
                  Jid = c.getString("category_id");

                  String squery = "select * from videos WHERE id=?";
                  Cursor c1 = db.rawQuery(squery, new String[]{Jid});
                  int s = c1.getCount();
                  c1.close();
                  if (s == 1) {
                      ContentValues cv2 = new ContentValues();
                      cv2.put("id", Jid);
                      cv2.put("title", Jtitle);
                      cv2.put("sub", Jsub);
                      cv2.put("image", Jimage);
                      cv2.put("url", Jurl);
                      // Unlike events, a video update resets status to '1', the same value a fresh
                      // insert gets.
                      cv2.put("status", "1");
                      db.update("videos", cv2, "id=?", new String[]{Jid});
                  } else {
                      // Six values: category_id, category_name, category_details, video_image,
                      // video_id as the url, and status '1'.
                      db.execSQL("INSERT INTO videos VALUES(?,?,?,?,?,'1');",
                              new Object[]{Jid, Jtitle, Jsub, Jimage, Jurl});
                  }
              }
              // One notification for the whole batch, built from the last video in the array.
              video(Jimage,Jtitle,Jsub,Jid,Jurl);
          } catch (JSONException e) {
              e.printStackTrace();
          }

      } else if(action.equals("photos")){
          try {
              // As in the videos branch, these keep the last album's values for the notification
              // after the loop.
              String Jid = "";
              String Jtitle = "";
              String Jsub = "";
              JSONObject json_object = new JSONObject(data);
              // photo is a top-level field used only as the notification image. photos_list holds
              // albums, and each album has its own nested photos array.
              String url=json_object.getString("photo");
              JSONArray peoples;
              peoples = json_object.getJSONArray("photos_list");
              for (int i = 0; i < peoples.length(); i++) {
                  JSONObject c = peoples.getJSONObject(i);
                  Jid = c.getString("id");
                  Jtitle = c.getString("title");
                  Jsub = c.getString("details");

                  String squery = "select * from photos WHERE id=?";
                  Cursor c1 = db.rawQuery(squery, new String[]{Jid});
                  int s = c1.getCount();
                  c1.close();
                  if (s == 1) {
                      ContentValues cv2 = new ContentValues();
                      cv2.put("id", Jid);
                      cv2.put("title", Jtitle);
                      cv2.put("sub", Jsub);
                      db.update("photos", cv2, "id=?", new String[]{Jid});
                  } else {
                      // Four values: album id, title, details and status '1'. The update above
                      // leaves the stored status as it is.
                      db.execSQL("INSERT INTO photos VALUES(?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub});
                  }

                  // Each photo is keyed by its own id, with the album id stored as the second
                  // value. The update rewrites only the photo URL and keeps the stored album link.
                  JSONArray photos_array = c.getJSONArray("photos");
                  for(int j=0;j < photos_array.length();j++){
                      JSONObject p = photos_array.getJSONObject(j);
                      String pid = p.getString("id");
                      String photo = p.getString("photo");

                      squery = "select * from all_photos WHERE id=?";
                      c1 = db.rawQuery(squery, new String[]{pid});
                      int pcount=c1.getCount();
                      c1.close();
                      if (pcount == 1) {
                          ContentValues cv2 = new ContentValues();
                          cv2.put("id", pid);
                          cv2.put("photo", photo);
                          db.update("all_photos", cv2, "id=?", new String[]{pid});
                      } else {
                          db.execSQL("INSERT INTO all_photos VALUES(?,?,?);", new Object[]{pid, Jid, photo});
                      }
                  }
              }
              // One notification for all albums, using the top-level photo URL and the last
              // album's id, title and details.
              photos(url,Jtitle,Jsub,Jid);
          } catch (JSONException e) {
              e.printStackTrace();
          }
      }
      // JSON errors are caught inside each branch, so they don't skip this close.
      db.close();
  }
  /**
   * Posts one notification whose tap opens News_Detail with the event's title, id, image and HTML
   * body as extras, and action 'notify'.
   */
  public void event(String string_url,String ntitle,String body,String nid){
      // This fetch blocks on the network. onMessageReceived runs on a background thread, so that
      // is allowed here. An image that doesn't load leaves the notification without a large icon.
      Bitmap bitmap = getBitmapFromURL(string_url);
      // With action 'notify', back in News_Detail opens News in events mode instead of just
      // finishing.
      Intent notificationIntent=new Intent(this, News_Detail.class);
      notificationIntent.putExtra("title",ntitle);
      notificationIntent.putExtra("id",nid);
      notificationIntent.putExtra("action","notify");
      notificationIntent.putExtra("image",string_url);
      notificationIntent.putExtra("subtitle",body);
      // NEW_TASK with CLEAR_TASK starts the detail screen in a fresh task and clears whatever task
      // the app had.
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // Extras are not part of a PendingIntent's identity, so the item's id (its hash, which any id
      // has) is the request code: each item keeps its own PendingIntent and extras.
      PendingIntent pi=PendingIntent.getActivity(this,nid.hashCode(),notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
      // The cast is needed because the chained setters return the parent builder type. The icon is
      // scaled to 120×120 px only when the bitmap loaded, and the content text stays empty because
      // the body only travels as an extra.
      NotificationCompat.Builder builder= (NotificationCompat.Builder) new NotificationCompat.Builder(this).setAutoCancel(true).setContentIntent(pi).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 120, 120, false)).setAutoCancel(true).setContentTitle(ntitle).setContentText("");
      Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      builder.setSound(alarm);
      // The current time in milliseconds, cut to int, is the notification id. Each call therefore
      // posts a new notification instead of replacing an earlier one.
      Date now = new Date();
      long uniq_id = now.getTime();
      NotificationManager n= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      n.notify((int)uniq_id,builder.build());
  }
    /**
     * Works like event, but opens All, and string_url is the top-level photo used both as the icon
     * and as the image extra.
     */
    public void photos(String string_url,String ntitle,String body,String nid){
        Bitmap bitmap = getBitmapFromURL(string_url);
        Intent notificationIntent=new Intent(this, All.class);
        notificationIntent.putExtra("title",ntitle);
        notificationIntent.putExtra("id",nid);
        notificationIntent.putExtra("action","notify");
        notificationIntent.putExtra("image",string_url);
        notificationIntent.putExtra("subtitle",body);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi=PendingIntent.getActivity(this,nid.hashCode(),notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder= (NotificationCompat.Builder) new NotificationCompat.Builder(this).setAutoCancel(true).setContentIntent(pi).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 120, 120, false)).setAutoCancel(true).setContentTitle(ntitle).setContentText("");
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarm);
        Date now = new Date();
        long uniq_id = now.getTime();
        NotificationManager n= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        n.notify((int)uniq_id,builder.build());
    }
    /**
     * Works like event, but opens Video_detail with the video id as the url extra and no image
     * extra. The bitmap is used unscaled, and the body is shown as content text.
     */
    public void video(String string_url,String ntitle,String body,String nid,String video_url){
        Bitmap bitmap = getBitmapFromURL(string_url);
        Intent notificationIntent=new Intent(this,Video_detail.class);
        notificationIntent.putExtra("title",ntitle);
        notificationIntent.putExtra("id",nid);
        notificationIntent.putExtra("subtitle",body);
        notificationIntent.putExtra("action","notify");
        notificationIntent.putExtra("url",video_url);
        // CLEAR_TOP with SINGLE_TOP makes an existing Video_detail on top of the stack receive
        // this intent in onNewIntent instead of being created again, and any screens above an
        // existing instance are removed.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi=PendingIntent.getActivity(this,nid.hashCode(),notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder= (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setAutoCancel(true).setContentIntent(pi).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(bitmap).setAutoCancel(true).setContentTitle(ntitle).setContentText(body);
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarm);
        Date now = new Date();
        long uniq_id = now.getTime();
        NotificationManager n= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        n.notify((int)uniq_id,builder.build());
    }
    String eproduct;String ecategory;String esub;String ebrand;String ematerial;String esize;String ecolor;
    String ecost;String esell;String eweight;String equantity;String edate;String eremarks; int id;
    String sids;String old_sub;String old_category;String old_brand;
    public void add(){
        db.execSQL("INSERT INTO datas VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{id, eproduct, ecategory, esub, ebrand, ematerial, esize, ecolor, ecost, esell, eweight, equantity, edate, eremarks});
        db.execSQL("INSERT INTO datas2 VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{id, eproduct, ecategory, esub, ebrand, ematerial, esize, ecolor, ecost, esell, eweight, equantity, edate, eremarks});
    }
    public void update(){
        ContentValues cv = new ContentValues();
        cv.put("product", eproduct);
        cv.put("category", ecategory);
        cv.put("sun", esub);
        cv.put("brand", ebrand);
        cv.put("material", ematerial);
        cv.put("size", esize);
        cv.put("color", ecolor);
        cv.put("cost", ecost);
        cv.put("sell", esell);
        cv.put("weight", eweight);
        cv.put("quantity", equantity);
        cv.put("date", edate);
        cv.put("remark", eremarks);
        db.update("datas",cv, "id="+id, null);
        ContentValues cv2 = new ContentValues();
        cv2.put("category", ecategory);
        cv2.put("sun", esub);
        cv2.put("brand", ebrand);
        db.update("datas2",cv2, "id="+id, null);
    }
    public void delete(){
        db.execSQL("DELETE FROM datas WHERE id="+id+" ");
        db.execSQL("DELETE FROM datas2 WHERE id="+id+" ");
    }
    public void update_sub(){
        ContentValues cv = new ContentValues();
        cv.put("sun", esub);
        cv.put("category", ecategory);
        db.update("datas2",cv, "sun=? AND category=? ", new String[]{old_sub, old_category});
        db.update("datas",cv, "sun=? AND category=? ", new String[]{old_sub, old_category});
    }
    public void update_brand(){
        ContentValues cv = new ContentValues();
        cv.put("brand", ebrand);
        cv.put("category", ecategory);
        cv.put("sun", esub);
        db.update("datas2",cv, "brand=? AND category=? AND sun=? ", new String[]{old_brand, old_category, old_sub});
        db.update("datas",cv, "brand=? AND category=? AND sun=? ", new String[]{old_brand, old_category, old_sub});
    }
    public void update_all(){
        ContentValues cv = new ContentValues();
        cv.put(ecategory, esub);
        if(ecategory.equals("category")) {
            db.update("datas",cv, ecategory+"=? ", new String[]{old_sub});
            db.update("datas2",cv, ecategory+"=? ", new String[]{old_sub});
        }
        else{
            db.update("datas2",cv, ecategory+"=? ", new String[]{old_sub});
        }
    }
    /**
     * Returns null when the URL is malformed (MalformedURLException is an IOException) or the
     * stream can't be opened or read. decodeStream also returns null when the bytes aren't a
     * decodable image, and event and photos check for that before scaling.
     */
    public android.graphics.Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            InputStream input = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

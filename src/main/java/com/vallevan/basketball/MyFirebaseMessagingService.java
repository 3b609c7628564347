/*
 * Handles data messages: reads an action plus a JSON payload, upserts rows into the local "db"
 * database, then posts a notification that opens a detail screen. onMessageReceived opens the db
 * field and closes it when done. The add, update, delete and update_* helpers also write through
 * db, so they only work while it is open. event, photos and video share one pattern: download the
 * image, build an intent whose extras the target screen reads, wrap it in a PendingIntent keyed by
 * the item id, and post under a time-based notification id.
 */
package com.vallevan.basketball;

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
     * These fields live on the service instance; onMessageReceived clears action, title, desc and
     * data before it reads each message.
     */
    String title = "", desc = "", action = "", image = "", basketball_id = "",data="";
    /**
     * Opened at the start of onMessageReceived and closed at its end; every other method that
     * touches it depends on that window.
     */
    SQLiteDatabase db;
    String eproduct, ecost, esell, ecategory, esub, ebrand, esize, ecolor, ematerial, eremarks, eweight, equantity, edate, old_sub, old_category, old_brand;
    int id;
    String sids;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // News and News_Detail open the same "db" file, so rows written here are the rows they
        // list and mark as seen.
        db = openOrCreateDatabase("db", MODE_PRIVATE, null);
        Log.e("DATA", remoteMessage.toString());
        Map<String, String> params = remoteMessage.getData();
        // The message data map holds only strings, so the nested payload under "data" arrives as
        // text, and each branch below parses it a second time.
        JSONObject object = new JSONObject(params);
        Log.e("JSON OBJECT", object.toString());
        // If a key is missing, getString throws and it and every later field stay "", so nothing of
        // an earlier message is stored again.
        action = title = desc = data = "";
        try {
            action = object.getString("action");
            title = object.getString("title");
            desc = object.getString("message");
            data = object.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An action that matches no branch, including "" after a failed read above, stores nothing
        // and posts nothing.
        if (action.equals("events")) {
            try {
                JSONObject json_object = new JSONObject(data);
                JSONArray peoples = json_object.getJSONArray("data");
                for (int i = 0; i < peoples.length(); i++) {
                    JSONObject c = peoples.getJSONObject(i);
                    String rid = c.getString("events_id");
                    String rtitle = c.getString("title");
                    String rsub = c.getString("contents");
                    String Jimage = c.getString("image");
                    // Only a count of exactly one takes the update path. Any other count,
                    // including zero, inserts a new row. The cursor is closed before the write.
                    Cursor found = db.rawQuery("select * from event WHERE id=?", new String[]{rid});
                    int s = found.getCount();
                    found.close();
                    if (s == 1) {
                        ContentValues cv2 = new ContentValues();
                        cv2.put("id", rid);
                        cv2.put("title", rtitle);
                        cv2.put("sub", rsub);
                        cv2.put("image", Jimage);
                        // The update leaves status alone, so an event already opened in
                        // News_Detail (status "seen") keeps that mark, while a new event starts as
                        // '1'.
                        db.update("event", cv2, "id=?", new String[]{rid});
                    } else {
                        // Values fill the columns in table order. The action string goes into date
                        // and time, and status starts as '1'.
                        db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{rid, rtitle, rsub, Jimage, action, action});
                    }
                    // Called inside the loop: a payload with three events posts three
                    // notifications, each downloading its own image first. A JSONException on one
                    // item ends the loop, but the items before it stay stored and notified.
                    event(Jimage, rtitle, rsub, rid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("results")) {
            try {
                JSONObject json_object = new JSONObject(data);
                JSONArray peoples = json_object.getJSONArray("data");
                // Results are only appended to event: one row with the action string as id, the
                // whole payload as title and the message as sub, then one row per result with its
                // results_id as title. No notification is posted for them.
                db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{action, data, desc, action, action, action});
                for (int i = 0; i < peoples.length(); i++) {
                    JSONObject c = peoples.getJSONObject(i);
                    String rid = c.getString("results_id");
                    db.execSQL("INSERT INTO event VALUES(?,?,?,?,?,?,'1');", new Object[]{action, rid, desc, action, action, action});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (action.equals("videos")) {
            // Declared outside the loop, so after it these hold the last video's values. An empty
            // array leaves them all "".
            String Jtitle="",Jsub="",Jimage="",Jurl="",Jid="";
            try {
                JSONObject json_object = new JSONObject(data);
                JSONArray peoples = json_object.getJSONArray("videos");
                for (int i = 0; i < peoples.length(); i++) {
                    JSONObject c = peoples.getJSONObject(i);
                     Jtitle = c.getString("category_name");
                     Jsub = c.getString("category_details");
                     Jimage = c.getString("video_image");
                     Jurl = c.getString("video_id");
                     Jid = c.getString("category_id");
                    Cursor found = db.rawQuery("select * from videos WHERE id=?", new String[]{Jid});
                    int s = found.getCount();
                    found.close();
                    if (s == 1) {
                        ContentValues cv2 = new ContentValues();
                        cv2.put("id", Jid);
                        cv2.put("title", Jtitle);
                        cv2.put("sub", Jsub);
                        cv2.put("image", Jimage);
                        cv2.put("url", Jurl);
                        // Unlike events, an updated video has its status reset to "1".
                        cv2.put("status", "1");
                        db.update("videos", cv2, "id=?", new String[]{Jid});
                    } else {
                        db.execSQL("INSERT INTO videos VALUES(?,?,?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub, Jimage, Jurl});
                    }
                }
                // One notification for the whole batch, built from the last video. With an empty
                // array it gets "" values: "".hashCode() is 0 and the empty URL yields a null
                // bitmap.
                video(Jimage,Jtitle,Jsub,Jid,Jurl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (action.equals("photos")) {
            String Jid="",Jtitle="",Jsub="",pid;
            try {
                JSONObject json_object = new JSONObject(data);
                // The album-level "photo" URL supplies the notification image, not any photo in
                // the list.
                String url = json_object.getString("photo");
                JSONArray peoples = json_object.getJSONArray("photos_list");
                for (int i = 0; i < peoples.length(); i++) {
                    JSONObject c = peoples.getJSONObject(i);
                    Jid = c.getString("id");
                    Jtitle = c.getString("title");
                    Jsub = c.getString("details");
                    Cursor found = db.rawQuery("select * from photos WHERE id=?", new String[]{Jid});
                    int s = found.getCount();
                    found.close();
                    if (s == 1) {
                        ContentValues cv2 = new ContentValues();
                        cv2.put("id", Jid);
                        cv2.put("title", Jtitle);
                        cv2.put("sub", Jsub);
                        db.update("photos", cv2, "id=?", new String[]{Jid});
                    } else {
                        db.execSQL("INSERT INTO photos VALUES(?,?,?,'1');", new Object[]{Jid, Jtitle, Jsub});
                    }
                    // Each album's nested photos go into all_photos, linked to the album id
                    // through the second column on insert. An update changes only the photo URL
                    // and keeps the existing link.
                    JSONArray photos_array = c.getJSONArray("photos");
                    for (int j = 0; j < photos_array.length(); j++) {
                        JSONObject p = photos_array.getJSONObject(j);
                        pid = p.getString("id");
                        String photo = p.getString("photo");
                        Cursor pfound = db.rawQuery("select * from all_photos WHERE id=?", new String[]{pid});
                        int pcount = pfound.getCount();
                        pfound.close();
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
                // A single notification for the batch: the last album's id, title and details,
                // with the top-level photo.
                photos(url,Jtitle,Jsub,Jid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached even when a branch hit a JSONException, because each branch catches its own.
        db.close();
    }



    public void event(String string_url,String ntitle,String body,String nid) {
        // An image that doesn't download or decode leaves the notification without a large icon.
        Bitmap bitmap = getBitmapFromURL(string_url);
        // These extras match what News_Detail reads. Because action is "notify" rather than
        // "news", pressing back there opens the events list instead of just closing.
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, News_Detail.class);
        notificationIntent.putExtra("title",ntitle);
        notificationIntent.putExtra("id",nid);
        notificationIntent.putExtra("action", "notify");
        notificationIntent.putExtra("image",string_url);
        notificationIntent.putExtra("subtitle", body);
        // NEW_TASK with CLEAR_TASK clears the app's existing task, so the detail screen opens as
        // the only activity in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // PendingIntent identity ignores extras, so the item's id (its hash, which any id has) is the
        // request code: each item keeps its own PendingIntent and extras.
        PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, nid.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(MyFirebaseMessagingService.this)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 120, 120, false))
            .setAutoCancel(true)
            .setContentTitle(ntitle)
            .setContentText("");
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarm);
        Date now = new Date();
        // The millisecond timestamp cast to int keeps its low 32 bits. Each call therefore gets a
        // new id, so notifications pile up instead of replacing each other: two messages one
        // second apart get ids 1000 apart.
        long uniq_id = now.getTime();
        NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        n.notify((int) uniq_id, builder.build());
    }
    /**
     * Same as event(), but opens All. Here nid is an album id.
     */
    public void photos(String string_url,String ntitle,String body,String nid) {
        // Here string_url is the album-level photo picked in onMessageReceived.
        Bitmap bitmap = getBitmapFromURL(string_url);
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, All.class);
        notificationIntent.putExtra("title",ntitle);
        notificationIntent.putExtra("id",nid);
        notificationIntent.putExtra("action", "notify");
        notificationIntent.putExtra("image",string_url);
        notificationIntent.putExtra("subtitle", body);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, nid.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 120, 120, false))
                .setAutoCancel(true)
                .setContentTitle(ntitle)
                .setContentText("");
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarm);
        Date now = new Date();
        long uniq_id = now.getTime();
        NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        n.notify((int) uniq_id, builder.build());
    }
    public void video(String string_url,String ntitle,String body,String nid,String video_url) {
        Bitmap bitmap = getBitmapFromURL(string_url);
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, Video_detail.class);
        notificationIntent.putExtra("title",ntitle);
        notificationIntent.putExtra("id",nid);
        notificationIntent.putExtra("subtitle", body);
        notificationIntent.putExtra("action", "notify");
        // There is no image extra. url carries the video_id value from the payload.
        notificationIntent.putExtra("url",video_url);


        // CLEAR_TOP with SINGLE_TOP reuses a Video_detail already at the top of the task instead
        // of stacking a second one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, nid.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentTitle(ntitle)
                .setContentText(body);
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarm);
        Date now = new Date();
        long uniq_id = now.getTime();
        NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        n.notify((int) uniq_id, builder.build());
    }
    public void add() {
        db.execSQL("INSERT INTO datas VALUES(" + id + ",'" + eproduct + "','" + ecategory + "','" + esub + "','" + ebrand + "','" + ematerial + "','" + esize + "','" + ecolor + "','" + ecost + "','" + esell + "','" + eweight + "','" + equantity + "','" + edate + "','" + eremarks + "');");
        db.execSQL("INSERT INTO datas2 VALUES(" + id + ",'" + eproduct + "','" + ecategory + "','" + esub + "','" + ebrand + "','" + ematerial + "','" + esize + "','" + ecolor + "','" + ecost + "','" + esell + "','" + eweight + "','" + equantity + "','" + edate + "','" + eremarks + "');");
    }

    // DATA BASE UPDATE
    public void update() {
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
        // Matches the datas row by numeric id. datas2 below receives only category, sun and brand.
        db.update("datas", cv, "id=" + id, null);

        ContentValues cv2 = new ContentValues();
        cv2.put("category", ecategory);
        cv2.put("sun", esub);
        cv2.put("brand", ebrand);
        db.update("datas2", cv2, "id=" + id, null);
    }

    public void delete() {
        db.execSQL("DELETE FROM datas WHERE id=" + id + " ");
        db.execSQL("DELETE FROM datas2 WHERE id=" + id + " ");
    }

    public void update_sub() {
        ContentValues cv = new ContentValues();
        cv.put("sun", esub);
        cv.put("category", ecategory);
        // Renames a sub-category in both tables: every row whose sun and category equal old_sub
        // and old_category takes esub and ecategory.
        db.update("datas2", cv, "sun='" + old_sub + "' AND category='" + old_category + "' ", null);
        db.update("datas", cv, "sun='" + old_sub + "' AND category='" + old_category + "' ", null);
    }

    public void update_brand() {
        ContentValues cv = new ContentValues();
        cv.put("brand", ebrand);
        cv.put("category", ecategory);
        cv.put("sun", esub);
        // Matches on the old brand together with the old category and sub, then writes all three
        // new values.
        db.update("datas2", cv, "brand='" + old_brand + "' AND category='" + old_category + "' AND sun='" + old_sub + "' ", null);
        db.update("datas", cv, "brand='" + old_brand + "' AND category='" + old_category + "' AND sun='" + old_sub + "' ", null);
    }

    public void update_all() {
        ContentValues cv = new ContentValues();
        // ecategory is used as a column name and esub as its new value. For example, ecategory
        // "brand" with old_sub "X" sets brand to esub in datas2 rows where brand='X'. Only the
        // "category" column is changed in datas as well.
        cv.put(ecategory, esub);
        if (ecategory.equals("category")) {
            db.update("datas", cv, "" + ecategory + "='" + old_sub + "' ", null);
            db.update("datas2", cv, "" + ecategory + "='" + old_sub + "' ", null);
        } else {
            db.update("datas2", cv, "" + ecategory + "='" + old_sub + "' ", null);
        }
    }

    /**
     * Downloads on the calling thread and blocks until the stream is read. Any IOException,
     * including the MalformedURLException from an empty or bad URL, returns null.
     */
    public Bitmap getBitmapFromURL(String strURL) {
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

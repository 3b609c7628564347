/*
 * ArrayAdapter for the advertisement flipper. The names list fixes the item count, and each
 * position's view loads images.get(position) into the ad_image view with Picasso. Recycled views
 * are reused. getBitmapFromURL is a separate blocking helper that downloads and decodes one image.
 */
package com.vallevan.basketball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Customadflipper extends ArrayAdapter<String> {
    Context c;
    ArrayList<String> images;
    public class ViewHolder{

        TextView name,number;
        ImageView imageView;

    }
    LayoutInflater inflater;

    public Customadflipper(Context context, ArrayList<String> names,ArrayList<String> images) {
        super(context, R.layout.ad_flipper,names);
        this.c=context;
        this.images=images;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
        {
            inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.ad_flipper,null);

        }
        ViewHolder holder = new ViewHolder();
        // Picasso loads asynchronously, so getView returns before the picture appears. When a
        // recycled view is reused, Picasso's new request for the same ImageView replaces the
        // earlier one.
        holder.imageView=(ImageView)convertView.findViewById(R.id.ad_image);
        Picasso.with(c)
                .load(images.get(position))
                .into(holder.imageView);


        return convertView;
    }
    /**
     * Reads the whole stream on the calling thread, so it must not run on the main thread, where
     * Android throws NetworkOnMainThreadException. It returns null on any IOException, and also
     * when decodeStream cannot decode the data.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            InputStream input = url.openStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}

/*
 * Uses the names list only to set the row count. Each ad_flipper row shows the image at
 * images.get(position), loaded by Picasso. A separate helper downloads and decodes a bitmap from a
 * URL on the calling thread.
 */
package com.vallevan.karurbasketball;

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
    ArrayList<String> images;
    Context c;
    LayoutInflater inflater;

    /**
     * images is kept by reference and must be at least as long as names, or get(position) throws.
     */
    public Customadflipper(Context context, ArrayList<String> names, ArrayList<String> images) {
        super(context, R.layout.ad_flipper, names);
        c = context;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // inflate the layout
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ad_flipper, null);

        }

        ViewHolder holder = new ViewHolder();

        holder.imageView = (ImageView) convertView.findViewById(R.id.ad_image);

        // With no placeholder set, a reused row gets no fallback image while the new one loads.
        Picasso.with(c).load(images.get(position))
                .into(holder.imageView);


        return convertView;

    }


    /**
     * Opens the URL stream and decodes it into a Bitmap. It returns null when decodeStream cannot
     * decode the data, or after an IOException is printed. MalformedURLException is an
     * IOException, so a bad URL string also returns null.
     */
    public Bitmap getBitmapFromURL(String strURL) {

        Bitmap bitmap = null;
        try {
            URL url = new URL(strURL);
            InputStream input = url.openStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    public class ViewHolder {
        TextView name;
        TextView number;
        ImageView imageView;

    }
}

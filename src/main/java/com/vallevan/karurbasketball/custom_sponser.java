/*
 * Adapts a list of sponser_row entries to image-only rows of the slist layout. Each getView call
 * reuses or inflates a row, finds its sponser_image view, and has Picasso load the entry's image
 * into it. The entry's name and sub are not shown.
 */
package com.vallevan.karurbasketball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
class custom_sponser extends ArrayAdapter<sponser_row> {
    Context c;
    ArrayList<sponser_row> data;
    LayoutInflater inflater;

    public custom_sponser(Context context, int textViewResourceId, ArrayList<sponser_row> data) {
        super(context, textViewResourceId, data);
        this.c = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation with a null parent happens only when no recycled row is passed in.
        if (convertView == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.slist, null);
        }
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.sponser_image);

        sponser_row notify = data.get(position);

        // Only the image is bound here; no placeholder or error drawable is given to Picasso.
        Picasso.with(c).load(notify.image).into(holder.imageView);


        return convertView;


    }

    public class ViewHolder {
        ImageView imageView;
        TextView name, sub;

    }
}

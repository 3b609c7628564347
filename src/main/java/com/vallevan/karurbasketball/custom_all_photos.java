/*
 * Adapts a list of all_photos entries to rows of the elist layout for a list view. The list view
 * calls getView once per visible position. Each call reuses or inflates a row, looks up its title,
 * subtitle, image and container views, fills them from the entry at that position, and styles the
 * row by the entry's status. The constructor's list is handed to the base adapter and also kept in
 * data, so both read the same backing list.
 */
package com.vallevan.karurbasketball;

import com.vallevan.basketball.all_photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
class custom_all_photos extends ArrayAdapter<all_photos> {
    Context c;
    ArrayList<all_photos> data;
    LayoutInflater inflater;

    /**
     * textViewResourceId goes only to the ArrayAdapter base; rows here are built from
     * R.layout.elist instead.
     */
    public custom_all_photos(Context context, int textViewResourceId, ArrayList<all_photos> data) {
        super(context, textViewResourceId, data);
        this.c = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so inflation happens only when the
        // list view has no row to reuse.
        if (convertView == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.elist, null);
        }
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.etitle);
        holder.sub=(TextView)convertView.findViewById(R.id.esubtitle);
        holder.imageView = (ImageView) convertView.findViewById(R.id.eimage);
        holder.layout=(LinearLayout)convertView.findViewById(R.id.event_layout);


        all_photos notify = data.get(position);
        holder.name.setText(notify.name);
        holder.sub.setText(notify.sub);
        // Picasso shows the club drawable while the image loads, and keeps it if the load fails.
        Picasso.with(c).load(notify.image).placeholder(R.drawable.club).
                error(R.drawable.club).into(holder.imageView);

        // status must not be null. Only "1" gives a white row and a bold title; any other value
        // gives grey and a normal-weight title.
        if(notify.status.equals("1"))
        {
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else{
            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.layout.setBackgroundColor(Color.parseColor("#ebebeb"));

        }

        return convertView;


    }

    public class ViewHolder {
        ImageView imageView;
        TextView name, sub;
        LinearLayout layout;

    }
}

/*
 * Binds each all_photos item to a row of the elist layout for a list view. getView reuses a row
 * when the list offers one, sets the title and subtitle text, loads the item's image with Picasso,
 * and styles the row from the item's status. The constructor keeps a reference to the caller's
 * list and reads it by position, so changes the caller makes to that list show on the next bind.
 */
package com.vallevan.basketball;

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
    LayoutInflater inflater;
    ArrayList<all_photos> data;

    public custom_all_photos(Context context, int resourceId,
                             ArrayList<all_photos> objects) {
        super(context, resourceId, objects);
        c = context;
        data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflation happens only when there is no row to reuse. A null root drops the parent's
        // layout params, which the InflateParams suppression on the class accepts.
        if (convertView == null) {
            // inflate the layout
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.elist, null);

        }

        // A new holder is built on every call and never attached to the view, so all four lookups
        // run each time a row is bound.
        ViewHolder holder = new ViewHolder();

        holder.name = (TextView) convertView.findViewById(R.id.etitle);
        holder.sub = (TextView) convertView.findViewById(R.id.esubtitle);
        holder.imageView = (ImageView) convertView.findViewById(R.id.eimage);
        holder.layout = (LinearLayout) convertView
                .findViewById(R.id.event_layout);


        all_photos notify = data.get(position);
        holder.name.setText(notify.name);
        holder.sub.setText(notify.sub);

        // The club drawable shows while the image loads and stays in place if the load fails, so a
        // row never shows a blank image slot.
        Picasso.with(c).load(notify.image).placeholder(R.drawable.club).error(R.drawable.club)
                .into(holder.imageView);

        // status must not be null. "1" gives a white row with a bold title, and any other value
        // gives a grey row with the title set to normal weight.
        if(notify.status.equals("1")){
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{

            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.layout.setBackgroundColor(Color.parseColor("#ebebeb"));
        }



        return convertView;

    }

    public class ViewHolder {
        TextView name;
        TextView sub;
        ImageView imageView;
        LinearLayout layout;

    }
}

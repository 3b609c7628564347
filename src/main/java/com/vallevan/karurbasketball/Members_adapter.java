/*
 * ArrayAdapter that renders each members_grid entry with the sample_mambers layout. It sets the
 * name text and has Picasso load the entry's image into the ImageView. A recycled row is reused
 * when the list passes one in, and a layout is inflated only when convertView is null.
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

@SuppressLint({"InflateParams"})
class Members_adapter extends ArrayAdapter<members_grid> {
    Context c;
    ArrayList<members_grid> data;
    LayoutInflater inflater;

    public class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView sub;

        public ViewHolder() {

        }
    }

    public Members_adapter(Context context, int id, ArrayList<members_grid> data) {
        super(context, id, data);
        c = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.sample_mambers, null);
        }
        // A fresh holder is built on every call and never stored as the row's tag, so both views
        // are looked up again each time.
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) row.findViewById(R.id.os_textss);
        holder.imageView = (ImageView) row.findViewById(R.id.os_imagess);

        members_grid notify = data.get(position);
        holder.name.setText(notify.name);
        // Picasso loads the image asynchronously into the view, using the context kept in the
        // constructor.
        Picasso.with(c).load(notify.image).into(holder.imageView);

        return row;
    }

}

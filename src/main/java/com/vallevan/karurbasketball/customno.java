/*
 * Adapts a list of No entries to rows of the useful layout, each with a label, an image and a
 * button. getView binds the entry's name and image. It then attaches a click listener to the
 * button that opens the entry's sub value as a URI, through an ACTION_VIEW intent started from the
 * adapter's context.
 */
package com.vallevan.karurbasketball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
class customno extends ArrayAdapter<No> {
    Context c;
    ArrayList<No> data;
    LayoutInflater inflater;

    public customno(Context context, int textViewResourceId, ArrayList<No> data) {
        super(context, textViewResourceId, data);
        this.c = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.useful, null);
        }
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.useful_text);
        holder.imageView = (ImageView) convertView.findViewById(R.id.useful_image);
        holder.click=(Button)convertView.findViewById(R.id.click);

        // final lets the anonymous listener below capture this row's entry. Each getView call
        // replaces the listener, so a recycled button opens the link of the row it now shows.
        final No notify = data.get(position);
        holder.name.setText(notify.name);

        Picasso.with(c).load(notify.image).into(holder.imageView);

        // Opens the entry's link (stored in sub) in a browser
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Uri.parse does not check the string, and startActivity throws
                // ActivityNotFoundException when no app handles the resulting intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notify.sub));
                c.startActivity(browserIntent);

            }
        });



        return convertView;


    }

    public class ViewHolder {
        ImageView imageView;
        TextView name;
        Button click;

    }
}

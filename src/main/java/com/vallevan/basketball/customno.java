/*
 * Shows each No item as a row of the useful layout, with its name, an image loaded by Picasso, and
 * a button. A tap on the button opens the item's sub value as a URI through an ACTION_VIEW intent
 * started from the adapter's context.
 */
package com.vallevan.basketball;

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
    LayoutInflater inflater;
    ArrayList<No> data;

    public customno(Context context, int resourceId,
                    ArrayList<No> objects) {
        super(context, resourceId, objects);
        c = context;
        data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no reusable row is offered.
        if (convertView == null) {
            // inflate the layout
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.useful, null);

        }

        ViewHolder holder = new ViewHolder();

        holder.name = (TextView) convertView.findViewById(R.id.useful_text);
        holder.imageView = (ImageView) convertView.findViewById(R.id.useful_image);
        holder.click = (Button) convertView.findViewById(R.id.click);


        // notify is final because the click listener captures it. Each bind sets a new listener,
        // which replaces the one on a reused button, so a tap opens the URI of the item shown now.
        final No notify = data.get(position);
        holder.name.setText(notify.name);

            Picasso.with(c).load(notify.image)
                .into(holder.imageView);

        // open the link held in sub in a browser
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Uri.parse does no validation. The scheme of sub decides which app handles the
                // intent, and startActivity throws ActivityNotFoundException when no app matches.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notify.sub));
                c.startActivity(browserIntent);
            }
        });



        return convertView;

    }

    public class ViewHolder {
        TextView name;
        ImageView imageView;
        Button click;


    }
}

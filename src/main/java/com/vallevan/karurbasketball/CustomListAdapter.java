/*
 * Uses the names array only to set the row count. Each row is the flipper layout showing the
 * drawable images[position], and the names are never displayed.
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

@SuppressLint("InflateParams")
public class CustomListAdapter extends ArrayAdapter<String> {
    int[] images;
    Context c;
    LayoutInflater inflater;

    /**
     * images must hold at least as many entries as names, or getView throws
     * ArrayIndexOutOfBoundsException for the later positions.
     */
    public CustomListAdapter(Context context, String[] names, int[] images) {
        super(context, R.layout.flipper, names);
        c = context;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflation happens only when no row is offered for reuse.
        if (convertView == null) {
            // inflate the layout
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.flipper, null);

        }

        // The holder is rebuilt on each call, and only its imageView is used.
        ViewHolder holder = new ViewHolder();

        holder.imageView = (ImageView) convertView.findViewById(R.id.flipper_image);
        holder.imageView.setImageResource(images[position]);


        return convertView;

    }

    public class ViewHolder {
        TextView name;
        TextView number;
        ImageView imageView;

    }
}

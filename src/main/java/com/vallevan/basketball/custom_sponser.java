/*
 * Shows each sponser_row as an image-only row of the slist layout. The row's image URL is loaded
 * with Picasso into the sponser_image view, and the name and sub fields are not displayed.
 */
package com.vallevan.basketball;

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
    LayoutInflater inflater;
    ArrayList<sponser_row> data;

    public custom_sponser(Context context, int resourceId, ArrayList<sponser_row> objects) {

        super(context, resourceId, objects);
        c=context;
        data=objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when the list has no row to reuse, and a reused row keeps its
        // existing layout.
        if(convertView == null)
        {
            //inflate the layout
            inflater=(LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.slist,null);
        }

        ViewHolder holder=new ViewHolder();
        holder.imageView=(ImageView) convertView.findViewById(R.id.sponser_image);


        sponser_row notify = data.get(position);

        // No placeholder or error drawable is given here, unlike the list adapters that fall back
        // to the club drawable.
        Picasso.with(c).load(notify.image)
                .into(holder.imageView);

        return convertView;

    }

    /**
     * getView fills only imageView in this holder.
     */
    public class ViewHolder
    {   TextView name;
        TextView sub;
        ImageView imageView;

    }


}

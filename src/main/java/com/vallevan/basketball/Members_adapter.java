/*
 * Adapter that turns a list of members_grid items into grid cells. getView reuses a recycled cell
 * or inflates sample_mambers, then writes the item's name into one text view and has Picasso load
 * the item's image into the image view.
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
class Members_adapter extends ArrayAdapter<members_grid> {
    LayoutInflater inflater;
    Context c;
    ArrayList<members_grid> data;
    public Members_adapter(Context context, int resourceId, ArrayList<members_grid> members_grid) {
        super(context, resourceId, members_grid);
        c = context;
        data=members_grid;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout params, and that is the case
            // the class-level InflateParams suppression covers.
            convertView=inflater.inflate(R.layout.sample_mambers,null);
        }

        ViewHolder holder = new ViewHolder();

        holder.name=(TextView)convertView.findViewById(R.id.os_textss);
        holder.imageView=(ImageView)convertView.findViewById(R.id.os_imagess);
        // position indexes data, the same list that was handed to the superclass.
        members_grid rowItem = data.get(position);

        holder.name.setText(rowItem.name);

        Picasso.with(c).load(rowItem.image).into(holder.imageView);

        return convertView;
    }
    public class ViewHolder{
        TextView name;
        ImageView imageView;
        TextView sub;
    }
}

/*
 * ArrayAdapter that shows, in the flipper layout, the drawable at the same index of images for
 * each entry of names. The names array only sets the item count, so images needs at least that
 * many entries.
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

@SuppressLint("InflateParams")
public class CustomListAdapter extends ArrayAdapter<String> {
    Context c;
    int[] images;
    public class ViewHolder{

        TextView name,number;
        ImageView imageView;

    }
    LayoutInflater inflater;

    public CustomListAdapter(Context context, String[] names, int[] images) {
        super(context, R.layout.flipper,names);
        this.c=context;
        this.images=images;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when no recycled one is passed in. Otherwise the old view is
        // reused and only its image resource is replaced.
        if(convertView==null)
        {
            inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.flipper,null);

        }
        // The ViewHolder is created fresh on each call and never stored. Only its imageView is
        // set.
        ViewHolder holder = new ViewHolder();
        holder.imageView=(ImageView)convertView.findViewById(R.id.flipper_image);

        holder.imageView.setImageResource(images[position]);


        return convertView;
    }
}

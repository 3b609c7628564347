/*
 * Adapter for the home grid. Each cell shows a name from osNameList, a drawable from osImages, and
 * a badge button with its count from batch. Tapping the cell or the badge launches a screen chosen
 * by the cell's position. The three sources are read by the same index, and the stored context is
 * cast to Activity when some targets finish it.
 */
package com.vallevan.karurbasketball;

import com.vallevan.basketball.Contacts;
import com.vallevan.basketball.Help;
import com.vallevan.basketball.Phots_List;
import com.vallevan.basketball.Prizes;
import com.vallevan.basketball.Sponsers;
import com.vallevan.basketball.Useful_Links;
import com.vallevan.basketball.Videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomGrid extends BaseAdapter {
    String []result;
    Context context;
    int []imageId;
    /**
     * The static inflater is shared by all instances and reset by each constructor from the newest
     * context.
     */
    private static LayoutInflater inflater=null;
    ArrayList<String> batch;
    /**
     * The constructor takes Home, so the stored context is always an Activity, which the finish
     * calls below depend on.
     */
    public CustomGrid(Home mainActivity, String[] osNameList, int[] osImages,  ArrayList<String> batch_counts) {
        result=osNameList;
        context=mainActivity;
        imageId=osImages;
        batch=batch_counts;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The name array alone sets the cell count, so imageId and batch need at least as many
        // entries or getView throws.
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not an element of the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView os_text;
        ImageView os_img;
        Button batch;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated on every call, so no badge visibility
        // or listener carries over from another position.
        Holder holder=new Holder();
        final View rowView;
        rowView = inflater.inflate(R.layout.sample_gridlayout, null);
        holder.os_text =(TextView) rowView.findViewById(R.id.os_texts);
        holder.os_img =(ImageView) rowView.findViewById(R.id.os_images);
        holder.batch=(Button) rowView.findViewById(R.id.batch);
        // The font asset is loaded again for each cell bound.
        Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/c.ttf");
        holder.os_text.setTypeface(tf);
        holder.os_text.setText(result[position]);
        holder.os_img.setImageResource(imageId[position]);
        // The badge is made visible only when the count is not "0", and otherwise it keeps the
        // layout's default visibility. For example, "3" shows a badge reading 3, while "0" leaves
        // the default. The text is set in both cases.
        if(!batch.get(position).equals("0")){
            holder.batch.setVisibility(View.VISIBLE);
        }
        holder.batch.setText(batch.get(position));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Positions map to screens: 0 About_overview, 1 Members, 2 News, 3 Phots_List, 4
                // Videos, 5 Useful_Links, 6 Contacts, 7 Sponsers, 8 Help, and 9 and 10 Prizes. A
                // position above 10 does nothing.
                switch (position) {
                    case 0:
                        Intent in = new Intent(context, About_overview.class);
                        in.putExtra("news", "latest");
                        context.startActivity(in);
                        break;
                    case 1:
                        Intent in1 = new Intent(context, Members.class);
                        in1.putExtra("confirm","forget");
                        context.startActivity(in1);

                        break;

                    // Cases 2, 3 and 4 also finish the hosting activity after starting the next
                    // screen, so back from those screens skips this grid.
                    case 2:
                        Intent in2 = new Intent(context, News.class);
                        in2.putExtra("news","event");
                        context.startActivity(in2);
                        ((Activity)context).finish();

                        break;
                    case 3:
                        Intent in3 = new Intent(context, Phots_List.class);

                        context.startActivity(in3);
                        ((Activity)context).finish();
                        break;
                    case 4:
                        Intent in4 = new Intent(context, Videos.class);

                        context.startActivity(in4);
                        ((Activity)context).finish();
                        break;
                    case 5:
                        Intent in5 = new Intent(context, Useful_Links.class);

                        context.startActivity(in5);
                        break;
                    case 6:
                        Intent in6 = new Intent(context, Contacts.class);

                        context.startActivity(in6);
                        break;
                    case 7:
                        Intent in7 = new Intent(context, Sponsers.class);

                        context.startActivity(in7);
                        break;

                    case 8:
                        Intent in8 = new Intent(context, Help.class);

                        context.startActivity(in8);
                        break;

                    // Case 9 has no break and falls into case 10, so both positions open Prizes.
                    case 9:

                    case 10:

                        Intent in10 = new Intent(context, Prizes.class);

                        context.startActivity(in10);
                        break;

                }
            }
        });
        // The badge is a Button and takes its own taps, which would never reach the cell's
        // listener. It therefore repeats the same position-to-screen mapping.
        holder.batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (position) {
                    case 0:
                        Intent in = new Intent(context, About_overview.class);
                        in.putExtra("news", "latest");
                        context.startActivity(in);
                        break;
                    case 1:
                        Intent in1 = new Intent(context, Members.class);
                        in1.putExtra("confirm","forget");
                        context.startActivity(in1);

                        break;

                    case 2:
                        Intent in2 = new Intent(context, News.class);
                        in2.putExtra("news","event");
                        context.startActivity(in2);
                        ((Activity)context).finish();

                        break;
                    case 3:
                        Intent in3 = new Intent(context, Phots_List.class);

                        context.startActivity(in3);
                        ((Activity)context).finish();
                        break;
                    case 4:
                        Intent in4 = new Intent(context, Videos.class);

                        context.startActivity(in4);
                        ((Activity)context).finish();
                        break;
                    case 5:
                        Intent in5 = new Intent(context, Useful_Links.class);

                        context.startActivity(in5);
                        break;
                    case 6:
                        Intent in6 = new Intent(context, Contacts.class);

                        context.startActivity(in6);
                        break;
                    case 7:
                        Intent in7 = new Intent(context, Sponsers.class);

                        context.startActivity(in7);
                        break;

                    case 8:
                        Intent in8 = new Intent(context, Help.class);

                        context.startActivity(in8);
                        break;

                    case 9:

                    case 10:

                        Intent in10 = new Intent(context, Prizes.class);

                        context.startActivity(in10);
                        break;

                }
            }
        });

        return rowView;
    }

}

/*
 * Adapter for the home grid. Each cell shows a heading, an icon and a badge button, all looked up
 * by position in the three arrays. Tapping the cell or its badge opens the same target screen for
 * that position, through two identical switch blocks that have to be kept in step. Some targets
 * close the calling screen after starting the next one, while others leave it on the back stack.
 * The stored Context must be an Activity, because those branches cast it before calling finish().
 */
package com.vallevan.basketball;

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
    Context context;
    String[] result;
    /**
     * This inflater is static, so every instance shares it. Each constructor call replaces it with
     * one built from its own context.
     */
    private static LayoutInflater inflater = null;
    int[] imageId;
    /**
     * Badge labels by position. "0" leaves the badge at its layout-default visibility, and any
     * other text makes it visible.
     */
    ArrayList<String> batch;

    public CustomGrid(Home mainActivity, String[] osNameList, int[] osImages, ArrayList<String> batch_counts) {

        result = osNameList;
        context = mainActivity;
        imageId = osImages;
        batch=batch_counts;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The cell count comes from the titles array alone. imageId and batch therefore need at
        // least as many entries, or getView throws an index error.
        return result.length;
    }

    @Override
    public Object getItem(int i) {
        // The item and its id are both just the position; no data object backs them.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Every call inflates a new row and ignores the recycled view. Holder only groups the
        // three widgets locally and is not stored on the row.
        final Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.sample_gridlayout, null);
        holder.os_text =(TextView) rowView.findViewById(R.id.os_texts);
        holder.os_img=(ImageView) rowView.findViewById(R.id.os_images);
        holder.batch=(Button)rowView.findViewById(R.id.batch);
        // The font is loaded from assets on every getView call, so fonts/c.ttf must exist in the
        // app's assets.
        Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/c.ttf");
        holder.os_text.setTypeface(tf);
        holder.os_text.setText(result[position]);
        holder.os_img.setImageResource(imageId[position]);
        // For example, a batch value of "3" makes the badge visible with the text 3. A value of
        // "0" still sets the text "0" but leaves visibility as the layout defines it.
        if(!batch.get(position).equals("0")){
            holder.batch.setVisibility(View.VISIBLE);

        }
        holder.batch.setText(batch.get(position));


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Positions 0 to 10 each map to a screen. Positions 9 and 10 both open Prizes, and
                // any other position does nothing. Positions 2, 3 and 4 also finish the calling
                // activity, so pressing back from their target does not return here.
                switch (position) {
                    case 0:
                        Intent in = new Intent(context, About_overview.class);
                        in.putExtra("news", "latest");
                        context.startActivity(in);
                        break;
                    case 1:
                        Intent in1 = new Intent(context, Members.class);
                        in1.putExtra("confirm", "forget");
                        context.startActivity(in1);
                        break;
                    case 2:
                        Intent in2 = new Intent(context, News.class);
                        in2.putExtra("news", "event");
                        context.startActivity(in2);
                        ((Activity) context).finish();
                        break;
                    case 3:
                        Intent in3 = new Intent(context, Phots_List.class);
                        context.startActivity(in3);
                        ((Activity) context). finish();
                        break;
                    case 4:
                        Intent in4 = new Intent(context, Videos.class);
                        context.startActivity(in4);
                        ((Activity) context).finish();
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
                        Intent in9 = new Intent(context, Prizes.class);
                        context.startActivity(in9);
                        break;
                    case 10:
                        Intent in10 = new Intent(context, Prizes.class);
                        context.startActivity(in10);
                        break;



                }
            }
        });

        // Uses the same position-to-screen mapping as the row listener, so a tap on the badge
        // behaves like a tap on the cell. A change to one switch needs the same change in the
        // other.
        holder.batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (position) {
                    case 0:
                        Intent in = new Intent(context, About_overview.class);
                        in.putExtra("news", "latest");
                        context.startActivity(in);
                        break;
                    case 1:
                        Intent in1 = new Intent(context, Members.class);
                        in1.putExtra("confirm", "forget");
                        context.startActivity(in1);
                        break;
                    case 2:
                        Intent in2 = new Intent(context, News.class);
                        in2.putExtra("news", "event");
                        context.startActivity(in2);
                        ((Activity) context).finish();
                        break;
                    case 3:
                        Intent in3 = new Intent(context, Phots_List.class);
                        context.startActivity(in3);
                        ((Activity) context). finish();
                        break;
                    case 4:
                        Intent in4 = new Intent(context, Videos.class);
                        context.startActivity(in4);
                        ((Activity) context).finish();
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
                        Intent in9 = new Intent(context, Prizes.class);
                        context.startActivity(in9);
                        break;
                    case 10:
                        Intent in10 = new Intent(context, Prizes.class);
                        context.startActivity(in10);
                        break;



                }

            }
        });
        return rowView;
    }

    public class Holder
    {
        TextView os_text;
        ImageView os_img;
        Button batch;
    }

}

/*
 * Turns three parallel inputs (tile names, drawable ids and badge counts) into grid tiles, each
 * read at the tile's position. getCount takes its size from the names array, so the images array
 * and the counts list must each hold at least that many entries, or getView fails at the higher
 * positions. Each tile shows its label in a font loaded from the assets, its image, and a count
 * badge.
 */
package com.vallevan.basketball;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The About screen's tiles, drawn as CustomGrid draws Home's. A tile opens nothing.
 */
public class About_grids extends BaseAdapter {
    Context context;
    String[] result;
    int[] imageId;
    ArrayList<String> batch;
    LayoutInflater inflater;

    /**
     * The arrays and the list are kept by reference, so later changes made by the caller show up
     * the next time getView runs.
     */
    public About_grids(Context context, String[] osNameList, int[] osImages, ArrayList<String> batch_counts) {
        this.context = context;
        result = osNameList;
        imageId = osImages;
        batch = batch_counts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = inflater.inflate(R.layout.sample_gridlayout, null);
        TextView os_text = (TextView) rowView.findViewById(R.id.os_texts);
        ImageView os_img = (ImageView) rowView.findViewById(R.id.os_images);
        Button badge = (Button) rowView.findViewById(R.id.batch);
        Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/c.ttf");
        os_text.setTypeface(tf);
        os_text.setText(result[position]);
        os_img.setImageResource(imageId[position]);
        // The badge is made visible only when the count is not the text "0". For "0" its
        // visibility stays as the layout inflated it, but its text is still set below.
        if (!batch.get(position).equals("0")) {
            badge.setVisibility(View.VISIBLE);
        }
        badge.setText(batch.get(position));
        return rowView;
    }
}

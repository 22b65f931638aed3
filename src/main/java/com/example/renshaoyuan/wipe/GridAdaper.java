/*
 * Binds the list of ImaegAndText tools to grid cells, reusing any cell view the grid passes back
 * and filling its icon and label by position. The fade reads Singleton's flag each time a cell is
 * bound, so a change to the flag shows only when the grid rebinds its cells.
 */
package com.example.renshaoyuan.wipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The grid of tools. While Singleton's ishuise is set, items 1 to 4 look disabled. ItemImage's
 * colour filter is the activity's and is left as it is.
 */
public class GridAdaper extends BaseAdapter {
    private final Context context;
    private final ArrayList<ImaegAndText> data;

    public GridAdaper(Context context, ArrayList<ImaegAndText> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, which the grid passes back in item clicks.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so the cell takes the grid's layout params without being added
            // to it; the grid adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        // Alpha is set on every bind, to faded or to full, because a reused view can carry the
        // faded value from another position or an earlier state.
        ImaegAndText item = data.get(i);
        ((ImageView) convertView.findViewById(R.id.ItemImage)).setImageResource(item.image);
        ((TextView) convertView.findViewById(R.id.ItemText)).setText(item.text);
        //变灰：1到4项变淡
        convertView.setAlpha(i > 0 && Singleton.getInstance().ishuise ? 0.3f : 1f);
        return convertView;
    }
}

/*
 * Fills a grid with GridItem entries, each cell showing the item's title string and icon drawable
 * from their resource ids. Cells are recycled through a holder stored in the view's tag.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;

import java.util.ArrayList;

public class SpaceGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GridItem> items;
    private LayoutInflater inflater;
    /**
     * Set by each getView call to the item being bound.
     */
    private GridItem currentItem;
    private ArrayList<GridItem> list = new ArrayList<>();

    public SpaceGridViewAdapter(Context context,
                                  ArrayList<GridItem> item) {
        this.context = context;
        this.items = item;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null item list gives an empty grid here.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        currentItem = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.space_grid_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.grid_item_icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.grid_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the cell's views untouched, so a recycled cell keeps the previous
        // item's title and icon.
        if(currentItem != null){
            // The int overload of setText takes a string resource id, so titleRes must name a
            // string resource.
            holder.label.setText(currentItem.getTitleRes());
            holder.icon.setImageResource(currentItem.getIconRes());
        }


        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}

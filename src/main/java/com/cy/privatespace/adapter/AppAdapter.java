/*
 * List adapter that shows each App's name and icon in a listitem_app row. It reuses rows through a
 * ViewHolder kept in each view's tag.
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
import com.cy.privatespace.entity.App;

import java.util.List;

public class AppAdapter extends BaseAdapter {
    public AppAdapter(Context context, List<App> list) {
        this.context = context;
        this.apps = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled convertView already carries its holder in the tag, so inflation and view
        // lookups happen only for new rows.
        ViewHolder viewHolder = null;
        final App app = apps.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached to the list here; the list
            // adds the returned view itself.
            convertView = inflater.inflate(R.layout.listitem_app, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(app.name);
        viewHolder.icon.setImageDrawable(app.icon);
        return convertView;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position in the current list.
        return position;
    }

    /**
     * Only swaps the backing list. The rows on screen change once notifyDataSetChanged is called,
     * and getCount reads the new list's size from then on.
     */
    public void setData(List<App> apps) {
        this.apps = apps;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
    }

    private LayoutInflater inflater;
    private Context context;
    private List<App> apps;
}

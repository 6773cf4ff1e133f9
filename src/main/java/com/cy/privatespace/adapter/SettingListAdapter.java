/*
 * Binds a list of string maps to settings rows. Each map's "name" and "state" entries fill the two
 * text fields, and the row position chooses a top, middle or bottom background. Two kinds of row
 * get special handling. The row whose name equals the setting_forwardword string shows a warning
 * icon while UserPrefs holds a new reply id that differs from the read one. Any row whose state is
 * "141" becomes a scene-mode row whose name holds the mode code. The list is held by reference.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;

import app.device.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingListAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    /**
     * Map keys for a row's two text fields; getView reads the same literals directly.
     */
    public static final String NAME_SIGN = "name";
    public static final String STATE_SIGN = "state";
    List<Map<String, String>> selectList = new ArrayList<>();
    /**
     * Overwritten by every getView call with the row being bound, so it only has meaning during
     * that call.
     */
    Map<String, String> item;

    class ViewHolder {
        TextView nameText;
        TextView stateText;
        TextView arrow;
        RelativeLayout container;
        ImageView warningIcon;
        LinearLayout subLayout;
        TextView subText;
        ImageView subIcon;
    }

    public SettingListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            holder.arrow = (TextView) convertView.findViewById(R.id.arrow);
            holder.warningIcon = (ImageView) convertView.findViewById(R.id.warnning);
            holder.subLayout = (LinearLayout) convertView.findViewById(R.id.sub_layout);
            holder.subText = (TextView) convertView.findViewById(R.id.sub_title);
            holder.subIcon = (ImageView) convertView.findViewById(R.id.sub_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = list.get(position);
        // A missing key shows as empty text, so a recycled row never keeps its old values.
        holder.nameText.setText(item.get("name") != null ? item.get("name")
                : "");
        holder.stateText.setText(item.get("state") != null ? item.get("state")
                : "");
        // The first row gets the top shape and no arrow, the last row gets the bottom shape, and
        // all others get the middle shape. With a single row, position 0 is checked first, so that
        // row gets the top shape.
        if (position == 0) {
            holder.container
                    .setBackgroundResource(R.drawable.setting_list_top_item_bg);
            holder.arrow.setVisibility(View.GONE);
        } else if (position == list.size() - 1) {
            holder.container
                    .setBackgroundResource(R.drawable.setting_list_bottom_item_bg);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.container
                    .setBackgroundResource(R.drawable.setting_list_middle_item_bg);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        // Padding is reset after setBackgroundResource, which applies the drawable's own padding
        // to the view.
        holder.container.setPadding(0, 0, 0, 0);
        // The warning icon appears only on the forwarding row, and only while the newest reply id
        // differs from the read one. The result of getNewReplyId is dereferenced, so it must not
        // be null here.
        if (item.get("name") != null
                && item.get("name").equals(context.getString(R.string.setting_forwardword)) && !UserPrefs.getNewReplyId(context).equals(UserPrefs.getReadReplyId(context))) {
            holder.warningIcon.setVisibility(View.VISIBLE);
        } else {
            holder.warningIcon.setVisibility(View.GONE);
        }
        // State "141" marks the scene-mode row. Its title becomes the scene_mode string, the state
        // text is cleared and the sub layout shows the mode. Name "0" to "3" selects normal,
        // impatient, stealth or thief; any other value falls back to normal.
        if(item.get("name")!=null&&"141".equals(item.get("state"))){
            holder.nameText.setText(context.getString(R.string.scene_mode));
            holder.stateText.setText("");
            holder.subLayout.setVisibility(View.VISIBLE);
            if("0".equals(item.get("name"))){
                holder.subText.setText(context.getString(R.string.normal_mode));
                holder.subIcon.setImageResource(R.drawable.icon_mode_normal);
            }else if("1".equals(item.get("name"))){
                holder.subText.setText(context.getString(R.string.impatient_mode));
                holder.subIcon.setImageResource(R.drawable.icon_mode_impatient);
            }else if("2".equals(item.get("name"))){
                holder.subText.setText(context.getString(R.string.steathy_mode));
                holder.subIcon.setImageResource(R.drawable.icon_mode_stealth);
            }else if("3".equals(item.get("name"))){
                holder.subText.setText(context.getString(R.string.thief_mode));
                holder.subIcon.setImageResource(R.drawable.icon_mode_thief);
            }else{
                holder.subText.setText(context.getString(R.string.normal_mode));
                holder.subIcon.setImageResource(R.drawable.icon_mode_normal);
            }
        }else{
            // Hidden on every other row so that a recycled scene-mode view does not keep its sub
            // layout.
            holder.subLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setNewData(List<Map<String, String>> list) {
        this.list = list;
    }
}

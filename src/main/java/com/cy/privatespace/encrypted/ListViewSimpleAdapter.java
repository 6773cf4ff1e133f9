/*
 * Binds a list of strings to list rows. A new row is inflated from listitemview, and its TextView
 * is cached in a ViewHolder kept as the row's tag. A recycled row reuses that holder, so only its
 * text is reset.
 */
package com.cy.privatespace.encrypted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.privatespace.R;

import java.util.List;

public class ListViewSimpleAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Held as passed in, with no copy made. getCount and the row text both read it, so the row
	 * count follows the caller's list.
	 */
	private List<String> restaurantList;

	public ListViewSimpleAdapter(Context mContext,
										List<String> restaurantList) {
		super();
		this.mContext = mContext;
		this.restaurantList = restaurantList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return restaurantList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle. A new row is then inflated and its
		// holder attached; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitemview, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.list_item_view);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		holder.textView.setText(restaurantList.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView textView;

	}

}

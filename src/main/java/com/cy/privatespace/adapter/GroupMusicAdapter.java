/*
 * Supplies two-column grid cells for a list of music folder beans. Each cell shows the folder name
 * and its music count followed by a label string. The constructor builds display options and, when
 * the context is an Activity, computes a cover height from the screen width. Every newly inflated
 * cell applies that height to its cover view. getView reuses cells through a holder stored as the
 * view tag, then resets padding per position so the two columns get mirrored side margins and the
 * first row gets extra top space.
 */
package com.cy.privatespace.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.MusicFileBean;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import state.AppState;
import app.device.AppUtils;

public class GroupMusicAdapter extends BaseAdapter {

	private Context context;

	protected LayoutInflater mInflater;
	private DisplayImageOptions options;
	private List<MusicFileBean> list;
	/**
	 * Overwritten with the size reported by whichever cover view measured last; all cells share
	 * this one point.
	 */
	private Point mPoint = new Point(0, 0);
	
	private int packageH;
	/**
	 * Cover height as a fraction of the column width.
	 */
	private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;
	/**
	 * Total horizontal dp taken off the screen width before it is split between the two columns.
	 */
	private static final int PACKAGE_W_PADDING = 70;
	
	public GroupMusicAdapter(Context context, List<MusicFileBean> list) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		initOptions();
		intWAndH(context);
	}
	
	private static class GroupMusicViewHolder {
		public PhotoView cover;
		public TextView titleView;
		public TextView countView;
		public LinearLayout container;
	}
	
	private void initOptions() {

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhanwei)
				.showImageForEmptyUri(R.drawable.zhanwei).showImageOnFail(R.drawable.zhanwei).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		
		// Sets a shared static flag on AppState each time this adapter is built.
		AppState.enabled = false;
	}
	
	/**
	 * Leaves packageH at 0 when the context is null or not an Activity, so getView keeps the
	 * layout's own cover height. Example: a 1080 px wide screen at 3 px per dp gives (1080 - 210)
	 * / 2 = 435 px column width and a cover height of 392 px after truncation.
	 */
	private void intWAndH(Context context) {
		if (context != null && (context instanceof Activity)) {
			int screenW = AppUtils.getScreenWidth((Activity) context);
			int maxW = (screenW - AppUtils.dpToPx(context, PACKAGE_W_PADDING)) / 2;
			packageH = (int) ((float) maxW * PACKAGE_H_TO_W_SCALE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 MusicFileBean item = list.get(position);
		item.getTopImagePath();
		GroupMusicViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GroupMusicViewHolder();
			convertView = mInflater.inflate(R.layout.item_video_group, null);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.g_item_container);
			viewHolder.cover = (PhotoView) convertView.findViewById(R.id.group_photo_photov);
			if (packageH != 0) {//按比例设置封面高度
				viewHolder.cover.getLayoutParams().height = packageH;
			}
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.group_name_tv);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.group_count_tv);
			// This first padding is replaced further down on every call, including the first one.
			viewHolder.container.setPadding(AppUtils.dpToPx(context, 21),
					AppUtils.dpToPx(context, 23), AppUtils.dpToPx(context, 14), 0);
			viewHolder.cover.setOnMeasureListener(new PhotoView.OnMeasureListener() {
				@Override
				public void onMeasured(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupMusicViewHolder) convertView.getTag();
		}
		//调整GridView的边距
		int paddingLeft = 0;
		int paddingRight = 0;
		int paddingTop = 0;
		int paddingBottom = 0;
		// Positions 0 and 1 form the first row of a two-column grid, so only they get top padding.
		if(position <2){
			paddingTop = AppUtils.dpToPx(context, 23);
		}
		// Even positions sit in the left column and odd ones in the right; swapping 21 and 23 dp
		// keeps the inner gap at 23 dp and the outer edges at 21 dp.
		if((position%2) == 0){
			paddingLeft = AppUtils.dpToPx(context, 21);
			paddingRight = AppUtils.dpToPx(context, 23);
		}else{
			paddingLeft = AppUtils.dpToPx(context, 23);
			paddingRight = AppUtils.dpToPx(context, 21);
		}
		// Padding is set on every bind because a recycled cell may come from a different row or
		// column.
		viewHolder.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		viewHolder.titleView.setText(item.getFolderName());
		// The count is joined directly to the label string with no separator.
		viewHolder.countView.setText(Integer.toString(item.getMusicCounts()) + context.getString(R.string.music_txt));
		return convertView;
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
		// Ids are plain positions, so they change when the list changes.
		return position;
	}

}

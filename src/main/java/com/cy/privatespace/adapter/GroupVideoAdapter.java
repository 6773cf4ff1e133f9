/*
 * Supplies two-column grid cells for video folder beans, each showing the folder name, its item
 * count and a cover thumbnail. The constructor creates a VideoDecoder and hands it to a
 * ThumbnailLoader. It then builds display options and derives a cover height from the screen width
 * when the context is an Activity. getView reuses cells via a holder tag, resets mirrored column
 * padding on each bind and fills the text fields. It then asks the loader to draw the folder's top
 * image path into the cover view.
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
import com.cy.privatespace.entity.VideoFileBean;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import state.AppState;
import thumbnail.ThumbnailLoader;
import thumbnail.VideoDecoder;
import app.device.AppUtils;

public class GroupVideoAdapter extends BaseAdapter {

	private Context context;

	protected LayoutInflater mInflater;
	private VideoDecoder decodeVideo;//解码视频
	private ThumbnailLoader mImageLoader;//图片加载器
	private DisplayImageOptions options;
	private List<VideoFileBean> list;
	/**
	 * Overwritten with the size from whichever cover view measured last; all cells share this
	 * single point.
	 */
	private Point mPoint = new Point(0, 0);
	
	private int packageH;
	/**
	 * Cover height as a fraction of the column width.
	 */
	private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;
	/**
	 * Total horizontal dp taken off the screen width before it is split into two columns.
	 */
	private static final int PACKAGE_W_PADDING = 70;
	
	public GroupVideoAdapter(Context context, List<VideoFileBean> list) {
		this.context = context;
		this.list = list;
		
		this.decodeVideo = new VideoDecoder();
		
		this.mImageLoader = new ThumbnailLoader(context);
		// The loader is given this adapter's own decoder before any loadThumbnail call.
		mImageLoader.setDecoder(decodeVideo);
		
		this.mInflater = LayoutInflater.from(context);
		initOptions();
		intWAndH(context);
	}
	
	private static class GroupVideoViewHolder {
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
	 * Leaves packageH at 0 for a null or non-Activity context, so covers keep their layout height.
	 * Example: a 1080 px screen at 3 px per dp gives (1080 - 210) / 2 = 435 px per column and a
	 * 392 px cover height.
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
		 VideoFileBean item = list.get(position);
		// Top image path of the folder, passed to the thumbnail loader at the end of this bind.
		String URI_PATH = item.getTopImagePath();
		GroupVideoViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GroupVideoViewHolder();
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
			viewHolder = (GroupVideoViewHolder) convertView.getTag();
		}
		//调整GridView的边距
		int paddingLeft = 0;
		int paddingRight = 0;
		int paddingTop = 0;
		int paddingBottom = 0;
		// Only positions 0 and 1, the first grid row, get top padding.
		if(position <2){
			paddingTop = AppUtils.dpToPx(context, 23);
		}
		// Even positions are the left column and odd ones the right; swapping 21 and 23 dp keeps
		// the inner gap at 23 dp and the outer edges at 21 dp.
		if((position%2) == 0){
			paddingLeft = AppUtils.dpToPx(context, 21);
			paddingRight = AppUtils.dpToPx(context, 23);
		}else{
			paddingLeft = AppUtils.dpToPx(context, 23);
			paddingRight = AppUtils.dpToPx(context, 21);
		}
		// Set on every bind because a recycled cell may have served another row or column.
		viewHolder.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		viewHolder.titleView.setText(item.getFolderName());
		// The number shown beside the video label comes from getImageCounts.
		viewHolder.countView.setText(Integer.toString(item.getImageCounts()) + context.getString(R.string.video_txt));
		// Runs on every bind, reuse included, so a recycled cover is requested again for the new
		// position's path.
		mImageLoader.loadThumbnail(URI_PATH, viewHolder.cover);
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

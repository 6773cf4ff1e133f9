package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cy.privatespace.R;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import state.AppState;
import app.device.AppUtils;
import app.device.LogUtil;

public class PhotoAdapter extends BaseAdapter{
	public static class PhotoViewHolder {
		public PhotoView photo;
		public MyCheckView checkBox;
	}
	/**
	 * Cell height as a fraction of cell width.
	 */
	private static final float IMAGE_H_X_SCALE = 0.88584477F;
	/**
	 * Horizontal dp taken off the width before it is divided into three columns.
	 */
	private static final int PADDING_W = 32;
	
	private List<String> list;
	private Handler mHandler;
	private ImageLoader mImageLoader;
	protected LayoutInflater mInflater;
	private DisplayImageOptions options;
	/**
	 * Maps position to checked state; false and a missing key both mean unchecked.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private GridView mGridView;
	/**
	 * Stays 0 when w is not positive, yet getView still assigns it as the photo height.
	 */
	private int itemH;
	private static final String TAG = PhotoAdapter.class.getSimpleName();
	private Point mPoint = new Point(0, 0);
	private static final int PHOTO_SELECTED = 4;

	public PhotoAdapter(Context context, List<String> list, GridView mGridView, Handler mHandler, int w){
		this.list = list;
		this.mGridView = mGridView;
		this.mHandler = mHandler;
		// Example: w = 1080 px at 3 px per dp gives (1080 - 96) / 3 = 328 px per column and an
		// item height of 290 px after truncation.
		if(w > 0){
			w = (w - AppUtils.dpToPx(context, PADDING_W)) / 3;
			itemH = (int) ((float)w * IMAGE_H_X_SCALE);
		}
		this.mImageLoader = ImageLoader.getInstance();
		this.mInflater = LayoutInflater.from(context);
		initOptions();
	}
	
	/**
	 * Order follows HashMap iteration; every key must still index into list.
	 */
	public List<String> getSelectImages() {
		List<String> selectUrls = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue() == true) {
				selectUrls.add(list.get(entry.getKey()));
			}
		}
		return selectUrls;
	}
	
	public List<Integer> getSelectItems(){
		List<Integer> selectItems = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
			if (entry.getValue() == true) {
				selectItems.add(entry.getKey());
			}
		}
		LogUtil.logDebug(TAG, "选中是数目：" + selectItems.size());
		return selectItems;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		String imagePath =  list.get(position);
		final PhotoViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_photo_list_multimedia, null);
			viewHolder = new PhotoViewHolder();
			viewHolder.photo = (PhotoView) convertView.findViewById(R.id.photo_item_iv);
			viewHolder.photo.getLayoutParams().height = itemH;
			viewHolder.photo.setOnMeasureListener(new PhotoView.OnMeasureListener() {
				@Override
				public void onMeasured(int width, int height) {
					mPoint.set(width, height);
		        }
			});
			viewHolder.checkBox = (MyCheckView) convertView.findViewById(R.id.select_checkbox);
			viewHolder.checkBox.setNomalRes(R.drawable.cb_unseletected);
			viewHolder.checkBox.setSelectRes(R.drawable.photos_check_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}
		// Tags the photo view with the path it shows on this bind.
		viewHolder.photo.setTag(imagePath);
		final PhotoViewHolder viewHolder2 = viewHolder;
		//设置多选结果监听
		viewHolder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			
			@Override
			public void onCheckChanged(boolean isChecked) {
				LogUtil.logDebug(TAG, "isChecked:" + isChecked);
				if (mSelectMap.containsKey(position)) {
					if (mSelectMap.get(position)) {
						viewHolder2.photo.setAlpha(255);
					} else {
						viewHolder2.photo.setAlpha(150);
					}
				} else {
					// On the first change for this position the alpha follows the new state: 150
					// when checked, 255 when not.
					viewHolder2.photo.setAlpha(isChecked ? 150 : 255);
				}
				// Unchecking stores false instead of removing the key.
				mSelectMap.put(position, isChecked);
			 	mHandler.sendEmptyMessage(PHOTO_SELECTED);
			}
		});
		//设置点击事件
		viewHolder.photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the check view and sets the alpha directly; in this class the map is
				// written only by the check-change listener and the bulk methods.
				if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
					viewHolder2.checkBox.setCheckedBo(false);
					viewHolder2.photo.setAlpha(255);
				} else {
					viewHolder2.checkBox.setCheckedBo(true);
					viewHolder2.photo.setAlpha(150);
				}
			}
		});
		//初始化显示
		if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
			viewHolder.checkBox.setCheckedBo(true);
			viewHolder.photo.setAlpha(150);
		} else {
			viewHolder.checkBox.setCheckedBo(false);
			viewHolder.photo.setAlpha(255);
		}
		//加载图片
		mImageLoader.displayImage("file://" + imagePath, viewHolder.photo, options);
		return convertView;
	}

	public void initOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhanwei)
				.showImageForEmptyUri(R.drawable.zhanwei).showImageOnFail(R.drawable.zhanwei)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Sets a shared static flag on AppState each time options are built.
		AppState.enabled = false;
	}
	
	/**
	 * Cells that are not attached return null and are skipped; they take their state from the map
	 * when next bound.
	 */
	public void setAllSetlect(List<String> items){
		for (int position = 0; position < items.size(); position++) {
			mSelectMap.put(position, true);
			// Sent inside the loop, so the handler gets one message per item.
			mHandler.sendEmptyMessage(PHOTO_SELECTED);
		 	RelativeLayout view = (RelativeLayout) mGridView.getChildAt(position);
		 	if (view != null) {
		 		int childCount = view.getChildCount();
		 		for (int index = 0; index < childCount; index++) {
		 			View child = view.getChildAt(index);
		 			// Only direct children of each cell layout are searched for the check view and
		 			// photo.
		 			if (child instanceof MyCheckView) {
		 				((MyCheckView)child).setCheckedBo(true);
		 			}
		 			// Here alpha is set on the photo's drawable, while getView sets it on the view
		 			// itself.
		 			if (child instanceof PhotoView) {
		 				((PhotoView)child).getDrawable().setAlpha(150);
		 			}
		 		}
		 	}
		}
	}
	
	/**
	 * Clears the map first and sends a single message, then unchecks the attached cells and
	 * restores their full alpha.
	 */
	public void setAllUnselect(List<String> items) {
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);
		for (int position = 0; position < items.size(); position++) {
			// The cast expects each grid child to be a RelativeLayout.
			RelativeLayout view = (RelativeLayout) mGridView.getChildAt(position);
		 	if (view != null) {
		 		int childCount = view.getChildCount();
		 		for (int index = 0; index < childCount; index++) {
		 			View child = view.getChildAt(index);
		 			if (child instanceof MyCheckView) {
		 				((MyCheckView)child).setCheckedBo(false);
		 			}
		 			if (child instanceof PhotoView) {
		 				((PhotoView)child).getDrawable().setAlpha(255);
		 			}
		 		}
		 	}
		}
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

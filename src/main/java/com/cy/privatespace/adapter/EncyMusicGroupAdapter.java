/*
 * Backs a ListView of music folders, binding each MusicBean to a row that shows its name and a
 * count badge. Rows work in one of two modes chosen by the edit flag: normal mode opens
 * MusicActivity on click and a manage dialog on long press, while edit mode shows a check view and
 * records ticks in a position-keyed selection map. Every user action is passed out as a message to
 * the Handler given to the constructor, such as selection changes, rename, recovery and confirmed
 * deletion. The data list, edit flag and selection map are shared by binding, the bulk select
 * helpers and the selection getters.
 */
package com.cy.privatespace.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.MusicActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.view.MyCheckView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import state.AppState;
import device.info.DeviceUtils;
import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.LogUtil;
import app.device.RepeatChecker;

public class EncyMusicGroupAdapter extends BaseAdapter {

	private static final String TAG = EncyMusicGroupAdapter.class
			.getSimpleName();

	protected LayoutInflater mInflater;
	private List<MusicBean> list;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	/**
	 * Height-to-width ratio applied to the computed folder image width; the empty-folder variant
	 * below uses a smaller ratio.
	 */
	public static final float PACKAGE_H_TO_W_SCALE = 0.9514563F;
	public static final float PACKAGE_NULL_H_TO_W_SCALE = 0.78640777F;

	/** 文件夹图片宽 计算方式就是屏幕的width*PACKAGE_W_SCALE */
	public static final float PACKAGE_W_SCALE = 0.17166667F;

	private CommonDialog imageDelectDialog;
	private CommonDialog iamgeEditDialg;

	/** 文件夹图片宽度 */
	private int packageW;

	/** 文件夹图片高度 */
	private int packageH;

	/** 空文件夹的图片高度 */
	private int packageHNull;

	private ListView listView;

	/** 列表项目选中状态 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private Handler mHandler;
	/**
	 * The "what" code sent to the handler whenever the selection may have changed.
	 */
	private static final int PHOTO_SELECTED = 4;

	private boolean isEdit = false;
	boolean flag = false;

	public EncyMusicGroupAdapter(Context context, List<MusicBean> data,
			ListView list, Handler handler) {
		this.context = context;
		this.list = data;
		this.listView = list;
		mHandler = handler;
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		initOptions();
		// Sizes come from the screen width, so they are only computed when the context is an
		// Activity; otherwise they stay 0.
		intWAndH(this.context);
	}

	/**
	 * 根据屏幕分辨率动态的设置
	 */
	private void intWAndH(Context context) {
		if (context == null) {
			return;
		}

		if (context instanceof Activity) {
			float screenW = AppUtils.getScreenWidth((Activity) context);

			// Example: a 1080 px wide screen gives 1080 × 0.17166667 ≈ 185.4, so packageW is 185,
			// packageH is (int)(185.4 × 0.9514563) = 176, and packageHNull is (int)(185.4 ×
			// 0.78640777) = 145.
			float picWithTarget = PACKAGE_W_SCALE * screenW;

			this.packageW = (int) picWithTarget;
			this.packageH = (int) (picWithTarget * PACKAGE_H_TO_W_SCALE);

			this.packageHNull = (int) (picWithTarget * PACKAGE_NULL_H_TO_W_SCALE);
		}
	}

	private void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Besides building the image options, this sets process-wide AppState fields as a side
		// effect of creating the adapter.
		AppState.enabled = true;
		AppState.mode = 0;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class MusicGroupViewHolder {

		public ImageView coverImage;
		public TextView titleText;
		public TextView countText;
		public MyCheckView checkView;
		public RelativeLayout itemContainer;
		public ImageView moreImage;
		public int position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MusicGroupViewHolder holder;

		// The holder caches view lookups; every listener below is set again on each bind because a
		// recycled row may have served another position or mode.
		final MusicBean bean = (MusicBean) list.get(position);
		if (convertView == null) {
			holder = new MusicGroupViewHolder();
			convertView = mInflater.inflate(R.layout.item_encyfile_pic,
					parent, false);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_headBar);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_photoCount);

			holder.checkView = (MyCheckView) convertView
					.findViewById(R.id.cv_item);
			holder.checkView.setNomalRes(R.drawable.icon_redio_unselect);
			holder.checkView.setSelectRes(R.drawable.icon_select_checked);

			holder.itemContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);

			holder.moreImage = (ImageView) convertView
					.findViewById(R.id.iv_more);
			convertView.setTag(holder);
		} else {
			holder = (MusicGroupViewHolder) convertView.getTag();
		}
		// Refreshed on each bind so a reused holder reports the row it now shows.
		holder.position = position;

		holder.titleText.setText(bean.getFolderName());

		int textPaddingPx = DeviceUtils.dpToPx(context, 2);
		int textPaddingLongPx = DeviceUtils.dpToPx(context, 4);

		// Badge choice, traced: 0 gives the empty background and "0"; 5 gives the round
		// background; 42 gives the long background with 2 dp padding; 150 also gets the long
		// background, then 4 dp horizontal padding and the text "99+".
		int musicCounts = bean.getMusicCounts();
		String displayCount = musicCounts + "";
		if (musicCounts > 0) {
			if (musicCounts > 9) {
				holder.countText
						.setBackgroundResource(R.drawable.bg_photo_count_long);
				holder.countText.setPadding(textPaddingPx, textPaddingPx,
						textPaddingPx, textPaddingPx);
			} else {
				holder.countText
						.setBackgroundResource(R.drawable.bg_photo_count_round);
			}
			if (musicCounts > 99) {
				holder.countText.setPadding(textPaddingLongPx, textPaddingPx,
						textPaddingLongPx, textPaddingPx);
				displayCount = "99+";
			}
		} else {
			holder.countText
					.setBackgroundResource(R.drawable.bg_photo_count_empty);
		}
		holder.countText.setText(displayCount);
		// Normal mode also clears any leftover check state a recycled row may carry from edit
		// mode.
		if (!isEdit) {
			holder.checkView.setVisibility(View.GONE);
			holder.checkView.setCheckedBo(false);
			holder.itemContainer
					.setBackgroundResource(R.drawable.bg_selector_photo_group_item);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// RepeatChecker drops clicks it reports as repeats, so a quick double tap does
					// not start two activities.
					if (RepeatChecker.isRepeat(R.id.rl_item)) {
						return;
					}
					Intent intent = new Intent(context, MusicActivity.class);
					intent.putExtra("PackageObject",
							(Serializable) list.get(position));
					context.startActivity(intent);
				}
			});

			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// A folder with id 1 and no music gets no dialog, and returning false leaves
					// the long press unconsumed.
					if (bean.getId() == 1 && bean.getMusicCounts() == 0) {
						return false;
					} else {
						showDialog(bean);
						return true;
					}

				}
			});

		} else {
			holder.checkView.setVisibility(View.VISIBLE);
			// Edit mode removes the long-press dialog so that a press only affects selection.
			convertView.setOnLongClickListener(null);
			holder.checkView.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
						@Override
						public void onCheckChanged(boolean isChecked) {
							LogUtil.logDebug(TAG, "ischecked:" + isChecked);

							// When the map already holds an entry, the background follows that
							// stored prior state (previously selected goes back to the selector,
							// previously unselected goes transparent); only with no entry does
							// isChecked decide. The new value is stored afterwards.
							if (mSelectMap.containsKey(position)) {
								if (mSelectMap.get(position)) {// 已选
									holder.itemContainer
											.setBackgroundResource(R.drawable.bg_selector_photo_group_item);
								} else {// 未选
									holder.itemContainer
											.setBackgroundResource(R.color.transparent);
								}
							} else {// 没有设置
								holder.itemContainer
										.setBackgroundResource(isChecked ? R.color.transparent
												: R.drawable.bg_selector_photo_group_item);
							}
							mSelectMap.put(position, isChecked);
							mHandler.sendEmptyMessage(PHOTO_SELECTED);
						}
					});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the check view from the map's state; the map itself is not written
					// here.
					if (mSelectMap.containsKey(position)
							&& mSelectMap.get(position)) {// 已选
						holder.checkView.setCheckedBo(false);
					} else {// 未选
						holder.checkView.setCheckedBo(true);
					}
				}
			});

			// Restores the stored selection, so a row scrolled back into view shows its earlier
			// tick.
			if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
				LogUtil.logDebug(TAG, "设置为已选择");
				holder.checkView.setCheckedBo(true);
				holder.itemContainer.setBackgroundResource(R.color.transparent);
			} else {
				holder.checkView.setCheckedBo(false);
				holder.itemContainer
						.setBackgroundResource(R.drawable.bg_selector_photo_group_item);
			}
		}

		return convertView;
	}

	private void showDialog(final MusicBean bean) {
		CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(
				context);
		// Folder id 1 gets a two-action layout (delete, rename) and every other folder a
		// three-action layout with recovery added.
		builder.setType(4);
		String firstTitle = context.getResources().getString(
				R.string.manage_operate_setion_title_text);
		String firstLeft = "";
		String secondLeft = "";
		String secondRight = "";
		if (bean.getId() == 1) {
			firstLeft = context.getResources().getString(
					R.string.manage_operate_setion_deletebtn_text);
			secondLeft = context.getResources().getString(
					R.string.manage_operate_setion_changeName_text);
			builder.setLayoutVariant(1);
		} else {
			firstLeft = context.getResources().getString(
					R.string.manage_operate_setion_recoverybtn_text);
			secondLeft = context.getResources().getString(
					R.string.manage_operate_setion_deletebtn_text);
			secondRight = context.getResources().getString(
					R.string.manage_operate_setion_changeName_text);
			builder.setLayoutVariant(2);
		}

		builder.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row ids map to actions: rl_name_sort renames, rl_duration_sort asks to delete,
				// rl_time_sort recovers; the dialog is dismissed whichever view was clicked.
				switch (v.getId()) {
				case R.id.rl_name_sort:
					changeName(bean);
					break;
				case R.id.rl_duration_sort:
					delete(bean);
					break;
				case R.id.rl_time_sort:
					recovery(bean);
					break;
				default:
					break;
				}
				iamgeEditDialg.dismiss();
			}
		});
		iamgeEditDialg = builder.build();
		iamgeEditDialg.show();
	}

	private void recovery(MusicBean bean) {

		Message msg = mHandler.obtainMessage();
		// Code 5 asks the handler to recover the folder given by packageId.
		msg.what = 5;
		Bundle bundle = new Bundle();
		bundle.putInt("packageId", bean.getId());
		msg.setData(bundle);
		mHandler.sendMessage(msg);

	}

	private void changeName(MusicBean bean) {
		Message msg = mHandler.obtainMessage();
		// Code 9 asks the handler to rename, passing the current name along with the id.
		msg.what = 9;
		Bundle bundle = new Bundle();
		bundle.putInt("packageId", bean.getId());
		bundle.putString("packageName", bean.getFolderName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Deletion is not sent until the confirm view of a second dialog is clicked; any other click
	 * just dismisses it.
	 */
	private void delete(final MusicBean bean) {

		CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(
				context);
		builder.setType(11);
		builder.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.tv_confirm_notific:
					Message msg = mHandler.obtainMessage();
					msg.what = 1111;
					Bundle bundle = new Bundle();
					bundle.putInt("DeleteId", bean.getId());
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					break;

				default:
					break;
				}

				imageDelectDialog.dismiss();
			}
		});
		imageDelectDialog = builder.build();
		imageDelectDialog.show();
	}

	/**
	 * 将所有item选中
	 */
	public void setAllSetlect(List<MusicBean> listData) {
		for (int i = 0; i < listData.size(); i++) {
			mSelectMap.put(i, true);
			mHandler.sendEmptyMessage(PHOTO_SELECTED);
			LinearLayout layout = (LinearLayout) listView.getChildAt(i);
			if (layout != null) {
				int count = layout.getChildCount();
				for (int k = 0; k < count; k++) {
					View item = layout.getChildAt(k);
					if (item instanceof MyCheckView) {
						((MyCheckView) item).setCheckedBo(true);
					}

					if (item.getId() == R.id.rl_item) {
						item.setBackgroundResource(R.color.transparent);
					}

					if (item instanceof ImageView
							&& item.getId() == R.id.iv_pic) {
						((ImageView) item)
								.setImageResource(R.drawable.ic_pic_list_null);
					}
				}
			}
		}
	}

	/**
	 * 取消list中所有项目的选中状态
	 */
	public void setAllUnselect(List<MusicBean> listData) {
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);
		for (int i = 0; i < listData.size(); i++) {
			LinearLayout layout = (LinearLayout) listView.getChildAt(i);
			if (layout != null) {
				int count = layout.getChildCount();
				for (int k = 0; k < count; k++) {
					View item = layout.getChildAt(k);
					if (item instanceof MyCheckView) {
						((MyCheckView) item).setCheckedBo(false);
					}

					if (item.getId() == R.id.rl_item) {
						item.setBackgroundResource(
								R.drawable.bg_selector_photo_group_item);
					}

					if (item instanceof ImageView
							&& item.getId() == R.id.iv_pic) {
						((ImageView) item)
								.setImageResource(R.drawable.ic_pic_group_null);
					}
				}
			}
		}
	}

	/**
	 * 清除所有选择结果
	 */
	public void clearSelect() {
		mSelectMap.clear();
	}

	/**
	 * Keys index into the current list, and the result follows HashMap iteration order rather than
	 * position order.
	 */
	public List<MusicBean> getSelectMusics() {
		List<MusicBean> items = new ArrayList<MusicBean>();
		Set<Map.Entry<Integer, Boolean>> entrySet = mSelectMap.entrySet();
		for (Map.Entry<Integer, Boolean> entry : entrySet) {
			if (entry.getValue()) {
				items.add(list.get(entry.getKey()));
			}
		}
		return items;
	}

	/**
	 * Returns positions whose stored value is true, in map iteration order; positions explicitly
	 * unticked stay in the map as false and are skipped.
	 */
	public List<Integer> getSelectItems() {
		List<Integer> items = new ArrayList<Integer>();
		Set<Map.Entry<Integer, Boolean>> entrySet = mSelectMap.entrySet();
		for (Map.Entry<Integer, Boolean> entry : entrySet) {
			if (entry.getValue()) {
				items.add(entry.getKey());
			}
		}
		return items;
	}

	/**
	 * Replaces the list but keeps the selection map, whose keys are positions into the old list.
	 */
	public void setData(List<MusicBean> list) {
		this.list = list;
	}

	/**
	 * Only sets the flag; rows change mode the next time getView binds them.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}

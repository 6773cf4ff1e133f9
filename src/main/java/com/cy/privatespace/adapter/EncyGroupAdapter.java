/*
 * Binds album entries (ImageBean) to ListView rows, each showing a name and an image-count badge.
 * Rows work in a browsing mode or, after setEdit(true), an edit mode with check boxes. Checked
 * state lives in mSelectMap, keyed by row position. The owning screen learns of user actions only
 * through messages posted on the Handler passed to the constructor: what 4 to refresh the
 * selection count, 9 to rename, 5 to recover and 1111 to delete. In browsing mode a tap either
 * returns the album id to the calling activity or opens PhotoActivity, and a long press opens an
 * edit dialog whose choices post those messages.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.PhotoActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.MyCheckView.OnCheckChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.AppUtils;
import app.device.CommonDialog;
import app.device.CommonDialog.DialogBuilder;
import app.device.LogUtil;
import app.device.RepeatChecker;
import device.info.DeviceUtils;
import state.AppState;

/**
 * 相册页适配器
 * 
 */
public class EncyGroupAdapter extends BaseAdapter {
	/** 相册页区分读取群组照片**/
	 private boolean isSelectAdapter;

	/**
	 * Must be an Activity when isSelectAdapter is true, because the tap handler casts it to finish
	 * the screen; intWAndH also only sizes items for an Activity.
	 */
	private Context context;
	private List<ImageBean> list;

	protected LayoutInflater mInflater;
	/**
	 * Maps row position to checked state. Unchecking stores false rather than removing the key, so
	 * every reader tests the value as well as the key.
	 */
	private HashMap<Integer,Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ListView listView;
	private boolean isEdit = false;
	/**
	 * Message code posted after every selection change so the parent can recount the checked
	 * albums.
	 */
	private static final int PHOTO_SELECTED = 4;

	private CommonDialog imageDelectDialog;
	private CommonDialog iamgeEditDialg;

	boolean flag = false;
	private Handler mHandler;
	/**
	 * Item sizes derived from the screen width in intWAndH; they stay 0 when the context is not an
	 * Activity.
	 */
	private int packageW;
	private int packageH;
	private int packageHNull;

	private static final String TAG = EncyGroupAdapter.class.getSimpleName();
	/**
	 * The inflater, image options and sizes are all set here, before the ListView can call
	 * getView.
	 */
	public EncyGroupAdapter(Context context, List<ImageBean> list,
			ListView listView, Handler handler, boolean isSelectAdapter) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
		this.mHandler = handler;
		this.isSelectAdapter = isSelectAdapter;
		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		initOptions();
		intWAndH(this.context);

	}

	public void setData(List<ImageBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	};
	/**
	 * Returns the positions whose stored value is true, in HashMap iteration order rather than row
	 * order.
	 */
	public List<Integer> getSelectItems() {
		List<Integer> selectList = new ArrayList<Integer>();
		Set<Map.Entry<Integer, Boolean>> entrySet = mSelectMap.entrySet();
		
		for (Map.Entry<Integer, Boolean> entry : entrySet) {
			if(entry.getValue()){
				selectList.add(entry.getKey());
			}
		}
		return selectList;
	}
	/**
	 * Resolves each checked position against the current list. setData does not clear mSelectMap,
	 * so positions refer to whatever list is set at call time.
	 */
	public List<ImageBean> getSelectImages() {
		List<ImageBean> selectList = new ArrayList<ImageBean>();
		Set<Map.Entry<Integer, Boolean>> entrySet = mSelectMap.entrySet();
		
		for (Map.Entry<Integer, Boolean> entry : entrySet) {
			if(entry.getValue()){
				selectList.add(list.get(entry.getKey()));
			}
		}
		return selectList;
	}

	public static class GroupViewHolder {
		public int position;
		public ImageView imageView;
		public TextView nameView;
		public TextView countView;
		public MyCheckView checkView;
		public RelativeLayout containerLayout;
		public ImageView coverView;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageBean ii = list.get(position);
		ii.getTopImagePath();
		GroupViewHolder holder;

		// Inflates and caches the child views only for a new row. Recycled rows reuse the holder
		// from the tag, so every visual field below is reset on each call.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mInflater
					.inflate(R.layout.layout_item_bigphoto, parent, false);
			holder.imageView =  (ImageView) convertView
					.findViewById(R.id.item_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_photo_text);
			holder.countView = (TextView) convertView
					.findViewById(R.id.photo_num);
			holder.checkView = (MyCheckView) convertView
					.findViewById(R.id.item_check);
			holder.checkView.setNomalRes(R.drawable.album_btn_select_normal);
			holder.checkView.setSelectRes(R.drawable.album_btn_select_press);
			holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.album_item_layout);
			holder.coverView = (ImageView) convertView.findViewById(R.id.item_cover);

			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.position = position;
		holder.nameView.setText(ii.getFolderName());
		int padding2dp = DeviceUtils.dpToPx(context, 2);
		int padding4dp = DeviceUtils.dpToPx(context, 4);
		// Badge styling by count. For example, 5 gets image_num_bg and text "5". A count of 42
		// gets image_num_bg2 with 2dp padding. A count of 150 gets image_num_bg2 with 4dp
		// horizontal padding and text "99+". A count of 0 gets image_num_bg3 and text "0".
		int image_count = ii.getImageCounts();
		String image_num = image_count + "";
		if (image_count > 0) {
			if (image_count > 9) {
				holder.countView.setBackgroundResource(R.drawable.image_num_bg2);
				holder.countView.setPadding(padding2dp, padding2dp, padding2dp, padding2dp);
			} else {
				holder.countView.setBackgroundResource(R.drawable.image_num_bg);
			}
			if (image_count > 99) {
				holder.countView.setPadding(padding4dp, padding2dp, padding4dp, padding2dp);
				image_num = "99+";
			}
		} else {
			holder.countView.setBackgroundResource(R.drawable.image_num_bg3);
		}

		holder.countView.setText(image_num);
		
		// Browsing mode: the check view is hidden and forced unchecked, so a recycled row from
		// edit mode shows no stale tick.
		if (!isEdit) {
			/**
			 * 隐藏checkbox
			 */
			holder.checkView.setVisibility(View.GONE);
			holder.checkView.setCheckedBo(false);
			
			holder.containerLayout.setBackgroundResource(R.drawable.new_photo_grid_1);
			/**
			 * 条目点击：选择模式下返回相册id，否则进入下级目录
			 */
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps repeated too quickly, keyed on the item layout id, are dropped.
					if(RepeatChecker.isRepeat(R.id.album_item_layout)){
						return;
					}
					// Picker use returns the album id under "packageId" with result code 1111 and
					// closes the activity. Otherwise the whole ImageBean goes to PhotoActivity,
					// which requires ImageBean to be Serializable for the cast.
					if(isSelectAdapter){
						Intent sIntent = new Intent();
						sIntent.putExtra("packageId",
								list.get(position).getId());

						Activity activity = (Activity) context;
						activity.setResult(1111, sIntent);
						activity.finish();
					}else{
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("PackageObject", (Serializable) list.get(position));
						context.startActivity(intent);
					}

				}
			});

			/**
			 * 长按弹出dialog
			 */
			// 条目长按事件，弹出dialog
			if(!isSelectAdapter){
			// Returning false for the empty album with id 1 leaves the long press unconsumed, so
			// no dialog opens for it. Any other album opens the edit dialog.
			convertView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					/** 当id为1且里面数据为空时 长按不做响应*/
					if(ii.getId()==1&&ii.getImageCounts()==0){
						return false;
					}
					showDialog(ii);
					return true;
				}

			});
			}
		} else {
			// Edit mode removes the long-press listener and replaces the tap listener, so a
			// recycled row drops its browsing behaviour.
			holder.checkView.setVisibility(View.VISIBLE);
			convertView.setOnLongClickListener(null);
			final GroupViewHolder xx = holder;
			// The background is chosen from the state stored before this change. A previous true
			// gets the plain grid background, a previous false gets the selected colour, and with
			// no entry the new ischecked value decides. The new state is then stored and message 4
			// is posted.
			holder.checkView
					.setOnCheckChangeListener(new OnCheckChangeListener() {
						@Override
						public void onCheckChanged(boolean ischecked) {
							LogUtil.logDebug(TAG, "ischecked:" + ischecked);
							if (mSelectMap.containsKey(position)) {
								if(mSelectMap.get(position)){
									xx.containerLayout.setBackgroundResource(R.drawable.new_photo_grid_1);
								} else{
									xx.containerLayout.setBackgroundResource(R.color.cg_selected);

								}
							} else{
								xx.containerLayout.setBackgroundResource(ischecked?R.color.cg_selected:R.drawable.new_photo_grid_1);

							}
							mSelectMap.put(position, ischecked);
							mHandler.sendEmptyMessage(PHOTO_SELECTED);// 有选择发送信息到父窗口，让里面的选择数目刷新
						}
					});
			final GroupViewHolder viewHolder = holder;
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggles from the stored state in mSelectMap rather than from the check view
					// itself.
					if(mSelectMap.containsKey(position)&&mSelectMap.get(position)){
						viewHolder.checkView.setCheckedBo(false);
					}else{
						viewHolder.checkView.setCheckedBo(true);
					}
				}
			});
			
			// 设置以前选择的图片，为选择状态
			if(mSelectMap.containsKey(position)&&mSelectMap.get(position)){
				LogUtil.logDebug(TAG, "设置为已选择");
				holder.checkView.setCheckedBo(true);
				holder.containerLayout.setBackgroundResource(R.color.cg_selected);
			}else{
				holder.checkView.setCheckedBo(false);
				holder.containerLayout.setBackgroundResource(R.drawable.new_photo_grid_1);
			}
		}

		return convertView;
	}

	/**
	 * 生成编辑弹窗
	 */

	private void showDialog(final ImageBean bean) {
		// Dialog type 4. Layout variant 1 is used for the album with id 1 and variant 2 for every
		// other album. Clicks map rl_name_sort to rename, rl_time_sort to recovery and
		// rl_duration_sort to delete.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setType(4);
		int variant = 1;
		String string_1;
		String string_2;
		String string_3;
		String string_4;
		if (bean.getId() == 1) {
			variant = 1;
			string_1 = context.getResources().getString(R.string.rename);
			string_3 = context.getResources().getString(R.string.recovery);
			string_4 = context.getResources().getString(R.string.delete);
		} else {
			variant = 2;
			string_1 = context.getResources().getString(R.string.rename);
			string_2 = context.getResources().getString(R.string.addpassword);
			string_3 = context.getResources().getString(R.string.recovery);
			string_4 = context.getResources().getString(R.string.delete);
		}
		builder.setLayoutVariant(variant);
		builder.setClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.rl_name_sort:
					changeName(bean);
					break;
				case R.id.rl_time_sort:
					
					recovery(bean);
					break;
				case R.id.rl_duration_sort:
					delete(bean);
					break;
				}
				// The dialog closes after any click, including one on a view not handled above.
				iamgeEditDialg.dismiss();
			}
		});
		iamgeEditDialg = builder.build();
		iamgeEditDialg.show();
	}

	/**
	 * 删除相册
	 */
	private void delete(final ImageBean bean) {
		// Confirmation dialog of type 5. Only tv_confirm_notific posts message 1111 carrying
		// "DeleteId"; any other click just closes it.
		DialogBuilder deleteDialog = new DialogBuilder(context);
		deleteDialog.setType(5);
		String message = context.getResources().getString(
				R.string.edit_delete_message);

		deleteDialog.setMessage(message);
		deleteDialog.setClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_confirm_notific:
					Message message = mHandler.obtainMessage();
					message.what = 1111;
					Bundle bundle = new Bundle();
					bundle.putInt("DeleteId", bean.getId());
					message.setData(bundle);
					mHandler.sendMessage(message);
					break;
				}
				imageDelectDialog.dismiss();
			}
		});
		imageDelectDialog = deleteDialog.build();
		imageDelectDialog.show();
		}

	private void changeName(ImageBean bean) {
		// Posts message 9 with the album id and current name. The removal or renaming itself is
		// left to the Handler's owner.
		Message message=mHandler.obtainMessage();
		message.what=9;
		Bundle bundle=new Bundle();
		bundle.putInt("packageId",bean.getId());
		bundle.putString("packageName", bean.getFolderName());
		message.setData(bundle);
		mHandler.sendMessage(message);

	}

	/*
	 * 恢复
	 */
	private void recovery(ImageBean bean){
		// Posts message 5 with the album id; the recovery itself happens in the Handler's owner.
		Message message=mHandler.obtainMessage();
		message.what=5;
		Bundle bundle=new Bundle();
		bundle.putInt("packageId",bean.getId());
		message.setData(bundle);
		mHandler.sendMessage(message);
	}

	/**
	 * 设置全选，组件选中样式
	 * 
	 * @param parent
	 */
	public void setAllSetlect(List<ImageBean> parent) {
		// Marks every index from 0 to size-1 as true and posts message 4 once per entry. It then
		// restyles the row views currently attached to the ListView. getChildAt returns null past
		// the attached children; those rows take their state from mSelectMap in getView. The cast
		// requires each row root to be a LinearLayout.
		for (int i = 0; i < parent.size(); i++) {
			mSelectMap.put(i, true);
			mHandler.sendEmptyMessage(PHOTO_SELECTED);// 有选择发送信息到父窗口，让里面的选择数目刷新
			LinearLayout childAt = (LinearLayout) listView.getChildAt(i);
			if (childAt != null) {
				int childCount = childAt.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View childAt2 = childAt.getChildAt(j);
					if (childAt2 instanceof MyCheckView) {
						((MyCheckView) childAt2).setCheckedBo(true);
					}
					if (childAt2.getId() == R.id.album_item_layout) {
						childAt2.setBackgroundResource(R.color.cg_selected);
					}
					if (childAt2 instanceof ImageView) {
						switch (childAt2.getId()) {
						case R.id.item_photo:
							((ImageView) childAt2)
									.setImageResource(R.drawable.bg_image_border);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 设置全不选，组件选中样式
	 * 
	 * @param parent
	 */
	public void setAllUnselect(List<ImageBean> parent) {
		// Clears the whole map and posts a single message 4 before restyling the attached rows as
		// unselected.
		mSelectMap.clear();
		mHandler.sendEmptyMessage(PHOTO_SELECTED);// 有选择发送信息到父窗口，让里面的选择数目刷新
		for (int i = 0; i < parent.size(); i++) {

			LinearLayout childAt = (LinearLayout) listView.getChildAt(i);
			if (childAt != null) {
				int childCount = childAt.getChildCount();
				for (int j = 0; j < childCount; j++) {

					View childAt2 = childAt.getChildAt(j);
					if (childAt2 instanceof MyCheckView) {
						((MyCheckView) childAt2).setCheckedBo(false);
					}
					if (childAt2.getId() == R.id.album_item_layout) {
						childAt2.setBackgroundResource(R.drawable.new_photo_grid_1);
					}
					if (childAt2 instanceof ImageView) {
						switch (childAt2.getId()) {
						case R.id.item_photo:
							((ImageView) childAt2)
									.setImageResource(R.drawable.bg_image_unselect);
							break;
						default:
							break;
						}
					}
				}
			}

		}
	}

	/**
	 * 清除选择信息
	 */
	public void clearSelect() {
		// Posts no message, so the parent's count refreshes only when the caller does so.
		mSelectMap.clear();
	}

	/**
	 * Only stores the flag; rows switch mode the next time getView binds them.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * 缓存
	 */
	private void initOptions() {
		// All three placeholder cases use default_shape. RGB_565 stores 2 bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_shape)
				.showImageForEmptyUri(R.drawable.default_shape)
				.showImageOnFail(R.drawable.default_shape)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		// Writes shared static state in AppState, seen by any other code that reads these fields.
		AppState.imageLoadFlag = true;
		AppState.imageLoadMode = 0;
	}

	/**
	 * 设置宽高
	 */
	public static final float PACKAGE_W_SCALE = 0.17166667F;
	public static final float PACKAGE_H_TO_W_SCALE = 0.9514563F;
	public static final float PACKAGE_NULL_H_TO_W_SCALE = 0.78640777F;

	/**
	 * Width is 0.17166667 of the screen width, and both heights are derived from the unrounded
	 * width. For a 1080px screen: scaledWidth is about 185.4, packageW 185, packageH (int)176.4 =
	 * 176 and packageHNull (int)145.8 = 145.
	 */
	private void intWAndH(Context context) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			float scaledWidth = AppUtils.getScreenWidth((Activity) context) * PACKAGE_W_SCALE;
			packageW = (int) scaledWidth;
			packageH = (int) (PACKAGE_H_TO_W_SCALE * scaledWidth);
			packageHNull = (int) (scaledWidth * PACKAGE_NULL_H_TO_W_SCALE);

		}
	}

}

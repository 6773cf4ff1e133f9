/*
 * Lists audio entries with formatted duration, file name and size. In edit mode each row shows a
 * check box whose state is kept in selectMap, keyed by row position, and each change posts message
 * 4 to the Handler so the parent can refresh its count. getSelectMusics turns that map into Music
 * objects. setEdit only flips the mode, which rows reflect the next time getView binds them.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.MyCheckView.OnCheckChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.LogUtil;
import app.device.VideoUtils;

public class EncyMusicAdapter extends  BaseAdapter {
	private static final String TAG = EncyMusicAdapter.class.getSimpleName();
	private List<Music> musics;
	/**
	 * Maps row position to checked state; unchecking stores false instead of removing the key.
	 */
	private HashMap<Integer,Boolean> selectMap=new HashMap<Integer,Boolean>();
	private boolean isEdit=false;
	protected LayoutInflater mInflater;
	private static final int VIDEO_SELECTED = 4;

	private Handler mHandler;
	/**
	 * One list reused by every getSelectMusics call, which clears and refills it, so a caller
	 * keeping an earlier result sees it change.
	 */
	private List<Music> selectMusic = new ArrayList<Music>();

	public static class MusicViewHolder{
		public ImageView coverView;
		public TextView titleView;
		public TextView durationView;
		public TextView sizeView;
		public MyCheckView checkView;
	}
	
	/**
	 * The context is used only to obtain the inflater.
	 */
	public EncyMusicAdapter(Context context,List<Music> musics,Handler mHandler){
		this.musics=musics;
		this.mHandler=mHandler;
		mInflater=LayoutInflater.from(context);
	}
	/*
	 * 得到选中的音频
	 */
	public List<Music> getSelectMusics(){
		
		selectMusic.clear();
		Set<Map.Entry<Integer, Boolean>> entrySet = selectMap.entrySet();
		for (Map.Entry<Integer, Boolean> entry : entrySet) {
			if(entry.getValue()){
				selectMusic.add(musics.get(entry.getKey()));
				LogUtil.logDebug(TAG, "key:"+entry.getKey());
			}
		}
		LogUtil.logDebug(TAG, "选中是数目："+selectMusic.size());
		return selectMusic;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Music music=musics.get(position);
		MusicViewHolder holder;
		if(convertView==null){
			LogUtil.logDebug(TAG, "convertView null");
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied.
			convertView=mInflater.inflate(R.layout.music_item_layout, null);
				holder = new MusicViewHolder();
				holder.coverView=(ImageView)convertView.findViewById(R.id.video_cover);
				holder.titleView=(TextView)convertView.findViewById(R.id.video_title);
				holder.durationView=(TextView)convertView.findViewById(R.id.video_duration);
				holder.sizeView=(TextView)convertView.findViewById(R.id.video_size);
				holder.checkView=(MyCheckView)convertView.findViewById(R.id.check_cover);
				holder.checkView.setNomalRes(R.drawable.share_grid_select_normal);
				holder.checkView.setSelectRes(R.drawable.gird_select_press_2);
				convertView.setTag(holder);
		}else{
			LogUtil.logDebug(TAG, "convertView not null");
			holder=(MusicViewHolder)convertView.getTag();
		}
		holder.durationView.setText(VideoUtils.formatDurationText(music.duration));
		holder.titleView.setText(music.fileNameFrom);
		holder.sizeView.setText(VideoUtils.formatSizeText(music.size));

		//如果不点击编辑不显示选框
		if(!isEdit){
			// Browsing mode hides and unchecks the box and makes the cover fully opaque, clearing
			// any state left on a recycled row.
			holder.checkView.setVisibility(View.GONE);
			holder.checkView.setCheckedBo(false);
			holder.coverView.setAlpha(255);
		}else{
			holder.checkView.setVisibility(View.VISIBLE);
			final MusicViewHolder viewHolder=holder;
			// The new alpha comes from the state stored before this change: previously checked
			// restores 255, otherwise the cover dims to 150. The new state is then stored and
			// message 4 is posted.
			holder.checkView.setOnCheckChangeListener(new OnCheckChangeListener() {
				@Override
				public void onCheckChanged(boolean ischecked) {
					if(selectMap.containsKey(position)&& selectMap.get(position)){
							viewHolder.coverView.setAlpha(255);
					}else{
							viewHolder.coverView.setAlpha(150);
					}
					selectMap.put(position,ischecked);
					mHandler.sendEmptyMessage(VIDEO_SELECTED);

				}
			});
			//显示已被选中图片
			if(selectMap.containsKey(position)&&selectMap.get(position)){
				// Reapplies stored selection for this position, since the recycled row may show
				// another entry's state.
				holder.checkView.setCheckedBo(true);
				holder.coverView.setAlpha(150);
			}else{
				holder.checkView.setCheckedBo(false);
				holder.coverView.setAlpha(255);
			}
		}

		System.gc();
		return convertView;
	}
	/**
	 * Marks indexes 0 to size-1 of the given list and posts one message. Attached rows are not
	 * restyled here and update only when rebound.
	 */
	public void setAllSetlect(List<Music> musics) {
		for (int i = 0; i < musics.size(); i++) {
			selectMap.put(i, true);
		}
		mHandler.sendEmptyMessage(VIDEO_SELECTED);// 有选择发送信息到父窗口，让里面的选择数目刷新

	}

	/**
	 * 设置全不选，组件选中样式
	 */
	public void setAllUnselect() {
		selectMap.clear();
		mHandler.sendEmptyMessage(VIDEO_SELECTED);// 有选择发送信息到父窗口，让里面的选择数目刷新
	}

	/**
	 * 重新设置数据
	 */
	public void  setData(List<Music>  musics) {
		// Clears the list passed in earlier unless the same list is passed again. The selection map
		// is kept, so it can point past the end of the new list.
		if (this.musics != musics) {
			this.musics.clear();
		}
		this.musics = musics;
	}

	/**
	 * 清除选择
	 */
	public void clearSelect() {
		// Posts no message, unlike setAllUnselect.
		selectMap.clear();
	}
	
	@Override
	public int getCount() {
		// Assumes musics is non-null; a null list set through the constructor or setData throws
		// here.
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	};
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;

	}

}

/*
 * Lists music entries with title, formatted duration and size, a check view and a cover whose
 * alpha marks selection. Selection lives in selectMap keyed by list position, not by view, so
 * recycled rows are restored from it on each bind. Each change posts message 4 to the handler
 * given at construction. getSelectMusics turns the true entries back into MusicSys objects, and
 * the bulk setters fill or clear the map. Tapping an unchecked cover passes the file path to the
 * click listener, while tapping a checked cover or the row toggles the check.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.LogUtil;
import app.device.MediaFormatUtil;

public class MusicAdapter extends BaseAdapter {
	private final static String TAG = MusicAdapter.class.getSimpleName();
	public OnMusicClickListener onClickLintener;
	private List<MusicSys> musics;
	/**
	 * Maps position to checked state; a false value and a missing key both read as unchecked.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
	/**
	 * Reused list that getSelectMusics clears and refills, so a caller holding an earlier result
	 * sees it change.
	 */
	private List<MusicSys> selectMusicSys = new ArrayList<MusicSys>();
	/**
	 * Message what value sent to the handler after every selection change.
	 */
	private static final int VIDEO_SELECTED = 4;
	protected LayoutInflater mInflater;
	private Handler handler;

	public MusicAdapter(Context context, List<MusicSys> musics, Handler handler) {
		this.musics = musics;
		this.handler = handler;
		mInflater = LayoutInflater.from(context);
	}

	public static class MusicViewHolder {
		public RelativeLayout container;
		public ImageView cover;
		public TextView titleView;
		public TextView durationView;
		public TextView sizeView;
		public MyCheckView checkBox;
	}

	/**
	 * Result order follows HashMap iteration, not list order, and each key is looked up in the
	 * current musics list.
	 */
	public List<MusicSys> getSelectMusics() {
		selectMusicSys.clear();
		for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
			if (entry.getValue() == true) {
				selectMusicSys.add(musics.get(entry.getKey()));
				LogUtil.logDebug(TAG, "key:" + entry.getKey());
			}
		}
		LogUtil.logDebug(TAG, "选中是数目：" + selectMusicSys.size());
		return selectMusicSys;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MusicSys item = musics.get(position);
		MusicViewHolder viewHolder = null;

		if (convertView == null) {
			LogUtil.logDebug(TAG, "convertView null");
			convertView = mInflater.inflate(R.layout.item_music_multimedia, null);
			viewHolder = new MusicViewHolder();
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container_rl);
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.course_photo_iv);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.course_name_tv);
			viewHolder.durationView = (TextView) convertView.findViewById(R.id.course_count_tv);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.video_size_tv);
			viewHolder.checkBox = (MyCheckView) convertView.findViewById(R.id.select_checkbox);
			viewHolder.checkBox.setNomalRes(R.drawable.checkbox_selected);
			viewHolder.checkBox.setSelectRes(R.drawable.checkbox_select);
			
			convertView.setTag(viewHolder);
		} else {
			LogUtil.logDebug(TAG, "convertView not null");
			viewHolder = (MusicViewHolder) convertView.getTag();
		}
		viewHolder.durationView.setText(MediaFormatUtil.formatDurationString(item.duration));
		viewHolder.titleView.setText(item.fileNameFrom);
		try {
			// If formatting the size throws, the trace is printed and a recycled row keeps its
			// previous size text.
			viewHolder.sizeView.setText(MediaFormatUtil.formatSizeString(item.size));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();// 让虚拟机进行垃圾回收
		final MusicViewHolder finalViewHolder = viewHolder;
		//设置多选结果监听
		viewHolder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
			
			@Override
			public void onCheckChanged(boolean isChecked) {
				if (selectMap.containsKey(position)) {
					if (selectMap.get(position)) {
						finalViewHolder.cover.setAlpha(255);
					} else {
						finalViewHolder.cover.setAlpha(150);
					}
				} else {
					finalViewHolder.cover.setAlpha(150);
				}
				// Unchecking stores false rather than removing the key.
				selectMap.put(position, isChecked);
				// The handler is messaged on every check change, checked or not.
				handler.sendEmptyMessage(VIDEO_SELECTED);
			}
		});

		// Restores check state and alpha for this position, since a recycled view may still show
		// another row's state; alpha 150 marks a checked row.
		if (selectMap.containsKey(position) && selectMap.get(position)) {
			viewHolder.checkBox.setCheckedBo(true);
			viewHolder.cover.setAlpha(150);
		} else {
			viewHolder.checkBox.setCheckedBo(false);
			viewHolder.cover.setAlpha(255);
		}
		// onClickLintener must be set before an unchecked cover is tapped.
		viewHolder.cover.setOnClickListener(v -> {
			if (finalViewHolder.checkBox.getCheckBoxState()) {
				finalViewHolder.checkBox.switchCheckState();
			} else {
				onClickLintener.onFileClick(item.filePathFrom);
			}
		});
		viewHolder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalViewHolder.checkBox.switchCheckState();
			}
		});

		return convertView;
	}

	/**
	 * Marks positions 0 to count - 1 as checked without touching any view; visible rows pick this
	 * up on their next bind.
	 */
	public void setAllSelect(int count) {
		for (int i = 0; i < count; i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	/**
	 * Same effect as setAllSelect with the given list's size as the count.
	 */
	public void setAllSetlect(List<MusicSys> list) {
		for (int i = 0; i < list.size(); i++) {
			selectMap.put(i, true);
		}
		handler.sendEmptyMessage(VIDEO_SELECTED);
	}

	/**
	 * Clearing the map makes every position read as unchecked.
	 */
	public void setAllUnselect() {
		selectMap.clear();
		handler.sendEmptyMessage(VIDEO_SELECTED);

	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItemOnClickLintener(OnMusicClickListener onClickLintener) {
		this.onClickLintener = onClickLintener;
	}
	public interface OnMusicClickListener {
		abstract void onFileClick(String filePath);
	}
}

/*
 * Shows videos in a grid with a thumbnail, name, duration and size, plus a check box for
 * multi-selection. The checked state lives in selectMap keyed by position, and each change sends
 * VIDEO_SELECTED to the Handler. Tapping the thumbnail unchecks a checked cell, and on an
 * unchecked cell hands the file path to the OnItemClickListener. Tapping elsewhere in the cell
 * toggles the check. getSelectImages turns the checked positions back into VideoSys entries.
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
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.LogUtil;
import app.device.VideoUtils;

import thumbnail.VideoDecoder;
import thumbnail.ThumbnailLoader;

public class VideoAdapter extends BaseAdapter {
    private static final String TAG = VideoAdapter.class.getSimpleName();
    private List<VideoSys> videos;
    private VideoDecoder decodeVideo;
    private ThumbnailLoader imageLoader;
    protected LayoutInflater mInflater;
    /**
     * Maps a position to a checked flag; a missing entry and false both mean unchecked.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();
    private Handler handler;
    private static final int VIDEO_SELECTED = 0X04;
    /**
     * Reused by getSelectImages, which clears it first, so references returned earlier change with
     * each call.
     */
    private List<VideoSys> selectVideoSys = new ArrayList<VideoSys>();
    public OnItemClickListener onClickLintener;
    public VideoAdapter(Context context, List<VideoSys> videos, Handler handler) {
        this.videos = videos;
        this.handler = handler;
        decodeVideo = new VideoDecoder();
        imageLoader = new ThumbnailLoader(context);
        imageLoader.setDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Collects the VideoSys at every checked position, in HashMap iteration order rather than grid
     * order. Each checked key must still be a valid index into videos.
     */
    public List<VideoSys> getSelectImages() {
        selectVideoSys.clear();
        Set<Map.Entry<Integer, Boolean>> set = selectMap.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> it = set.iterator();
        Map.Entry<Integer, Boolean> entry = null;
        while (it.hasNext()) {
            entry = (Map.Entry<Integer, Boolean>) it.next();
            if (entry.getValue()) {// 判断是否选中
                selectVideoSys.add(videos.get(entry.getKey()));
                LogUtil.logDebug(TAG, "key:" + entry.getKey());
            }
        }
        LogUtil.logDebug(TAG, "选中是数目：" + selectVideoSys.size());
        return selectVideoSys;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoViewHolder holder;
        final VideoSys videoSys = videos.get(position);
        if (convertView == null) {
            LogUtil.logDebug(TAG, "convertView null");
            convertView = mInflater.inflate(R.layout.video_gridview_item, null);
            holder = new VideoViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.nameText = (TextView) convertView.findViewById(R.id.video_name_text_view);
            holder.durationText = (TextView) convertView.findViewById(R.id.video_duration_text_view);
            holder.sizeText = (TextView) convertView.findViewById(R.id.video_size_text_view);
            holder.checkBox = (MyCheckView) convertView.findViewById(R.id.cbox);
            holder.checkBox.setNomalRes(R.drawable.icon_select_unfull);
            holder.checkBox.setSelectRes(R.drawable.icon_select_full);
            convertView.setTag(holder);
        } else {
            LogUtil.logDebug(TAG, "convertView not null");
            holder = (VideoViewHolder) convertView.getTag();
        }
        holder.durationText.setText(VideoUtils.formatDurationText(videoSys.duration));
        holder.nameText.setText(videoSys.fileNameFrom);
        // A failure while formatting the size is only printed, which leaves whatever text the
        // recycled view already held.
        try {
            holder.sizeText.setText(VideoUtils.formatSizeText(videoSys.size));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The thumbnail load is handed to ThumbnailLoader together with the target ImageView; the
        // constructor gives that loader a VideoDecoder.
        imageLoader.loadThumbnail(videoSys.filePathFrom, holder.thumbnail);
        System.gc();
        final VideoViewHolder finalHolder = holder;
        // Captures this position and reads the old state before storing the new one. A previously
        // checked cell returns to full opacity, and any other cell dims to 150.
        holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                if (selectMap.containsKey(position) && selectMap.get(position)){
                    finalHolder.thumbnail.setAlpha(255);
                }else{
                    finalHolder.thumbnail.setAlpha(150);
                }
                selectMap.put(position, isChecked);
                handler.sendEmptyMessage(VIDEO_SELECTED);
            }
        });
        // Restores the check box and dimming for this position, because the view may be recycled
        // from another cell.
        if (selectMap.containsKey(position) && selectMap.get(position)) {
            holder.checkBox.setCheckedBo(true);
            holder.thumbnail.setAlpha(150);
        } else {
            holder.checkBox.setCheckedBo(false);
            holder.thumbnail.setAlpha(255);
        }
        // onClickLintener is called without a null check, so it must be set through
        // setItemOnClickLintener before an unchecked thumbnail is tapped.
        holder.thumbnail.setOnClickListener(v ->{
            if(holder.checkBox.getCheckBoxState()){
                holder.checkBox.switchCheckState();
            }else{
                onClickLintener.onItemClick(videoSys.filePathFrom);
            }

        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.switchCheckState();

            }
        });
        return convertView;

    }


    /**
     * 全选，默认全选选中
     *
     * @param count
     */
    public void setAllSelect(int count) {
        // Marks positions 0 to count-1 as checked and signals the handler. It does not call
        // notifyDataSetChanged, so visible cells update only when they are rebound.
        for (int i = 0; i < count; i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    /**
     * Same as setAllSelect, using result.size() as the count.
     */
    public void setAllSetlect(List<VideoSys> result) {
        for (int i = 0; i < result.size(); i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    public void setAllUnselect() {
        selectMap.clear();
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemOnClickLintener(OnItemClickListener onClickLintener){
        this.onClickLintener=onClickLintener;
    }

    public interface OnItemClickListener{
        void onItemClick(String path);
    }


    public static class VideoViewHolder{
        public ImageView thumbnail;
        public TextView nameText;
        public TextView durationText;
        public TextView sizeText;
        public MyCheckView checkBox;
        public RelativeLayout container;

    }

}

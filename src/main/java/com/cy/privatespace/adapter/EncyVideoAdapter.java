/*
 * Binds a list of Video records to rows that show a thumbnail, a name, a formatted duration and a
 * size, plus a check mark shown only in edit mode. Selection lives in selectMap, keyed by list
 * position, so it survives row recycling. getView reads the map to draw each row, the check
 * listener writes it, and every change posts message 4 to the handler passed in. getSelectVideos
 * turns the map back into Video objects, so the stored positions must still match the current list
 * when it runs.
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
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.view.MyCheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.LogUtil;
import app.device.VideoUtils;

import thumbnail.ThumbnailLoader;
import thumbnail.VideoDecoder;

public class EncyVideoAdapter extends BaseAdapter {

    private static final String TAG = EncyVideoAdapter.class.getSimpleName();

    /**
     * Message what posted to the handler after any change to the selection, so the owner can
     * refresh counts or buttons.
     */
    private static final int VIDEO_SELECTED = 4;

    protected LayoutInflater mInflater;
    private ThumbnailLoader imageLoader;
    private VideoDecoder decodeVideo;

    private List<Video> videos;

    /**
     * Maps a position to its checked flag. An entry can hold false after a row is unchecked; such
     * entries count as unselected, the same as a missing key.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();

    /**
     * Reused result buffer for getSelectVideos. It is cleared on each call, so a list returned
     * earlier changes when the method runs again.
     */
    private List<Video> selectVideo = new ArrayList<Video>();

    private Handler handler;
    private boolean isEdit = false;

    public EncyVideoAdapter(Context context, List<Video> videos, Handler handler){
        this.videos = videos;
        this.handler = handler;
        decodeVideo = new VideoDecoder();
        imageLoader = new ThumbnailLoader(context);
        imageLoader.setDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Collects the Video at each position whose flag is true, in HashMap iteration order rather
     * than list order. For example, {0=true, 2=false, 3=true} gives videos 0 and 3. Every key must
     * still be a valid index into videos.
     */
    public List<Video> getSelectVideos(){
        selectVideo.clear();
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                selectVideo.add(videos.get(entry.getKey()));
                LogUtil.logDebug(TAG, "key:" + entry.getKey());
            }
        }
        LogUtil.logDebug(TAG, "选中是数目：" + selectVideo.size());
        return selectVideo;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        final Video video = videos.get(position);
        // A row is built once and its views are cached in the holder tag, so recycled rows skip
        // the findViewById lookups.
        if(convertView == null){
            LogUtil.logDebug(TAG, "convertView null");
            convertView = mInflater.inflate(R.layout.item_ency_video_layout, null);
            holder = new VideoViewHolder();
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.encymedia_thumb);
            holder.nameText = (TextView)convertView.findViewById(R.id.encymedia_name);
            holder.durationText = (TextView)convertView.findViewById(R.id.duration);
            holder.sizeText = (TextView)convertView.findViewById(R.id.file_size);
            holder.checkView = (MyCheckView) convertView.findViewById(R.id.btn_selected);
            holder.checkView.setNomalRes(R.drawable.ic_item_unselect);
            holder.checkView.setSelectRes(R.drawable.ic_item_selected);
            convertView.setTag(holder);
        }else {
            LogUtil.logDebug(TAG, "convertView not null");
            holder = (VideoViewHolder) convertView.getTag();
        }
        final VideoViewHolder holderFinal = holder;
        holder.durationText.setText(VideoUtils.formatDurationText(video.duration));
        holder.nameText.setText(video.fileNameFrom);
        holder.sizeText.setText(VideoUtils.formatSizeText(video.size));

        // The thumbnail is requested on every bind because a recycled ImageView may still show
        // another video.
        imageLoader.loadThumbnail(video.filePathNew,holder.thumbnail);

        // Outside edit mode the check is hidden and reset and full alpha is restored, so a
        // recycled row never keeps a previous dimmed look.
        if(!isEdit){
            holder.checkView.setVisibility(View.GONE);
            holder.checkView.setCheckedBo(false);
            holder.thumbnail.setAlpha(255);
        }else {
            holder.checkView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind because it captures this call's position; keeping
            // the old one would update the wrong key.
            holder.checkView.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(boolean ischecked) {
                    // The dim level is chosen from the state stored before this change: a row that
                    // was selected returns to alpha 255 and any other row drops to 150. The new
                    // flag is stored afterwards.
                    if(selectMap.containsKey(position) && selectMap.get(position)){
                        holderFinal.thumbnail.setAlpha(255);
                    }else {
                        holderFinal.thumbnail.setAlpha(150);
                    }
                    selectMap.put(position, ischecked);
                    handler.sendEmptyMessage(VIDEO_SELECTED);
                }
            });
            //判断状态
            if(selectMap.containsKey(position) && selectMap.get(position)){
                holder.checkView.setCheckedBo(true);
                holder.thumbnail.setAlpha(150);
            }else {
                holder.checkView.setCheckedBo(false);
                holder.thumbnail.setAlpha(255);
            }
        }
        System.gc();
        return convertView;
    }

    /**
     * Marks positions 0 to size-1 of the given list, not of the adapter's own list, and posts a
     * single message. Rows on screen are not redrawn here.
     */
    public void setAllSetlect(List<Video> videos){
        for(int i=0; i<videos.size() ;i++){
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    public void setAllUnselect(){
        selectMap.clear();
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    /**
     * The old list is cleared before the reference is replaced, unless the caller passes the same
     * instance. selectMap is kept, so positions stay selected.
     */
    public void setData(List<Video> videos) {
        if (this.videos != videos) {
            this.videos.clear();
        }
        this.videos = videos;
    }
    /**
     * Unlike setAllUnselect, this posts no message to the handler.
     */
    public void clearSelect(){
        selectMap.clear();
    }


    /**
     * Takes effect on the next getView calls; rows already on screen keep their look until they
     * are redrawn.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public static class VideoViewHolder{
        public ImageView thumbnail;
        public TextView nameText;
        public TextView durationText;
        public TextView sizeText;
        public MyCheckView checkView;
    }

}

/*
 * Feeds a banner carousel with DataBean items, each drawn as a full-size stretched ImageView from
 * a drawable resource id. Clicks go to a single OnImageClickListener with the item position, which
 * for one channel value is shifted by one.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.privatespace.entity.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.device.DeviceUtils;

/**
 * 轮播图片显示适配器
 */

public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.ImageViewHolder> {
    /**
     * Must be set through setOnImageClickListener before any click, since handleItemClick calls it
     * directly.
     */
    public OnImageClickListener listener;
    private Context context;
    public ImageAdapter(Context context, List<DataBean> mDatas) {
        //设置数据
        super(mDatas);
        this.context=context;
    }

    //创建ViewHolder
    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the drawable to the banner bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageViewHolder(imageView);
    }

    //绑定数据
    @Override
    public void onBindView(ImageViewHolder holder, DataBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
        holder.imageView.setOnClickListener(view -> handleItemClick(position,view));
    }
    /**
     * For the channel string checked here, positions 4 and up are reported one higher, e.g. a tap
     * on position 4 is reported as 5. Positions 0 to 3 and every other channel pass through
     * unchanged.
     */
    private void handleItemClick(int position, View view){
        if (position>=4&&DeviceUtils.getUmengChannel(context).equals("xiaomi")){
            listener.onItemClick(position+1);
        }else {
            listener.onItemClick(position);
        }
    }
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener=listener;
    }
    public interface OnImageClickListener{
        void onItemClick(int position);
    }
}

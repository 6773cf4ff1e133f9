/*
 * Lays out image albums as cards, each showing a cover loaded from a local path, the folder name
 * and an image count followed by a unit string. The card photo height is computed once in the
 * constructor from the screen width. getView sets padding by position as a two-column grid, so
 * even and odd positions mirror each other and the first row gets extra top space. Constructing
 * the adapter sets the shared AppState.isVideoMode flag to false.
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
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import app.device.AppUtils;

import state.AppState;

public class GroupAdapter extends BaseAdapter {

    /**
     * Total side space, in dp, taken out of the screen width before it is split between two cards.
     */
    private static final int PACKAGE_W_PADDING = 70;//两边空余内容总体宽度
    private static final float PACKAGE_H_TO_W_SCALE = 0.9027778F;//高宽比
    /**
     * Updated by every card's measure callback, so it holds the size of whichever photo view
     * measured last.
     */
    private Point mPoint = new Point(0, 0);
    private Context context;

    private List<ImageBean> list;
    protected LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private int packageH;

    public GroupAdapter(Context context, List<ImageBean> list) {
        this.context = context;
        this.list = list;

        mImageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(context);
        initOptions();
        intWAndH(this.context);
    }

    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_album_default_avatar)
                .showImageForEmptyUri(R.drawable.ic_album_default_avatar)
                .showImageOnFail(R.drawable.ic_album_default_avatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Global flag shared with other screens; building this adapter switches it to image mode.
        AppState.isVideoMode = false;
    }

    /**
     * For example, a 1080 px screen whose padding converts to 210 px leaves 870; the integer half
     * is 435, and times 0.9027778 gives packageH 392. A null or non-Activity context leaves
     * packageH at 0, and getView then keeps the layout's own height.
     */
    private void intWAndH(Context context){
        if(context==null){
            return;
        }
        if (context instanceof Activity){
            int screenW = AppUtils.getScreenWidth((Activity)context);
            screenW = screenW - AppUtils.dpToPx(context, PACKAGE_W_PADDING);
            packageH = (int) ((screenW / 2) * PACKAGE_H_TO_W_SCALE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupItemViewHolder holder;
        ImageBean bean = list.get(position);
        String path = bean.getTopImagePath();
        //检查是否需要设置padding
        int paddingTop = 0;
        int paddingLeft = 0;
        int paddingRight = 0;
        if(convertView == null){
            holder = new GroupItemViewHolder();
            convertView = mInflater.inflate(R.layout.item_ency_album, null);

            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.photoView = (PhotoView) convertView.findViewById(R.id.package_photo);
            if (packageH != 0) {
                holder.photoView.getLayoutParams().height = packageH;
            }
            holder.nameText = (TextView)convertView.findViewById(R.id.package_name);
            holder.countText = (TextView)convertView.findViewById(R.id.package_count);
            // This padding is replaced further down in the same call on every bind.
            holder.container.setPadding(AppUtils.dpToPx(context, 21), AppUtils.dpToPx(context, 23), AppUtils.dpToPx(context, 14), 0);
            holder.photoView.setOnMeasureListener(new PhotoView.OnMeasureListener() {
                @Override
                public void onMeasured(int width, int height) {
                    // Every card writes into the same mPoint, so earlier values are overwritten.
                    mPoint.set(width, height);
                }
            });
            convertView.setTag(holder);
        }else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        //设置padding
        if(position < 2){
            paddingTop = AppUtils.dpToPx(context, 23);
        }
        // Even positions get 21 dp left and 23 dp right, and odd positions the mirror. Each column
        // therefore has 21 dp on its outer side and 23 dp toward the middle.
        if(position%2 == 0) {
            paddingLeft = AppUtils.dpToPx(context, 21);
            paddingRight = AppUtils.dpToPx(context, 23);
        }else{
            paddingLeft = AppUtils.dpToPx(context, 23);
            paddingRight = AppUtils.dpToPx(context, 21);
        }
        holder.container.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        holder.photoView.setTag(path);
        holder.nameText.setText(bean.getFolderName());
        holder.countText.setText(Integer.toString(bean.getImageCounts()) + context.getString(R.string.photos_unit));
        mImageLoader.displayImage("file://"+path, holder.photoView, options);
        return convertView;
    }

    private static class GroupItemViewHolder{
        public LinearLayout container;
        public PhotoView photoView;
        public TextView nameText, countText;
    }

}

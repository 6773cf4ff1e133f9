package com.cy.privatespace.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cy.privatespace.PhotoWallAcitvity;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.Image;
import com.cy.privatespace.view.MyCheckView;
import com.cy.privatespace.view.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.db.ImageDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.AppUtils;
import app.device.FileUtil;
import app.device.LogUtil;
import app.device.RepeatChecker;
import app.device.StoragePaths;

import state.AppState;

public class EncyPhotoAdapter extends BaseAdapter {

    private static final String TAG = EncyPhotoAdapter.class.getSimpleName();
    /**
     * These are message codes for mHandler. ItemMenuClickListener and DeleteDialogClickListener
     * send the values 5 and 8 as bare numbers.
     */
    private static final int PHOTO_SELECTED = 4;
    private static final int PHOTO_RECOVERY = 5;
    private static final int PHOTO_DELETE = 8;
    private static final int SENDIMG_LIST = 9;
    /**
     * Horizontal padding in dp that is taken off the width before it is split into three cells.
     */
    private static final int PADDING_W = 32;
    /**
     * Cell height as a fraction of cell width, used once in the constructor.
     */
    private static final float IMAGE_H_X_SCALE = 0.88584477f;

    /**
     * Package-visible so that ItemLongClickListener and ItemMenuClickListener can build their
     * dialogs with it.
     */
    Context context;
    private ArrayList<String> list;

    /**
     * Package-visible so that the menu and delete listeners can post their 5 and 8 messages to the
     * same owner.
     */
    Handler mHandler;
    private GridView mGridView;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    /**
     * 填充布局解释器
     */
    protected LayoutInflater mInflater;

    /**
     * Maps list position to checked state. An unchecked cell can keep an entry with the value
     * false, so readers test the value and not just the key.
     */
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<>();
    /**
     * Stays 0 when the constructor gets a width of 0 or less, and every cell then gets that
     * height.
     */
    private int itemH;
    // 是否编辑
    private boolean isEdit = false;

    boolean flag = false;

    public EncyPhotoAdapter(Context context, ArrayList<String> list, GridView gridView, Handler handler, int width) {
        this.context = context;
        this.list = list;
        this.mGridView = gridView;
        this.mHandler = handler;
        if (width > 0) {
            // Worked example: if the width is 1080 and 32dp comes to 96px, itemW = (1080 - 96) / 3
            // = 328 and itemH = (int)(328 * 0.88584477) = 290.
            int itemW = (width - AppUtils.dpToPx(context, PADDING_W)) / 3;
            itemH = (int) (itemW * IMAGE_H_X_SCALE);
        }
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        // initOptions also resets the shared AppState fields, so building an adapter sets loaded
        // to true and position to 0.
        initOptions();
    }

    // 获得选中的图片
    public List<String> getSelectImages() {
        // Turns each key whose value is true back into a path from the current list. The order
        // follows HashMap iteration, not grid order.
        List<String> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) {
                list.add(this.list.get(entry.getKey()));
            }
        }
        return list;
    }

    // 获得选中的条目
    public List<Integer> getSelectItems() {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : mSelectMap.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        final String path = list.get(position);
        // A recycled convertView already carries its PhotoViewHolder in its tag, so inflation and
        // view lookups happen only for new cells.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ency_photo_item, null);
            holder = new PhotoViewHolder();
            holder.photoView = (PhotoView) convertView.findViewById(R.id.photo_view);
            // The fixed height keeps all cells the same size whatever the image's aspect ratio.
            holder.photoView.getLayoutParams().height = itemH;
            holder.checkBox = (MyCheckView) convertView.findViewById(R.id.photo_check);
            holder.checkBox.setNomalRes(R.drawable.nor_checkbox);
            holder.checkBox.setSelectRes(R.drawable.selected_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        holder.photoView.setTag(path);
        holder.position = position;
        // Listeners and visual state are set again on every bind, because a recycled view may
        // still hold those of another position or of the other mode.
        if (!isEdit) {
            holder.checkBox.setVisibility(View.GONE);
            // Clearing the check and the alpha keeps a view recycled from edit mode from looking
            // selected.
            holder.checkBox.setCheckedBo(false);
            holder.photoView.setTag(path);
            holder.photoView.setAlpha(255);
            holder.photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tap is dropped when RepeatChecker reports a repeat for this view id.
                    if (RepeatChecker.isRepeat(R.id.photo_view)) {
                        return;
                    }
                    Intent mIntent = new Intent(context, PhotoWallAcitvity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("index", position);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                    // Code 9 is sent after the activity start is requested, to tell the owner the
                    // photo wall is opening.
                    mHandler.sendEmptyMessage(SENDIMG_LIST);
                }
            });

            holder.photoView.setOnLongClickListener(new ItemLongClickListener(this, path));
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The long press is removed in edit mode, so the operations menu cannot open while the
            // user is selecting.
            holder.photoView.setOnLongClickListener(null);
            final PhotoViewHolder boundHolder = holder;
            holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

                @Override
                public void onCheckChanged(boolean ischecked) {
                    LogUtil.logDebug(TAG, "ischecked:" + ischecked);
                    // When an entry exists, the alpha comes from the previous stored state; the
                    // new ischecked value is used only on a first entry. Example: stored true, so
                    // the photo goes back to 255; no entry and ischecked true gives 150.
                    if (mSelectMap.containsKey(position)) {
                        if (mSelectMap.get(position)) {
                            boundHolder.photoView.setAlpha(255);
                        } else {
                            boundHolder.photoView.setAlpha(150);
                        }
                    } else {
                        if (!ischecked) {
                            boundHolder.photoView.setAlpha(255);
                        } else {
                            boundHolder.photoView.setAlpha(150);
                        }
                    }
                    // This is written after the alpha decision, because that decision reads the
                    // old value.
                    mSelectMap.put(position, ischecked);
                    mHandler.sendEmptyMessage(PHOTO_SELECTED);
                }
            });

            holder.photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle is decided from mSelectMap and not from the check view, so the
                    // stored state drives what the tap sets.
                    if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                        boundHolder.checkBox.setCheckedBo(false);
                    } else {
                        boundHolder.checkBox.setCheckedBo(true);
                    }
                }
            });

            // A rebound cell takes its checked look from mSelectMap, which is how off-screen
            // changes show up after scrolling.
            if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                LogUtil.logDebug(TAG, "设置为已选择");
                holder.checkBox.setCheckedBo(true);
                holder.photoView.setAlpha(150);
            } else {
                holder.checkBox.setCheckedBo(false);
                holder.photoView.setAlpha(255);
            }
        }

        mImageLoader.displayImage("file://" + path, holder.photoView, options);

        return convertView;
    }

    /**
     * 初始化显示图片选项
     */
    public void initOptions() {

        // One placeholder serves for loading, an empty URI and failure. RGB_565 uses 2 bytes per
        // pixel instead of ARGB_8888's 4, and EXACTLY scales the decoded image to the target view
        // size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo_null)
                .showImageForEmptyUri(R.drawable.photo_null)
                .showImageOnFail(R.drawable.photo_null).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        AppState.loaded = true;
        AppState.position = 0;
    }

    /**
     * 全选
     */
    public void setAllSetlect(List<String> list) {
        // Marks positions 0 to list.size() - 1 and sends PHOTO_SELECTED once per item. It then
        // updates cells that getChildAt returns directly, without rebinding; other cells pick up
        // the selection from mSelectMap the next time they are bound.
        for (int i = 0; i < list.size(); i++) {
            mSelectMap.put(i, true);
            mHandler.sendEmptyMessage(PHOTO_SELECTED);
            RelativeLayout layout = (RelativeLayout) mGridView.getChildAt(i);
            if (layout != null) {
                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = layout.getChildAt(j);
                    if (view instanceof MyCheckView) {
                        ((MyCheckView) view).setCheckedBo(true);
                    }
                    // The alpha is set on the drawable, not on the view, as getView does.
                    if (view instanceof PhotoView) {
                        ((PhotoView) view).getDrawable().setAlpha(150);
                    }
                }
            }
        }
    }

    /**
     * 全不选
     */
    public void setAllUnselect(List<String> list) {
        // The map is cleared and the message is sent once before the visible cells are reset.
        mSelectMap.clear();
        mHandler.sendEmptyMessage(PHOTO_SELECTED);
        for (int i = 0; i < list.size(); i++) {
            RelativeLayout layout = (RelativeLayout) mGridView.getChildAt(i);
            if (layout != null) {
                int count = layout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = layout.getChildAt(j);
                    if (view instanceof MyCheckView) {
                        ((MyCheckView) view).setCheckedBo(false);
                    }
                    if (view instanceof PhotoView) {
                        ((PhotoView) view).getDrawable().setAlpha(255);
                    }
                }
            }
        }
    }


    /**
     * ItemMenuClickListener calls this for menu index 0. Inside a DatabaseHelper callback it loads
     * the Image record for the path and shows its name, formatted size, resolution and creation
     * time with an OK button.
     */
    final void showDetailDialog(final String path) {
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                ImageDao imageDao = new ImageDao(db);
                Image image = imageDao.getImage(path);
                AlertDialog.Builder builder;
                // The themed two-argument Builder constructor exists only from Honeycomb on. Older
                // versions get the plain builder with a title instead.
                if (StoragePaths.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                    builder = new AlertDialog.Builder(context, R.style.Theme_Custom_Dialog);
                } else {
                    builder = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.file_detail));
                }
                builder.setMessage(context.getResources().getString(R.string.file_name)
                        + image.fileNameFrom + "\n" + context.getResources().getString
                        (R.string.file_size) + FileUtil.formatSizeString(image.size) + "\n" + context
                        .getResources().getString(R.string.file_resolution) + image.resolution +
                        "\n" + context.getResources().getString(R.string.create_time)
                        + FileUtil.formatTimestampMillis(image.time)).setPositiveButton(context
                        .getResources().
                                getString(R.string.ok), null).create().show();
            }
        }, false);
    }

    /**
     * 清除所有元素
     */
    public void clearSelect() {
        mSelectMap.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * mSelectMap is left as it is, so its position keys now point into the new list.
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
    }

    /**
     * Only the flag changes here; cells switch mode the next time getView binds them.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public static class PhotoViewHolder {
        public PhotoView photoView;
        public int position;
        public MyCheckView checkBox;
    }
}

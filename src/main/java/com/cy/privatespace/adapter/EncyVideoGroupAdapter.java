/*
 * Shows video folders as cards with a name and a count badge, and switches between browse mode and
 * edit mode by the isEdit flag read on each bind. In browse mode a tap opens VideoActivity with
 * the folder. A long press opens an action dialog whose choices are posted to the handler as
 * message 9 (rename) or 5, or, after a confirmation dialog, 1111 (delete), each carrying the
 * folder id. In edit mode taps toggle a check view, and mSelectMap keeps the checked flag per
 * position, posting message 4 on each change. Creating the adapter also writes the shared AppState
 * flags for video mode and sort mode.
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

import com.cy.privatespace.R;
import com.cy.privatespace.VideoActivity;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.view.MyCheckView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.device.CommonDialog;
import app.device.AppUtils;
import app.device.LogUtil;
import app.device.RepeatChecker;

import device.info.DeviceUtils;

import state.AppState;

public class EncyVideoGroupAdapter extends BaseAdapter {
    private static final String TAG = EncyVideoGroupAdapter.class.getSimpleName();
    /**
     * Message what posted to the handler after each selection change.
     */
    private static final int PHOTO_SELECTED = 4;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private boolean isEdit = false;
    private List<VideoBean> list;
    private Context context;
    private Handler mHandler;
    private ListView listView;
    /**
     * The card width is this fraction of the screen width; the two ratios below turn that width
     * into heights.
     */
    public static final float PACKAGE_W_SCALE = 0.17166667F;//宽度占屏幕宽度的比例
    public static final float PACKAGE_H_TO_W_SCALE = 0.9514563F;//高宽比
    public static final float PACKAGE_NULL_H_TO_W_SCALE = 0.78640777F;//高宽比
    private int packageW;
    private int packageH;
    private int packageHNull;
    protected LayoutInflater mInflater;
    /**
     * Maps a position to its checked flag. False entries stay after unchecking and are treated as
     * unselected.
     */
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
    boolean flag = false;
    /**
     * Kept as fields so that the click listeners can dismiss the dialog they belong to.
     */
    private CommonDialog iamgeEditDialg, imageDelectDialog;

    public EncyVideoGroupAdapter(Context context, List<VideoBean> list, ListView listView,
                                 Handler handler) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.mHandler = handler;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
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
        // Building this adapter sets these global AppState values, so any code reading them
        // afterwards sees video mode with sort mode 0.
        AppState.isVideoMode = true;
        AppState.sortMode = 0;
    }
    /**
     * Derives card sizes from the screen width. For example, a width of 1080 gives 185.4, so
     * packageW is 185, packageH is (int)(0.9514563 × 185.4) = 176 and packageHNull is
     * (int)(0.78640777 × 185.4) = 145. A null or non-Activity context leaves all three at 0.
     */
    private void intWAndH(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activiy = (Activity) context;
            float screenWidth = AppUtils.getScreenWidth(activiy);
            float packageWidth = screenWidth * PACKAGE_W_SCALE;
            packageW = (int) packageWidth;
            packageH = (int) (PACKAGE_H_TO_W_SCALE * packageWidth);
            packageHNull = (int) (packageWidth * PACKAGE_NULL_H_TO_W_SCALE);
        }
    }
    /**
     * Returns the positions whose flag is true, in HashMap iteration order, not sorted.
     */
    public List<Integer> getSelectItems() {
        List<Integer> selectItems = new ArrayList<Integer>();
        Iterator<Map.Entry<Integer, Boolean>> it = mSelectMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            if (entry.getValue()) {
                selectItems.add(entry.getKey());
            }
        }
        return selectItems;
    }
    /**
     * Walks the map the same way as getSelectItems but returns the folder at each position, so
     * every key must still be a valid index into list.
     */
    public List<VideoBean> getSelectVideos() {
        List<VideoBean> selectItems = new ArrayList<VideoBean>();
        Iterator<Map.Entry<Integer, Boolean>> it = mSelectMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            if (entry.getValue()) {
                selectItems.add(list.get(entry.getKey().intValue()));
            }
        }
        return selectItems;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        final VideoBean bean = list.get(position);
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflating with the parent and attachToRoot false lets the row layout's own layout
            // params apply.
            convertView = mInflater.inflate(R.layout.item_ency_video_group,
                    parent, false);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.package_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.package_name);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.package_count);
            holder.checkView = (MyCheckView) convertView.findViewById(R.id.package_check);
            holder.checkView.setNomalRes(R.drawable.ic_album_check_normal);
            holder.checkView.setSelectRes(R.drawable.ic_album_check_selected);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Records the position this recycled holder was last bound to.
        holder.position = position;
        holder.nameText.setText(bean.getFolderName());
        // Badge rules: a count of 0 uses the gray oval, 1 to 9 the oval, and 10 to 99 the circle
        // with 2 dp padding. Above 99 it uses the circle with 4 dp horizontal padding and the text
        // "99+". For example, 150 shows "99+" and 42 shows "42".
        int dp2 = DeviceUtils.dpToPx(context, 2);
        int dp4 = DeviceUtils.dpToPx(context, 4);
        int count = bean.getVideoCounts();
        String text = "" + count;
        if (count > 0) {
            if (count > 9) {
                holder.countText
                        .setBackgroundResource(R.drawable.ic_album_cirle_count);
                holder.countText.setPadding(dp2, dp2, dp2, dp2);
            } else {
                holder.countText
                        .setBackgroundResource(R.drawable.ic_album_oval_count);
            }
            if (count > 99) {
                holder.countText.setPadding(dp4, dp2, dp4, dp2);
                text = "99+";
            }
        } else {
            holder.countText
                    .setBackgroundResource(R.drawable.ic_album_oval_count_gray);
        }
        holder.countText.setText(text);

        // In browse mode the click and long-click listeners are rebound on each call because they
        // capture this call's position and bean.
        if (!isEdit) {
            holder.checkView.setVisibility(View.GONE);
            holder.checkView.setCheckedBo(false);
            holder.layout.setBackgroundResource(R.drawable.bg_cardview);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returns early when RepeatChecker reports a repeat for the rl_click id; every
                    // card uses that same id.
                    if (RepeatChecker.isRepeat(R.id.rl_click)) {
                        return;
                    }

                    Intent intent = new Intent(EncyVideoGroupAdapter.this.context, VideoActivity.class);
                    // The folder is passed as a Serializable extra under "PackageObject", so the
                    // cast only succeeds if VideoBean implements Serializable.
                    intent.putExtra("PackageObject", (Serializable)list.get(position));
                    context.startActivity(intent);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v ) {
                    // The folder with id 1 gets no dialog while it has no videos; returning false
                    // leaves the long press unconsumed.
                    if (bean.getId() == 1 && bean.getVideoCounts() == 0) {
                        return false;
                    }
                    showDialog(bean);

                    return true;
                }
            });

        } else {
            // Edit mode removes the long-click listener, so the action dialog cannot open while
            // selecting.
            holder.checkView.setVisibility(View.VISIBLE);
            convertView.setOnLongClickListener(null);
            //对checkbox设置监听
            holder.checkView.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(boolean ischecked) {
                    LogUtil.logDebug(TAG, "ischecked:" + ischecked);
                    // When a flag is already stored, the background follows it: a row that was
                    // selected goes back to the card background, otherwise it gets the selected
                    // color. Only for a position seen for the first time does the new ischecked
                    // value decide.
                    if (mSelectMap.containsKey(position)) {
                        if (mSelectMap.get(position)) {
                            holder.layout.setBackgroundResource(R.drawable.bg_cardview);
                        } else {
                            holder.layout.setBackgroundResource(R.color.item_selected);
                        }
                    } else {
                        if (!ischecked) {
                            holder.layout.setBackgroundResource(R.drawable.bg_cardview);
                        } else {
                            holder.layout.setBackgroundResource(R.color.item_selected);
                        }
                    }
                    mSelectMap.put(position, ischecked);
                    mHandler.sendEmptyMessage(PHOTO_SELECTED);
                }
            });

            // A tap anywhere on the card sets the check view to the opposite of the stored flag.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                        holder.checkView.setCheckedBo(false);
                    } else {
                        holder.checkView.setCheckedBo(true);
                    }

                }
            });

            //判断状态
            if (mSelectMap.containsKey(position) && mSelectMap.get(position)) {
                // Recycled rows are redrawn from the stored flag here and in the else branch, so
                // they never keep another position's check or background.
                LogUtil.logDebug(TAG, "设置为已选择");
                holder.checkView.setCheckedBo(true);
                holder.layout.setBackgroundResource(R.color.item_selected);
            } else {
                holder.checkView.setCheckedBo(false);
                holder.layout.setBackgroundResource(R.drawable.bg_cardview);
            }

        }
        return convertView;
    }
    /**
     * Sets every position of the given list to true and posts message 4 once per position. It then
     * updates whichever row the ListView holds as child i: check views are checked, the rl_click
     * view gets the selected color and the package_image view gets the selected icon.
     */
    public void setAllSetlect(List<VideoBean> beans){
        for(int i=0; i<beans.size() ;i++){
            mSelectMap.put(i, true);
            mHandler.sendEmptyMessage(PHOTO_SELECTED);
            // getChildAt indexes only the views currently attached to the ListView and returns
            // null beyond them; the null check skips those.
            LinearLayout linearLayout = (LinearLayout) listView.getChildAt(i);
            if (linearLayout != null) {
                int childCount = linearLayout.getChildCount();
                for (int index= 0; index <childCount;index++) {
                    View view2 = linearLayout.getChildAt(index);
                    if (view2 instanceof MyCheckView) {
                        ((MyCheckView) view2).setCheckedBo(true);
                    }
                    if (view2.getId() == R.id.rl_click) {
                        view2.setBackgroundResource(R.color.item_selected);

                    }
                    if (view2 instanceof ImageView && view2.getId() == R.id.package_image) {
                        ((ImageView)view2).setImageResource(R.drawable.ic_group_selected);
                    }
                }

            }
        }
    }

    /**
     * Clears all flags and posts one message, then resets attached row views the same way
     * setAllSetlect sets them: unchecked, card background and unselected icon.
     */
    public void setAllUnselect(List<VideoBean> videoBeans){
        mSelectMap.clear();
        mHandler.sendEmptyMessage(PHOTO_SELECTED);
        for(int i=0; i<videoBeans.size() ;i++){
            LinearLayout linearLayout = (LinearLayout) listView.getChildAt(i);
            if (linearLayout != null) {
                int childCount = linearLayout.getChildCount();
                for (int index= 0; index <childCount;index++) {
                    View view2 = linearLayout.getChildAt(index);
                    if (view2 instanceof MyCheckView) {
                        ((MyCheckView) view2).setCheckedBo(false);
                    }
                    if (view2.getId() == R.id.rl_click) {
                        view2.setBackgroundResource(R.drawable.bg_cardview);

                    }
                    if (view2 instanceof ImageView && view2.getId() == R.id.package_image) {
                        ((ImageView)view2).setImageResource(R.drawable.ic_group_unselect);
                    }
                }
            }
        }
    }
    /**
     * Clears without posting a message or touching any row view.
     */
    public void clearSelect(){
        mSelectMap.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here.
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
    /**
     * Replaces the reference only; mSelectMap still holds positions from the previous list.
     */
    public void setData(List<VideoBean> list) {
        this.list = list;
    }
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    public static class GroupViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public TextView countText;
        public MyCheckView checkView;
        public int position;
        public RelativeLayout layout;
        public ImageView icon;
    }
    /**
     * Builds a type 4 dialog: folder id 1 uses layout variant 1 and every other folder uses
     * variant 2. The click handler maps row ids to actions: rl_name_sort renames, rl_time_sort
     * posts message 5, and rl_duration_sort opens the delete confirmation. Any click then
     * dismisses the dialog.
     */
    private void showDialog(VideoBean videoBean) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
        builder.setType(4);
        if (videoBean.getId() == 1) {
            context.getResources().getString(R.string.create_album);
            context.getResources().getString(R.string.delete);
            context.getResources().getString(R.string.cancle);
            builder.setLayoutVariant(1);
        } else {
            context.getResources().getString(R.string.create_album);
            context.getResources().getString(R.string.change_name);
            context.getResources().getString(R.string.delete);
            context.getResources().getString(R.string.cancle);
            builder.setLayoutVariant(2);
        }

        builder.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_name_sort:
                        changeName(videoBean);
                        break;
                    case R.id.rl_time_sort:
                        recovery(videoBean);
                        break;
                    case R.id.rl_duration_sort:
                        delete(videoBean);
                        break;
                    default:
                        break;
                }
                iamgeEditDialg.dismiss();
            }
        });
        // Stored before show so the click listener above can dismiss it.
        iamgeEditDialg = builder.build();
        iamgeEditDialg.show();

    }
    /**
     * Posts what 5 with the folder id under "packageId"; the handler does the work.
     */
    private void recovery(VideoBean videoBean) {

        Message msg=mHandler.obtainMessage();
        msg.what=5;
        Bundle bundle = new Bundle();
        bundle.putInt("packageId", videoBean.getId());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }
    /**
     * Posts what 9 with the folder id and its current name so the handler can act on the rename.
     */
    private void changeName(VideoBean videoBean) {
        Message msg=mHandler.obtainMessage();
        msg.what=9;
        Bundle bundle = new Bundle();
        bundle.putInt("packageId", videoBean.getId());
        bundle.putString("packageName", videoBean.getFolderName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    /**
     * Confirmation dialog of type 5. Only the R.id.tv_confirm_notific button posts what 1111 with "DeleteId";
     * every click dismisses it.
     */
    private void delete(final VideoBean videoBean2) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
        builder.setType(5);
        builder.setMessage(context.getResources().getString(R.string.delete_hint));
        builder.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.tv_confirm_notific) {
                    Message msg=mHandler.obtainMessage();
                    msg.what=1111;
                    Bundle data = new Bundle();
                    data.putInt("DeleteId", videoBean2.getId());
                    msg.setData(data);
                    mHandler.sendMessage(msg);

                }
                imageDelectDialog.dismiss();
            }
        });
        imageDelectDialog = builder.build();
        imageDelectDialog.show();

    }
}

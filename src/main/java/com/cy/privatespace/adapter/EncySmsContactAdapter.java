/*
 * Backs a list of SMS conversations, one SMS per row, showing the person, the body, a date
 * shortened by age and a contact avatar. In edit mode each row shows a check box; its state is
 * kept in selectMap by position and each change is reported to the owner with code 4 on handler.
 * getSyncSelectSmsContacts then expands the checked rows into every message stored for their
 * addresses through SmsDao. Outside edit mode the avatar is loaded from the row's address, with a
 * default image when none is found.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.ContactPhotoLoader;
import com.cy.privatespace.view.MyCheckView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.SmsDao;

import app.device.DateHelper;
import app.device.LogUtil;

import thumbnail.ThumbnailLoader;
import thumbnail.VideoDecoder;

public class EncySmsContactAdapter extends BaseAdapter {

    private static final String TAG = EncySmsContactAdapter.class.getSimpleName();
    /**
     * The code sent on handler for every selection change, including select-all and unselect-all.
     */
    private static final int VIDEO_SELECTED = 4;

    private Context context;
    private List<SMS> smsContacts;

    /**
     * Maps position to checked state. Entries can hold false, so getSelectCount counts true values
     * only.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();

    /**
     * Cleared and refilled on each getSyncSelectSmsContacts call, and that same instance is
     * returned, so a list returned earlier changes on the next call.
     */
    private List<SMS> selectSmsContacts = new ArrayList<>();

    /**
     * 填充布局解释器
     */
    protected LayoutInflater mInflater;

    private Handler handler;

    private VideoDecoder decodeVideo;

    private ThumbnailLoader imageLoader;

    // 是否编辑
    private boolean isEdit = false;

    /**
     * Produces yyyy-MM-dd HH:mm:ss, which getView splits at the space and cuts by fixed character
     * offsets.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public EncySmsContactAdapter(Context mContext, List<SMS> data, Handler handler) {
        super();
        this.context = mContext;
        this.smsContacts = data;
        this.handler = handler;
        decodeVideo = new VideoDecoder();
        imageLoader = new ThumbnailLoader(mContext);
        imageLoader.setDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
    }

    public int getSelectCount() {
        int selectCount = 0;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * 同步从数据库中查出联系人短信
     */
    public List<SMS> getSyncSelectSmsContacts(SmsDao mSmsDao) {
        // The queries run on the calling thread, one per checked row. Two checked rows with the
        // same address add that address's messages twice.
        selectSmsContacts.clear();
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                List<SMS> smsList = mSmsDao.getSmsByAddress(smsContacts.get(entry.getKey())
                        .getAddress());
                selectSmsContacts.addAll(smsList);
                LogUtil.logDebug(TAG, "key:" + entry.getKey());
            }
        }
        LogUtil.logDebug(TAG, "选中是数目：" + selectSmsContacts.size());
        return selectSmsContacts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmsViewHolder holder;
        SMS smsContact = smsContacts.get(position);
        if (convertView == null) {
            LogUtil.logDebug(TAG, "convertView null");
            convertView = mInflater.inflate(R.layout.ency_sms_contact_item, null);
            holder = new SmsViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_img);
            holder.name = (TextView) convertView.findViewById(R.id.name_tx);
            holder.body = (TextView) convertView.findViewById(R.id.body_tx);
            holder.date = (TextView) convertView.findViewById(R.id.date_tx);
            holder.checkBox = (MyCheckView) convertView.findViewById(R.id.check_box);
            holder.checkBox.setNomalRes(R.drawable.nor_checkbox);
            holder.checkBox.setSelectRes(R.drawable.on_checkbox);
            convertView.setTag(holder);
        } else {
            LogUtil.logDebug(TAG, "convertView not null");
            holder = (SmsViewHolder) convertView.getTag();
        }
        holder.body.setText(smsContact.getBody());
        holder.name.setText(smsContact.getPerson());
        Date date = new Date(smsContact.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String timeStr = dateFormat.format(date);
        // Today shows HH:mm, this year shows MM-dd, older shows yyyy-MM-dd. Both the year and the
        // day of year are compared in the first check.
        if (DateHelper.getYear() == calendar.get(Calendar.YEAR)
                && DateHelper.getDayOfYear() == calendar.get(Calendar.DAY_OF_YEAR)) {
            // substring(0, 5) of HH:mm:ss keeps HH:mm, and substring(5, 10) of yyyy-MM-dd keeps
            // MM-dd in the branch below.
            holder.date.setText(timeStr.split(" ")[1].substring(0, 5));
        } else if (DateHelper.getYear() == calendar.get(Calendar.YEAR)) {
            holder.date.setText(timeStr.split(" ")[0].substring(5, 10));
        } else {
            holder.date.setText(timeStr.split(" ")[0]);
        }
        calendar.clear();
        // Normal mode clears the check and the alpha, so a row recycled from edit mode does not
        // look selected.
        if (!isEdit) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setCheckedBo(false);
            holder.avatar.setAlpha(255);
            // Called on each bind with the row's address; a null result shows the default avatar.
            Bitmap avatarBitmap = ContactPhotoLoader
                    .loadThumbnail(context, smsContact.getAddress());
            if (avatarBitmap != null) {
                holder.avatar.setImageBitmap(avatarBitmap);
            } else {
                holder.avatar.setImageResource(R.drawable.avatar_default);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            final SmsViewHolder boundHolder = holder;
            holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {

                @Override
                public void onCheckChanged(boolean ischecked) {
                    // The alpha depends only on the previous stored state: a row stored as true
                    // goes back to 255 and any other row to 150, whatever ischecked is.
                    if (selectMap.containsKey(position) && selectMap.get(position)) {
                        boundHolder.avatar.setAlpha(255);
                    } else {
                        boundHolder.avatar.setAlpha(150);
                    }
                    selectMap.put(position, ischecked);
                    handler.sendEmptyMessage(VIDEO_SELECTED);
                }
            });
            // A rebound row takes its checked look from selectMap.
            if (selectMap.containsKey(position) && selectMap.get(position)) {
                holder.checkBox.setCheckedBo(true);
                holder.avatar.setAlpha(150);
            } else {
                holder.checkBox.setCheckedBo(false);
                holder.avatar.setAlpha(255);
            }
        }
        return convertView;
    }

    /**
     * 全选
     */
    public void setAllSetlect(List<SMS> smsContacts) {
        // Marks positions 0 to smsContacts.size() - 1 of the list passed in and sends one message.
        // Visible rows are not touched and show the change only when they are bound again.
        for (int i = 0; i < smsContacts.size(); i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    /**
     * 全不选
     */
    public void setAllUnselect() {
        // Sends the same selection code, so the owner can refresh its count, which is now 0.
        selectMap.clear();
        handler.sendEmptyMessage(VIDEO_SELECTED);
    }

    /**
     * Selection keys are left in place and refer to positions in the new list.
     */
    public void setData(List<SMS> data) {
        // The old list is replaced by the one passed in and is left as it is.
        smsContacts = data;
    }
    /**
     * 清除所有元素
     */
    public void clearSelect() {
        selectMap.clear();
    }

    @Override
    public int getCount() {
        return smsContacts.size();
    }

    @Override
    public Object getItem(int index) {
        return smsContacts.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows switch mode only when getView binds them again.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public static class SmsViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView body;
        public TextView date;
        public MyCheckView checkBox;
    }

}

/*
 * Shows one row per SMS conversation, with the contact name, message body, a compact date and a
 * check box for multi-selection. Selection is kept in selectMap, keyed by row position, and every
 * change sends SMS_SELECTED to the Handler so the owner can refresh. getSelectCount counts the
 * checked rows. getAllCount and getSelectSMS ask SmsInserter for the messages in each checked
 * row's thread, so their results cover whole conversations. An optional highlight string colours
 * its matches in the contact name red.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.ContactPhotoLoader;
import com.cy.privatespace.service.SmsInserter;
import com.cy.privatespace.view.MyCheckView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.device.DateHelper;
import app.device.LogUtil;

import thumbnail.ThumbnailLoader;
import thumbnail.VideoDecoder;

public class SmsContactAdapter extends BaseAdapter {
    private static final String TAG =  SmsContactAdapter.class.getSimpleName();
    private Context context;
    private List<SMS> smsContacts;
    private VideoDecoder decodeVideo;
    private ThumbnailLoader imageLoader;
    protected LayoutInflater mInflater;
    private SmsInserter smsService;
    /**
     * Maps a position to a checked flag; an entry holding false and a missing entry both mean
     * unchecked. Keys are indexes into smsContacts, so they point at the right conversation only
     * while the list order stays the same.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();
    private Handler handler;
    /**
     * The what value sent to the handler after any selection change.
     */
    private static final int SMS_SELECTED = 0X04;
    /**
     * Reused result list: each getSelectSMS call clears and refills it, so a reference returned
     * earlier changes as well.
     */
    private List<SMS> selectSmsContacts = new ArrayList<SMS>();
    private String hightLightString;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SmsContactAdapter(Context context, List<SMS> smsContacts, Handler handler) {
        this.context = context;
        this.smsContacts = smsContacts;
        this.handler = handler;
        decodeVideo = new VideoDecoder();
        imageLoader = new ThumbnailLoader(context);
        imageLoader.setDecoder(decodeVideo);
        mInflater = LayoutInflater.from(context);
        smsService = new SmsInserter(context);
    }


    /**
     * Sums the stored message count of the thread behind every checked row. Two checked threads
     * holding 3 and 5 messages give 8, while getSelectCount would give 2. Every checked key must
     * still be a valid index into smsContacts.
     */
    public int getAllCount() {
        Set<Map.Entry<Integer, Boolean>> set = selectMap.entrySet();
        int count = 0;
        Iterator<Map.Entry<Integer, Boolean>> it = set.iterator();
        Map.Entry<Integer, Boolean> entry = null;
        while (it.hasNext()) {
            entry = (Map.Entry<Integer, Boolean>) it.next();
            if (entry.getValue()) {// 判断是否选中
                count += smsService.getCountByThreadId(smsContacts.get(entry.getKey()).getThread_id());
            }
        }
        return count;
    }

    public int getSelectCount() {
        Set<Map.Entry<Integer, Boolean>> set = selectMap.entrySet();
        int count = 0;
        Iterator<Map.Entry<Integer, Boolean>> it = set.iterator();
        Map.Entry<Integer, Boolean> entry = null;
        while (it.hasNext()) {
            entry = (Map.Entry<Integer, Boolean>) it.next();
            if (entry.getValue()) {// 判断是否选中
                count++;
            }
        }
        return count;
    }

    public List<SMS> getSelectSMS() {
        selectSmsContacts.clear();
        Set<Map.Entry<Integer, Boolean>> set = selectMap.entrySet();
        Iterator<Map.Entry<Integer, Boolean>> it = set.iterator();
        Map.Entry<Integer, Boolean> entry = null;
        while (it.hasNext()) {
            entry = (Map.Entry<Integer, Boolean>) it.next();
            if (entry.getValue()) {// 判断是否选中
                // Expands each checked conversation into all of its messages by thread id. Results
                // follow HashMap iteration order, which is not tied to row order.
                List<SMS> lt = smsService.getSmsByThreadId(smsContacts.get(entry.getKey()).getThread_id());
                selectSmsContacts.addAll(lt);
                LogUtil.logDebug(TAG, "key:" + entry.getKey());
            }
        }
        LogUtil.logDebug(TAG, "选中是数目：" + selectSmsContacts.size());
        return selectSmsContacts;
    }
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LogUtil.logDebug(TAG, "convertView null");
            convertView = mInflater.inflate(R.layout.conversation_list_item, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.nameText = (TextView) convertView.findViewById(R.id.recipients);
            holder.bodyText = (TextView) convertView.findViewById(R.id.date);
            holder.dateText = (TextView) convertView.findViewById(R.id.message);
            holder.checkBox = (MyCheckView) convertView.findViewById(R.id.cbox);
            holder.checkBox.setNomalRes(R.drawable.icon_select_unfull);
            holder.checkBox.setSelectRes(R.drawable.icon_select_full);
            convertView.setTag(holder);
        } else {
            LogUtil.logDebug(TAG, "convertView not null");
            holder = (ViewHolder) convertView.getTag();
        }
        SMS sms = (SMS) smsContacts.get(position);
        holder.bodyText.setText(sms.getBody());
        // A non-blank highlight string is quoted so that characters like '.' or '+' match
        // literally, and every match in the person name gets a red span. Otherwise the plain name
        // is shown.
        if (hightLightString != null && !"".equals(hightLightString.trim())) {
            SpannableString sp = new SpannableString(sms.getPerson());
            Pattern pa = Pattern.compile(Pattern.quote(hightLightString));
            Matcher ma = pa.matcher(sp);
            while (ma.find()) {
                int start = ma.start();
                int end = ma.end();
                sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameText.setText(sp);
        }else{
            holder.nameText.setText(sms.getPerson());
        }

        Date date = new Date(sms.getTimestamp());
        Calendar ca= Calendar.getInstance();
        ca.setTime(date);
        String smstimestr = dateFormat.format(date);
        // The date text shortens with age. A message from today shows HH:mm (characters 0 to 5 of
        // the time half), one from this year shows MM-dd (characters 5 to 10 of the date half),
        // and an older one shows the full yyyy-MM-dd.
        if(DateHelper.getYear()==ca.get(Calendar.YEAR)&&DateHelper.getDayOfYear()==ca.get(Calendar.DAY_OF_YEAR)){
            holder.dateText.setText(smstimestr.split(" ")[1].substring(0, 5));
        }else if(DateHelper.getYear()==ca.get(Calendar.YEAR)){
            holder.dateText.setText(smstimestr.split(" ")[0].substring(5,10));
        }else{
            holder.dateText.setText(smstimestr.split(" ")[0]);
        }
        ca.clear();
        ca = null;
        System.gc();
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind so that it captures this row's position. It reads
        // the previous state before storing the new one: a row that was checked returns to full
        // opacity, and any other row is dimmed to 150.
        holder.checkBox.setOnCheckChangeListener(new MyCheckView.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checkBox) {

                if (selectMap.containsKey(position) && selectMap.get(position)){
                    finalHolder.photo.setAlpha(255);
                }else{
                    finalHolder.photo.setAlpha(150);
                }
                selectMap.put(position, checkBox);
                handler.sendEmptyMessage(SMS_SELECTED);
            }
        });
        // Restores the check state and dim level for this position, since a recycled view may
        // still show another row's state.
        if (selectMap.containsKey(position) && selectMap.get(position)) {
            holder.checkBox.setCheckedBo(true);
            holder.photo.setAlpha(150);
        } else {
            holder.checkBox.setCheckedBo(false);
            holder.photo.setAlpha(255);
        }
        // The avatar is fetched for the address on every bind; a null result falls back to the
        // default picture.
        Bitmap bitmap = ContactPhotoLoader.loadThumbnail(context, sms.getAddress());
        if (bitmap != null) {
            holder.photo.setImageBitmap(bitmap);
        } else {
            holder.photo.setImageResource(R.drawable.contact_photo);
        }
        return convertView;

    }

    /**
     * 全选，默认全选选中
     *
     * @param count
     */
    public void setAllSelect(int count) {
        // Marks positions 0 to count-1 as checked and signals the handler. It does not call
        // notifyDataSetChanged, so visible check boxes change only when their rows are rebound.
        for (int i = 0; i < count; i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(SMS_SELECTED);
    }

    /**
     * Same as setAllSelect, using result.size() as the count. The list items themselves are not
     * read.
     */
    public void setAllSetlect(List<SMS> result) {
        for (int i = 0; i < result.size(); i++) {
            selectMap.put(i, true);
        }
        handler.sendEmptyMessage(SMS_SELECTED);
    }

    public void setAllUnselect() {
        // Clearing the map unchecks everything, because a missing key counts as unchecked.
        selectMap.clear();
        handler.sendEmptyMessage(SMS_SELECTED);
    }

    /**
     * A null list is ignored; otherwise the shared list is refilled in place. selectMap is left
     * untouched, so checked positions carry over to the new rows.
     */
    public void setData(List<SMS> smsContacts1) {
        if (smsContacts1 == null) {
            return;
        }
        smsContacts.clear();
        smsContacts.addAll(smsContacts1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return smsContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return smsContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Read only by the next getView calls; visible rows change once they are rebound.
     */
    public void setHightLightStr(String hightLightString) {
        this.hightLightString = hightLightString;
    }

    public static class ViewHolder {
        public ImageView photo;
        public TextView nameText;
        public TextView dateText;
        public TextView bodyText;
        public MyCheckView checkBox;

    }

}

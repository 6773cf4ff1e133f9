/*
 * Feeds an ExpandableListView with one SMS conversation. Each group is an SMSDetail whose date
 * label heads the group, and its children are the SMS entries in that detail's list. getChildView
 * uses the message type to pick the received or the sent bubble, then fills in the body, time and
 * avatar. A long press on a bubble opens an action dialog. Each of its two actions posts a message
 * to the Handler given at construction, with the SMS in obj, and the owner of that handler carries
 * out the copy or delete. The list passed to the constructor is held by reference, and replaceData
 * rewrites it in place.
 */
package com.cy.privatespace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.service.ContactPhotoLoader;
import com.cy.privatespace.view.ActionDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.device.StoragePaths;

public class DetailAdapter extends BaseExpandableListAdapter {

    private List<SMSDetail> details;
    private Context context;
    /**
     * Message.what codes posted to the handler: 1002 from the dialog's first action and 1003 from
     * its second. The handler's owner must use the same values.
     */
    private final int copyMessageWhat=1002;
    private final int deleteMessageWhat=1003;

    /**
     * Bubbles show only the part after the space, so a timestamp renders as HH:mm:ss.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Handler handler;

    public DetailAdapter(Context context, Handler handler, List<SMSDetail> details) {
        this.context = context;
        this.details = details;
        this.handler = handler;
    }

    /**
     * Clears and refills the list shared with the caller instead of swapping the reference, then
     * asks the view to redraw. If sms is that same list, clear() empties it before addAll, so the
     * adapter ends up with no groups.
     */
    public void replaceData(List<SMSDetail> sms) {
        details.clear();
        details.addAll(sms);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return details.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Group and child ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        SmsChildViewHolder holder;
        // Inflates the row layout only when there is no recycled view, and caches the eight child
        // views in a holder stored as the tag so later binds skip findViewById.
        if (view == null) {
            holder = new SmsChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.conversation_detail_item_sms,
                    null);

            holder.sentContainer = (RelativeLayout) view
                    .findViewById(R.id.sent_container);
            holder.receivedContainer = (RelativeLayout) view
                    .findViewById(R.id.received_container);
            holder.sentAvatar = (ImageView) view
                    .findViewById(R.id.sent_avatar_image_view);
            holder.receivedAvatar = (ImageView) view
                    .findViewById(R.id.received_avatar_image_view);
            holder.sentBody = (TextView) view
                    .findViewById(R.id.conversation_detail_sent_body_text_view);
            holder.receivedBody = (TextView) view
                    .findViewById(R.id.conversation_detail_received_body_text_view);
            holder.sentTime = (TextView) view
                    .findViewById(R.id.conversation_detail_sent_timestamp_text_view);
            holder.receivedTime = (TextView) view
                    .findViewById(R.id.conversation_detail_received_timestamp_text_view);

            view.setTag(holder);
        } else {
            holder = (SmsChildViewHolder) view.getTag();
        }
        final SMS sms = (SMS) getChild(groupPosition, childPosition);
        final Date date = new Date(sms.getTimestamp());
        final String smstimestr = dateFormat.format(date);
        // The avatar is fetched for the message address on every bind. A null result falls back to
        // the default contact picture in the received branch.
        final Bitmap bitmap = ContactPhotoLoader.loadThumbnail(context, sms.getAddress());
        // Type "1" uses the received bubble, and "2" or "6" use the sent bubble. Each branch shows
        // one container and hides the other, because a recycled row may have shown the opposite
        // side. The long-click listener is replaced on every bind so that it carries this row's
        // SMS rather than the one the view last showed.
        if ("1".equals(sms.getType())) {
            holder.receivedContainer.setVisibility(View.VISIBLE);
            holder.receivedContainer.setOnLongClickListener(new SmsLongClickListener(sms));
            holder.sentContainer.setVisibility(View.GONE);
            holder.receivedBody.setText(sms.getBody());
            // Keeps the time half of "yyyy-MM-dd HH:mm:ss". A formatted value ending in "
            // 09:41:07" shows 09:41:07.
            holder.receivedTime.setText(smstimestr.split(" ")[1]);
            if (bitmap != null) {
                holder.receivedAvatar.setImageBitmap(bitmap);
            } else {
                holder.receivedAvatar.setImageResource(R.drawable.contact_photo);
            }
        } else if ("2".equals(sms.getType()) || "6".equals(sms.getType())) {
            holder.sentContainer.setVisibility(View.VISIBLE);
            holder.sentContainer.setOnLongClickListener(new SmsLongClickListener(sms));
            holder.receivedContainer.setVisibility(View.GONE);
            holder.sentBody.setText(sms.getBody());
            holder.sentTime.setText(smstimestr.split(" ")[1]);
            if (bitmap != null) {
                holder.sentAvatar.setImageResource(R.drawable.contact_photo);
            } else {
                holder.sentAvatar.setImageResource(R.drawable.contact_photo);
            }
            // Type "6" overwrites the time that was just set with the send-failed text.
            if ("6".equals(sms.getType())){
                holder.sentTime.setText(context.getString(R.string.sms_send_failed));
            }
        }
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        SmsGroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.conversation_detail_group_date_item,
                    null);
            holder = new SmsGroupViewHolder();
            holder.dateText = (TextView) view.findViewById(R.id.conversation_detail_group_text_view);
            view.setTag(holder);
        } else {
            holder = (SmsGroupViewHolder) view.getTag();
        }
        SMSDetail sMSDetail = (SMSDetail) getGroup(groupPosition);
        // The header text is SMSDetail.getDate() exactly as stored, with no formatting applied
        // here.
        holder.dateText.setText(sMSDetail.getDate());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. Interaction goes through the long-click listeners on the
        // bubble containers instead.
        return false;
    }

    class SmsGroupViewHolder {
        TextView dateText;
    }

    class SmsChildViewHolder {
        RelativeLayout sentContainer;
        RelativeLayout receivedContainer;
        ImageView sentAvatar;
        ImageView receivedAvatar;
        TextView sentTime;
        TextView receivedTime;
        TextView sentBody;
        TextView receivedBody;
    }

    /**
     * Holds the SMS of the bubble it was attached to, so both dialog actions refer to that
     * message.
     */
    class SmsLongClickListener implements View.OnLongClickListener {
        private SMS sms;

        public SmsLongClickListener(SMS sms) {
            this.sms = sms;
        }

        @Override
        public boolean onLongClick(View v) {

            ActionDialogBuilder builder;
            // Uses the themed dialog constructor when the stored SDK version is Honeycomb or
            // later, and the plain one otherwise.
            if (StoragePaths.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                // 3.0以上
                builder = new ActionDialogBuilder(context, R.style.Theme_Custom_Dialog);
            } else {
                builder = new ActionDialogBuilder(context);
            }
            // The first action posts copyMessageWhat and the second posts deleteMessageWhat, each
            // with this SMS as msg.obj. The adapter itself neither copies nor deletes anything.
            builder.setListener(new ActionDialogBuilder.ActionDialogListener() {

                @Override
                public void onSecondAction() {
                    Message msg;
                    msg = handler.obtainMessage();
                    msg.what = deleteMessageWhat;
                    msg.obj = sms;
                    handler.sendMessage(msg);
                }

                @Override
                public void onFirstAction() {
                    Message msg = new Message();
                    msg.what = copyMessageWhat;
                    msg.obj = sms;
                    handler.sendMessage(msg);
                }
            });
            builder.buildOptionsDialog().show();
            // Returning true consumes the long press.
            return true;
        }

    }

}

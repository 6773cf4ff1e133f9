/*
 * Binds PersonalInfoEntity message entries to list rows showing a title, goal, scenario, count and
 * a content field. The content field becomes an image loaded with Glide when it is an http or
 * https address. Otherwise it is green text when it contains 前往, and text in the layout's default
 * color in all other cases. Tapping the content text opens a bookmark and history screen in the
 * host app, with a tab position picked from the text, but only for packages the class-name lookup
 * recognises.
 */
package com.tormetra.publiccode.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.bean.PersonalInfoEntity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * adapter of Personal data
 */

public class PersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setMessages is called.
     */
    private List<PersonalInfoEntity.MessageBean> messages = new ArrayList<>();
    private Context context;

    public PersonalListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they carry no identity across a setMessages call.
        return position;
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setMessages(List<PersonalInfoEntity.MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PersonalViewHolder personalViewHolder = (PersonalViewHolder) holder;
        PersonalInfoEntity.MessageBean message = messages.get(position);
        personalViewHolder.titleView.setText(message.getMessageName());
        personalViewHolder.goalView.setText(message.getUserGoal());
        personalViewHolder.scenarioView.setText(message.getUserScenario());
        personalViewHolder.collectionsView.setText(message.getCollectNum());

        // Every branch sets both visibilities because holders are recycled and may still show the
        // other view from an earlier row.
        if (message.getCollectContent().startsWith("http://") || message.getCollectContent().startsWith("https://")) {
            // is http or https
            personalViewHolder.contentView.setVisibility(View.GONE);
            personalViewHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getCollectContent()).into(personalViewHolder.imageView);
        } else {
            // not http or https
            if (message.getCollectContent().contains("前往")) {
                personalViewHolder.contentView.setVisibility(View.VISIBLE);
                personalViewHolder.imageView.setVisibility(View.GONE);
                personalViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.color_31BB27));
                personalViewHolder.contentView.setText(message.getCollectContent());
            } else {
                personalViewHolder.contentView.setVisibility(View.VISIBLE);
                personalViewHolder.imageView.setVisibility(View.GONE);
                // Restores the color saved when the holder was created, undoing green text left by
                // a recycled row.
                personalViewHolder.contentView.setTextColor(personalViewHolder.defaultContentColors);
                personalViewHolder.contentView.setText(message.getCollectContent());
            }

        }
    // Set again on every bind so a recycled holder acts on its current message.
    personalViewHolder.contentView.setOnClickListener(view -> onCollectClick(message ,view));
    }

    private void onCollectClick(PersonalInfoEntity.MessageBean messageBean , View view) {
        try{
            String activityName = getBookmarkActivityName();
            // An empty name means the package is not recognised, and no screen is opened.
            if (TextUtils.isEmpty(activityName)) {
                return;
            }

            // The 收藏 check runs first, so text containing both 收藏 and 历史 opens position 0; text
            // with neither does nothing.
            if (messageBean.getCollectContent().contains("收藏")) {
                Intent intent = new Intent();
                intent.putExtra("position", 0);
                // The class name is resolved inside this app's own package, so that activity must
                // exist in the host app.
                intent.setClassName(context.getPackageName(), activityName);
                context.startActivity(intent);
            } else if (messageBean.getCollectContent().contains("历史")) {
                Intent intent = new Intent();
                intent.putExtra("position", 2);
                intent.setClassName(context.getPackageName(), activityName);
                context.startActivity(intent);
            }

        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Maps this app's package name to the bookmark screen class name. Five packages get a class in
     * their own package, eight listed packages keep the default name, and any other package gets
     * an empty string.
     */
    private String getBookmarkActivityName(){
        String className = "com.cy.browser.BookmarkHistoryActivity";
        switch (context.getPackageName()) {
            case "com.yczj.mybrowser":
                className = "com.yczj.mybrowser.BookmarkHistoryActivity";
                break;
            case "com.sljh.qpbrowser":
                className = "com.sljh.qpbrowser.BookmarkHistoryActivity";
                break;
            case "com.tormetra.ebrowser":
                className = "com.tormetra.ebrowser.BookmarkHistoryActivity";
                break;
            case "com.tormetra.wbrowser":
                className = "com.tormetra.wbrowser.BookmarkHistoryActivity";
                break;
            case "com.my.browserplus":
                className = "com.my.browserplus.BookmarkHistoryActivity";
                break;
            case "com.jx.minibrowser":
            case "com.jx.browserpro":
            case "com.sljh.uabrowser":
            case "com.pcpop.popapk":
            case "com.jx.privatebrowser":
            case "com.moying.browserplus":
            case "com.jx.safebrowser":
            case "com.jx.fastbrowser":
                break;
            default:
                className = "";
        }
        return className;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_personal_data, null, false);
        return new PersonalViewHolder(itemView);
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView goalView;
        TextView scenarioView;
        TextView collectionsView;
        TextView contentView;
        ImageView imageView;
        ColorStateList defaultContentColors;

        public PersonalViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            goalView = itemView.findViewById(R.id.tv_goal);
            scenarioView = itemView.findViewById(R.id.tv_scenario);
            collectionsView = itemView.findViewById(R.id.tv_collections);
            contentView = itemView.findViewById(R.id.tv_content);
            // Captured before any binding changes the color, so the green branch can be undone
            // when the holder is reused.
            defaultContentColors = contentView.getTextColors();
            imageView = itemView.findViewById(R.id.img_content);
        }
    }
}

/*
 * Footer for loading more at the end of a list. It wraps an inflated layout whose inner content
 * view carries the height and bottom margin that the list adjusts. setState switches between the
 * hint text and the progress bar. hide and show collapse and restore the content's height, and the
 * margin is left as it is.
 */
package com.dalneRen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneRen.R;

/**
 * XListView的上拉加载更多底部。状态：0 查看更多，1 松开载入，2 正在加载。
 */
public class XListViewFooter extends LinearLayout {
    private final View content;
    private final TextView hintText;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        super(context);
        // Inflated without a parent and then added with match-parent width, so the layout root's
        // own size params are replaced.
        LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cy_plugin_xlistview_footer, null);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Its params are cast to LinearLayout.LayoutParams below, so in the layout this view must
        // sit inside a LinearLayout.
        content = footer.findViewById(R.id.cy_plugin_xlistview_footer_content);
        hintText = (TextView) footer.findViewById(R.id.cy_plugin_xlistview_footer_hint);
        progressBar = (ProgressBar) footer.findViewById(R.id.cy_plugin_xlistview_footer_progress);
    }

    public void setState(int state) {
        // State 2 shows only the progress bar, and any other value shows the hint. INVISIBLE keeps
        // the space, so the footer does not change height.
        hintText.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        // Only state 1 sets the ready text; 0, 2 and any other value set the normal text, which is
        // hidden in state 2.
        hintText.setText(state == 1 ? R.string.cy_plugin_xlistview_footer_hint_ready
                : R.string.cy_plugin_xlistview_footer_hint_normal);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored rather than clamped, so the margin keeps its last value.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /** Collapses the footer to no height. */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Restores wrap-content height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }
}

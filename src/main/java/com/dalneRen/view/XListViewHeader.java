/*
 * Header for pull-to-refresh: one inflated container whose height, starting at zero, is what the
 * list changes while it is pulled. setState maps 0, 1 and 2 onto the hint text and the spinner,
 * and ignores a call that repeats the current state.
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
 * XListView的下拉刷新头部。状态：0 下拉刷新，1 松开刷新，2 正在刷新。
 */
public class XListViewHeader extends LinearLayout {
    private final View container;
    private final TextView hintText;
    private final ProgressBar progressBar;
    private int state = 0;

    public XListViewHeader(Context context) {
        super(context);
        // The header starts collapsed; XListView grows it while the list is pulled down.
        container = LayoutInflater.from(context).inflate(R.layout.cy_plugin_xlistview_header, null);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Looked up through this view, which works because the container is already added.
        hintText = (TextView) findViewById(R.id.cy_plugin_xlistview_header_hint);
        progressBar = (ProgressBar) findViewById(R.id.cy_plugin_xlistview_header_progress);
    }

    public void setState(int state) {
        // Since state starts at 0, setState(0) on a new header changes nothing, and the layout's
        // own initial text and spinner visibility apply.
        if (state == this.state) {
            return;
        }
        // INVISIBLE keeps the spinner's space, so the hint does not shift when it appears.
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        if (state == 1) {
            hintText.setText(R.string.cy_plugin_xlistview_header_hint_ready);
        } else if (state == 2) {
            hintText.setText(R.string.cy_plugin_xlistview_header_hint_loading);
        } else {
            hintText.setText(R.string.cy_plugin_xlistview_header_hint_normal);
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Negative heights clamp to zero; for example, −30 gives 0.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the stored params height, not a measured height, so it reads 0 until
        // setVisiableHeight is called.
        return container.getLayoutParams().height;
    }
}

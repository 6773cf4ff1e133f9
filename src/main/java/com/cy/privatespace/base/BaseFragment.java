package com.cy.privatespace.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.privatespace.R;

import app.device.StatusBarHeight;
import device.info.StatusBarTheme;

/**
 * Base of the main screen's tabs: inflates getLayoutId, then initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before initData, so initData can fill views that already exist.
        initView(rootView, savedInstanceState);
        initData(savedInstanceState);
        return rootView;
    }

    /**
     * Sizes the tab's status-bar spacer rl_header to the status bar and sets light or dark
     * status-bar icons.
     */
    protected void initStatusBar(View rootView, boolean lightStatusBar) {
        // The tab layout must contain rl_header. Its height is set to the status-bar height before
        // the view is laid out.
        rootView.findViewById(R.id.rl_header).getLayoutParams().height = StatusBarHeight.getStatusBarHeight();
        StatusBarTheme.setLightMode(getActivity(), lightStatusBar);
    }
}

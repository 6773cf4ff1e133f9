/*
 * Extends ListView with a pull-down header for refresh and a pull-up footer for loading more.
 * onTouchEvent changes the header's visible height or the footer's bottom margin by the finger
 * distance divided by 1.8. On release it decides whether to refresh or load, then starts a
 * Scroller animation. computeScroll applies that animation frame by frame, and scrollToFooter
 * chooses whether it drives the header or the footer. The list registers itself as its own scroll
 * listener, records the item count, forwards events to the caller's listener, and also starts a
 * load when scrolling stops at the footer. The refreshing and loading flags stay set until
 * setPullRefreshEnable(true) or setPullLoadEnable(true) clears them.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.util.ResourceLookup;

/**
 * 支持下拉刷新和上拉加载更多的ListView。
 */

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no gesture is being tracked. onTouchEvent fills it from the first event it sees,
     * and a release or cancel sets it back to -1.
     */
    private float lastTouchY = -1;
    private boolean pullRefreshEnable = true;
    /**
     * Starts false, so footer pulls, footer taps and stopping at the footer do nothing until
     * setPullLoadEnable(true) is called.
     */
    private boolean pullLoadEnable;
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * 0 makes computeScroll drive the header height and 1 makes it drive the footer margin; it is
     * set before every startScroll.
     */
    private int scrollToFooter;
    // 滑动控件
    private Scroller scroller;
    // 用于ListView滑动监听
    private OnScrollListener scrollListener;
    // 用于做接口回调
    private XListViewListener xListViewListener;
    // 列表项总数
    private int totalItemCount;
    /**
     * Ensures the footer is added only once, however many times setAdapter is called.
     */
    private boolean footerAdded = false;
    // 用于下拉刷新的ListView顶部mView
    private XListViewHeader headerView;
    // 用于上拉刷新的ListView底部mView
    private XListViewFooter footerView;
    // 用于下拉刷新的mView的顶部显示控件
    private RelativeLayout headerContent;
    // 用于显示下刷新时间的控件
    private TextView headerTimeText;
    // 头部mView的高度
    private int headerContentHeight;
    // 底部加载完成标致位,true加载完成
    private boolean loadFinished;


    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * 初始化
     */
    private void initWithContext(Context context) {
        // The decelerate interpolator makes the snap-back animations slow down as they finish.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The overridden setOnScrollListener only stores the caller's listener, so list scroll
        // events always reach this class first and are then forwarded.
        super.setOnScrollListener(this);

        // 初始化顶部mView
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(ResourceLookup.getResourceId(context,"id","cy_plugin_xlistview_header_content"));
        headerTimeText = (TextView) headerView.findViewById(ResourceLookup.getResourceId(context,"id","xlistview_header_time"));

        // The header is added at construction, before any adapter, so it becomes position 0.
        // Checks such as getFirstVisiblePosition() == 0 therefore mean the header row is on
        // screen.
        addHeaderView(headerView);

        // 初始化底部mView
        footerView = new XListViewFooter(context);

        // 初始化获取头部mview高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The height stays 0 until the first layout. It is then the pull distance needed
                // for the ready state and the height the header is held at while refreshing. The
                // listener removes itself, so later size changes are not picked up.
                headerContentHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 设置OnScrollListener拉伸头部用
     */
    private void notifyScrollListener() {
        // Only listeners that implement OnXScrollListener receive onXScrolling; plain
        // OnScrollListeners are skipped.
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    /**
     * 设置底部高度
     */
    private void resetFooterHeight() {
        // A positive margin means the footer is still pulled up. For example, a margin of 80
        // animates from 80 down to 0 over 400ms.
        int bottomMargin = footerView.getBottomMargin();
        // 是否可以弹动
        if (bottomMargin > 0) {
            scrollToFooter = 1; // 底部
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * 重置头部高度，滑动，刷新状态
     */
    private void resetHeaderHeight() {
        // Without a refresh, a header at 120 animates to 0. While refreshing with a content height
        // of 100, a header at 150 animates to 100, and a header at 80 returns early and stays at
        // 80.
        int height = headerView.getVisiableHeight();
        if (height == 0)
            return;
        // 正在刷新，和需要回弹的高度
        if (refreshing && height <= headerContentHeight)
            return;
        int finalHeight = 0;
        if (refreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }
        // 滑动状态未利用头部高度开启头部滑动
        scrollToFooter = 0; // 头部
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // triggers computeScroll
        invalidate();
    }

    /**
     * 上拉时滑动，监听高度，显示状态
     */
    private void updateFooterHeight(float delta) {
        // Beyond a 50px margin the footer shows its ready state. The state changes only while
        // loading is enabled and idle, but the margin itself always follows the finger.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !loading) {
            if (height > 50) { // height enough to invoke load more.
                footerView.setState(1); // ready
            } else {
                footerView.setState(0); // normal
            }
        }
        footerView.setBottomMargin(height);

    }

    /**
     * 下拉时滑动，监听高度，监听刷新状态
     */
    private void updateHeaderHeight(float delta) {
        // The delta passed in is already divided by 1.8, so the header grows more slowly than the
        // finger moves.
        headerView.setVisiableHeight(((int) delta + headerView.getVisiableHeight()));
        if (pullRefreshEnable && !refreshing) {
            if (headerView.getVisiableHeight() > headerContentHeight) {
                headerView.setState(1); // ready
            } else {
                headerView.setState(0); // normal
            }
        }
        // Keeps the list pinned at its first row while the header grows.
        setSelection(0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the 400ms animation ends, and each frame calls
        // postInvalidate to request the next one.
        if (scroller.computeScrollOffset()) {
            if (scrollToFooter == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    /**
     * msg:开始上拉加载更多
     */
    public void startLoadMore() {
        // Stays true until setPullLoadEnable(true) is called. While it is true, the stop-at-footer
        // trigger is blocked and updateFooterHeight leaves the footer state alone.
        loading = true;
        footerView.setState(2); // loading
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // send to user's listener
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (!pullLoadEnable) {
            return;
        }
        // A load starts only when scrolling comes to rest with the footer as the last visible row,
        // no load is already running and loadFinished is false.
        try {
            // 只检测最上和最下面元素
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() == view.getPositionForView(footerView)
                 && loadFinished == false) {
                loading = true;
                startLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the first event seen is not a DOWN, this sets the start position so the first MOVE
        // measures from the touch point rather than from -1.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a finger moving 36px down gives a delta of 36 and grows the header
                // by 20.
                final float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                // The header branch runs only while the header row is visible and either the
                // header is already open or the finger moves down. Otherwise the footer branch
                // runs when the last row is visible and the footer is raised or the finger moves
                // up. The footer delta is negated because moving up gives a negative deltaY.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull
                    // down.
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Every action other than DOWN and MOVE, including cancel, is handled as a release.
            default:
                lastTouchY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnable
                            && headerView.getVisiableHeight() > headerContentHeight) {
                        // Stays true after release, so resetHeaderHeight keeps the header open at
                        // its content height until setPullRefreshEnable(true) ends the refresh.
                        refreshing = true;
                        headerView.setState(2); // refreshing
                        if (xListViewListener != null) {
                            xListViewListener.onRefresh();
                        }
                    }
                    // Called whether or not a refresh started, so a short pull snaps the header
                    // closed and a long one settles it at the content height.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnable && footerView.getBottomMargin() > 50) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The base class still receives every event, so ordinary list scrolling and item clicks
        // keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 是否开启上拉加载
     */
    public void setPullLoadEnable(boolean enable) {
        // Disabling hides the footer and sets loadFinished, which stops the stop-at-footer
        // trigger. Enabling clears loading and loadFinished, and that is how a caller ends a load.
        pullLoadEnable = enable;
        if (!pullLoadEnable) {
            footerView.hide();
            loadFinished = true;
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            loadFinished = false;
            footerView.show();
            footerView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 是否开启下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!pullRefreshEnable) { // disable, hide the content
            // The header can still be pulled, but with refresh disabled it never reaches the ready
            // or refreshing state.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            // Like setPullLoadEnable(true) for a load, this ends a refresh and closes the header.
            refreshing = false;
            headerView.setState(0); // normal
            headerContent.setVisibility(View.VISIBLE);
            resetHeaderHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is only stored, not registered with the base class, and it receives events
        // through onScroll and onScrollStateChanged.
        scrollListener = l;
    }

    public void setRefreshTime(String time) {
        // Sets the text of the time view found in the header layout during initialization.
        headerTimeText.setText(time);
    }

    public void setXListViewListener(XListViewListener l) {
        xListViewListener = l;
    }

    //---------接口----------
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * msg:上拉下拉滑动时，头部拉伸（必须实现）
         */
        public void onXScrolling(View view);
    }

    /**
     * onRefresh follows a pull-down release; onLoadMore follows a pull-up, a footer tap, or
     * stopping at the footer. setPullRefreshEnable(true) and setPullLoadEnable(true) end them.
     */
    public interface XListViewListener {
        /**
         * msg:下拉刷新
         */
        public void onRefresh();

        /**
         * msg:上拉加载更多
         */
        public void onLoadMore();

    }
}

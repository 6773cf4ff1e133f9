/*
 * Callbacks a scrolling view reports: position, bottom reached, load-more and scroll direction.
 */
package util;

/**
 * Scroll events of SmartScrollView.
 */
public interface ScanScrollListener {
    void onScrollPosition(int scrollY);

    void onReachBottom();

    void onLoadMore();

    void onScrollDown(int scrollY);

    void onScrollUp();
}

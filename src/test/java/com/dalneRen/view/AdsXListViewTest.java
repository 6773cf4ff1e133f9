/*
 * Drives XListView's header and footer directly in Robolectric. The first test sets each state by
 * hand and checks the views each one shows or hides. The second test sends touch events to start a
 * refresh, ends it, and then checks that another pull is ready to refresh.
 */
package com.dalneRen.view;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalneRen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh header and load-more footer states of XListView. */
@RunWith(RobolectricTestRunner.class)
public class AdsXListViewTest {

    @Test
    public void headerAndFooterFollowTheirStates() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a"}));
        // Position 0 of the list's adapter is the header view, ahead of the single "a" item.
        XListViewHeader header = (XListViewHeader) list.getAdapter().getView(0, null, list);
        TextView headerHint = header.findViewById(R.id.cy_plugin_xlistview_header_hint);
        // A negative height is clamped, so the header reports 0.
        header.setVisiableHeight(-20);
        assertEquals(0, header.getVisiableHeight());
        header.setState(1);
        // State 1 shows the release-to-refresh hint.
        assertEquals("松开刷新数据", headerHint.getText().toString());
        header.setState(2);
        assertEquals(View.VISIBLE, header.findViewById(R.id.cy_plugin_xlistview_header_progress).getVisibility());

        // A one-element array lets the anonymous listener record the callback.
        boolean[] loadMore = new boolean[1];
        list.setXListViewListener(new XListView.XListViewListener() {
            public void onRefresh() { }
            public void onLoadMore() { loadMore[0] = true; }
        });
        list.setPullLoadEnable(true);
        // Once loading is enabled, position 2 is the footer: header at 0, item at 1.
        XListViewFooter footer = (XListViewFooter) list.getAdapter().getView(2, null, list);
        // Clicking the footer calls onLoadMore, hides the hint and shows the progress bar.
        footer.performClick();
        assertTrue(loadMore[0]);
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.cy_plugin_xlistview_footer_hint).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.cy_plugin_xlistview_footer_progress).getVisibility());
        footer.setBottomMargin(-1);
        assertEquals(0, footer.getBottomMargin());
        list.setPullLoadEnable(false);
        // Turning loading off collapses the footer content to height 0.
        assertEquals(0, footer.findViewById(R.id.cy_plugin_xlistview_footer_content).getLayoutParams().height);
    }

    /** Pulls the header down by 180 px and, if asked, lets go. */
    private static void pull(XListView list, boolean release) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The drag goes from y 0 to y 180, a 180 px pull.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 180, 0));
        if (release) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 180, 0));
        }
    }

    @Test
    public void aRefreshEndsAndTheNextPullIsReadyToRefreshAgain() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a"}));
        XListViewHeader header = (XListViewHeader) list.getAdapter().getView(0, null, list);
        int[] refreshes = new int[1];
        list.setXListViewListener(new XListView.XListViewListener() {
            public void onRefresh() { refreshes[0]++; }
            public void onLoadMore() { }
        });
        // A pull followed by a release fires onRefresh exactly once.
        pull(list, true);
        assertEquals(1, refreshes[0]);
        assertEquals(View.VISIBLE, header.findViewById(R.id.cy_plugin_xlistview_header_progress).getVisibility());

        list.setPullRefreshEnable(true);
        // Calling setPullRefreshEnable(true) while the list is refreshing hides the progress bar,
        // so the refresh ends.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.cy_plugin_xlistview_header_progress).getVisibility());
        pull(list, false);
        // A pull without a release puts the header back into the release-to-refresh hint state.
        assertEquals("松开刷新数据", ((TextView) header.findViewById(R.id.cy_plugin_xlistview_header_hint)).getText().toString());
    }
}

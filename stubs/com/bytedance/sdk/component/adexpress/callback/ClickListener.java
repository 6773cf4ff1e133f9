// Stand-in for the ByteDance express SDK's click listener.
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

public interface ClickListener {
    void onClick(View view, int type, ClickInfo clickInfo);

    void onAreaClick(View view, int type, ClickInfo clickInfo, int clickArea);
}

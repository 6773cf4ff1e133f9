// Stand-in for the ByteDance express SDK's render listener.
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

public interface ExpressRenderListener {
    void onRenderSuccess(View view, ExpressRenderResult result);

    void onRenderFail(int code, String msg);
}

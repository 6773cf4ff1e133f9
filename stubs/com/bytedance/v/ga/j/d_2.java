// Stand-in for an obfuscated ByteDance APM class (com.bytedance.v.ga.j.d) whose a(Context) starts a
// sub-monitor. No monitor exists in this build.
package com.bytedance.v.ga.j;

import android.content.Context;

public class d_2 {
    public static void a(Context context) {
    }
}

// Stand-in for an obfuscated ByteDance APM enum (com.bytedance.v.ga.f): the event kinds whose
// interceptors app.core keeps. Type only.
package com.bytedance.v.ga;

public enum f_2 {
}

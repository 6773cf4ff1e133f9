// Stand-in for the CSJ SDK's base of built-in template providers (the renamer's name; unrelated
// to app.device.FileByteReader and to the interact components' FileByteReader).
package com.bytedance.sdk.openadsdk.core.zenvivex.template;

import com.bytedance.sdk.openadsdk.core.model.CachedAd;

public abstract class FileByteReader {
    protected abstract String getTemplate(CachedAd cachedAd, int templateType, int interactionType);
}

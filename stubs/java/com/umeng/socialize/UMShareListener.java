// Stand-in for Umeng's share SDK (com.umeng.socialize.UMShareListener): told how a share ended.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /**
     * Only onResult here; Umeng's listener also has onStart, onError and onCancel.
     */
    void onResult(SHARE_MEDIA media);
}

/*
 * Pairs the label a share panel row shows with the Umeng share target that tapping the row shares
 * to.
 */
package moncity.umengcenter.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板上的一个平台：显示的名字和友盟的分享目标
 */
public class Platform {
    private final String name;
    private final SHARE_MEDIA media;

    public Platform(String name, SHARE_MEDIA media) {
        this.name = name;
        this.media = media;
    }

    public String getName() {
        return name;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}

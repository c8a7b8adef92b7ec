/*
 * ShareManager calls this with the tapped platform when its share reports a result.
 */
package moncity.umengcenter.share;

/**
 * 分享成功后被告知的助手（如分享得积分）
 */
public interface ShareCallback {
    void onShareSucceed(Platform platform);
}

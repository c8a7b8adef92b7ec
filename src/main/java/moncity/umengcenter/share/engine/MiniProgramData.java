/*
 * Carries the scan tip that a share panel shows when its content has no QR engine.
 */
package moncity.umengcenter.share.engine;

/**
 * 扫码分享小程序数据：分享面板上的扫码提示
 */
public class MiniProgramData {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

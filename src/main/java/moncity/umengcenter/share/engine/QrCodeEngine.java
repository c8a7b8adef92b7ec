/*
 * Carries the tip shown beside a QR code; it outranks any mini-program tip.
 */
package moncity.umengcenter.share.engine;

/**
 * 二维码分享：分享面板上二维码旁的提示
 */
public class QrCodeEngine {
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

/*
 * Holds what the share panel shows and sends: title, price, text, thumbnail URL, link, and an
 * optional QR engine or mini-program data that supplies a tip. Every setter just overwrites its
 * field, so between setText and setContent, or setTargetUrl and setLinkUrl, the later call wins.
 */
package moncity.umengcenter.share;

import moncity.umengcenter.share.engine.MiniProgramData;
import moncity.umengcenter.share.engine.QrCodeEngine;

/**
 * 分享内容。链接有 setTargetUrl/setLinkUrl 两个名字，描述有 setText/setContent 两个名字，各是同一项。
 */
public class ShareContent {
    private String title, text, price, imageUrl, targetUrl;
    private QrCodeEngine engine;
    private MiniProgramData miniProgram;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContent(String content) {
        text = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setLinkUrl(String linkUrl) {
        targetUrl = linkUrl;
    }

    public void setEngine(QrCodeEngine engine) {
        this.engine = engine;
    }

    public void setMiniProgram(MiniProgramData miniProgram) {
        this.miniProgram = miniProgram;
    }

    /** 二维码旁的提示：二维码分享的，或扫码小程序的；都没有时为 null */
    public String getQrTip() {
        // Any set engine wins, even one whose tip is null; mini-program tips are read only when no
        // engine is set.
        return engine != null ? engine.getTip() : miniProgram != null ? miniProgram.getTips() : null;
    }
}

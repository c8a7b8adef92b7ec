/*
 * Builds a dialog of text rows from a ShareContent, with one clickable row per platform. A click
 * dismisses the dialog and wraps the content's link, title, text and optional thumbnail in a Umeng
 * web share to that platform. When Umeng reports a result, the platform is passed on to the
 * callback. The single shared instance keeps no state, and each call builds a new dialog.
 */
package moncity.umengcenter.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享面板：点选一个平台后把分享内容交给友盟分享
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * 面板显示标题（若有；有价格时带价格）、附加的 view、二维码提示和各平台；分享成功后告知 helper（可为 null）
     */
    public void share(final Activity activity, final ShareContent content, Platform[] platforms, View view, final ShareCallback helper) {
        // Final so each platform row's click listener can dismiss it.
        final Dialog dialog = new Dialog(activity);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        addText(panel, "分享到");
        if (content.getTitle() != null) {
            // Title "Tea" with price "9.9" gives "Tea  ¥9.9"; with no price the title is shown
            // alone.
            addText(panel, content.getTitle() + (content.getPrice() == null ? "" : "  ¥" + content.getPrice()));
        }
        if (view != null) {
            panel.addView(view);
        }
        if (content.getQrTip() != null) {
            addText(panel, content.getQrTip());
        }
        // Platform rows follow the header rows in array order, so with four header rows the second
        // platform is child 5.
        for (final Platform platform : platforms) {
            addText(panel, platform.getName()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Content is read at click time, so changes made to it after the panel opens
                    // are what gets shared.
                    UMWeb web = new UMWeb(content.getTargetUrl());
                    web.setTitle(content.getTitle());
                    web.setDescription(content.getText());
                    // The thumbnail is set only when an image URL is present.
                    if (content.getImageUrl() != null) {
                        web.setThumb(new UMImage(activity, content.getImageUrl()));
                    }
                    new ShareAction(activity).setPlatform(platform.getMedia()).withMedia(web).setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA media) {
                            if (helper != null) {
                                helper.onShareSucceed(platform);
                            }
                        }
                    }).share();
                }
            });
        }
        dialog.setContentView(panel);
        dialog.show();
    }

    /**
     * Returns the row it added so the caller can attach a click listener.
     */
    private static TextView addText(LinearLayout panel, String text) {
        TextView textView = new TextView(panel.getContext());
        textView.setText(text);
        textView.setPadding(30, 20, 30, 20);
        panel.addView(textView);
        return textView;
    }
}

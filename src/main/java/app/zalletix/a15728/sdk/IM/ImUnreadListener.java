/*
 * Sets a badge TextView's visibility from the chat service's unread count: any positive count
 * shows it, and zero or less hides it without keeping its space.
 */
package app.zalletix.a15728.sdk.IM;

import android.view.View;
import android.widget.TextView;

import imchat.ChatService;

/** Shows the unread badge while unread messages exist. */
public class ImUnreadListener implements ChatService.UnreadCallback {
    private final TextView badge;

    public ImUnreadListener(TextView badge) {
        this.badge = badge;
    }

    @Override
    public void onUnread(int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}

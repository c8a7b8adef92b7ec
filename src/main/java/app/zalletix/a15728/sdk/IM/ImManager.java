package app.zalletix.a15728.sdk.IM;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import imchat.ChatService;

public class ImManager {
    /**
     * A single shared instance, created eagerly when the class loads.
     */
    private static final ImManager INSTANCE = new ImManager();

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /**
     * Follows the chat service's unread count from the app's start: keeps it under UN_READ_COUNT
     * and posts it as an ImNoticeEvent.
     */
    public void init(final Context context) {
        ChatService.setUnreadListener(new ChatService.UnreadCallback() {
            @Override
            public void onUnread(int count) {
                // Written with apply, so the write is asynchronous. The preference keeps the
                // latest count for other readers.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("UN_READ_COUNT", count).apply();
                // The event carries only whether the count is zero, never the count itself.
                EventBus.getDefault().post(new ImNoticeEvent(count == 0));
            }
        });
    }

    /** Opens the chat with the shop's customer service. */
    public void openChat(Activity activity) {
        // The product card goes along only while ImChatHelper.showProduct is set. Otherwise null
        // is passed, and no unread listener.
        ChatService.openChat(activity, "service", ImChatHelper.showProduct ? ImChatHelper.productInfo : null, null);
    }

    /** Opens the chat with the customer's guide; the listener follows its unread count. */
    public void openChat(Activity activity, ImUnreadListener listener) {
        ChatService.openChat(activity, "guide", ImChatHelper.showProduct ? ImChatHelper.productInfo : null, listener);
    }
}

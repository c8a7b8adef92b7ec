package app.zalletix.a15728.sdk.IM;

import android.app.Activity;

import imchat.ChatService;

public class ImManager {
    private static final ImManager INSTANCE = new ImManager();

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Opens the chat with the shop's customer service. */
    public void openChat(Activity activity) {
        ChatService.openChat(activity, "service", ImChatHelper.showProduct ? ImChatHelper.productInfo : null, null);
    }

    /** Opens the chat with the customer's guide; the listener follows its unread count. */
    public void openChat(Activity activity, ImUnreadListener listener) {
        ChatService.openChat(activity, "guide", ImChatHelper.showProduct ? ImChatHelper.productInfo : null, listener);
    }
}

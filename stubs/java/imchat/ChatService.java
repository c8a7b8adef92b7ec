// Stands in for the IM chat service's SDK (a stand-in, not the service): it records each chat the
// app opens with the product card it is given, and reports the unread count it holds to the
// callback passed along and to the app's unread listener, now and whenever the count changes.
package imchat;

import android.content.Context;

import java.util.Map;

public class ChatService {

    public interface UnreadCallback {
        void onUnread(int count);
    }

    public static String lastTarget;
    public static Map<String, String> lastCard;
    private static int unread;
    private static UnreadCallback unreadListener;

    public static void openChat(Context context, String target, Map<String, String> card, UnreadCallback callback) {
        lastTarget = target;
        lastCard = card;
        if (callback != null) {
            callback.onUnread(unread);
        }
    }

    /** The listener hears the unread count now and each time it changes. */
    public static void setUnreadListener(UnreadCallback listener) {
        unreadListener = listener;
        listener.onUnread(unread);
    }

    /** Messages arrive or are read on the service: it now holds count unread ones. */
    public static void setUnread(int count) {
        unread = count;
        if (unreadListener != null) {
            unreadListener.onUnread(count);
        }
    }
}

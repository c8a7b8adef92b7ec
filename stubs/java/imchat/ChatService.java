// Stands in for the IM chat service's SDK (a stand-in, not the service): it records each chat the
// app opens with the product card it is given, and reports the unread count it holds to the
// callback passed along.
package imchat;

import android.content.Context;

import java.util.Map;

public class ChatService {

    public interface UnreadCallback {
        void onUnread(int count);
    }

    public static String lastTarget;
    public static Map<String, String> lastCard;
    public static int unread;

    public static void openChat(Context context, String target, Map<String, String> card, UnreadCallback callback) {
        lastTarget = target;
        lastCard = card;
        if (callback != null) {
            callback.onUnread(unread);
        }
    }
}

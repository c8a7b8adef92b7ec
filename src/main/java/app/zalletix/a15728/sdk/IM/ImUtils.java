package app.zalletix.a15728.sdk.IM;

import app.zalletix.a15728.R;
import app.zalletix.a15728.core.App;

public class ImUtils {

    /** Whether chats go to the shop's customer service (the app's setting) rather than the guide. */
    public static boolean isCustomerService() {
        // Read from the app's resources on every call; nothing is cached.
        return App.getContext().getResources().getBoolean(R.bool.im_customer_service);
    }
}

package app.zalletix.a15728.core;

import android.content.SharedPreferences;

import app.zalletix.a15728.R;

/**
 * The signed-in customer's session and the server settings, read from the "settings" preferences.
 */
public class SessionHolder {

    private static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE. App's onCreate must have run first, or getContext() is null
        // here.
        return App.getContext().getSharedPreferences("settings", 0);
    }

    public static String getServerUrl() {
        // A stored server_url wins; otherwise the built-in one from resources is used.
        return settings().getString("server_url", App.getContext().getString(R.string.server_url));
    }

    /** The host of the shop's H5 pages: the server's address without its trailing "/". */
    public static String getH5Host() {
        // Falls back to the server URL when no h5_host is stored.
        return settings().getString("h5_host", getServerUrl());
    }

    public static String getSign() {
        // Empty when no sign is stored.
        return settings().getString("sign", "");
    }

    public static class CustomerSession {

        public static int getCustomerId() {
            // 1 when no customer id is stored.
            return settings().getInt("customer_id", 1);
        }

        public static GuideBean getGuideBean() {
            // Both ids stay text as stored, and both default to "1".
            return new GuideBean(settings().getString("business_id", "1"), settings().getString("store_id", "1"));
        }
    }

    /** The customer's shopping guide: the business and store they belong to. */
    public static class GuideBean {
        private final String businessId;
        private final String storeId;

        /**
         * Package-private: only built here from the stored settings.
         */
        GuideBean(String businessId, String storeId) {
            this.businessId = businessId;
            this.storeId = storeId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getStoreId() {
            return storeId;
        }
    }
}

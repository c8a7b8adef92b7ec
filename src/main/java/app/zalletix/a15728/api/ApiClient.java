/*
 * Hands out the one shared GoodsApiClient, so every caller uses the same instance.
 */
package app.zalletix.a15728.api;

public class ApiClient {

    public static GoodsApiClient goods() {
        return GoodsApiClient.getInstance();
    }
}

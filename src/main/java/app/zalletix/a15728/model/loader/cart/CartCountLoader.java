/*
 * Asks the server for the signed-in customer's cart count and writes it to a badge view when the
 * answer comes back. The badge shows the count capped at "99+" and is hidden when there is nothing
 * to show.
 */
package app.zalletix.a15728.model.loader.cart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15728.api.ApiClient;
import app.zalletix.a15728.core.SessionHolder;

import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.ResponseCallback;

/** Shows the customer's cart count for a business and store on a badge (hidden at 0). */
public class CartCountLoader {

    public void load(Context context, final TextView badge, int businessId, int storeId) {
        // The customer id comes from the session, 1 if none is saved, and is sent as text.
        ApiClient.goods().getCartCount(String.valueOf(SessionHolder.CustomerSession.getCustomerId()), businessId, storeId, new ResponseCallback(context, false, false) {
            @Override
            public void onResult(HttpResponse response) throws Exception {
                // The count is read from the answer's "cartCount" key.
                int count = response.getInt("cartCount");
                // Caps the text: 5 shows "5", 100 or more shows "99+".
                badge.setText(count > 99 ? "99+" : String.valueOf(count));
                // Zero or a negative count hides the badge; any positive count shows it.
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            // Errors are ignored, so the badge keeps whatever it showed before.
            @Override
            public void onError(int errorCode) {
            }
        });
    }
}

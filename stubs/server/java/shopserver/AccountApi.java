// Stands in for the shop's server: the customer's recharge and account records, page by page,
// read from the "accountRecords" store that the recharge submit adds to.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountApi {

    /** CustomerId, PageIndex (from 1), PageSize -> {total, rechargeAccountList}, newest (last added) first. */
    static Object records(JsonObject data, Map<String, String> params) throws ShopServer.Fail {
        int page, size;
        try {
            page = Integer.parseInt(params.get("PageIndex"));
            size = Integer.parseInt(params.get("PageSize"));
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail("001", "分页参数错误");
        }
        if (page < 1 || size < 1) {
            throw new ShopServer.Fail("001", "分页参数错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("accountRecords")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(params.get("CustomerId"))) {
                mine.add(0, e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(mine.size()));
        result.add("rechargeAccountList", list);
        return result;
    }
}

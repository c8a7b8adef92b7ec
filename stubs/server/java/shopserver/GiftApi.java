// Stands in for the shop's server: the upgrade gift packages of a member level.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class GiftApi {

    /** VipLevel -> {packageList: the gifts of that level (title, summary, type, picUrl)}. */
    static Object packages(JsonObject data, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("giftPackages")) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("level").getAsString().equals(params.get("VipLevel"))) {
                list.add(gift);
            }
        }
        JsonObject result = new JsonObject();
        result.add("packageList", list);
        return result;
    }
}

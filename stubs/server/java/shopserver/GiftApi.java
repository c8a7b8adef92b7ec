// Stands in for the shop's server: the upgrade gift packages of a member level. Their pictures are
// files beside the data file, answered as file addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

class GiftApi {

    /** VipLevel -> {packageList: the gifts of that level (title, summary, type, picUrl)}. */
    static Object packages(JsonObject data, Map<String, String> params) {
        Path dir = Paths.get(System.getProperty("shop.data", "stubs/server/shop-data.json")).toAbsolutePath().getParent();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("giftPackages")) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            if (gift.get("level").getAsString().equals(params.get("VipLevel"))) {
                gift.addProperty("picUrl", dir.resolve(gift.get("picUrl").getAsString()).toUri().toString());
                list.add(gift);
            }
        }
        JsonObject result = new JsonObject();
        result.add("packageList", list);
        return result;
    }
}

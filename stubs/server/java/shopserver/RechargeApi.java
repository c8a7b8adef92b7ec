// Stands in for the shop's server: its recharge-card calls (look a card up, move its balance to
// the customer's account once, and keep an account record of it).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class RechargeApi {

    /** CardNo, VerifyCode -> {cardNo, cardBalance}. */
    static Object cardInfo(JsonObject data, Map<String, String> params) throws ShopServer.Fail {
        JsonObject card = card(data, params);
        JsonObject result = new JsonObject();
        result.addProperty("cardNo", card.get("cardNo").getAsString());
        result.addProperty("cardBalance", card.get("balance").getAsString());
        return result;
    }

    /** CustomerId, CardNo, VerifyCode -> {cardNo, cardBalance (the amount moved), accountBalance}. */
    static Object submit(JsonObject data, Map<String, String> params) throws ShopServer.Fail {
        JsonObject customer = null;
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(params.get("CustomerId"))) {
                customer = e.getAsJsonObject();
            }
        }
        if (customer == null) {
            throw new ShopServer.Fail("002", "用户不存在");
        }
        JsonObject card = card(data, params);
        String money = card.get("balance").getAsString();
        BigDecimal balance = new BigDecimal(customer.get("balance").getAsString()).add(new BigDecimal(money));
        customer.addProperty("balance", balance.toPlainString());
        card.addProperty("spent", true);

        JsonObject record = new JsonObject();
        record.addProperty("customerId", params.get("CustomerId"));
        record.addProperty("title", "充值卡充值");
        record.addProperty("tradeNo", "CZ" + System.currentTimeMillis() + card.get("cardNo").getAsString());
        record.addProperty("rechargeableCardNo", card.get("cardNo").getAsString());
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("money", money);
        if (!data.has("accountRecords")) {
            data.add("accountRecords", new JsonArray());
        }
        data.getAsJsonArray("accountRecords").add(record);

        JsonObject result = new JsonObject();
        result.addProperty("cardNo", card.get("cardNo").getAsString());
        result.addProperty("cardBalance", money);
        result.addProperty("accountBalance", balance.toPlainString());
        return result;
    }

    /** The unspent card whose number and check code match, else a Fail with the reason. */
    private static JsonObject card(JsonObject data, Map<String, String> params) throws ShopServer.Fail {
        for (JsonElement e : data.getAsJsonArray("rechargeCards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("cardNo").getAsString().equals(params.get("CardNo"))) {
                if (!card.get("checkCode").getAsString().equals(params.get("VerifyCode"))) {
                    throw new ShopServer.Fail("001", "校验码错误");
                }
                if (card.has("spent") && card.get("spent").getAsBoolean()) {
                    throw new ShopServer.Fail("001", "该卡已使用");
                }
                return card;
            }
        }
        throw new ShopServer.Fail("001", "卡号不存在");
    }
}

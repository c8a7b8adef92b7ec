package app.zalletix.a15728.sdk.IM;

import app.zalletix.a15728.model.javabean.productDetail.ProDetailBean;

import java.util.HashMap;
import java.util.Map;

public class ImChatInfoFactory {

    /** The product card of a chat: item id, title, price and picture. */
    public static Map<String, String> create(ProDetailBean bean) {
        // The card's price is the bean's member price. The key names are what the chat service
        // receives.
        Map<String, String> info = new HashMap<>();
        info.put("itemId", bean.getLocalItemId());
        info.put("title", bean.getTitle());
        info.put("price", bean.getMemberPrice());
        info.put("picUrl", bean.getPicUrl());
        return info;
    }
}

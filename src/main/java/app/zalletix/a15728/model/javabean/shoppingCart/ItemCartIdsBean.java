package app.zalletix.a15728.model.javabean.shoppingCart;

import java.io.Serializable;

/**
 * 购物车商品的 id，作为 intent 的 extra 交给购物车页面
 */
public class ItemCartIdsBean implements Serializable {
}

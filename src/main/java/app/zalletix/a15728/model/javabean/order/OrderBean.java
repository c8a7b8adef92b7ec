package app.zalletix.a15728.model.javabean.order;

import java.io.Serializable;

/**
 * 订单，作为 intent 的 extra 交给订单、支付和退款页面
 */
public class OrderBean implements Serializable {
}

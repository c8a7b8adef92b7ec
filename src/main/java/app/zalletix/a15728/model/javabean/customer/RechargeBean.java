package app.zalletix.a15728.model.javabean.customer;

/**
 * A recharge card as the server answers it: the balance it holds (or moved).
 */
public class RechargeBean {

    /**
     * Text as the server sends it; parse it before any arithmetic.
     */
    private String cardBalance;

    public String getCardBalance() {
        return cardBalance;
    }
}

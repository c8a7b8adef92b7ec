/*
 * Drives RechargeActivity through its form: it fills the card number and verify code, taps
 * recharge, confirms the dialog and reads the amount shown. Each tapRecharge call starts a fresh
 * activity. Results that depend on the server are awaited, while input checks are asserted at
 * once.
 */
package app.zalletix.a15728.view.customer;

import android.app.Dialog;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * The card and code are typed into the fields before the button is pressed, so the click reads
     * them.
     */
    private RechargeActivity tapRecharge(String cardNo, String verifyCode) {
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        ((TextView) activity.findViewById(R.id.card_no_cet)).setText(cardNo);
        ((TextView) activity.findViewById(R.id.verify_code_cet)).setText(verifyCode);
        activity.findViewById(R.id.recharge_btn).performClick();
        return activity;
    }

    /**
     * It polls until the latest toast shows the given text, because server errors are toasted only
     * after the answer arrives.
     */
    private static void awaitToast(final String text) {
        ShopServerRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void rechargeMovesTheCardBalanceAfterConfirming() {
        final RechargeActivity activity = tapRecharge("8800001", "123456");
        // The confirmation dialog appears only after the card lookup answers.
        ShopServerRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定将该卡余额100.00元充值到我的钱包", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The amount view is found only after confirming, so its presence marks that the recharge
        // has finished.
        ShopServerRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.recharge_money_tv) != null;
            }
        });
        assertEquals("100.00元", ((TextView) activity.findViewById(R.id.recharge_money_tv)).getText().toString());

        // The card is spent now: looking it up again shows the server's message.
        tapRecharge("8800001", "123456");
        awaitToast("该卡已使用");
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        // A card number of only a space is refused like an empty one. The toast is checked without
        // awaiting, so validation happens before any request.
        tapRecharge(" ", "123456");
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        tapRecharge("8800001", "");
        assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());
    }
}

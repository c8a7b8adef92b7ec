/*
 * Hosts RechargeAndAccountFragment in a BaseActivity and checks the account records that it pages
 * from the stub server. The tests cover row binding, loading the next page at the end, the footer
 * texts, pull-to-refresh, and recycled rows without an amount. The customer_id stored in the
 * settings preferences picks the record set: customer 2 has two rows and customer 3 has none.
 */
package app.zalletix.a15728.view.customer;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.ShopServerRule;
import app.zalletix.a15728.model.javabean.customer.AccountDetailBean.RechargeAccountBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeAndAccountFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private RechargeAndAccountFragment fragment = new RechargeAndAccountFragment();

    private ListView open(int rows) {
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        // commitNow creates the fragment's view before the await, so getView() and the adapter are
        // ready.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // It waits until the adapter holds the expected number of rows and then returns the inner
        // ListView of the pull-to-refresh view. With 0 rows, it may return before the first answer
        // arrives.
        ShopServerRule.await(() -> fragment.getAdapter().getCount() == rows);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptr_list)).getRefreshableView();
    }

    private String footer(ListView list) {
        // The ListView's adapter also counts the footer, so its last position is the footer text
        // view.
        return ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString();
    }

    /** Scrolls to the last row (the footer below it can't be selected) and lets the list lay out. */
    private void toEnd(ListView list) {
        // getCount() - 2 is the last data row. Idling the main looper for 100 ms lets the list lay
        // out and the scroll handler ask for the next page.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsTheFirstPageNewestFirst() {
        ListView list = open(10);
        View row = list.getChildAt(0);
        assertEquals("账户退款", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("交易号：CZ2026110121012", ((TextView) row.findViewById(R.id.trade_no_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.recharge_card_no_tv).getVisibility());
        TextView money = row.findViewById(R.id.money_tv);
        assertEquals("+120.00", money.getText().toString());
        // A positive amount is shown with a plus sign in green #2BA245.
        assertEquals(Color.parseColor("#2BA245"), money.getCurrentTextColor());
        TextView cardNo = list.getChildAt(1).findViewById(R.id.recharge_card_no_tv);
        assertEquals("充值卡号：8800111 " + View.VISIBLE, cardNo.getText() + " " + cardNo.getVisibility());
    }

    @Test
    public void theEndLoadsTheNextPageUntilTheTotal() {
        ListView list = open(10);
        toEnd(list);
        // The second page adds two rows, for 12 in all, and item 11 is the last of them.
        ShopServerRule.await(() -> fragment.getAdapter().getCount() == 12);
        assertEquals("CZ2026110011001", ((RechargeAccountBean) fragment.getAdapter().getItem(11)).getTradeNo());
        toEnd(list);
        // Since 12 is the total, scrolling to the end again only changes the footer. No third page
        // is requested, and getIndexPage stays at 2.
        ShopServerRule.await(() -> footer(list).equals("没有更多了"));
        assertEquals(12, fragment.getAdapter().getCount());
        assertEquals(2, fragment.getIndexPage());
    }

    @Test
    public void aPullLoadsTheFirstPageAgainWithARechargeOnTop() {
        ListView list = open(10);
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        ((TextView) recharge.findViewById(R.id.card_no_cet)).setText("8800001");
        ((TextView) recharge.findViewById(R.id.verify_code_cet)).setText("123456");
        recharge.findViewById(R.id.recharge_btn).performClick();
        ShopServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The recharge confirmed here adds a new record on the server, and the refresh below is
        // expected to show it.
        ShopServerRule.await(() -> recharge.findViewById(R.id.recharge_money_tv) != null);

        // A drag from y 10 to y 300 over 100 ms on the fragment's root view triggers the
        // pull-to-refresh.
        View ptr = fragment.getView();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        ShopServerRule.await(() -> "8800001".equals(((RechargeAccountBean) fragment.getAdapter().getItem(0)).getRechargeableCardNo()));
        // The count is still 10 after the refresh, so the first page replaces the list rather than
        // being appended. The new 100.00 recharge now comes first.
        assertEquals(10, fragment.getAdapter().getCount());
        assertEquals("+100.00", ((TextView) list.getChildAt(0).findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void aRowWithoutAnAmountShowsNoneOnARecycledRow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("customer_id", 2).commit();
        ListView list = open(2);
        // The view for row 1 is bound first, showing +30.00.
        View row = fragment.getAdapter().getView(1, null, list);
        assertEquals("+30.00", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        // Rebinding the same view to row 0, which has no amount, must clear the text. Otherwise
        // the recycled row would keep +30.00.
        fragment.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void noRecordsShowNoRows() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("customer_id", 3).commit();
        ListView list = open(0);
        ShopServerRule.await(() -> footer(list).equals("暂无记录"));
        // With no records, only the footer remains, showing the empty message.
        assertEquals(1, list.getCount());
    }
}

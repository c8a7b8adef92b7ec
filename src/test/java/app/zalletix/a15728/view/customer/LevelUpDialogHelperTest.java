/*
 * Checks the dialog that LevelUpDialogHelper shows for level 3. The gifts decide which layout
 * appears: none, several, one coupon or one points gift. The tests check the highlighted text
 * span, the notice texts, the picture and the screen that each button starts. Started activities
 * are read one at a time from the Robolectric shadow.
 */
package app.zalletix.a15728.view.customer;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.ShopServerRule;
import app.zalletix.a15728.model.javabean.customer.GiftBean;
import app.zalletix.a15728.view.coupon.NewCouponActivity;

import com.sylarix.module.http.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelUpDialogHelperTest {

    private final MyPrivilegeActivity activity = Robolectric.setupActivity(MyPrivilegeActivity.class);

    /** Shows the dialog for level 3 with the gifts given as JSON; answers the shown dialog. */
    private Dialog show(String gifts) {
        // A null argument means an empty gift list. Otherwise JsonParser turns the JSON array into
        // GiftBeans.
        new LevelUpDialogHelper(activity, 3).show(gifts == null ? new ArrayList<GiftBean>() : new JsonParser<GiftBean>().parseList(gifts, GiftBean.class));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only the first ForegroundColorSpan is checked, for its text, range and opaque colour
     * 0xFFFE5D56. In "已经成功升级至Lv3等级", the range 7 to 10 covers exactly "Lv3". In
     * "升级奖励：满199减20元券一张", the range 5 to 16 covers the summary after the colon.
     */
    private static void assertColoured(TextView view, String text, int start, int end) {
        Spanned shown = (Spanned) view.getText();
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(text, shown.toString());
        assertEquals(start, shown.getSpanStart(span));
        assertEquals(end, shown.getSpanEnd(span));
        assertEquals(0xFFFE5D56, span.getForegroundColor());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start, or
     * null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noGiftShowsTheLevelAndOpensPrivilegesOnceForAFastDoubleTap() {
        Dialog dialog = show(null);
        assertColoured((TextView) dialog.findViewById(R.id.tv_level_and_ramark), "已经成功升级至Lv3等级", 7, 10);
        View button = dialog.findViewById(R.id.tv_level_up_btn);
        // Two taps in a row must start only one activity. The null from the second read proves
        // this.
        button.performClick();
        button.performClick();
        assertEquals(MyPrivilegeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        // The dialog closes, but the activity that showed it keeps running.
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
    }

    @Test
    public void severalGiftsOpenTheLevelsGiftScreen() {
        // Two gifts use a different layout, whose button starts UpgradeGiftActivity with the level
        // in EXTRA_VIP_LEVEL.
        Dialog dialog = show("[{type:1},{type:0}]");
        assertColoured((TextView) dialog.findViewById(R.id.dialog_content_upgrade_privilege_level_tv), "已经成功升级至Lv3等级", 7, 10);
        dialog.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn).performClick();
        Intent started = nextStarted();
        assertEquals(UpgradeGiftActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("EXTRA_VIP_LEVEL", -1));
    }

    @Test
    public void aCouponShowsItsPictureNoticeAndOpensCoupons() {
        // A file URI lets the picture load from the local stub directory. The await below is
        // needed because the drawable is set only after loading.
        String pic = new File("stubs/server/pic/gift-coupon20.png").getAbsoluteFile().toPath().toUri().toString();
        final Dialog dialog = show("[{type:1,summary:'满199减20元券一张',picUrl:'" + pic + "'}]");
        assertColoured((TextView) dialog.findViewById(R.id.dialog_content_gift_detail_tv), "升级奖励：满199减20元券一张", 5, 16);
        assertEquals("获得礼券可在[我的券]中查看", ((TextView) dialog.findViewById(R.id.dialog_content_gift_notice_tv)).getText().toString());
        ShopServerRule.await(() -> ((ImageView) dialog.findViewById(R.id.dialog_content_gift_iv)).getDrawable() != null);
        dialog.findViewById(R.id.dialog_content_gift_btn).performClick();
        assertEquals(NewCouponActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pointsWithoutSummaryShowThePointsPictureAndNoButton() {
        // A points gift without a summary shows only the prefix. It uses the built-in points
        // picture and hides the button.
        Dialog dialog = show("[{type:0}]");
        assertEquals("升级奖励：", ((TextView) dialog.findViewById(R.id.dialog_content_gift_detail_tv)).getText().toString());
        assertEquals("获得积分可在[我的积分]中查看", ((TextView) dialog.findViewById(R.id.dialog_content_gift_notice_tv)).getText().toString());
        ImageView picture = (ImageView) dialog.findViewById(R.id.dialog_content_gift_iv);
        assertEquals(R.drawable.ic_integration_round, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_content_gift_btn).getVisibility());
    }
}

/*
 * Starts UpgradeGiftActivity for a given VIP level and checks what it shows. The gifts from the
 * stub server fill a StaggeredGridView. The share button opens a dialog, back finishes the
 * activity, and a start and end statistics event are recorded around the visit. start() waits on
 * the activity's private gift field to know that the server answer has been read.
 */
package app.zalletix.a15728.view.customer;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.ShopServerRule;

import com.baidu.mobstat.StatService;
import com.etsy.android.grid.StaggeredGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpgradeGiftActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /** Starts the screen for the level and waits for the server's gifts to be read. */
    private ActivityController<UpgradeGiftActivity> start(int level) {
        // The level reaches the activity only through the EXTRA_VIP_LEVEL extra, and the activity
        // uses it to pick the gifts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeGiftActivity.class).putExtra("EXTRA_VIP_LEVEL", level);
        ActivityController<UpgradeGiftActivity> controller = Robolectric.buildActivity(UpgradeGiftActivity.class, intent).setup();
        final UpgradeGiftActivity activity = controller.get();
        // This reads the private field by its name, so renaming giftBeen would make this wait time
        // out.
        ShopServerRule.await(() -> ReflectionHelpers.getField(activity, "giftBeen") != null);
        return controller;
    }

    private static StaggeredGridView grid(ActivityController<UpgradeGiftActivity> controller) {
        return (StaggeredGridView) controller.get().findViewById(R.id.activity_upgrade_gift_sgv);
    }

    @Test
    public void showsTheLevelsGiftsOpensTheReadmeAndCloses() {
        // EVENTS is a static list, so it is cleared first to leave only this visit's events.
        StatService.EVENTS.clear();
        ActivityController<UpgradeGiftActivity> controller = start(2);
        UpgradeGiftActivity activity = controller.get();
        ListAdapter adapter = grid(controller).getAdapter();
        assertEquals(4, adapter.getCount());
        // The view for position 2 is built straight from the adapter to read the third gift's
        // title.
        TextView row = (TextView) adapter.getView(2, null, grid(controller)).findViewById(R.id.item_upgrade_gift_title_tv);
        assertEquals("200积分", row.getText().toString());

        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.ibt_back).performClick();
        assertTrue(activity.isFinishing());
        // The end event is expected only after the pause. The assertion then expects exactly the
        // start and end events, in that order.
        controller.pause();
        assertEquals(Arrays.asList("start:升级礼包", "end:升级礼包"), StatService.EVENTS);
    }
}

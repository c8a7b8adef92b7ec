/*
 * Screen that lists the upgrade gift packages for a VIP level in a staggered grid below a header
 * view. The level comes from the `EXTRA_VIP_LEVEL` intent extra. `initData` requests `packageList`
 * from the goods API for the customer and that level, and hands the parsed list to
 * `UpgradeAdapter`. Back and help taps in the title bar go through `onClick`, and help opens a
 * readme dialog that is built once. Baidu `StatService` page timing is started in `onResume` and
 * ended in `onPause` under the same page name.
 */
package app.zalletix.a15728.view.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.api.GoodsApiClient;
import app.zalletix.a15728.core.SessionHolder;
import app.zalletix.a15728.model.javabean.customer.GiftBean;
import app.zalletix.a15728.view.RealBaseActivity;
import app.zalletix.a15728.view.customView.SimpleCloseableDialog;

import com.baidu.mobstat.StatService;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.businessframe.framework.model.image.options.ImageOptionsUtil;
import com.sylarix.module.http.HttpResponse;
import com.sylarix.module.http.JsonParser;
import com.sylarix.module.http.ResponseCallback;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewHolder;

import java.util.List;

/**
 * describe 升级礼包
 */
public class UpgradeGiftActivity extends RealBaseActivity implements View.OnClickListener {


    private LayoutInflater inflater;
    private StaggeredGridView gridView;
    private View headView;
    private UpgradeAdapter upgradeAdapter;
    /**
     * Holds the last list parsed from the server; the adapter is given the same list.
     */
    private List<GiftBean> giftBeen;
    /**
     * Built on the first help tap and reused for later taps.
     */
    private SimpleCloseableDialog upgradeGiftReadmeDialog;
    private int vipLevel;
    /**
     * One options object shared by every row, with a loading placeholder drawable shown while each
     * image downloads.
     */
    private final DisplayImageOptions displayImageOptions = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods2);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_gift, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // This is -1 when the caller passes no level, and the value is sent to the API unchanged.
        vipLevel = getIntent().getIntExtra("EXTRA_VIP_LEVEL", -1);
        // `UpgradeAdapter.getView` inflates rows with this field, so it must be set before the
        // adapter is attached below.
        inflater = LayoutInflater.from(this);


        gridView = (StaggeredGridView) findViewById(R.id.activity_upgrade_gift_sgv);
        headView = LayoutInflater.from(this).inflate(R.layout.head_upgrade_gift, null);
        gridView.addHeaderView(headView);
        upgradeAdapter = new UpgradeAdapter(this);
        gridView.setAdapter(upgradeAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // The customer id and level select which packages the server returns.
        GoodsApiClient.getInstance().getUpgradePackageList(SessionHolder.CustomerSession.getCustomerId(), vipLevel, new ResponseCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    JsonParser jp = new JsonParser();
                    // If the response lacks `packageList` or fails to parse, the exception is
                    // caught and printed and the grid keeps its previous items.
                    giftBeen = jp.parseList(response.getString("packageList"), GiftBean.class);
                    upgradeAdapter.setModels(giftBeen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request errors are not handled here, so the grid stays empty or unchanged.
            @Override
            public void onError(int errorCode) {

            }
        });
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("升级礼包");
        title.setTextSize(20);
        // The title bar's share icon is reused as a help button, which is why `onClick` matches
        // `iv_share`.
        ImageView ibtHelp = (ImageView) findViewById(R.id.iv_share);
        ibtHelp.setVisibility(View.VISIBLE);
        ibtHelp.setImageResource(R.drawable.ic_help);
        ibtHelp.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_share:
                showUpgradeGiftReadmeDialog();
                break;
        }
    }

    /**
     * description 升级礼包说明弹框
     */
    private void showUpgradeGiftReadmeDialog() {
        // Content is set only when the dialog is first created, since later calls show the same
        // instance.
        if (upgradeGiftReadmeDialog == null) {
            upgradeGiftReadmeDialog = new SimpleCloseableDialog(this);
            upgradeGiftReadmeDialog.setContent(R.layout.dialog_content_upgrade_readme);
        }
        upgradeGiftReadmeDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in `onPause` so the statistics service can pair the
        // start and end of the visit.
        StatService.onPageStart(this, "升级礼包");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "升级礼包");
    }

    /**
     * description 升级礼包  适配器
     */
    private class UpgradeAdapter extends U1CityAdapter<GiftBean> {
        public UpgradeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftBean giftBean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_upgrade_gift, null);
            }
            ImageView giftIv = ViewHolder.get(convertView, R.id.item_upgrade_gift_iv);
            // Each recycled row starts a new image load for its own position, and the placeholder
            // covers the gap while it loads.
            ImageLoader.getInstance().displayImage(giftBean.getPicUrl(), giftIv, displayImageOptions);

            TextView giftTitleTv = ViewHolder.get(convertView, R.id.item_upgrade_gift_title_tv);
            StringUtil.setText(giftTitleTv, giftBean.getTitle());

            return convertView;
        }
    }
}

/*
 * Bottom-anchored, full-width share dialog that offers a grid of share targets, three fixed rows
 * (QR code, message, copy) and a cancel button. Each constructor inflates its layout, sets the
 * title or tip, pins the window to the bottom at display width and calls init(). initView looks up
 * the grid and the rows and makes this dialog their click handler. Callers fill the grid with
 * setData and get every choice through the OnSharePlatformClick listener, either as a grid item's
 * media and bean or as a fixed media constant with a null bean.
 */
package app.zalletix.a15728.view.share;

import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.core.AppSession;
import app.zalletix.a15728.core.TBaoAuthUtil;
import app.zalletix.a15728.model.javabean.share.CourseBean;
import app.zalletix.a15728.model.javabean.share.U1CityShareBean;

import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ViewHolder;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShareDialog extends BaseDialog {

    /**
     * Share content kept for callers through getShareData and setShareData; the dialog's click
     * handling does not read it.
     */
    private U1CityShareBean shareData;
    GridView gv;
    /**
     * Receives every share choice made in the grid or in the fixed rows.
     */
    private OnSharePlatformClick mListener;

    private RelativeLayout shareMsgLayout;
    private RelativeLayout shareQrCodeLayout;
    private RelativeLayout shareCopyLayout;

    /**
     * Grid taps close the dialog first, then look up the tapped CourseBean in the adapter and pass
     * its own media along with the bean; with a null listener or null item the tap only closes the
     * dialog.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
            dismiss();
            // The instanceof check guards the cast, so taps are ignored unless the grid holds a
            // ShareItemAdapter.
            if (gv.getAdapter() instanceof ShareItemAdapter) {
                ShareItemAdapter adapter = (ShareItemAdapter) gv.getAdapter();
                CourseBean bean = adapter.getItem(position);
                if (mListener != null && bean != null) {
                    mListener.onPlatformClick(bean.getMedia(), bean);
                }
            }

        }
    };


    /**
     * 构造函数
     *
     * @param context
     * @param isCancel
     */
    public ShareDialog(BaseActivity context, boolean isCancel) {
        super(context, R.layout.dialog_share);
        ((TextView) findViewById(R.id.tv_title)).setText("分享到");
        // Bottom gravity plus a width taken from the default display make the dialog span the full
        // screen width at its foot; every constructor ends with these same steps.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        wmLp.width = display.getWidth();
        this.getWindow().setAttributes(wmLp);
        init();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param isCancel
     * @param title
     */
    public ShareDialog(BaseActivity context, boolean isCancel, String title) {
        super(context, R.layout.dialog_share);
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        // An empty title falls back to the default label with a trailing colon; any other text
        // replaces it.
        if (StringUtil.isEmpty(title)) {
            titleTV.setText("分享到: ");
        } else {
            titleTV.setText(title);
        }
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        wmLp.width = display.getWidth();
        this.getWindow().setAttributes(wmLp);

        init();
    }

    /**
     * 带提示文字的分享框，提示为空时显示标题
     *
     * @param context
     * @param shareTip
     */
    public ShareDialog(BaseActivity context, String shareTip) {
        super(context, R.layout.dialog_share);

        TextView shareTipTv = (TextView) findViewById(R.id.share_tip_tv);
        TextView shareTitle = (TextView) findViewById(R.id.tv_title);
        // Tip and title are shown one at a time: an empty tip hides the tip view and shows the
        // title, otherwise the tip is rendered from HTML markup and the title is hidden.
        if (StringUtil.isEmpty(shareTip)) {
            shareTipTv.setVisibility(View.GONE);
            shareTitle.setVisibility(View.VISIBLE);
        } else {
            shareTipTv.setText(Html.fromHtml(shareTip));
            shareTipTv.setVisibility(View.VISIBLE);
            shareTitle.setVisibility(View.GONE);
        }

        getWindow().setGravity(Gravity.BOTTOM);


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        wmLp.width = display.getWidth();
        this.getWindow().setAttributes(wmLp);

        init();
    }

    /**
     * 拼团成功分享框
     *
     * @param context
     */
    public ShareDialog(BaseActivity context, boolean isCancel, String peopleNum, String shareNumTip) {
        // Uses a separate layout with a people-count line and a tip line; tapping the success
        // container closes the dialog.
        super(context, R.layout.dialog_share_groupon_success);
        TextView shareTitle = (TextView) findViewById(R.id.tv_title);
        TextView peopleNumTip = (TextView) findViewById(R.id.dialog_share_peopleNum_tv);
        TextView shareTipTv = (TextView) findViewById(R.id.dialog_share_tip_tv);
        View successContainer = findViewById(R.id.groupon_pay_success_ll);
        successContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareTitle.setText("分享到");
        StringUtil.setText(peopleNumTip, peopleNum);
        StringUtil.setText(shareTipTv, shareNumTip);

        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        wmLp.width = display.getWidth();
        getWindow().setAttributes(wmLp);
        init();
    }

    /**
     * Binds the grid and the three fixed rows, which setData and the show methods use, so those
     * must run only after these lookups.
     */
    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_no).setOnClickListener(this);
        gv = (GridView) findViewById(R.id.gv_view);
        shareCopyLayout = (RelativeLayout) this.findViewById(R.id.share_copy_rl);
        shareMsgLayout = (RelativeLayout) this.findViewById(R.id.share_message_rl);
        shareQrCodeLayout = (RelativeLayout) this.findViewById(R.id.share_qr_code_rl);

        shareMsgLayout.setOnClickListener(this);
        shareQrCodeLayout.setOnClickListener(this);
        shareCopyLayout.setOnClickListener(this);

    }


    /**
     * Gives the grid a new adapter over courses and attaches the tap handler; the list must be
     * non-null because the adapter's count calls size on it, and the adapter keeps the caller's
     * list itself.
     */
    public void setData(List<CourseBean> courses) {
        gv.setAdapter(new ShareItemAdapter(courses));
        gv.setOnItemClickListener(gridItemClickListener);
    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    public void onClick(View v) {
        // The fixed rows map to media constants with a null bean: QR code to FACEBOOK, message to
        // SMS, copy to EMAIL; unlike grid taps they leave the dialog open, so listeners must
        // accept a null bean.
        switch (v.getId()) {
            // 加载绑定淘宝
            case R.id.bt_bind_taobao:
                // Authorization needs a BaseActivity, so the call is skipped for any other
                // context; it passes the session customer's id and mobile.
                if (context instanceof BaseActivity) {
                    TBaoAuthUtil.authorize(true, this, (BaseActivity) context, AppSession.customer.getCustomerId(),
                            AppSession.customer.getMobile(), null);
                }
                break;

            case R.id.share_qr_code_rl:
                mListener.onPlatformClick(SHARE_MEDIA.FACEBOOK, null);
                break;

            case R.id.share_message_rl:
                mListener.onPlatformClick(SHARE_MEDIA.SMS, null);
                break;

            case R.id.share_copy_rl:
                mListener.onPlatformClick(SHARE_MEDIA.EMAIL, null);
                break;

            case R.id.btn_no:
                dismiss();
                break;


        }

    }

    /**
     * 平台点击监听
     */
    public interface OnSharePlatformClick {
        /**
         * media is the chosen platform; clickBean is the grid item, or null when a fixed row was
         * tapped.
         */
        void onPlatformClick(SHARE_MEDIA media, CourseBean clickBean);
    }

    /**
     * 设置平台点击监听器
     *
     * @param listener
     */
    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    public U1CityShareBean getShareData() {
        return shareData;
    }

    public void setShareData(U1CityShareBean shareData) {
        this.shareData = shareData;
    }


    /**
     * Adapter over the CourseBean list; each item id equals its position, and each cell shows the
     * bean's function name and picture resource.
     */
    class ShareItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CourseBean> datas;

        public ShareItemAdapter(List<CourseBean> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }


        @Override
        public CourseBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int pos, View convertView, ViewGroup arg2) {
            CourseBean courseBean = getItem(pos);
            // Reuses convertView when the grid supplies one and inflates a cell only when none
            // exists; with a null parent the layout root's params are not applied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_share_dialog_grid, null);
            }
            ImageView iv = ViewHolder.get(convertView, R.id.item_share_media_iv);
            TextView mediaTv = ViewHolder.get(convertView, R.id.item_share_media_tv);
            mediaTv.setText(courseBean.getFunctionName());
            iv.setImageResource(courseBean.getPicRes());
            return convertView;
        }
    }

    /**
     * GONE removes the row from layout, so hiding it also collapses its space; showMsg and
     * showCopy work the same way.
     */
    public void showQRCode(boolean show) {
        if (show) {
            shareQrCodeLayout.setVisibility(View.VISIBLE);
        } else {
            shareQrCodeLayout.setVisibility(View.GONE);
        }
    }

    public void showMsg(boolean show) {
        if (show) {
            shareMsgLayout.setVisibility(View.VISIBLE);
        } else {
            shareMsgLayout.setVisibility(View.GONE);
        }
    }

    public void showCopy(boolean show) {
        if (show) {
            shareCopyLayout.setVisibility(View.VISIBLE);
        } else {
            shareCopyLayout.setVisibility(View.GONE);
        }
    }

}

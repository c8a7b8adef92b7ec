/*
 * Wraps a plain Dialog for confirming a card recharge. setActivity must run first: it creates the
 * dialog, sets its layout and makes cancel dismiss it, and every other method uses that dialog.
 * Calling setActivity again replaces the dialog.
 */
package app.zalletix.a15728.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15728.R;

/**
 * describe 充值确认弹框: the message, a cancel button that closes it and a confirm button for the
 * caller to wire.
 */
public class CheckRechargeDialog {

    private Dialog mDialog;

    public void setActivity(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(R.layout.dialog_check_recharge);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(CharSequence message) {
        ((TextView) mDialog.findViewById(R.id.tv_message)).setText(message);
    }

    /**
     * Returns the confirm view so the caller can attach its own click handler, including any
     * dismiss.
     */
    public View getConfirmButton() {
        return mDialog.findViewById(R.id.btn_confirm);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

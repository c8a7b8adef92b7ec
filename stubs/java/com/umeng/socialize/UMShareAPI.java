// Stand-in for Umeng's share SDK (com.umeng.socialize.UMShareAPI): records each share it is given
// and reports it done; no share app is opened, so there is no result to take in onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    public final List<ShareAction> shares = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        shares.add(action);
        if (listener != null) {
            listener.onResult(action.platform);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

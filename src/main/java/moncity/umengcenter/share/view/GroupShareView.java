/*
 * A group-buy share line: missing "2" and minimum "3" show both counts, while an empty or null
 * minimum leaves only the missing count.
 */
package moncity.umengcenter.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 拼团分享面板上的人数：还差几人，几人成团
 */
public class GroupShareView extends TextView {

    public GroupShareView(Context context) {
        super(context);
    }

    /** 最少成团人数为空时只显示还差的人数 */
    public void setCounts(String missing, String minimum) {
        setText("还差" + missing + "人成团" + (TextUtils.isEmpty(minimum) ? "" : "，" + minimum + "人团"));
    }
}

/*
 * Reads the store id of the current customer's guide from the session and converts it to an int
 * with NumberUtil.
 */
package app.zalletix.a15728.utils;

import android.content.Context;

import app.zalletix.a15728.core.SessionHolder;

import com.sylarix.androidframe.common.number.NumberUtil;

/**
 * 当前门店
 */
public class StoreUtil {

    /** 顾客所属导购的门店 */
    public static int getStoreId(Context context) {
        return NumberUtil.toInt(SessionHolder.CustomerSession.getGuideBean().getStoreId());
    }
}

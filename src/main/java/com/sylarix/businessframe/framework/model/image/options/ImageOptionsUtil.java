package com.sylarix.businessframe.framework.model.image.options;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsUtil {

    /**
     * @param placeholder drawable shown while loading and for an empty or failed address
     */
    public static DisplayImageOptions getOptions(int placeholder) {
        // A new options object is built per call. The same placeholder covers loading, an empty
        // address and failure.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}

package com.sylarix.businessframe.framework.model.javabean;

import java.io.Serializable;

/**
 * A picture or a link: its type says what the link opens, linkId (one id, or ids joined by
 * commas) and url what it opens.
 */
public class BaseModel implements Serializable {

    /**
     * Serializable, so a model can be put into an Intent or Bundle.
     */
    private int type;
    private String linkId;
    private String url;
    private String title;
    private String picUrl;

    public int getType() {
        return type;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkIdString() {
        // Never null: "" when there is no link id.
        return linkId == null ? "" : linkId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

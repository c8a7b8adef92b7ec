// Stand-in for AMap's location options (com.amap.api.location.AMapLocationClientOption): keeps what it is given.
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode mode;
    boolean onceLocation;

    public enum AMapLocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }
}

/*
 * Listens to an AMap for clicks, long clicks and camera moves, and registers itself for all three
 * as soon as it is constructed, also turning on the my-location button and layer. Clicks, long
 * clicks and in-progress camera moves are only logged. When a camera move finishes, it cuts the
 * two numbers out of the camera position's text form and passes them as latitude and longitude to
 * the host when the context is a GetMapAddressesActivity. The public center field starts at a
 * fixed point and changes only through setCenter.
 */
package app.zalletix.a15728.view.found;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.sylarix.module.log.AppLog;

public class MapEventListener implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener {


    private String logTag = "GetMapEventsView";
    private AMap map;
    public LatLng center;

    private Context context;

    //城市
    private String city = "厦门";

    /**
     * The city argument replaces the default city, and setupMap runs here, so the map reports
     * events to this object right after construction.
     */
    public MapEventListener(Context context, AMap map, String city) {
        this.context = context;
        this.map = map;
        this.city = city;
        setupMap();
    }

    // 设置监听事件
    private void setupMap() {

        // Fixed starting point, kept until setCenter replaces it.
        center = new LatLng(24.487, 118.186);

        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnCameraChangeListener(this);//设置地图状态改变监听器

        // 启用移动到当前位置的按钮
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // 启用“我的位置”层
        map.setMyLocationEnabled(true);

    }

    @Override
    public void onMapClick(LatLng point) {
        AppLog.log(logTag,
                "cameraPosition 点击事件=" + point.toString());
    }

    @Override
    public void onMapLongClick(LatLng point) {
        AppLog.log(logTag,
                "cameraPosition 长按事件=" + point.toString());
    }

    // 摄像头位置发生改变时，触发这个回调
    @Override
    public void onCameraChange(CameraPosition position) {
        AppLog.log(logTag,
                "cameraPosition 移动事件="
                        + position.toString());
    }

    // 摄像头位置改变结束时，从位置文本中解析出经纬度
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        AppLog.log(logTag,
                "cameraPosition 结束事件="
                        + position.toString());
        String value = "";
        String startValue = "";
        String lastValue = "";
        if (position.toString() != null && position.toString().length() > 0) {
            value = position.toString();

            // A missing character makes its index fall back to 0. For a text like
            // "x(24.5,118.2)y", openIndex is 2, commaIndex 6 and closeIndex 12, so the two
            // substrings are "24.5" and "118.2".
            int openIndex = value.contains("(") ? value.indexOf("(") + 1 : 0;
            int commaIndex = value.contains(",") ? value.indexOf(",") : 0;
            int closeIndex = value.contains(")") ? value.indexOf(")") : 0;

            startValue = value.substring(openIndex, commaIndex);
            lastValue = value.substring(commaIndex + 1, closeIndex);

            // The number before the first comma is taken as latitude, and the one after it as
            // longitude.
            double latitude = Double.valueOf(startValue);
            double longitude = Double.valueOf(lastValue);
            AppLog.log(logTag,
                    "cameraPosition-----------------3---------------------->startValue="
                            + startValue + ";lastValue=" + lastValue);
            // Only a GetMapAddressesActivity host receives the coordinates; any other context only
            // gets the log lines.
            if (context instanceof GetMapAddressesActivity) {
                ((GetMapAddressesActivity) context).getMapInfo(latitude, longitude);
            }
        }

        AppLog.log(logTag,
                "cameraPosition value="
                        + startValue + ";startValue=" + lastValue);
    }

    public void setCenter(double latitude, double longitude) {
        center = new LatLng(latitude, longitude);
    }

}

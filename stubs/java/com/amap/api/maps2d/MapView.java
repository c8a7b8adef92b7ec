// Stand-in for AMap's 2D map view (com.amap.api.maps2d.MapView, a renderer): a plain View that draws what its
// AMap holds (route lines, markers with their titles) around the camera's centre at the camera's zoom.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here; AMap's MapView needs onCreate and its other lifecycle calls forwarded to create
     * and run its map.
     */
    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDE8DF);
        float dp = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(5 * dp);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(13 * dp);
        for (Polyline line : map.polylines) {
            paint.setColor(line.color);
            for (int i = 1; i < line.points.size(); i++) {
                float[] a = toScreen(line.points.get(i - 1)), b = toScreen(line.points.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (Marker marker : map.markers) {
            float[] p = toScreen(marker.getPosition());
            paint.setColor(marker.color);
            canvas.drawCircle(p[0], p[1], 8 * dp, paint);
            canvas.drawText(marker.title, p[0] + 10 * dp, p[1] - 6 * dp, paint);
        }
    }

    private float[] toScreen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = 256 * Math.pow(2, c.zoom) / 360;
        return new float[]{(float) (getWidth() / 2 + (p.longitude - c.target.longitude) * scale),
                (float) (getHeight() / 2 - (p.latitude - c.target.latitude) * scale / AMap.cos(c.target))};
    }
}

// Stand-in for AMap's drive path (com.amap.api.services.route.DrivePath).
package com.amap.api.services.route;

public class DrivePath extends Path {
}

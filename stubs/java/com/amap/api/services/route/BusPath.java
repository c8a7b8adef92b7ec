// Stand-in for AMap's bus path (com.amap.api.services.route.BusPath).
package com.amap.api.services.route;

public class BusPath extends Path {
}

// Stand-in for AMap's walk path (com.amap.api.services.route.WalkPath).
package com.amap.api.services.route;

public class WalkPath extends Path {
}

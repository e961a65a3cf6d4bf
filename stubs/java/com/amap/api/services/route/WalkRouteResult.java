// Stand-in for the search library's WalkRouteResult (com.amap.api.services.route): never produced here (driving only).
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
}

// Stand-in for the search library's BusRouteResult (com.amap.api.services.route): never produced here (driving only).
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
}

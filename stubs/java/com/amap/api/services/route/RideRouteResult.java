// Stand-in for the search library's RideRouteResult (com.amap.api.services.route): never produced here (driving only).
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
}

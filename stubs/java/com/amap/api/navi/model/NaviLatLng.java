// Stand-in for the navigation library's NaviLatLng (com.amap.api.navi.model): a lat/lng pair for navigation.
package com.amap.api.navi.model;

import standin.map.GeoPoint;

public class NaviLatLng extends GeoPoint {
    public NaviLatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}

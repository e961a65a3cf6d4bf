// Stand-in for the search library's LatLonPoint (com.amap.api.services.core): a lat/lng pair for searches.
package com.amap.api.services.core;

import standin.map.GeoPoint;

public class LatLonPoint extends GeoPoint {
    public LatLonPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}

// Stand-in for the search library's RegeocodeAddress (com.amap.api.services.geocoder): the address found for a point.
package com.amap.api.services.geocoder;

import standin.map.PlaceAddress;

public class RegeocodeAddress extends PlaceAddress {
}

// Stand-in for the search library's GeocodeAddress (com.amap.api.services.geocoder): one place found for a name.
package com.amap.api.services.geocoder;

import standin.map.PlaceAddress;

public class GeocodeAddress extends PlaceAddress {
}

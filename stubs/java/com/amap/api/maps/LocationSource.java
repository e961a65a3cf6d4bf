// Stand-in for the map library's LocationSource (com.amap.api.maps): the map's provider of the device position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    /** Called by AMap.setMyLocationEnabled(true); the source reports fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

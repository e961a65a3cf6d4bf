// Stand-in for the map library's UiSettings (com.amap.api.maps): which map controls are shown.
package com.amap.api.maps;

public final class UiSettings {
    private final AMap map;

    UiSettings(AMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        map.changed();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        map.changed();
    }

    public void setScaleControlsEnabled(boolean enabled) {
        map.changed();
    }
}

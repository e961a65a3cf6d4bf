// Stand-in for the navigation library's AMapNaviViewOptions (com.amap.api.navi): settings of the navigation view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private boolean screenAlwaysBright = true;

    public void setSettingMenuEnabled(Boolean enabled) {
    }

    public void setReCalculateRouteForYaw(Boolean enabled) {
    }

    public void setReCalculateRouteForTrafficJam(Boolean enabled) {
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
    }

    public void setScreenAlwaysBright(boolean bright) {
        screenAlwaysBright = bright;
    }

    public boolean isScreenAlwaysBright() {
        return screenAlwaysBright;
    }
}

// Not a stand-in itself: the position the location stand-in reports (system property
// "symenex.location", "lat,lng") and the address text that it and the geocoder stand-in give a point:
// near the default position (39.904211,116.407394) that place's address, elsewhere one made from the
// coordinates.
package standin.map;

import java.util.Locale;

public final class StandinPlace {
    public static final String PROPERTY = "symenex.location";
    public static final double DEFAULT_LAT = 39.904211;
    public static final double DEFAULT_LNG = 116.407394;

    private StandinPlace() {
    }

    public static String addressAt(double lat, double lng) {
        if (Math.abs(lat - DEFAULT_LAT) < 0.01 && Math.abs(lng - DEFAULT_LNG) < 0.01) {
            return "北京市东城区东华门街道东长安街";
        }
        return String.format(Locale.US, "北纬%.5f 东经%.5f 附近", lat, lng);
    }
}

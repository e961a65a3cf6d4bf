// Not a stand-in itself: the address fields that the stand-ins GeocodeAddress and RegeocodeAddress
// (search library) share.
package standin.map;

public abstract class PlaceAddress {
    private String formatAddress;
    private String province = "";
    private String city = "";
    private String district = "";

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }
}

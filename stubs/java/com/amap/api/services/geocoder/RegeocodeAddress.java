// Stand-in for AMap search SDK (com.amap.api:search): an address answered by the reverse-geocode server (never produced here).
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    private String formatAddress;
    private String province;
    private String city;
    private String district;
    private StreetNumber streetNumber;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}

// Stand-in for AMap search SDK (com.amap.api:search): an address answered by the reverse-geocode server.
package com.amap.api.services.geocoder;

/**
 * Province, city and district stay empty and street number null, unlike AMap's answers.
 */
public final class RegeocodeAddress {
    private final String formatAddress;
    private final String province = "";
    private final String city = "";
    private final String district = "";
    private StreetNumber streetNumber;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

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

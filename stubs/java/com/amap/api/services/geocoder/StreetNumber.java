// Stand-in for AMap search SDK (com.amap.api:search): street and house number of a RegeocodeAddress.
package com.amap.api.services.geocoder;

public final class StreetNumber {
    private String street;
    private String number;

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}

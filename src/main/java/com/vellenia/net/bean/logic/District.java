/*
 * Three read-only place names for one point, from country down to city, with no setters.
 */
package com.vellenia.net.bean.logic;

/** Where a latitude and longitude lie (getDistrictByLatLng). */
public class District {

    private String country;
    private String province;
    private String city;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

// Stand-in for AMap search's GeocodeQuery (com.amap.api.services.geocoder): an address to locate,
// within a city (name, citycode or adcode; null or empty for the whole country).
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}

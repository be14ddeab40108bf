/*
 * Immutable pair of a city name and a cityIds string, both fixed at construction because the
 * fields are final and have no setters.
 */
package cn.dallafen.user.bean;

public class SelectAreaEvent {
    private final String cityName;
    private final String cityIds;

    public SelectAreaEvent(String cityName, String cityIds) {
        this.cityName = cityName;
        this.cityIds = cityIds;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityIds() {
        return cityIds;
    }
}

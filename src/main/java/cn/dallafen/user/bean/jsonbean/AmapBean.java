/*
 * Holds the parsed tracking reply for a delivery: one Driver with name and phone, and a list of
 * Track points, each with a location string and a time. There are no setters, so the fields are
 * filled by deserialization and other code only reads them.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * A delivery's driver and the track points reported so far.
 */
public class AmapBean {
    private Driver driver;
    /**
     * Stays null when the reply has no list field, so check for null before iterating.
     */
    private List<Track> list;

    public Driver getDriver() {
        return driver;
    }

    public List<Track> getList() {
        return list;
    }

    public static class Driver {
        private String realname;
        private String phone;

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Track {
        /** "longitude,latitude" */
        private String location;
        private String createTime;

        public String getLocation() {
            return location;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

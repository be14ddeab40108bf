/*
 * Carries the cloud-store search reply: a code and the stores near a point, each with id, name,
 * two address parts, a location string and a distance in metres. Values are only read through
 * getters; nothing here sorts or filters the stores.
 */
package cn.dallafen.user.bean;

import java.util.List;

/**
 * Whole reply of the cloud-store search: code and the stores near a point.
 */
public class AroundStoreBean {
    private int code;
    private List<AroundStoreData> data;

    public int getCode() {
        return code;
    }

    public List<AroundStoreData> getData() {
        return data;
    }

    public static class AroundStoreData {
        private long id;
        private String name;
        private String addr;
        private String addrDetail;
        /** "longitude,latitude" */
        private String location;
        /** Metres from the searched point. */
        private double distance;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        /**
         * Split on the comma to get the two numbers, longitude first: "116.4,39.9" gives longitude
         * 116.4 and latitude 39.9.
         */
        public String getLocation() {
            return location;
        }

        public double getDistance() {
            return distance;
        }
    }
}

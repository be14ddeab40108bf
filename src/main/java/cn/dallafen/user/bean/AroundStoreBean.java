package cn.dallafen.user.bean;

import java.util.List;

/**
 * 云店搜索的完整返回：code 和某点附近的门店。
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
        /** "经度,纬度" */
        private String location;
        /** 距搜索点的米数。 */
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

        public String getLocation() {
            return location;
        }

        public double getDistance() {
            return distance;
        }
    }
}

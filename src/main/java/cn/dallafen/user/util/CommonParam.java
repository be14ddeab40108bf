package cn.dallafen.user.util;

import cn.dallafen.user.bean.jsonbean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values: current city, location result, freight settings, default address. Hefei (340100) is the city until one is located or opened.
 */
public class CommonParam {

    /** Name of the current city. */
    public static String city = "合肥市";
    /** Id of the current city, sent with most requests. */
    public static int cityId = 340100;
    /** Code of the located city (LocationUtils), or of the city the user switched to. */
    public static int cityIds = 340100;
    /** City id sent at registration. */
    public static int cityIdWithoutChange = 340100;
    /** Device position from LocationUtils; until then the centre of 合肥. */
    public static double latitude = 31.820587;
    public static double longitude = 117.227239;
    /** Address of the device position, from LocationUtils. */
    public static String address = "";
    public static Integer areaId = 0;
    public static int addrId = 0;
    public static int userId = 0;
    /** False until httpGetCurrentLocation has settled the current city; tabs and checkout wait for it. */
    public static boolean TAGS = false;
    public static List<AppBean.City> cityList = new ArrayList<>();

    /** Freight settings from httpAppInit. */
    public static double emerg = 0;
    public static double under_money = 0;
    public static double min_freight = 0;
    public static double add_freight = 0;
    public static double min_amount = 0;

    /** The user's default delivery address, null when there is none. */
    public static Addr defaultAddr;

    public static class Addr {
        private int id;
        private String phone;
        private String addr;
        private String addrDetail;
        private int areaId;
        private String realname;
        private int userId;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

package cn.dallafen.user.util;

import cn.dallafen.user.bean.jsonbean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App 全局参数：当前城市、定位结果、运费配置、默认收货地址。合肥（340100）是未定位或未开通城市时的默认城市。
 */
public class CommonParam {

    /** 当前城市名。 */
    public static String city = "合肥市";
    /** 当前城市 id，多数请求都带上。 */
    public static int cityId = 340100;
    /** 定位城市（LocationUtils）或用户切换到的城市的编码。 */
    public static int cityIds = 340100;
    /** 注册时发送的城市 id。 */
    public static int cityIdWithoutChange = 340100;
    /** LocationUtils 得到的设备位置，之前为合肥市中心。 */
    public static double latitude = 31.820587;
    public static double longitude = 117.227239;
    /** 设备位置的地址，来自 LocationUtils。 */
    public static String address = "";
    public static Integer areaId = 0;
    public static int addrId = 0;
    public static int userId = 0;
    /** httpGetCurrentLocation 确定当前城市前为 false，各标签页和结算等它。 */
    public static boolean TAGS = false;
    public static List<AppBean.City> cityList = new ArrayList<>();

    /** httpAppInit 返回的运费配置。 */
    public static double emerg = 0;
    public static double under_money = 0;
    public static double min_freight = 0;
    public static double add_freight = 0;
    public static double min_amount = 0;

    /** 用户的默认收货地址，没有时为 null。 */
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

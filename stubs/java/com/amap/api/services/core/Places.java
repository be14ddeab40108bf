// Part of the AMap search stand-in (the real geocode/POI search is a remote service): the small
// local place list PoiSearch and GeocodeSearch answer from, 16 places in Hefei (合肥, adcode
// 340100, citycode 0551) and 3 in Beijing, with distance and city helpers.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    // name, street address, district, district adcode, latitude, longitude
    private static final Object[][] TABLE = {
            {"合肥站", "站前路1号", "瑶海区", "340102", 31.8853, 117.3093},
            {"和平广场", "长江东路与和平路交口", "瑶海区", "340102", 31.8605, 117.3310},
            {"逍遥津公园", "寿春路15号", "庐阳区", "340103", 31.8703, 117.2946},
            {"淮河路步行街", "淮河路", "庐阳区", "340103", 31.8678, 117.2885},
            {"三孝口", "长江中路与金寨路交口", "庐阳区", "340103", 31.8664, 117.2712},
            {"合肥市政府", "东流路100号", "蜀山区", "340104", 31.8206, 117.2272},
            {"天鹅湖", "东流路与潜山路交口", "蜀山区", "340104", 31.8180, 117.2310},
            {"安徽省博物院", "怀宁路268号", "蜀山区", "340104", 31.8230, 117.2345},
            {"安徽农业大学", "长江西路130号", "蜀山区", "340104", 31.8632, 117.2556},
            {"大蜀山国家森林公园", "望江西路与黄山路交口", "蜀山区", "340104", 31.8476, 117.1672},
            {"合肥新桥国际机场", "新桥机场路", "蜀山区", "340104", 31.9883, 116.9766},
            {"中国科学技术大学", "金寨路96号", "包河区", "340111", 31.8390, 117.2637},
            {"合肥工业大学", "屯溪路193号", "包河区", "340111", 31.8461, 117.2963},
            {"合肥南站", "南二环路与徽州大道交口", "包河区", "340111", 31.7985, 117.2899},
            {"包河万达广场", "马鞍山路130号", "包河区", "340111", 31.8443, 117.3046},
            {"罍街", "宁国南路与庐州大道交口", "包河区", "340111", 31.8296, 117.3020},
            {"天安门", "东长安街", "东城区", "110101", 39.9087, 116.3975},
            {"北京站", "毛家湾胡同甲13号", "东城区", "110101", 39.9029, 116.4271},
            {"北京西站", "莲花池东路118号", "丰台区", "110106", 39.8949, 116.3219},
    };

    private Places() {
    }

    /** A fresh copy of every place. */
    public static List<PoiItem> all() {
        List<PoiItem> places = new ArrayList<>();
        for (Object[] row : TABLE) {
            String adCode = (String) row[3];
            boolean hefei = adCode.startsWith("3401");
            PoiItem item = new PoiItem(new LatLonPoint((Double) row[4], (Double) row[5]),
                    (String) row[0], (String) row[1]);
            item.setProvinceName(hefei ? "安徽省" : "北京市");
            item.setCityName(hefei ? "合肥市" : "北京市");
            item.setCityCode(hefei ? "0551" : "010");
            item.setAdName((String) row[2]);
            item.setAdCode(adCode);
            places.add(item);
        }
        return places;
    }

    /** Whether city (a city name with or without 市, a citycode or an adcode) names the place's city. */
    public static boolean inCity(PoiItem item, String city) {
        String name = item.getCityName();
        return city.equals(name) || city.equals(name.replace("市", "")) || city.equals(item.getCityCode())
                || city.equals(item.getAdCode()) || city.equals(item.getAdCode().substring(0, 4) + "00");
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

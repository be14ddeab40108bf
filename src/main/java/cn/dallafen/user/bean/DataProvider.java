/*
 * Static helpers that build fresh ArrayLists of beans filled with fixed literal values; nothing is
 * shared between calls.
 */
package cn.dallafen.user.bean;

import java.util.ArrayList;
import java.util.List;

public class DataProvider {

    public static List<InVoiceList> getInVoiceList(int lenth) {
        List<InVoiceList> arr = new ArrayList<>();
        // Adds lenth identical entries; a zero or negative lenth leaves the list empty, because
        // the loop body never runs.
        for (int i = 0; i < lenth; i++) {
            arr.add(new InVoiceList("name","way","satte","time","money"));
        }
        return arr;
    }

    public static List<Msg> getMsgList(int lenth) {
        List<Msg> arr = new ArrayList<>();
        for (int i = 0; i < lenth; i++) {
            arr.add(new Msg("url","专卖店","06-01 10:20","感谢您的支持..."));
        }
        return arr;
    }
    public static List<CommandGoods> getCommandList(int lenth) {
        List<CommandGoods> arr = new ArrayList<>();
        for (int i = 0; i < lenth; i++) {
            arr.add(new CommandGoods("url","专卖店","￥118.5"));
        }
        return arr;
    }

    /**
     * Always returns one MyOrder2 whose goods list holds two OrderGoods entries that share the
     * same picture string and differ in all their other fields.
     */
    public static List<MyOrder2> getOrderList2() {
        List<MyOrder2> arr = new ArrayList<>();
        List<OrderGoods> orderGoodses = new ArrayList<>();
        orderGoodses.add(new OrderGoods("http://images.example/avatar/myface.jpg","name","format",
                "color","weight","size","price","count"));
        orderGoodses.add(new OrderGoods("http://images.example/avatar/myface.jpg","name2","format2",
                "color2","weight2","size2","price2","count2"));
        arr.add(new MyOrder2("storeName", "storeState", orderGoodses, "count", "shiPay"));
        return arr;
    }
}

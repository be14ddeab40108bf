/*
 * Lists the IOUs one shop grants as Ious entries, with the shop identified by a string id. Each
 * entry carries read-only amounts plus two writable fields, useMoney and select. Through these the
 * client can mark an IOU as chosen and record how much of it an order uses. No code here checks
 * useMoney against remainMoney or realMoney.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;
import java.util.List;

/** The IOUs a shop grants the user; an order may pay with one. */
public class IousBean {
    private String shopId;
    private List<Ious> ious;

    public String getShopId() {
        return shopId;
    }

    public List<Ious> getIous() {
        return ious;
    }

    /**
     * Serializable, so an entry can be passed whole between screens through Java serialization.
     */
    public static class Ious implements Serializable {
        private int id;
        private int salerId;
        private String nickname;
        private double realMoney;
        private double remainMoney;
        private double useMoney;
        private boolean select;

        public int getId() {
            return id;
        }

        public int getSalerId() {
            return salerId;
        }

        public String getNickname() {
            return nickname;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public double getRemainMoney() {
            return remainMoney;
        }

        public double getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(double useMoney) {
            this.useMoney = useMoney;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

/*
 * Gathers what the user's own page shows into one Serializable object. It holds four order counts,
 * the follow, collect and bank card counts, and a pay-password flag. It also holds the nested User
 * profile, the default address, a list of shop ids and a list of LousList entries. Every nested
 * class declared here also implements Serializable. All fields are read-only, and no method
 * computes anything from them.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;
import java.util.List;

/** The "me" page: the user, order counts, IOUs and default address. */
public class MineBean implements Serializable {
    /**
     * o1 to o4 are returned as they stand, and nothing here adds them up or checks them.
     */
    private int o1;
    private int o2;
    private int o3;
    private int o4;
    private int follow;
    private int collect;
    private int bankCount;
    private boolean havePayPaw;
    private User user;
    private AddressBean addr;
    private List<Integer> shops;
    private List<LousList> iousList;

    public int getO1() {
        return o1;
    }

    public int getO2() {
        return o2;
    }

    public int getO3() {
        return o3;
    }

    public int getO4() {
        return o4;
    }

    public int getFollow() {
        return follow;
    }

    public int getCollect() {
        return collect;
    }

    public int getBankCount() {
        return bankCount;
    }

    public boolean isHavePayPaw() {
        return havePayPaw;
    }

    public User getUser() {
        return user;
    }

    public AddressBean getAddr() {
        return addr;
    }

    public List<Integer> getShops() {
        return shops;
    }

    public List<LousList> getIousList() {
        return iousList;
    }

    /**
     * Profile and balances of the user. money and freeze are doubles, while point and couponCount
     * are ints, each returned unchanged.
     */
    public static class User implements Serializable {
        private String nickname;
        private String phone;
        private String avatar;
        private String birth;
        private boolean gender;
        private int type;
        private boolean isAuth;
        private double money;
        private int couponCount;
        private int point;
        private double freeze;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirth() {
            return birth;
        }

        public boolean isGender() {
            return gender;
        }

        public int getType() {
            return type;
        }

        public boolean isAuth() {
            return isAuth;
        }

        public double getMoney() {
            return money;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getPoint() {
            return point;
        }

        public double getFreeze() {
            return freeze;
        }
    }

    /**
     * One IOU summary: an int state code, the remaining amount, and the granting shop, nested as
     * Shop with an id and a name.
     */
    public static class LousList implements Serializable {
        private int state;
        private double remainMoney;
        private Shop shop;

        public int getState() {
            return state;
        }

        public double getRemainMoney() {
            return remainMoney;
        }

        public Shop getShop() {
            return shop;
        }

        public static class Shop implements Serializable {
            private int id;
            private String nickname;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}

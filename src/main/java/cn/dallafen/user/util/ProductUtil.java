/*
 * Turns the many product bean types used on different screens into one price-holding Product, and
 * picks the price text a user should see from the user state stored in Hawk. buildProduct copies
 * the bind flag, shop id, activity flag and amount, and four prices into a Product. getRolePrice
 * then reads that Product together with the stored "isAuth" and "type" values to choose among
 * activity, trade, member, current and customer price. getMinQuantity uses the same stored "type"
 * to decide the smallest quantity for adding to the cart. The two Product methods are instance
 * methods, so callers need a ProductUtil object, while getMinQuantity is static.
 */
package cn.dallafen.user.util;

import cn.dallafen.user.bean.GroupBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.GoodslistBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.HomePageDownBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.RecGoodBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;
import cn.dallafen.user.bean.jsonbean.StoreOrderProductBean;

import com.orhanobut.hawk.Hawk;

/**
 * 产品类util
 */

public class ProductUtil {

    /**
     * 加入购物车时的最小购买量
     *
     * @param sminQuantity 产品对象的最小购买量
     * @return 校验后的最小购买量
     */
    public static int getMinQuantity(int sminQuantity) {
        // Hawk.get with default 0 makes an unset type count as type 0, so the caller's quantity is
        // kept. For example, no stored type and sminQuantity 10 gives 10, while type 3 with
        // sminQuantity 10 gives 1.
        int minQuantity;
        //用户类型为1~4时，加入产品数量最小为1
        if ((int) Hawk.get("type", 0) == 1 || (int) Hawk.get("type", 0) == 2 ||
                (int) Hawk.get("type", 0) == 3 || (int) Hawk.get("type", 0) == 4) {
            minQuantity = 1;
        } else {
            // Every type other than 1 to 4, including 5, 8 and a missing type, keeps the product's
            // own minimum unchanged.
            minQuantity = sminQuantity;
        }
        return minQuantity;
    }

    /**
     * 封装产品基础属性。
     * 目前支持由 ShopCartBean.Items ， ProductBean, GroupBean.ProductBean ，RecGoodBean ，
     * GoodsDetailBean.Product , StoreHomeBean.Plists.Items.Product,
     * HomeBean.Product , StoreOrderProductBean.Product , ShopHomeBean.Product ，
     * HomePageDownBean.HomePageDowmData.NewProducts ， GoodslistBean 对象封装到 Product，
     * 其他类型返回未赋值的 Product
     *
     * @param obj 产品对象
     * @return 封装后的 Product，obj 为 null 时返回 null
     */
    public Product buildProduct (Object obj) {
        // Null input returns null. Any other input gets a fresh Product, and an object of a type
        // not listed below keeps all defaults: zero flags, zero prices and a null shopId.
        Product prod = null;
        if(obj == null) return prod;
        prod = new Product();
        // Only the cart item copies act and actMoney. Every other branch leaves act at 0, so
        // getRolePrice never takes its activity-price path for those products.
        if (obj instanceof ShopCartBean.Items) {
            ShopCartBean.Items item = (ShopCartBean.Items) obj;
            prod.setBind(item.getBind());
            prod.setShopId(item.getShopId());
            prod.setAct(item.getAct());
            prod.setActMoney(item.getActMoney());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof ProductBean) {
            // This branch and the ones after it copy the same six fields. They differ only in how
            // shopId is read.
            ProductBean item = (ProductBean) obj;
            prod.setBind(item.getBind());
            prod.setShopId(item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof GroupBean.ProductBean) {
            GroupBean.ProductBean item = (GroupBean.ProductBean) obj;
            prod.setBind(item.getBind());
            prod.setShopId(item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof RecGoodBean) {
            RecGoodBean item = (RecGoodBean) obj;
            prod.setBind(item.getBind());
            prod.setShopId(item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof GoodsDetailBean.Product) {
            GoodsDetailBean.Product item = (GoodsDetailBean.Product) obj;
            prod.setBind(item.getBind());
            // Here and in several later branches the shop id is converted to a String, because
            // Product.setShopId takes a String.
            prod.setShopId(String.valueOf(item.getShopId()));
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof StoreHomeBean.Plists.Items.Product) {
            StoreHomeBean.Plists.Items.Product item = (StoreHomeBean.Plists.Items.Product) obj;
            prod.setBind(item.getBind());
            prod.setShopId(item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof HomeBean.Product) {
            HomeBean.Product item = (HomeBean.Product) obj;
            prod.setBind(item.getBind());
            prod.setShopId("" + item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof StoreOrderProductBean.Product) {
            StoreOrderProductBean.Product item = (StoreOrderProductBean.Product) obj;
            prod.setBind(item.getBind());
            prod.setShopId("" + item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof ShopHomeBean.Product) {
            ShopHomeBean.Product item = (ShopHomeBean.Product) obj;
            prod.setBind(item.getBind());
            prod.setShopId("" + item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        } else if (obj instanceof HomePageDownBean.HomePageDowmData.NewProducts) {
            HomePageDownBean.HomePageDowmData.NewProducts item = (HomePageDownBean.HomePageDowmData.NewProducts) obj;
            prod.setBind(item.getBind());
            prod.setShopId("" + item.getShopId());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        }else if(obj instanceof GoodslistBean) {
            GoodslistBean item = (GoodslistBean) obj;
            prod.setBind(item.getBind());
            prod.setCurPrice(item.getCurPrice());
            prod.setCusPrice(item.getCusPrice());
            prod.setMemberPrice(item.getMemberPrice());
            prod.setTradePrice(item.getTradePrice());
        }
        return prod;
    }

    /**
     * 获取产品进货价(根据用户类型)
     *
     * @param item 产品
     * @return 价格字符串
     */
    public String getRolePrice (Product item) {
        // The first matching rule wins. A null item gives "0". If act is 1, the result is
        // actMoney. If "isAuth" is true: bind 1 gives the trade price, type 5 gives the member
        // price, types 2, 3 and 4 give the current price, and any other type gives the customer
        // price. If not authorised, the result is the customer price. Example: authorised, bind 0,
        // type 3 and curPrice 12.5 gives formatDouble(12.5).
        String rolePrice = null;
        if(item == null) {
            rolePrice = "0";
            return rolePrice;
        }
        else if (item.getAct() == 1) {
            // The amount is joined to an empty string rather than passed to formatDouble, so it
            // uses Java's default double text; for example, 9.0 becomes "9.0".
            rolePrice = item.getActMoney() + "";
            return rolePrice;
        } else if (Hawk.get("isAuth") != null && (Boolean) Hawk.get("isAuth")) {
            // The bind check comes before every type check, so a bound product shows its trade
            // price to any authorised user, whatever the type.
            if(item.getBind() == 1){
                rolePrice = item.getTradePrice() + "";
                return rolePrice;
            }
            /**会员用户显示 会员价*/
            else if (Hawk.get("type") != null && (int) Hawk.get("type") == 5) {
                rolePrice = StringUtils.formatDouble(item.getMemberPrice());
                return rolePrice;
            } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 2) {
                // Types 2, 3 and 4 all resolve to the current price; they fall through to the
                // final return instead of returning inside the branch.
                rolePrice = StringUtils.formatDouble(item.getCurPrice());
            } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 3) {
                rolePrice = StringUtils.formatDouble(item.getCurPrice());
            } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 4) {
                rolePrice = StringUtils.formatDouble(item.getCurPrice());
            } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 1) {
                /** 获取客户价格*/
                rolePrice = StringUtils.formatDouble(item.getCusPrice());
            } else if (Hawk.get("type") != null && (int) Hawk.get("type") == 8) {
                rolePrice = StringUtils.formatDouble(item.getCusPrice());
            } else {
                // Types 1, 8, any unlisted type and a missing type all end up with the customer
                // price.
                rolePrice = StringUtils.formatDouble(item.getCusPrice());
            }
        } else {
            rolePrice = StringUtils.formatDouble(item.getCusPrice());
        }
        return rolePrice;
    }

    /**
     * 产品价格相关的基础属性
     */
    public static class Product {
        /**
         * bind and act are flags that getRolePrice compares against 1. The four doubles are the
         * prices it chooses from. shopId is stored as a String whatever type the source bean used.
         */
        private int bind;
        private String shopId;
        private int act;
        private double actMoney;
        private double curPrice;
        private double cusPrice;
        private double memberPrice;
        private double tradePrice;

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        public double getCusPrice() {
            return cusPrice;
        }

        public void setCusPrice(double cusPrice) {
            this.cusPrice = cusPrice;
        }

        public double getActMoney() {
            return actMoney;
        }

        public void setActMoney(double actMoney) {
            this.actMoney = actMoney;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public double getCurPrice() {
            return curPrice;
        }

        public void setCurPrice(double curPrice) {
            this.curPrice = curPrice;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public double getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(double tradePrice) {
            this.tradePrice = tradePrice;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }
    }
}

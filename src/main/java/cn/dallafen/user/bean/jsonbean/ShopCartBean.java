/*
 * Holds one shop's group for a cart or order list: shop id and name, a chosen credit and coupon, a
 * remark, four amounts and the shop's Items, where each Items carries one product's cart quantity,
 * size, freight and cash-back fields. The shop object and each Items both implement
 * MultiItemEntity, so one multi-type adapter from the chad adapter library can mix them in a
 * single list and pick a layout by getItemType. A shop row reports 1 or 10, depending on which
 * constructor built it, and every Items reports 6. All state is plain fields set by callers; no
 * amount is computed here.
 */
package cn.dallafen.user.bean.jsonbean;

import cn.dallafen.user.bean.GoodBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the runtime values held in ious,
 * couponBean, couponBeens and items must themselves be serializable, or writing this object throws
 * NotSerializableException.
 */
public class ShopCartBean implements Serializable, MultiItemEntity {
    private String id;//店铺ID
    private String name;//店铺名
    private IousBean.Ious ious;//白条
    private CouponBean couponBean;//优惠/兑换券
    private String remark;//订单备注

    /**
     * The four amounts are stored exactly as callers pass them; nothing in this class keeps
     * truePrice equal to totalPrice minus discount or links any of them to the items.
     */
    private double totalPrice;//总计
    private double truePrice;//实际支付金额
    private double discount;//减免金额
    private double sendPrice;//返现积分金额
    private boolean isEdtor;
    private boolean isChoosed;
    private List<Items> items;
    /**
     * Values for curUseQuanType, which tell which kind of ticket the shop currently uses.
     */
    public final static int USER_QUAN_TYPE_YOUHUI = 1;
    public final static int USER_QUAN_TYPE_DUIHUAN = 2;

    /**
     * Starts at 0, which matches neither constant, so a new object reports no ticket kind until
     * setCurUseQuanType is called.
     */
    private int curUseQuanType = 0;
    /**
     * A list of coupons kept apart from the single couponBean; nothing here ties the chosen coupon
     * to an entry of this list.
     */
    private List<CouponBean> couponBeens;

    public int getCurUseQuanType() {
        return curUseQuanType;
    }

    public void setCurUseQuanType(int curUseQuanType) {
        this.curUseQuanType = curUseQuanType;
    }

    public List<CouponBean> getCouponBeens() {
        return couponBeens;
    }

    public void setCouponBeens(List<CouponBean> couponBeens) {
        this.couponBeens = couponBeens;
    }

    public double getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(double sendPrice) {
        this.sendPrice = sendPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTruePrice() {
        return truePrice;
    }

    public void setTruePrice(double truePrice) {
        this.truePrice = truePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Builds a row with item type 10. The parameters take sendPrice before discount, the reverse
     * of the field order, so positional callers must keep that order or the two amounts swap.
     */
    public ShopCartBean(String id, String name, IousBean.Ious ious, CouponBean couponBean,
                        String remark, double totalPrice, double truePrice,
                        double sendPrice, double discount) {
        setItemType(10);
        this.id = id;
        this.name = name;
        this.ious = ious;
        this.couponBean = couponBean;
        this.remark = remark;
        this.totalPrice = totalPrice;
        this.truePrice = truePrice;
        this.discount = discount;
        this.sendPrice = sendPrice;
    }

    /**
     * Builds a row with item type 1 and sets only id and name. The rest keep Java defaults: null
     * references (getItems returns null until setItems), 0.0 amounts, false flags and
     * curUseQuanType 0.
     */
    public ShopCartBean(String id, String name) {
        setItemType(1);
        this.id = id;
        this.name = name;
    }

    public IousBean.Ious getIous() {
        return ious;
    }

    public void setIous(IousBean.Ious ious) {
        this.ious = ious;
    }

    public CouponBean getCouponBean() {
        return couponBean;
    }

    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEdtor() {
        return isEdtor;
    }

    public void setIsEdtor(boolean edtor) {
        isEdtor = edtor;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    private int itemType;

    /**
     * Returns this so a call can be chained; both constructors call it to fix the row type before
     * setting any other field.
     */
    public ShopCartBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * One product line in a shop's cart, adding cart quantity, size, freight, coupon and cash-back
     * fields to what GoodBean already holds.
     */
    public static class Items extends GoodBean implements Serializable, MultiItemEntity {
        private int cartId;//购物车Id
        private int number;//购买数量
        private double weight;//重量
        private double vLength;//长
        private double vWidth;//宽
        private double vHeight;//高
        private boolean isChoosed;
        private int state;//上下架状态

        private int cateId;//一级分类ID
        private int brandId;//品牌ID
        private String back;//返场
        private double advanceRatio;//预付比例
        private double actMoney;//开始计算返现额度
        private int act;
        private int actMax;//最大返现额度
        private String shopName;
        private double carryfee1;//小票货运费
        private double carryfee2;//中票货运费
        private int itemType;

        private double freight;

        public double getAdvanceRatio() {
            return advanceRatio;
        }

        public void setAdvanceRatio(double advanceRatio) {
            this.advanceRatio = advanceRatio;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        /**
         * Package-private and null until setCouponBeanProducts is called; each entry pairs a
         * coupon id with a decoutmoney amount for this product.
         */
        List<CouponBeanProduct> couponBeanProducts;

        public List<CouponBeanProduct> getCouponBeanProducts() {
            return couponBeanProducts;
        }

        public void setCouponBeanProducts(List<CouponBeanProduct> couponBeanProducts) {
            this.couponBeanProducts = couponBeanProducts;
        }

        /**
         * Starts at 0.0 and changes only through its setter; no code here fills it.
         */
        private double caculateRemainMoney;

        public double getCaculateRemainMoney() {
            return caculateRemainMoney;
        }

        public void setCaculateRemainMoney(double caculateRemainMoney) {
            this.caculateRemainMoney = caculateRemainMoney;
        }

        /**
         * Initialised to true, so a new Items reports true until a caller sets it to false.
         */
        private  boolean canBeCalculated = true;

        public boolean isCanBeCalculated() {
            return canBeCalculated;
        }

        public void setCanBeCalculated(boolean canBeCalculated) {
            this.canBeCalculated = canBeCalculated;
        }

        /**
         * Serializable pair of a coupon id and a decoutmoney amount, held in an item's
         * couponBeanProducts list.
         */
        public static class CouponBeanProduct implements Serializable{

            private int couponId;

            private double decoutmoney;

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public double getDecoutmoney() {
                return decoutmoney;
            }

            public void setDecoutmoney(double decoutmoney) {
                this.decoutmoney = decoutmoney;
            }
        }
        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public double getActMoney() {
            return actMoney;
        }

        public void setActMoney(double actMoney) {
            this.actMoney = actMoney;
        }

        public int getActMax() {
            return actMax;
        }

        public void setActMax(int actMax) {
            this.actMax = actMax;
        }

        /**
         * Stores the value only; getItemType below does not read this field.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getCarryfee1() {
            return carryfee1;
        }

        public void setCarryfee1(double carryfee1) {
            this.carryfee1 = carryfee1;
        }

        public double getCarryfee2() {
            return carryfee2;
        }

        public void setCarryfee2(double carryfee2) {
            this.carryfee2 = carryfee2;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getvLength() {
            return vLength;
        }

        public void setvLength(double vLength) {
            this.vLength = vLength;
        }

        public double getvWidth() {
            return vWidth;
        }

        public void setvWidth(double vWidth) {
            this.vWidth = vWidth;
        }

        public double getvHeight() {
            return vHeight;
        }

        public void setvHeight(double vHeight) {
            this.vHeight = vHeight;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Always returns the constant 6, whatever setItemType stored, so every product line takes
         * the adapter's type-6 layout, apart from the 1 and 10 of the shop rows.
         */
        @Override
        public int getItemType() {
            return 6;
        }
    }

}

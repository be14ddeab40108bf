/*
 * Serializable pair of double refund amounts; both default to 0.0, so an unset value cannot be
 * told apart from a real zero.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

public class RefoundMoneyBean implements Serializable {
    private double refundMoney;
    private double refundRealpay;

    public double getRefundMoney() {
        return refundMoney;
    }

    public double getRefundRealpay() {
        return refundRealpay;
    }

    public void setRefundRealpay(double refundRealpay) {
        this.refundRealpay = refundRealpay;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }
}

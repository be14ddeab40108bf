/*
 * Groups an IOU's state flag, its IousBean.Ious credit entry and a pending repayment, nested as
 * Repay with an id and an amount. No field has a setter.
 */
package cn.dallafen.user.bean.jsonbean;

/** An IOU's state, its credit and its pending repayment. */
public class IouDetailBean {
    private boolean iouState;
    private IousBean.Ious ious;
    private Repay repay;

    public boolean isIouState() {
        return iouState;
    }

    public IousBean.Ious getIous() {
        return ious;
    }

    public Repay getRepay() {
        return repay;
    }

    public static class Repay {
        private int id;
        private double money;

        public int getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }
    }
}

package cn.dallafen.user.bean.jsonbean;

/** 白条的状态、额度和待还款。 */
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

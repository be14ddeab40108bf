package cn.dallafen.user.bean.entity;

/**
 * 可勾选的一条退货原因。
 */
public class BackReasonItem {
    private String reason;
    private boolean selected;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * One return reason the user can tick; selected starts false and changes only through setSelected.
 */
package cn.dallafen.user.bean.entity;

/**
 * One return reason the user can tick.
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

package cn.dallafen.user.view.dialog;

/**
 * What CountDialog posts with event 113 after a count change: the new count and which kind of
 * item changed (1 ProductBean, 2 cart item, 3 goods detail / store order / goods list product,
 * 4 group item).
 */
public class EditGoodCountData {
    private String count;
    private int type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

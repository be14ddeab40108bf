package cn.dallafen.user.http;

/**
 * 应用的 EventBus 事件：订阅者据以分支的 type，及附带的文字、价格区间（min、max）或订单 id。
 */
public class EventTypeBundle {

    private int type;
    private Object text;
    private int min;
    private int max;
    private String orderId;

    public EventTypeBundle(int type) {
        this.type = type;
    }

    public EventTypeBundle(int type, Object text) {
        this.type = type;
        this.text = text;
    }

    /**
     * 价格区间；都为 -1 表示不限。
     */
    public EventTypeBundle(int type, int min, int max) {
        this.type = type;
        this.min = min;
        this.max = max;
    }

    public EventTypeBundle(int type, Object text, String orderId) {
        this.type = type;
        this.text = text;
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public Object getText() {
        return text;
    }

    public int getMin() {
        return min;
    }

    public int getMaX() {
        return max;
    }

    public String getOrderId() {
        return orderId;
    }
}

package cn.dallafen.user.http;

/**
 * The EventBus event of the app: a type that the subscribers switch on, and what goes with it:
 * a payload (text), a price range (min, max) or an order id.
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
     * A price range; -1 for both means no range.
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

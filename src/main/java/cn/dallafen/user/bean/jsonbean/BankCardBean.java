package cn.dallafen.user.bean.jsonbean;

/**
 * A bank card of the user.
 */
public class BankCardBean {
    private String name;
    private String cardnum;

    public String getName() {
        return name;
    }

    public String getCardnum() {
        return cardnum;
    }
}

package cn.dallafen.user.bean.jsonbean;

/**
 * 用户的银行卡。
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

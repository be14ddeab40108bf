package cn.dallafen.user.bean.jsonbean;

/** 本用户邀请的用户。 */
public class InviteBean {
    private String phone;
    private String createTime;

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }
}

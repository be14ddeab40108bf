/*
 * Holds an invited user's phone and creation time, both strings read through getters only.
 */
package cn.dallafen.user.bean.jsonbean;

/** A user this user invited. */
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

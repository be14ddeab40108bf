/*
 * Carries the user returned by login: a numeric id, a key string, display name, avatar, type code,
 * auth flag, a list of shop ids, qjdFlag and a pay password string. All of these are read-only.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** The login reply's user. */
public class LoginBean {
    private int id;
    private String key;
    private String nickname;
    private String avatar;
    private int type;
    private boolean isAuth;
    private List<Integer> shops;
    private int qjdFlag;
    private String payPassword;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    /**
     * The field and its getter share the name isAuth. There is no getIsAuth.
     */
    public boolean isAuth() {
        return isAuth;
    }

    public List<Integer> getShops() {
        return shops;
    }

    public int getQjdFlag() {
        return qjdFlag;
    }

    public String getPayPassword() {
        return payPassword;
    }
}

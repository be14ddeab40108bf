/*
 * Serializable holder for a single token string, exposed through one getter and one setter.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class RongYunTokenBean implements Serializable {
    private String ryToken;

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }
}

/*
 * A delivery address of the user, read from the server and also changed through its setters. It
 * implements Serializable, so a whole address can travel as an Intent or Bundle extra.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

/**
 * A delivery address of the user; areaId is the id of its area.
 */
public class AddressBean implements Serializable {
    /**
     * Changed only through setId; it is the only id here with a setter.
     */
    private int id;
    private int userId;
    private int areaId;
    private String realname;
    private String phone;
    /** Province/city/district joined by "/". */
    private String addr;
    /**
     * The street part that goes after the area parts in addr.
     */
    private String addrDetail;
    private String createTime;
    /**
     * False unless the reply or setDefault sets it; the getter is isDefault and the setter is
     * setDefault.
     */
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Split on "/" to get the parts: "Guangdong/Shenzhen/Nanshan" gives the province, city and
     * district.
     */
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

/**
 * 用户的收货地址；areaId 为其地区 id。
 */
public class AddressBean implements Serializable {
    private int id;
    private int userId;
    private int areaId;
    private String realname;
    private String phone;
    /** 省/市/区，以 "/" 连接。 */
    private String addr;
    private String addrDetail;
    private String createTime;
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

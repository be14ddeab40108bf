/*
 * Holds one news item as thirteen plain fields, each with a getter and a setter, so an instance
 * can be built field by field in code as well as filled from a reply. It implements Serializable,
 * and since every field is a primitive or a String, serializing it needs nothing further.
 * ShopHomeBean.ShopNews extends it without adding anything, so a change to these fields also
 * changes the home page news lists.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

/** One shop news item. */
public class ShopNewsBean implements Serializable {
    private int id;
    private String name;
    private String title;
    private String subtitle;
    private String content;
    private String pic;
    private int checkId;
    /**
     * checkTime and createTime stay raw strings; nothing here parses them or checks their format.
     */
    private String checkTime;
    /**
     * The field is named isDel, while its accessors are isDel() and setDel().
     */
    private boolean isDel;
    private String createTime;
    private int newsType;
    /**
     * shopId is a long, the same type as ShopHomeBean.Shop.id and KefuBean.shopId, so they compare
     * without conversion.
     */
    private long shopId;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public int getCheckId() {
        return checkId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public boolean isDel() {
        return isDel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNewsType() {
        return newsType;
    }

    public long getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds one bid's title, bid time, remark and image, all strings as sent; there are only getters,
 * so values come from parsing.
 */
package cn.dallafen.user.bean.jsonbean;

/** One bid on a published inquiry. */
public class InquiryPageBean {
    private String title;
    private String bidTime;
    private String remark;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getBidTime() {
        return bidTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage() {
        return image;
    }
}

package cn.dallafen.user.bean.jsonbean;

/** 图片上传的返回：error 为 0 及文件地址。 */
public class UploadBean {
    private int error;
    private String url;

    public int getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }
}

package cn.dallafen.user.bean.jsonbean;

/** The image upload reply: error 0 and the file's url. */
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

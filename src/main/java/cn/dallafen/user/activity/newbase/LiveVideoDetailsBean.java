/*
 * Holds the show details carried in a LiveVideoBean reply. Being Serializable lets it travel in an
 * Intent extra or Bundle, which requires every field type to be serializable too.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

/**
 * The live show inside a LiveVideoBean reply. type comes as text: "1" not started, "2" live, "3"
 * replay.
 */
public class LiveVideoDetailsBean implements Serializable {
    private int id;
    private int userId;
    private String name;
    private String desc;
    /**
     * Compare type as text, for example "2".equals(getType()), which also copes with a null type.
     */
    private String type;
    private String shareLinkUrl;
    private String sharePic;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getSharePic() {
        return sharePic;
    }
}

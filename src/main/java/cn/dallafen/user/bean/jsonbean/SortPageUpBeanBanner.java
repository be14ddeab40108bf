/*
 * Serializable holder for one banner entry, with a primitive numeric id, an image string and
 * first- and second-level category ids typed as boxed Long so they can be null when absent.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

public class SortPageUpBeanBanner implements Serializable {
    private long id;
    private String image;
    private Long firstCateId;
    private Long secondCateId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getSecondCateId() {
        return secondCateId;
    }

    public void setSecondCateId(Long secondCateId) {
        this.secondCateId = secondCateId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getFirstCateId() {
        return firstCateId;
    }

    public void setFirstCateId(Long firstCateId) {
        this.firstCateId = firstCateId;
    }
}

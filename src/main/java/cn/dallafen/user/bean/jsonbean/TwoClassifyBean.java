/*
 * Holds a category's id, name and image, plus a choice flag whose setter lets it be toggled in
 * place.
 */
package cn.dallafen.user.bean.jsonbean;

/** A second-level category. */
public class TwoClassifyBean {
    /**
     * id is a boxed Long, so it reads as null when unset, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long id;
    private String name;
    private String img;
    private boolean choice;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}

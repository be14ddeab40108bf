/*
 * Pairs a color string with a selection flag; both are set in the constructor and can be changed
 * later through setters.
 */
package cn.dallafen.user.bean;

public class ColorBean {
    private String color;
    private boolean isSelcet;

    public ColorBean(String color, boolean isSelcet) {
        this.color = color;
        this.isSelcet = isSelcet;

    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelcet() {
        return isSelcet;
    }

    public void setSelcet(boolean selcet) {
        isSelcet = selcet;
    }
}

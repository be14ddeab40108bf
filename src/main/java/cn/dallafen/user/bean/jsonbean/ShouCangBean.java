/*
 * Holds two ints, id and icon, each with a getter and a setter, so entries can be built in code.
 */
package cn.dallafen.user.bean.jsonbean;

/** An entry of the collection menu. */
public class ShouCangBean {
    private int id;
    private int icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

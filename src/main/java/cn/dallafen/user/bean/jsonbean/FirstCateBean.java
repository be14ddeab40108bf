/*
 * Holds a first-level category's id, name and level from the reply; count has a setter so it can
 * be filled in after parsing, while level has only a getter.
 */
package cn.dallafen.user.bean.jsonbean;

/**
 * A first-level category; count is filled in by the collection screen.
 */
public class FirstCateBean {
    private int id;
    private String name;
    private int level;
    /**
     * Stays 0 until setCount is called.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Holds a category id and name. The id is a boxed Long, so it may be null.
 */
package cn.dallafen.user.bean.jsonbean;

/** A first-level category. */
public class OneClassifyBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package cn.dallafen.user.bean.jsonbean;

/** 一级分类。 */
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

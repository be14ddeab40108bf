package cn.dallafen.user.bean;

import java.util.List;

/**
 * 作为标签页显示的文章类型的完整返回。
 */
public class TTTopTypeListBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TypeBean> list;

        public List<TypeBean> getList() {
            return list;
        }

        public static class TypeBean {
            private int type;
            private String typeName;

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}

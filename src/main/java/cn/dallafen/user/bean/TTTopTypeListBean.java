/*
 * Carries the reply of article types shown as tabs: each TypeBean pairs a numeric type with its
 * typeName.
 */
package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;

import java.util.List;

/**
 * Whole reply of the article types shown as tabs.
 */
public class TTTopTypeListBean extends BaseBean<TTTopTypeListBean.Data> {
    public static class Data {
        private List<TypeBean> list;

        public List<TypeBean> getList() {
            return list;
        }

        public static class TypeBean {
            /**
             * The numeric type is the value to use for the tab; typeName is only its label.
             */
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

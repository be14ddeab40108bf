/*
 * Holds the user's Alipay withdrawal accounts, each with an id, a realname and a cardnum, as read
 * from a server reply; nothing here changes them.
 */
package cn.dallafen.user.bean;

import java.util.List;

/**
 * The user's Alipay accounts for withdrawals.
 */
public class ALipayBean {
    private List<Ali> list;

    public List<Ali> getList() {
        return list;
    }

    public static class Ali {
        private long id;
        private String realname;
        private String cardnum;

        public long getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getCardnum() {
            return cardnum;
        }
    }
}

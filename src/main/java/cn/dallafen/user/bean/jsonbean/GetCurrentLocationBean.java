package cn.dallafen.user.bean.jsonbean;

/**
 * The city the located position falls in, and whether the shop serves it.
 */
public class GetCurrentLocationBean {
    private City city;

    public City getCity() {
        return city;
    }

    public static class City {
        private int id;
        private String text;
        private boolean openUp;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isOpenUp() {
            return openUp;
        }
    }
}

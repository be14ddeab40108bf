package cn.dallafen.user.bean.jsonbean;

/**
 * 定位所在城市，以及商城是否已开通该城市。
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

/*
 * Carries the reply for one inquiry: code, msg and a Data with its status, names, contact fields,
 * remark and four image lists. Everything is read through getters; the class checks neither the
 * status range nor the format of the image strings.
 */
package cn.dallafen.user.bean;

/**
 * Whole reply of one inquiry. status 1-4 (asked, quoted, contracted, shipped); each *ImageUrl is a
 * comma-separated list.
 */
public class MyOverallDetailBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The raw int from the reply; this class does not check that it lies in 1-4.
         */
        private int status;
        private String orderName;
        /**
         * userName, userPhone and email are given back exactly as the reply sent them.
         */
        private String userName;
        private String userPhone;
        private String email;
        private String inquiryRemark;
        /**
         * Split on "," to get the single pictures: "a.jpg,b.jpg" gives two addresses. The three
         * fields below are read the same way.
         */
        private String inquiryImageUrl;
        private String offerImageUrl;
        private String contractImageUrl;
        private String receivedImageUrl;

        public int getStatus() {
            return status;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getEmail() {
            return email;
        }

        public String getInquiryRemark() {
            return inquiryRemark;
        }

        public String getInquiryImageUrl() {
            return inquiryImageUrl;
        }

        public String getOfferImageUrl() {
            return offerImageUrl;
        }

        public String getContractImageUrl() {
            return contractImageUrl;
        }

        public String getReceivedImageUrl() {
            return receivedImageUrl;
        }
    }
}

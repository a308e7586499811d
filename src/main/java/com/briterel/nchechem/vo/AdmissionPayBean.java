/*
 * Holds a payment reply whose data carries seven strings; no code here assigns them, so each
 * getter returns null unless the fields are filled reflectively.
 */
package com.briterel.nchechem.vo;

public class AdmissionPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderInfo;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Kept as a String rather than a number, so it is handed on exactly as received, with no
         * numeric conversion.
         */
        private String timeStamp;
        private String sign;

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}

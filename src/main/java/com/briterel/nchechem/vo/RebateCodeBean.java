/*
 * Holds a single record under data: five string values and one ImageBean object, all null until
 * reflective mapping fills them from matching JSON keys.
 */
package com.briterel.nchechem.vo;

public class RebateCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String flm;
        private String bxpp;
        private String bbr;
        private String cphhm;
        private String cjh;
        /**
         * Null when the reply carries no such object.
         */
        private ImageBean dzbdObj;

        public String getFlm() {
            return flm;
        }

        public String getBxpp() {
            return bxpp;
        }

        public String getBbr() {
            return bbr;
        }

        public String getCphhm() {
            return cphhm;
        }

        public String getCjh() {
            return cjh;
        }

        public ImageBean getDzbdObj() {
            return dzbdObj;
        }
    }
}

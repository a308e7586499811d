/*
 * Models a reply whose data holds four strings; shzt alone has a setter, so it is the only value a
 * caller can change after mapping.
 */
package com.briterel.nchechem.vo;

public class MainShopStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dpzt;
        private String shzt;
        private String bzj;
        private String shbz;

        public String getDpzt() {
            return dpzt;
        }

        public String getShzt() {
            return shzt;
        }

        /**
         * Changes shzt on this object only.
         */
        public void setShzt(String shzt) {
            this.shzt = shzt;
        }

        public String getBzj() {
            return bzj;
        }

        public String getShbz() {
            return shbz;
        }
    }
}

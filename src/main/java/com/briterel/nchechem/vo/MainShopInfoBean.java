/*
 * Read-only reply model whose data is one object of four strings, jrsy, bzj, fbcls and jrdd, kept
 * as text, so numeric use needs parsing first.
 */
package com.briterel.nchechem.vo;

public class MainShopInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String jrsy;
        private String bzj;
        private String fbcls;
        private String jrdd;

        public String getJrsy() {
            return jrsy;
        }

        public String getBzj() {
            return bzj;
        }

        public String getFbcls() {
            return fbcls;
        }

        public String getJrdd() {
            return jrdd;
        }
    }
}

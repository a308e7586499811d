/*
 * Wraps a reply whose data object carries four string values; with no setters they are filled only
 * by reflective mapping of same-named keys and stay null when a key is missing.
 */
package com.briterel.nchechem.vo;

public class NewVersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gjdz;
        private String bbh;
        private String sfqzgx;
        private String sfzxbb;

        public String getGjdz() {
            return gjdz;
        }

        public String getBbh() {
            return bbh;
        }

        public String getSfqzgx() {
            return sfqzgx;
        }

        public String getSfzxbb() {
            return sfzxbb;
        }
    }
}

/*
 * Holds one record of five string values under data, filled by reflective mapping; absent keys
 * leave null, and any value needing a type other than string must be parsed by the caller.
 */
package com.briterel.nchechem.vo;

public class ShopAuthInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zh;
        private String sjh;
        private String sqlx;
        private String sfsfxx;
        private String sfgs;

        public String getZh() {
            return zh;
        }

        public String getSjh() {
            return sjh;
        }

        public String getSqlx() {
            return sqlx;
        }

        public String getSfsfxx() {
            return sfsfxx;
        }

        public String getSfgs() {
            return sfgs;
        }
    }
}

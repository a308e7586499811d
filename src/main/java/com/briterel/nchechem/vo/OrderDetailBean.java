/*
 * Models one order's detail reply: the data object holds string values, a list of ImageBean
 * entries and two single ImageBean objects, all filled by reflective mapping since no setters
 * exist. Every scalar stays a string, so any parsing is left to whoever reads it.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ddzt;
        private String spflmc;
        private String xghspjg;
        private String kdjg;
        private String kdlx;
        private String ddywbh;
        private String jylsh;
        private String createtime;
        private String fksj;
        private String wcsj;
        private String qrsj;
        /**
         * picsscpz and picsscpzObjList come from separate keys and are mapped independently, so
         * one can be present while the other is null or empty.
         */
        private String picsscpz;
        private List<ImageBean> picsscpzObjList;
        private String jdyy;
        private String sjh;
        private String userjstxid;
        private String yhnc;
        private String yysj;
        /**
         * Two single image objects, each null when the reply omits it.
         */
        private ImageBean txObj;
        private ImageBean spfmObj;

        public String getDdzt() {
            return ddzt;
        }

        public String getSpflmc() {
            return spflmc;
        }

        public String getXghspjg() {
            return xghspjg;
        }

        public String getKdjg() {
            return kdjg;
        }

        public String getKdlx() {
            return kdlx;
        }

        public String getDdywbh() {
            return ddywbh;
        }

        public String getJylsh() {
            return jylsh;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFksj() {
            return fksj;
        }

        public String getWcsj() {
            return wcsj;
        }

        public String getQrsj() {
            return qrsj;
        }

        public String getPicsscpz() {
            return picsscpz;
        }

        /**
         * Returns the list itself, not a copy; it is null when the key is absent and may be empty,
         * so iterate only after a null check.
         */
        public List<ImageBean> getPicsscpzObjList() {
            return picsscpzObjList;
        }

        public String getJdyy() {
            return jdyy;
        }

        public String getSjh() {
            return sjh;
        }

        public String getUserjstxid() {
            return userjstxid;
        }

        public String getYhnc() {
            return yhnc;
        }

        public String getYysj() {
            return yysj;
        }

        public ImageBean getTxObj() {
            return txObj;
        }

        public ImageBean getSpfmObj() {
            return spfmObj;
        }
    }
}

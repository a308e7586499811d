/*
 * Read-only detail model: data holds seven strings, an fm ImageBean and three string lists. It has
 * the eight fields of GoodsSortModelBean.DataBean plus spfl, spflmc and sftj, though the two share
 * no base type.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class GoodsDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String spfl;
        private String spflmc;
        /**
         * spjg and sphdjg are both text, so any numeric comparison between them needs parsing,
         * which fails on null.
         */
        private String spjg;
        private String sphdjg;
        private String spms;
        private String sftj;
        private String fd;
        private ImageBean fm;
        /**
         * These three lists hold plain strings and are each null when absent, so iterate only
         * after a check.
         */
        private List<String> sxzlList;
        private List<String> blxzList;
        private List<String> bllcList;

        public String getSpfl() {
            return spfl;
        }

        public String getSpflmc() {
            return spflmc;
        }

        public String getSpjg() {
            return spjg;
        }

        public String getSphdjg() {
            return sphdjg;
        }

        public String getSpms() {
            return spms;
        }

        public String getSftj() {
            return sftj;
        }

        public String getFd() {
            return fd;
        }

        public ImageBean getFm() {
            return fm;
        }

        public List<String> getSxzlList() {
            return sxzlList;
        }

        public List<String> getBlxzList() {
            return blxzList;
        }

        public List<String> getBllcList() {
            return bllcList;
        }
    }
}

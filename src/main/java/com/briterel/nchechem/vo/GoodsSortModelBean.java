/*
 * Read-only model whose data holds four strings, an fm ImageBean and three string lists, the same
 * set GoodsDetailBean.DataBean holds minus spfl, spflmc and sftj.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class GoodsSortModelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String spms;
        private String spjg;
        private String sphdjg;
        private String fd;
        /**
         * Null when the reply omits fm; check it before calling its getters.
         */
        private ImageBean fm;
        /**
         * Each of the three lists is null when absent and holds plain strings, not objects.
         */
        private List<String> sxzlList;
        private List<String> blxzList;
        private List<String> bllcList;

        public String getSpms() {
            return spms;
        }

        public String getSpjg() {
            return spjg;
        }

        public String getSphdjg() {
            return sphdjg;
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

/*
 * Holds one store record under data: twenty-two string values and a list of ImageBean entries,
 * filled by reflective mapping since no setter exists. Every scalar, gps included, arrives as a
 * raw string with no format checked here, so parsing and validation fall to whoever reads it.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class StoreInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dpmc;
        private String dpdz;
        private String lxfs;
        private String pf;
        private String dpms;
        /**
         * province, city, district and streetname are four independent keys; nothing here ties
         * them together or checks that they describe one place.
         */
        private String province;
        private String city;
        private String district;
        private String streetname;
        private String gps;
        /**
         * The six fields from yykssj to clyyxwjssj are plain strings, with no ordering between
         * them enforced.
         */
        private String yykssj;
        private String yyjssj;
        private String clyyswkssj;
        private String clyyswjssj;
        private String clyyxwkssj;
        private String clyyxwjssj;
        private String sfzcsmqj;
        private String sfzcyyqj;
        private String sfzckdfsqj;
        private String smqjjg;
        private String yyqjjg;
        private String kdyfcdfs;
        private List<ImageBean> picsdpzpList;

        public String getDpmc() {
            return dpmc;
        }

        public String getDpdz() {
            return dpdz;
        }

        public String getLxfs() {
            return lxfs;
        }

        public String getPf() {
            return pf;
        }

        public String getDpms() {
            return dpms;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreetname() {
            return streetname;
        }

        public String getGps() {
            return gps;
        }

        public String getYykssj() {
            return yykssj;
        }

        public String getYyjssj() {
            return yyjssj;
        }

        public String getClyyswkssj() {
            return clyyswkssj;
        }

        public String getClyyswjssj() {
            return clyyswjssj;
        }

        public String getClyyxwkssj() {
            return clyyxwkssj;
        }

        public String getClyyxwjssj() {
            return clyyxwjssj;
        }

        public String getSfzcsmqj() {
            return sfzcsmqj;
        }

        public String getSfzcyyqj() {
            return sfzcyyqj;
        }

        public String getSfzckdfsqj() {
            return sfzckdfsqj;
        }

        public String getSmqjjg() {
            return smqjjg;
        }

        public String getYyqjjg() {
            return yyqjjg;
        }

        public String getKdyfcdfs() {
            return kdyfcdfs;
        }

        /**
         * Returns the list itself; it is null when absent and possibly empty.
         */
        public List<ImageBean> getPicsdpzpList() {
            return picsdpzpList;
        }
    }
}

/*
 * Models a reply whose data holds nine strings and a nested yhtx object. Only ye and yhtx have
 * setters, so they are the values a caller can update on the held object, and a YhtxBean can be
 * built locally with its no-argument constructor and filled through its setters.
 */
package com.briterel.nchechem.vo;

public class LoginVipInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String zh;
        private String zhid;
        private String qymc;
        private String sjh;
        private String rzlx;
        private String sfzh;
        private String yyzzbh;
        private String ye;
        private YhtxBean yhtx;

        public String getId() {
            return id;
        }

        public String getZh() {
            return zh;
        }

        public String getZhid() {
            return zhid;
        }

        public String getQymc() {
            return qymc;
        }

        public String getSjh() {
            return sjh;
        }

        public String getRzlx() {
            return rzlx;
        }

        public String getSfzh() {
            return sfzh;
        }

        public String getYyzzbh() {
            return yyzzbh;
        }

        public String getYe() {
            return ye;
        }

        /**
         * Replaces ye on this object only; every other field keeps its mapped value.
         */
        public void setYe(String ye) {
            this.ye = ye;
        }

        public YhtxBean getYhtx() {
            return yhtx;
        }

        /**
         * Swaps the whole yhtx object, so a locally built YhtxBean can replace the mapped one;
         * passing null makes getYhtx return null.
         */
        public void setYhtx(YhtxBean yhtx) {
            this.yhtx = yhtx;
        }

        public static class YhtxBean {
            private String picydz;
            private String picslt;
            private String fileId;

            public YhtxBean() {
            }

            public String getPicydz() {
                return picydz;
            }

            public void setPicydz(String picydz) {
                this.picydz = picydz;
            }

            public String getPicslt() {
                return picslt;
            }

            public void setPicslt(String picslt) {
                this.picslt = picslt;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }
        }
    }
}

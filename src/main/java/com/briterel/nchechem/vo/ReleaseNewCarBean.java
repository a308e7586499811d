/*
 * Holds one record under data: four string values followed by twelve ImageBean objects, read
 * through getters and filled only by reflective mapping of same-named keys.
 */
package com.briterel.nchechem.vo;

public class ReleaseNewCarBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Has only the implicit constructor and no setters, so an instance built directly stays empty.
     */
    public static class DataBean {
        private String cxid;
        private String cxmc;
        private String clmc;
        private String sj;
        /**
         * These twelve image fields share their names with twelve fields of
         * ModifyOldCarBean.DataBean, so code moving values between the two can match them by name;
         * each is null when its key is absent.
         */
        private ImageBean clzpzq;
        private ImageBean clzpcq;
        private ImageBean clzpzh;
        private ImageBean clzpch;
        private ImageBean clzpcm;
        private ImageBean clzpfdjc;
        private ImageBean clzpzcns;
        private ImageBean clzpybp;
        private ImageBean clzpqpzy;
        private ImageBean clzphpzy;
        private ImageBean clzphbx;
        private ImageBean clzplt;

        public String getCxid() {
            return cxid;
        }

        public String getCxmc() {
            return cxmc;
        }

        public String getClmc() {
            return clmc;
        }

        public String getSj() {
            return sj;
        }

        public ImageBean getClzpzq() {
            return clzpzq;
        }

        public ImageBean getClzpcq() {
            return clzpcq;
        }

        public ImageBean getClzpzh() {
            return clzpzh;
        }

        public ImageBean getClzpch() {
            return clzpch;
        }

        public ImageBean getClzpcm() {
            return clzpcm;
        }

        public ImageBean getClzpfdjc() {
            return clzpfdjc;
        }

        public ImageBean getClzpzcns() {
            return clzpzcns;
        }

        public ImageBean getClzpybp() {
            return clzpybp;
        }

        public ImageBean getClzpqpzy() {
            return clzpqpzy;
        }

        public ImageBean getClzphpzy() {
            return clzphpzy;
        }

        public ImageBean getClzphbx() {
            return clzphbx;
        }

        public ImageBean getClzplt() {
            return clzplt;
        }
    }
}

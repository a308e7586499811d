/*
 * Holds a server reply whose payload sits under a data key: one record of text values and nested
 * ImageBean objects that callers read back through getters. No field has a setter or is set by a
 * constructor, so values arrive only through reflective mapping of JSON keys onto same-named
 * fields, as Gson does in the tests. Any key missing from the reply leaves its field null, so
 * callers must check each getter's result, the nested DataBean included, before using it.
 */
package com.briterel.nchechem.vo;

public class ModifyOldCarBean {
    /**
     * Null when the reply has no data object, in which case every getter below it is unreachable.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so a reflective mapper can build it without an outer instance; it has only
     * the implicit no-argument constructor.
     */
    public static class DataBean {
        /**
         * Every scalar value is kept as a string, so numbers and flags reach callers unparsed and
         * any conversion happens where they are read.
         */
        private String clmc;
        private String cxid;
        private String cxmc;
        private String scspsj;
        private String spsdd;
        private String spshidd;
        private String kcsdd;
        private String kcshidd;
        private String kcqdd;
        private String xslc;
        private String qwsj;
        private String xchsj;
        private String ghcs;
        private String pl;
        private String acms;
        private String sffsgsg;
        private String sgms;
        /**
         * Four values come in pairs, a raw field and a matching Desc field; both are mapped
         * separately from the reply, and nothing here keeps the two of a pair consistent.
         */
        private String csys;
        private String csysDesc;
        private String bsx;
        private String bsxDesc;
        private String zws;
        private String zwsDesc;
        private String cx;
        private String cxDesc;
        /**
         * The remaining fields each hold one nested ImageBean object, null when its key is absent.
         */
        private ImageBean djz;
        private ImageBean xsz;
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

        public String getClmc() {
            return clmc;
        }

        public String getCxid() {
            return cxid;
        }

        public String getCxmc() {
            return cxmc;
        }

        public String getScspsj() {
            return scspsj;
        }

        public String getSpsdd() {
            return spsdd;
        }

        public String getSpshidd() {
            return spshidd;
        }

        public String getKcsdd() {
            return kcsdd;
        }

        public String getKcshidd() {
            return kcshidd;
        }

        public String getKcqdd() {
            return kcqdd;
        }

        public String getXslc() {
            return xslc;
        }

        public String getQwsj() {
            return qwsj;
        }

        public String getXchsj() {
            return xchsj;
        }

        public String getGhcs() {
            return ghcs;
        }

        public String getPl() {
            return pl;
        }

        public String getAcms() {
            return acms;
        }

        public String getSffsgsg() {
            return sffsgsg;
        }

        public String getSgms() {
            return sgms;
        }

        public String getCsys() {
            return csys;
        }

        public String getCsysDesc() {
            return csysDesc;
        }

        public String getBsx() {
            return bsx;
        }

        public String getBsxDesc() {
            return bsxDesc;
        }

        public String getZws() {
            return zws;
        }

        public String getZwsDesc() {
            return zwsDesc;
        }

        public String getCx() {
            return cx;
        }

        public String getCxDesc() {
            return cxDesc;
        }

        /**
         * Returns the stored object itself, so a change a caller makes to it is seen by every
         * later reader of this bean.
         */
        public ImageBean getDjz() {
            return djz;
        }

        public ImageBean getXsz() {
            return xsz;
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

/*
 * Read-only model of a list reply: data wraps records, each holding ten strings and two ImageBean
 * objects, txObj and spfmObj.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class MineOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply lacks records, so check before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String ddid;
            private String ddzt;
            private String yhnc;
            private String spflmc;
            /**
             * xghspjg, kdjg and spjg are all text; adding or comparing them needs parsing first,
             * and a null one fails to parse.
             */
            private String xghspjg;
            private String kdjg;
            private String kdlx;
            private String spjg;
            private String yysj;
            /**
             * A plain string, separate from the spfmObj ImageBean below; neither is derived from
             * the other here.
             */
            private String spfm;
            /**
             * txObj and spfmObj are each null when absent, so check before calling getPicydz.
             */
            private ImageBean txObj;
            private ImageBean spfmObj;

            public String getDdid() {
                return ddid;
            }

            public String getDdzt() {
                return ddzt;
            }

            public String getYhnc() {
                return yhnc;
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

            public String getSpjg() {
                return spjg;
            }

            public String getYysj() {
                return yysj;
            }

            public String getSpfm() {
                return spfm;
            }

            public ImageBean getTxObj() {
                return txObj;
            }

            public ImageBean getSpfmObj() {
                return spfmObj;
            }
        }
    }
}

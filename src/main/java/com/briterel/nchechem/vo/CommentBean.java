/*
 * Models a list reply: data carries a total string and a records list, and each record holds nine
 * strings, a tx ImageBean and an hfList whose entries hold only plrxm and plnr. Only getters
 * exist, so every value is what the reply mapped in.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class CommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so comparing it with records.size() needs parsing first, and a null
         * total fails to parse.
         */
        private String total;
        private List<RecordsBean> records;

        public String getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String lylx;
            private String lyid;
            private String plrid;
            private String sjid;
            private String plrxm;
            private String createtime;
            private String plnr;
            private String fz;
            private ImageBean tx;
            /**
             * Its entries carry only plrxm and plnr, so a nested entry has no id, createtime or tx
             * of its own; the list is null when the reply has none.
             */
            private List<HfListBean> hfList;

            public String getId() {
                return id;
            }

            public String getLylx() {
                return lylx;
            }

            public String getLyid() {
                return lyid;
            }

            public String getPlrid() {
                return plrid;
            }

            public String getSjid() {
                return sjid;
            }

            public String getPlrxm() {
                return plrxm;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getPlnr() {
                return plnr;
            }

            public String getFz() {
                return fz;
            }

            public ImageBean getTx() {
                return tx;
            }

            public List<HfListBean> getHfList() {
                return hfList;
            }

            public static class HfListBean {
                private String plrxm;
                private String plnr;

                public String getPlrxm() {
                    return plrxm;
                }

                public String getPlnr() {
                    return plnr;
                }
            }
        }
    }
}

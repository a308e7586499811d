/*
 * Models a list reply: data wraps a records list, and each record holds eight strings and one
 * ImageBean. None of these classes has a setter, so a record's values change only by mapping a new
 * reply.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class CarListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply lacks records, so guard before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String clmc;
            private String lll;
            private String scspsj;
            private String xslc;
            private String spdd;
            private String qwsj;
            private String sj;
            /**
             * An ImageBean, so its fileId and picydz come from one nested object; a record without
             * it yields null here, and chaining getPicydz() would then throw.
             */
            private ImageBean clzpzq;

            public String getId() {
                return id;
            }

            public String getClmc() {
                return clmc;
            }

            public String getLll() {
                return lll;
            }

            public String getScspsj() {
                return scspsj;
            }

            public String getXslc() {
                return xslc;
            }

            public String getSpdd() {
                return spdd;
            }

            public String getQwsj() {
                return qwsj;
            }

            public String getSj() {
                return sj;
            }

            public ImageBean getClzpzq() {
                return clzpzq;
            }
        }
    }
}

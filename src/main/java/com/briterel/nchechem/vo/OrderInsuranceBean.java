/*
 * Models a reply whose data object holds a list of records, each with six string values including
 * an id; reflective mapping fills them, as no setters exist.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class OrderInsuranceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        /**
         * Null when the reply has no records key; an empty list means the key was present with no
         * entries, so callers must tell the two cases apart.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String bdzt;
            private String bxpp;
            private String cjh;
            private String cphhm;
            private String flm;

            public String getId() {
                return id;
            }

            public String getBdzt() {
                return bdzt;
            }

            public String getBxpp() {
                return bxpp;
            }

            public String getCjh() {
                return cjh;
            }

            public String getCphhm() {
                return cphhm;
            }

            public String getFlm() {
                return flm;
            }
        }
    }
}

/*
 * Models a list reply: data wraps records, each holding eight strings, of which sfyd alone can be
 * changed after mapping, through setSfyd.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class ImNoticeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        /**
         * Null when the reply lacks records.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String tzlx;
            private String ywlx;
            private String ywid;
            private String tzbt;
            private String tznr;
            private String createtime;
            private String sfyd;

            public String getId() {
                return id;
            }

            public String getTzlx() {
                return tzlx;
            }

            public String getYwlx() {
                return ywlx;
            }

            public String getYwid() {
                return ywid;
            }

            public String getTzbt() {
                return tzbt;
            }

            public String getTznr() {
                return tznr;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getSfyd() {
                return sfyd;
            }

            /**
             * The only setter in the file, so a caller can update sfyd on a shown record in place
             * rather than re-reading the list; the new value lives only in this object.
             */
            public void setSfyd(String sfyd) {
                this.sfyd = sfyd;
            }
        }
    }
}

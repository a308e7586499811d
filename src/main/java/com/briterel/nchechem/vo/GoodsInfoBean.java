/*
 * Models a list reply: data wraps records, each holding four strings, an fm ImageBean and a delete
 * boolean, which is the one writable field here.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class GoodsInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecorsBean> records;

        public List<RecorsBean> getRecords() {
            return records;
        }

        public static class RecorsBean {
            private String id;
            private String dpid;
            private String spflmc;
            private String pls;
            private ImageBean fm;
            // Client-side selection flag for the shelf/delete actions; the server does not send it.
            private boolean delete;

            public String getId() {
                return id;
            }

            public String getDpid() {
                return dpid;
            }

            public String getSpflmc() {
                return spflmc;
            }

            public String getPls() {
                return pls;
            }

            public ImageBean getFm() {
                return fm;
            }

            /**
             * Returns false for each record until setDelete(true) is called, since a primitive
             * boolean field starts false; a newly mapped list therefore starts with nothing
             * marked, and marks are lost if the records are replaced by a new reply's objects.
             */
            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }
        }
    }
}

/*
 * Read-only reply model: data holds an rzlx string and an fllist whose entries each hold one lylx
 * string.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class AdmissionApplyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rzlx;
        /**
         * Null when the reply omits fllist, so check before iterating.
         */
        private List<FllistBean> fllist;

        public String getRzlx() {
            return rzlx;
        }

        public List<FllistBean> getFllist() {
            return fllist;
        }

        public static class FllistBean {
            private String lylx;

            public String getLylx() {
                return lylx;
            }
        }
    }
}

/*
 * Holds a reply whose data is a JSON array; each entry pairs a cxid with a cxm string, and a
 * missing array leaves data null.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class ReleaseModelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cxid;
        private String cxm;

        public String getCxid() {
            return cxid;
        }

        public String getCxm() {
            return cxm;
        }
    }
}

/*
 * Read-only reply model whose data is a list of spid and spflmc pairs; getData returns null if the
 * reply omits the list.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class ApplyRebateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String spid;
        private String spflmc;

        public String getSpid() {
            return spid;
        }

        public String getSpflmc() {
            return spflmc;
        }
    }
}

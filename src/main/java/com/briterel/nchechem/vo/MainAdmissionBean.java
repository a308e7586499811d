/*
 * Read-only reply model whose data is a list of flat entries of five strings each, with no nested
 * objects; getData is null if the reply omits the list.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class MainAdmissionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dpid;
        private String lylx;
        private String flmc;
        private String sjid;
        private String dpzt;

        public String getDpid() {
            return dpid;
        }

        public String getLylx() {
            return lylx;
        }

        public String getFlmc() {
            return flmc;
        }

        public String getSjid() {
            return sjid;
        }

        public String getDpzt() {
            return dpzt;
        }
    }
}

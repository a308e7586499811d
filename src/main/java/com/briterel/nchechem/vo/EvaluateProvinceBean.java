/*
 * Read-only reply model whose data is a list of proID and proName pairs, null if the reply omits
 * it.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class EvaluateProvinceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String proID;
        private String proName;

        public String getProID() {
            return proID;
        }

        public String getProName() {
            return proName;
        }
    }
}

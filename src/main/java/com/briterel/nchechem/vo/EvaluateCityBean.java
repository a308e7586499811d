/*
 * Read-only reply model whose data is a list of cityID and cityName pairs, null if the reply omits
 * it.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class EvaluateCityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityID;
        private String cityName;

        public String getCityID() {
            return cityID;
        }

        public String getCityName() {
            return cityName;
        }
    }
}

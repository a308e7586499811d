/*
 * Read-only model whose data holds est_price_result, a list of plain strings rather than objects.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class EvaluateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> est_price_result;

        public List<String> getEst_price_result() {
            return est_price_result;
        }
    }
}

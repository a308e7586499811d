/*
 * Read-only reply model whose data holds two strings, ddywbh and zfje, each left null if the reply
 * omits it.
 */
package com.briterel.nchechem.vo;

public class AdmissionPayOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ddywbh;
        private String zfje;

        public String getDdywbh() {
            return ddywbh;
        }

        public String getZfje() {
            return zfje;
        }
    }
}

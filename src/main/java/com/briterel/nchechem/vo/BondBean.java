/*
 * Read-only reply model whose data holds three strings, yjje, bzjye and ljkcje, kept as text as
 * sent, so any numeric use must parse them first.
 */
package com.briterel.nchechem.vo;

public class BondBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yjje;
        private String bzjye;
        private String ljkcje;

        public String getYjje() {
            return yjje;
        }

        public String getBzjye() {
            return bzjye;
        }

        public String getLjkcje() {
            return ljkcje;
        }
    }
}

/*
 * Read-only model whose data holds three strings, ye, minTxje and txrqstr, as sent; any numeric
 * use of them needs parsing first.
 */
package com.briterel.nchechem.vo;

public class MineWalletBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ye;
        private String minTxje;
        private String txrqstr;

        public String getYe() {
            return ye;
        }

        public String getMinTxje() {
            return minTxje;
        }

        public String getTxrqstr() {
            return txrqstr;
        }
    }
}

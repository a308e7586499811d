/*
 * Read-only model of a list reply: data wraps records, each holding eight flat strings with no
 * nested objects.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class MineWalletDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply lacks records, so guard before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String spflmc;
            private String createtime;
            private String lsh;
            /**
             * jyje and sqje are separate text fields; neither is computed from the other here, and
             * either needs parsing before arithmetic.
             */
            private String jyje;
            private String sqje;
            private String zzzt;
            /**
             * Like every field here, bz stays null if the reply omits it.
             */
            private String bz;
            private String czlx;

            public String getSpflmc() {
                return spflmc;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getLsh() {
                return lsh;
            }

            public String getJyje() {
                return jyje;
            }

            public String getSqje() {
                return sqje;
            }

            public String getZzzt() {
                return zzzt;
            }

            public String getBz() {
                return bz;
            }

            public String getCzlx() {
                return czlx;
            }
        }
    }
}

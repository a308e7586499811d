/*
 * Read-only model of a three-level reply: data holds pinpai_list, each of its entries holds an
 * xilie list, and each xilie entry holds an xlid and xlname pair.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class CarModelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PinpaiListBean> pinpai_list;

        public List<PinpaiListBean> getPinpai_list() {
            return pinpai_list;
        }

        public static class PinpaiListBean {
            /**
             * Like pinpai_list above it, this list is null when absent, so reaching an xlid needs
             * a null check at each level.
             */
            private List<XilieBean> xilie;

            public List<XilieBean> getXilie() {
                return xilie;
            }

            public static class XilieBean {
                private String xlid;
                private String xlname;

                public String getXlid() {
                    return xlid;
                }

                public String getXlname() {
                    return xlname;
                }
            }
        }
    }
}

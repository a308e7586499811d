/*
 * Read-only three-level reply model: the outer data object wraps a list, each element holds pyear
 * and chexing_list, and each chexing_list entry holds an id and cxname.
 */
package com.briterel.nchechem.vo;

import java.util.List;

// The reply nests a second data object: data.data[] (by model year).
public class EvaluateSerieBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Java forbids a nested class sharing a simple name with any class enclosing it, so the inner
     * element type DataBean must be named differently from this one.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String pyear;
            private List<ChexingListBean> chexing_list;

            public String getPyear() {
                return pyear;
            }

            public List<ChexingListBean> getChexing_list() {
                return chexing_list;
            }

            public static class ChexingListBean {
                private String id;
                private String cxname;

                public String getId() {
                    return id;
                }

                public String getCxname() {
                    return cxname;
                }
            }
        }
    }
}

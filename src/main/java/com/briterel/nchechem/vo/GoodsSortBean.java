/*
 * Read-only model of a two-level category reply whose data is a list of Records.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class GoodsSortBean {
    private List<Records> data;

    public List<Records> getData() {
        return data;
    }

    // A top-level category; zjflList holds its sub-categories.
    public static class Records extends GoodsSortRecordBean {
        /**
         * Elements are plain GoodsSortRecordBean, not Records, so the tree stops at two levels.
         */
        private List<GoodsSortRecordBean> zjflList;

        public List<GoodsSortRecordBean> getZjflList() {
            return zjflList;
        }
    }
}

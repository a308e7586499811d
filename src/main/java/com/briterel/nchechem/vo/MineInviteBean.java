/*
 * Read-only reply model whose data is a list of entries, each holding an nc string, a createtime
 * string and a txObj ImageBean that may be null.
 */
package com.briterel.nchechem.vo;

import java.util.List;

public class MineInviteBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nc;
        private String createtime;
        private ImageBean txObj;

        public String getNc() {
            return nc;
        }

        public String getCreatetime() {
            return createtime;
        }

        public ImageBean getTxObj() {
            return txObj;
        }
    }
}

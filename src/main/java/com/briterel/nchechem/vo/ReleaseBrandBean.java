package com.briterel.nchechem.vo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

public class ReleaseBrandBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseIndexPinyinBean {
        private String ppid;
        private String ppmc;

        public String getPpid() {
            return ppid;
        }

        public String getPpmc() {
            return ppmc;
        }

        // The index bar sorts and groups brands by the pinyin of the name.
        @Override
        public String getTarget() {
            return ppmc;
        }
    }
}

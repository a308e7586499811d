package com.briterel.nchechem.vo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

public class CarBrandBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseIndexPinyinBean {
        private String id;
        private String ppmc;

        public String getId() {
            return id;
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

/*
 * Read-only reply model whose data is a list of entries, each with three strings and a nested
 * ggtpObj holding one picydz string.
 */
package com.briterel.nchechem.vo;

import java.io.Serializable;
import java.util.List;

public class AdvertiseStartBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    // Serializable: passed between screens as the "advertising" extra.
    public static class DataBean implements Serializable {
        private String id;
        private String ggmc;
        private String wzlj;
        private GgtpObjBean ggtpObj;

        public String getId() {
            return id;
        }

        public String getGgmc() {
            return ggmc;
        }

        public String getWzlj() {
            return wzlj;
        }

        public GgtpObjBean getGgtpObj() {
            return ggtpObj;
        }

        /**
         * Must also be Serializable: serializing a DataBean writes its ggtpObj field, and a
         * non-null ggtpObj of a non-serializable type would throw NotSerializableException.
         */
        public static class GgtpObjBean implements Serializable {
            private String picydz;

            public String getPicydz() {
                return picydz;
            }
        }
    }
}

package com.briterel.nchechem.vo;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

// Province > city > district tree; every level's list key is childlist.
public class ProvinceCityBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {
        private String name;
        private String bh;
        private List<ChildlistBean> childlist;

        public String getName() {
            return name;
        }

        public String getBh() {
            return bh;
        }

        public List<ChildlistBean> getChildlist() {
            return childlist;
        }

        // The picker wheel shows the area name (the empty placeholder rows CityTreePickerUtil adds have none).
        @Override
        public String getPickerViewText() {
            return name == null ? "" : name;
        }

        public static class ChildlistBean implements IPickerViewData {
            private String name;
            private String bh;
            private List<ChildlistsBean> childlist;

            public ChildlistBean() {
            }

            public String getName() {
                return name;
            }

            public String getBh() {
                return bh;
            }

            public void setBh(String bh) {
                this.bh = bh;
            }

            public List<ChildlistsBean> getChildlist() {
                return childlist;
            }

            // The picker wheel shows the area name (the empty placeholder rows CityTreePickerUtil adds have none).
            @Override
            public String getPickerViewText() {
                return name == null ? "" : name;
            }

            public static class ChildlistsBean implements IPickerViewData {
                private String name;
                private String bh;

                public ChildlistsBean() {
                }

                public String getName() {
                    return name;
                }

                public String getBh() {
                    return bh;
                }

                public void setBh(String bh) {
                    this.bh = bh;
                }

                // The picker wheel shows the area name (the empty placeholder rows CityTreePickerUtil adds have none).
                @Override
                public String getPickerViewText() {
                    return name == null ? "" : name;
                }
            }
        }
    }
}

package com.briterel.nchechem.vo;

import java.util.List;

public class UpLoadImageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    // fjdz is the stored path sent back to the server, xsdz the URL for the preview.
    public static class DataBean {
        private String fjdz;
        private String xsdz;

        public DataBean() {
        }

        public String getFjdz() {
            return fjdz;
        }

        public void setFjdz(String fjdz) {
            this.fjdz = fjdz;
        }

        public String getXsdz() {
            return xsdz;
        }
    }
}

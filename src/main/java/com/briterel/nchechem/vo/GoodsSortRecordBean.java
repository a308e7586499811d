package com.briterel.nchechem.vo;

// One goods category; sfkx "1" means it can be picked.
public class GoodsSortRecordBean {
    private String id;
    private String flmc;
    private String sfkx;

    public String getId() {
        return id;
    }

    public String getFlmc() {
        return flmc;
    }

    public String getSfkx() {
        return sfkx;
    }
}

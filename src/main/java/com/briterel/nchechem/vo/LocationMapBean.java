package com.briterel.nchechem.vo;

// One place row of the map screen (local model).
public class LocationMapBean {
    private String titleName;
    private String subTitleName;

    public LocationMapBean(String titleName, String subTitleName) {
        this.titleName = titleName;
        this.subTitleName = subTitleName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getSubTitleName() {
        return subTitleName;
    }
}

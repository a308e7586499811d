package com.briterel.nchechem.vo;

/**
 * One entry of the main drawer menu: its text and icon resource id.
 */
public class MainLeftBean {
    private String title;
    private int icon;

    public MainLeftBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

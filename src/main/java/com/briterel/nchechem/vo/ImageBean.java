package com.briterel.nchechem.vo;

// A stored image: fileId is sent back to the server, picydz is the URL to show.
public class ImageBean {
    private String fileId;
    private String picydz;

    public String getFileId() {
        return fileId;
    }

    public String getPicydz() {
        return picydz;
    }
}

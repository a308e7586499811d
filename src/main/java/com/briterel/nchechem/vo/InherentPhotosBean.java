package com.briterel.nchechem.vo;

// One photo slot of a car form (local model): img is the display URL, imgSlt the id sent to the server.
public class InherentPhotosBean {
    private String name;
    private String img;
    private String imgSlt;

    public InherentPhotosBean(String name, String img, String imgSlt) {
        this.name = name;
        this.img = img;
        this.imgSlt = imgSlt;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgSlt() {
        return imgSlt;
    }

    public void setImgSlt(String imgSlt) {
        this.imgSlt = imgSlt;
    }
}

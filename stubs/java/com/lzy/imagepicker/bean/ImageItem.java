// Stand-in for ImagePicker (com.lzy.imagepicker): only the members the app uses.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: a readable local file (the cropped copy when cropping was on). */
public class ImageItem implements Serializable {

    public String path;
}

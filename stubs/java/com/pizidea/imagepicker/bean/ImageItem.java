// Stand-in for pizidea AndroidImagePicker's com.pizidea.imagepicker.bean.ImageItem: one picked
// image, as a file path.
package com.pizidea.imagepicker.bean;

public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}

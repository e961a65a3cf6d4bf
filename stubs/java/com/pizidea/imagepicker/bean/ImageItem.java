// Stand-in for the image picker's ImageItem (com.pizidea.imagepicker.bean): a picked image as a local file.
package com.pizidea.imagepicker.bean;

public class ImageItem {
    /** Absolute path of a readable local copy. */
    public String path;
    /** File name, e.g. "IMG_1.jpg". */
    public String name;
    /** Bytes. */
    public long size;
    /** When it was picked, ms since the epoch. */
    public long time;

    public ImageItem(String path, String name, long size, long time) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.time = time;
    }
}

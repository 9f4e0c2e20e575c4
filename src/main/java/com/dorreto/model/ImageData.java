package com.dorreto.model;

/**
 * One gallery image: its path and thumbnail path, the album it belongs to, and how many times it
 * has been picked.
 */
public class ImageData {
    /**
     * Every field starts as an empty string or zero, never null.
     */
    public String imagePath = "";
    public String imageThumbnail = "";
    public String folderName = "";
    public int imageCount = 0;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

/*
 * Carries an image string with its width and height through plain getters and setters, and
 * toString prints all three.
 */
package com.sytavel.obmeza.bean;

public class ImageData {
    private String image;
    /**
     * Width and height default to 0 when never set, so a caller that divides by either must check
     * it first.
     */
    private int image_width;
    private int image_height;

    public String getImage() {
        return image;
    }

    public int getImage_height() {
        return image_height;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "image='" + image + '\'' +
                ", image_width=" + image_width +
                ", image_height=" + image_height +
                '}';
    }
}

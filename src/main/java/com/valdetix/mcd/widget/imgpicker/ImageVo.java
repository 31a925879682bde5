/*
 * Describes one image-picker grid entry. imgType holds one of ImageSelectedItemAdapter's
 * IMAGE_TYPE_ constants, and picPath is the string the grid loads. The factory methods fill the
 * fields for each type.
 */
package com.valdetix.mcd.widget.imgpicker;

public class ImageVo {

    public int imgType;
    public String picPath;
    public String filePath;
    public String oriFilePath;

    public static ImageVo fromFile(String filePath, String oriFilePath) {
        return new ImageVo(ImageSelectedItemAdapter.IMAGE_TYPE_FILE, "file:///" + filePath, filePath, oriFilePath);
    }

    public static ImageVo fromUrl(String url) {
        // The URL is loaded as-is, and the file fields stay null.
        return new ImageVo(ImageSelectedItemAdapter.IMAGE_TYPE_URL, url, null, null);
    }

    public static ImageVo fromCamera() {
        // All paths are null; the adapter shows its add icon for this type instead of loading
        // picPath.
        return new ImageVo(ImageSelectedItemAdapter.IMAGE_TYPE_CAMERA, null, null, null);
    }

    /**
     * Leaves imgType at 0, which equals IMAGE_TYPE_CAMERA, with every path null.
     */
    public ImageVo() {

    }

    public ImageVo(int imgType, String picPath, String filePath, String oriFilePath) {
        this.imgType = imgType;
        this.picPath = picPath;
        this.filePath = filePath;
        this.oriFilePath = oriFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getImgType() {
        return imgType;
    }

    public String getOriFilePath() {
        return oriFilePath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setOriFilePath(String oriFilePath) {
        this.oriFilePath = oriFilePath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}

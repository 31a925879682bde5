/*
 * A picker image whose equality and hash depend only on its file path.
 */
package com.valdetix.mcd.widget.imgpicker;

/**
 * 图片选择器里的一张本地图片
 */
public class Image {

    /** 文件绝对路径 */
    public String path;
    /** 文件名 */
    public String name;
    /** 加入媒体库的时间(MediaStore DATE_ADDED, 秒) */
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * 同一路径即同一张图片
     */
    @Override
    public boolean equals(Object o) {
        // Two images with a null path are equal only when they are the same object, because the
        // check below needs a non-null path.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

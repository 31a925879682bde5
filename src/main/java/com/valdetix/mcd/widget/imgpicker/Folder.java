/*
 * Groups picker images by their parent directory, and a folder's identity comes from its absolute
 * path alone.
 */
package com.valdetix.mcd.widget.imgpicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器的文件夹: 同一父目录下的图片, 封面为其中最新的一张
 */
public class Folder {

    /** 目录名 */
    public String name;
    /** 目录绝对路径 */
    public String path;
    /** 封面 */
    public Image cover;
    /** 目录下的图片, 新的在前 */
    public List<Image> images = new ArrayList<>();

    public Folder(String name, String path, Image cover) {
        this.name = name;
        this.path = path;
        this.cover = cover;
    }

    /**
     * 同一路径即同一文件夹
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Folder)) {
            return false;
        }
        Folder other = (Folder) o;
        // Name, cover and images play no part in equality, and two folders with null paths are
        // never equal, so contains and set lookups cannot match such folders.
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

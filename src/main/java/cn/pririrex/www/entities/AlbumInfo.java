package cn.pririrex.www.entities;

import java.util.List;

/**
 * One device album (a media bucket) with its pictures.
 */
public class AlbumInfo {

    public int count;
    public String bucketName;
    public List<ImageItemInfo> imageList;

    public List<ImageItemInfo> getImageList() {
        return imageList;
    }
}

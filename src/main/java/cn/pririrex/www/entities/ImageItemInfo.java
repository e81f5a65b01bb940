package cn.pririrex.www.entities;

/**
 * One picture of a device album, shown in the image picker grid; isSelected follows the user's
 * ticks.
 */
public class ImageItemInfo {

    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}

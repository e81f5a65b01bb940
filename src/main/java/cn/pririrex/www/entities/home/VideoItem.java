/*
 * VideoEntity subclass that reports a constant item type of its own in place of the one
 * VideoEntity gives; MixedFeed lists these after its lead video.
 */
package cn.pririrex.www.entities.home;

public class VideoItem extends VideoEntity {

    @Override
    public int getItemType() {
        return 0x55F1;
    }

}

/*
 * Record of one video, identified by its vid string, read-only.
 */
package cn.pririrex.www.entities;

public class VideoRecord {

    private String vid;

    public String getVid() {
        return vid;
    }
}

/*
 * Read-only preview record of a name, image, file and overview text, all strings with no defaults,
 * so each is null until set.
 */
package cn.pririrex.www.entities;

public class PreviewInfo {

    private String name;
    private String image;
    private String file;
    private String overview;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFile() {
        return file;
    }

    public String getOverview() {
        return overview;
    }
}

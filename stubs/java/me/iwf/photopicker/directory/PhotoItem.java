/*
 * Stand-in for PhotoPicker's photo entry (me.iwf.photopicker, not served here): one photo of a
 * PhotoDirectory, by id and file path.
 */
package me.iwf.photopicker.directory;

public class PhotoItem {

    private final int id;
    private final String path;

    public PhotoItem(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

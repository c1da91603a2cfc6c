/*
 * Holds one photo folder: id, name, cover path, modification time and its PhotoItem list.
 * setPhotos and addPhoto keep only entries whose path passes PathUtils.isValidPath, and
 * getPhotoPaths reads the paths from that list in order. equals and hashCode both build on id and
 * name.
 */
package me.iwf.photopicker.directory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PathUtils;

/**
 * 照片目录类
 */

public class PhotoDirectory {
    private String id;
    private String coverPath;
    private String name;
    private long dateModified;

    /**
     * Created empty, so getPhotoPaths and addPhoto work before setPhotos is called.
     */
    private List<PhotoItem> photos;


    public PhotoDirectory() {
        photos = new ArrayList<>();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof PhotoDirectory) {
            PhotoDirectory directoryObj = (PhotoDirectory) obj;
            boolean hasId = !TextUtils.isEmpty(id);
            boolean directoryHasId = !TextUtils.isEmpty(directoryObj.id);
            // Distinct objects are never equal when either id is empty, even if every other field
            // matches.
            if (hasId && directoryHasId) {
                return TextUtils.equals(id, directoryObj.id)
                        && TextUtils.equals(name, directoryObj.name);
            }
        }

        return false;
    }

    //由 id 和目录 name 组合计算;
    @Override
    public int hashCode() {
        int result;
        if (TextUtils.isEmpty(id)) {
            result = TextUtils.isEmpty(name) ? 0 : name.hashCode();
        } else {
            result = id.hashCode();
            if (!TextUtils.isEmpty(name)) {
                // Id "a" (hash 97) and name "b" (hash 98) give 31 * 97 + 98 = 3105.
                result = 31 * result + name.hashCode();
            }
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    //移除为空或路径无效的照片
    public void setPhotos(List<PhotoItem> photos) {
        if (photos != null) {
            int photoSize = photos.size();
            // photoIndex advances only on a kept entry, since remove shifts the next one into that
            // slot; [valid, null, valid] ends with two entries.
            for (int i = 0, photoIndex = 0; i < photoSize; i++) {
                PhotoItem photoItem = photos.get(photoIndex);
                if (photoItem == null || !PathUtils.isValidPath(photoItem.getPath())) {
                    photos.remove(photoIndex);
                } else {
                    photoIndex += 1;
                }
            }
            // The caller's list is filtered in place and kept uncopied; a null argument leaves the
            // current list as it was.
            this.photos = photos;
        }
    }

    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<String>(photos.size());
        for (PhotoItem photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(int imageId, String imagePath) {
        // Invalid paths are dropped silently, with no return value to report it.
        if (PathUtils.isValidPath(imagePath)) {
            photos.add(new PhotoItem(imageId, imagePath));
        }
    }


}

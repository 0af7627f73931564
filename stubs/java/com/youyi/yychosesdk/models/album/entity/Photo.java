// Stand-in for the youyi picture chooser SDK (yychosesdk): one chosen picture, known by its file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}

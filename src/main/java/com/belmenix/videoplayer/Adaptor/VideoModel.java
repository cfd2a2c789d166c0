/*
 * Holds one MediaStore video as five strings: the row id, the bucket name, the file path, the
 * title and the size. All are kept as text, as HomeActivity reads them from the cursor.
 */
package com.belmenix.videoplayer.Adaptor;

public class VideoModel {
    String str_id, str_name, str_path, str_title, size;

    public String getStr_id() {
        return str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

/*
 * Holds a file's path, display name, lowercase extension type and upload time, deriving the name
 * and type from the path when it is built.
 */
package com.zenbetia.xinao.ui.common;

/**
 * 文件信息
 */

public class FileInfo {

    private String type;

    private String path;
    private String name;
    /**
     * The name is the text after the last slash, or the whole path when there is no slash; a null
     * path throws before the try, so that error is not caught.
     */
    public FileInfo(String path) {
        this.path = path;
        int start = path.lastIndexOf("/");
        this.name = path.substring(start + 1);
        try {
            // The type is the last dot-separated segment of the file name. "/sd/img.JPG" gives
            // "jpg", "a.tar.gz" gives "gz", and no dot gives "unknow".
            String[] temp = path.substring(start + 1).split("\\.");
            this.type = temp[temp.length > 1 ? temp.length - 1 : 1].toLowerCase().trim();
        } catch (Exception e) {
            e.printStackTrace();
            this.type = "unknow";

        }
    }

    /**
     * Keeps the given name but still takes the type from the path, so a name with a different
     * extension does not change the type.
     */
    public FileInfo(String path,String name) {
        this.path = path;
        int start = path.lastIndexOf("/");
        this.name = name;
        try {
            String[] temp = path.substring(start + 1).split("\\.");
            this.type = temp[temp.length > 1 ? temp.length - 1 : 1].toLowerCase().trim();
        } catch (Exception e) {
            e.printStackTrace();
            this.type = "unknow";

        }
    }

    /**
     * Neither constructor sets this, so it stays null until setUploadTime is called.
     */
    private String uploadTime;

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

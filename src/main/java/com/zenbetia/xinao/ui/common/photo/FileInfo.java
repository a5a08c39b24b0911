/*
 * Holds a file's path, display name and a lowercase type taken from the path's extension.
 */
package com.zenbetia.xinao.ui.common.photo;

public class FileInfo {

    // 图纸照片路径
    private String path;
    // 图纸照片名称
    private String name;
    // 图纸类型
    private String type;

    /**
     * The name is the text after the last slash, or the whole path if there is none, so "x/y.PNG"
     * gives name "y.PNG" and type "png". A null path throws before the try block.
     */
    public FileInfo(String path) {
        this.path = path;
        int index = path.lastIndexOf("/");
        name = path.substring(index + 1);
        try {
            // The type is the segment after the last dot of the file name. "a/b.c.jpg" gives "jpg".
            // With no dot the type becomes "unknow".
            int dot = name.lastIndexOf(".");
            type = dot < 0 ? "unknow" : name.substring(dot + 1).toLowerCase().trim();
        } catch (Exception e) {
            e.printStackTrace();
            type = "unknow";
        }
    }

    /**
     * The caller's name is kept as given, but the type still comes from the path, so name "Plan A"
     * with "d/p.pdf" gets type "pdf".
     */
    public FileInfo(String path, String name) {
        this.path = path;
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        this.name = name;
        try {
            int dot = fileName.lastIndexOf(".");
            type = dot < 0 ? "unknow" : fileName.substring(dot + 1).toLowerCase().trim();
        } catch (Exception e) {
            e.printStackTrace();
            type = "unknow";
        }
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

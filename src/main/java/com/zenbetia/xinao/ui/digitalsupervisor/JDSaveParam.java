/*
 * Holds one save request made of four dictionary fields, an optional zgtype and a list of attached
 * file beans. toString turns it into brace-delimited text. hasEmpty lets a caller check the four
 * dictionary fields before sending the request.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import java.util.ArrayList;
import java.util.List;

public class JDSaveParam {
    private String dictpid;
    private String dictid;
    private String dictdiy;
    private String dictvalue;
    private String zgtype;
    /**
     * Starts as an empty list, so getFiles and toString have a list to work with until setFiles
     * replaces it. setFiles stores whatever it is given, including null.
     */
    private List<AQSaveParam.FilesBean> files = new ArrayList<>();

    public String getZgtype() {
        return zgtype;
    }

    public void setZgtype(String zgtype) {
        this.zgtype = zgtype;
    }

    public List<AQSaveParam.FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<AQSaveParam.FilesBean> files) {
        this.files = files;
    }

    public String getDictpid() {
        return dictpid;
    }

    public void setDictpid(String dictpid) {
        this.dictpid = dictpid;
    }

    public String getDictid() {
        return dictid;
    }

    public void setDictid(String dictid) {
        this.dictid = dictid;
    }

    public String getDictdiy() {
        return dictdiy;
    }

    public void setDictdiy(String dictdiy) {
        this.dictdiy = dictdiy;
    }

    public String getDictvalue() {
        return dictvalue;
    }

    public void setDictvalue(String dictvalue) {
        this.dictvalue = dictvalue;
    }

    @Override
    public String toString() {
        // Keys are written in double quotes and values in single quotes. A null zgtype is printed
        // as an empty value, but the other fields print the text null when unset. files is
        // appended through the list's own toString, so its form depends on FilesBean.toString.
        return "{" +
                "\"dictpid\":'" + dictpid + '\'' +
                ", \"dictid\":'" + dictid + '\'' +
                ", \"dictdiy\":'" + dictdiy + '\'' +
                ", \"dictvalue\":'" + dictvalue + '\'' +
                ", \"zgtype\":'" + (zgtype == null ? "" : zgtype) + '\'' +
                ", \"files\":" + files +
                '}';
    }

    /**
     * True when any of the four dictionary fields is null. An empty string counts as filled, and
     * zgtype and files are not checked.
     */
    public boolean hasEmpty() {
        return dictpid == null || dictid == null || dictdiy == null ||
                dictvalue == null;
    }
}

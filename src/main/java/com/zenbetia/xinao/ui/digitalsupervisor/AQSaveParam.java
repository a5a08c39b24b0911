/*
 * Holds the parameters for a save request, and toString turns them into the JSON-like text that is
 * sent, with single-quoted string values. Setters fill the dictionary ids and value, zgtype,
 * wtzgid and two FilesBean lists, files and oldfiles. toString first clears each list in which no
 * entry has a qualified or unqualified value. It then joins the escaped fields and the lists' own
 * toString output. Both lists must be set before toString, because the emptiness checks iterate
 * them.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.text.TextUtils;

import java.util.List;

public class AQSaveParam {

    private String dictpid, dictid, dictdiy, dictvalue;
    private String zgtype;
    private String wtzgid;
    private List<FilesBean> files, oldfiles;

    public String getWtzgid() {
        return wtzgid;
    }

    public void setWtzgid(String wtzgid) {
        this.wtzgid = wtzgid;
    }

    public List<FilesBean> getOldfiles() {
        return oldfiles;
    }

    public void setOldfiles(List<FilesBean> oldfiles) {
        this.oldfiles = oldfiles;
    }

    public String getZgtype() {
        return zgtype;
    }

    public void setZgtype(String zgtype) {

        this.zgtype = zgtype;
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

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    @Override
    public String toString() {

        if (filesIsEmpty()) {
            // This clears the very list passed to setFiles, so the caller sees it emptied. For
            // example, one bean with both values null leaves [] here and prints as "files":[].
            files.clear();
        }

        if (oldFilesIsEmpty()) {
            oldfiles.clear();
        }

        // A null wtzgid prints as '', but the other fields go through escape, which returns null,
        // so a null dictid prints as 'null'. The lists print in List.toString form, for example
        // [{...}, {...}].
        return "{\"dictpid\":'" + escape(dictpid) + "', \"dictid\":'" + escape(dictid) + "', \"dictdiy\":'" + escape(dictdiy) + "', \"wtzgid\":'" + (wtzgid == null ? "" : escape(wtzgid)) +
                "', \"dictvalue\":'" + escape(dictvalue) + "', \"zgtype\":'" + escape(zgtype) + "', \"files\":" + files + ", \"oldfiles\":" + oldfiles + '}';
    }

    /**
     * Backslashes are doubled first so the backslashes added for quotes are not doubled again. For
     * example, a'b becomes a\'b.
     */
    private static String escape(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    private boolean filesIsEmpty() {
        // Returns true for an empty list as well, and throws if files was never set.
        for (FilesBean fileBean : files) {
            if (!TextUtils.isEmpty(fileBean.getQualified()) || !TextUtils.isEmpty(fileBean.getUnqualified())) return false;
        }
        return true;
    }

    private boolean oldFilesIsEmpty() {
        for (FilesBean fileBean : oldfiles) {
            if (!TextUtils.isEmpty(fileBean.getQualified()) || !TextUtils.isEmpty(fileBean.getUnqualified())) return false;
        }
        return true;
    }

    public static class FilesBean {
        private String qualified;
        private String unqualified;

        public String getQualified() {
            return qualified;
        }

        public void setQualified(String qualified) {
            this.qualified = qualified;
        }

        public String getUnqualified() {
            return unqualified;
        }

        public void setUnqualified(String unqualified) {
            this.unqualified = unqualified;
        }

        @Override
        public String toString() {
            // Values here are not escaped, and a null becomes an empty string.
            return "{\"qualified\":'" + (qualified == null ? "" : qualified) + "', \"unqualified\":'" + (unqualified == null ? "" : unqualified) + "'" +
                    '}';
        }
    }

}

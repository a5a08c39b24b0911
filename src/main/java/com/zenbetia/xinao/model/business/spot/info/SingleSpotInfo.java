/*
 * Holds one uploaded spot record: its identifiers, uploader and upload time, free comments,
 * read-only and private flags, and a list of attached files. The file list is read through
 * getFiles, which stores ListUtil's safe list back into the field, so removal and path lookup work
 * on the same list that addFile appends to. Records sort by their upload time string.
 */
package com.zenbetia.xinao.model.business.spot.info;

import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.ABusinessModel;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleSpotInfo extends ABusinessModel implements Comparable<SingleSpotInfo> {

    private static final long serialVersionUID = -3758563169315010049L;

    private String id;

    private String dkey;

    private String uploadedBy;

    private String uploadedOn;

    private List<SpotFile> files;

    private String comments;

    private boolean isReadOnly;

    private boolean isPrivate;

    public String getDkey() {
        return dkey;
    }

    public void setDkey(String dkey) {
        this.dkey = dkey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUploadedOn() {
        return uploadedOn;
    }

    public void setUploadedOn(String uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public List<SpotFile> getFiles() {
        // The returned list is the stored one, so callers that change it change this record's
        // files.
        files = ListUtil.getSafeList(files);
        return files;
    }

    public void setFiles(List<SpotFile> files) {
        this.files = files;
    }

    public void addFile(SpotFile file) {
        files = ListUtil.getSafeList(files);
        files.add(file);
    }

    /**
     * Removes every attached file whose path equals the given one, so duplicates all go; matches
     * are collected first because removing inside the for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeFile(String path) {
        List<SpotFile> files = getFiles();
        List<SpotFile> obsoleteFiles = new ArrayList<SpotFile>();
        for (SpotFile spotFile : files) {
            if (spotFile.getPath().equals(path)) {
                obsoleteFiles.add(spotFile);
            }
        }
        for (SpotFile spotFile : obsoleteFiles) {
            files.remove(spotFile);
        }
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Builds a fresh list in file order, so editing it does not touch the attachments.
     */
    public List<String> getFilePaths() {
        List<String> filePaths = new ArrayList<String>();
        List<SpotFile> files = getFiles();
        for (SpotFile spotFile : files) {
            filePaths.add(spotFile.getPath());
        }
        return filePaths;
    }

    public boolean containsFile(String path) {
        if (StringUtil.isBlank(path)) {
            return true;
        }
        return getFilePaths().contains(path);
    }

    /**
     * Orders by case-insensitive comparison of the uploadedOn strings, so the order is
     * chronological only if those strings are in a sortable format; a null other record sorts
     * before this one.
     */
    @Override
    public int compareTo(SingleSpotInfo another) {
        if (another == null) {
            return 1;
        } else {
            return this.getUploadedOn().compareToIgnoreCase(another.getUploadedOn());
        }
    }
}

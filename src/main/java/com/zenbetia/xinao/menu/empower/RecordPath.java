/*
 * Plain holder for one audio recording: local path, name, a display time string, remote file URL,
 * a numeric time and a playing flag. It has no logic and checks nothing, so any value, null
 * included, is stored as given and the caller must keep the fields consistent with each other.
 */
package com.zenbetia.xinao.menu.empower;

public class RecordPath {
    private String recordPath;
    private String recordName;
    private String recordTime;
    private String recordFileUrl;
    /**
     * Numeric time kept apart from the recordTime string; nothing here keeps the two in step.
     */
    private long time;
    private boolean isPlayer;

    public String getRecordFileUrl() {
        return recordFileUrl;
    }

    public void setRecordFileUrl(String recordFileUrl) {
        this.recordFileUrl = recordFileUrl;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }
}

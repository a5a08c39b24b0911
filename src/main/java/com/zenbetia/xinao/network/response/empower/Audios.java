/*
 * Serializable holder for one audio attachment of an inspection detail, with file id, name, URL,
 * photo URL and length as strings from the server. Two more fields, length and isPlayer, are set
 * on the client to show playback time and whether the clip is playing.
 */
package com.zenbetia.xinao.network.response.empower;

import java.io.Serializable;

public class Audios implements Serializable{

    private String photourl;
    /**
     * The server sends the length as a string. The separate length field below holds the value
     * used for display.
     */
    private String audio_length;
    private String fileid;
    private String inspectdetailid;
    private String fileurl;
    private String filename;

    //为了语音播放的时间
    private  String length;
    //是否正在播放：false-没有播放
    private boolean isPlayer;

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * Under JavaBean naming this getter and setPlayer expose a boolean property called "player".
     */
    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public String getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(String audio_length) {
        this.audio_length = audio_length;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getInspectdetailid() {
        return inspectdetailid;
    }

    public void setInspectdetailid(String inspectdetailid) {
        this.inspectdetailid = inspectdetailid;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }
}

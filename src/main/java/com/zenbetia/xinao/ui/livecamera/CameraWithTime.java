/*
 * Serializable holder pairing a camera name and code with a list of CameraPlaybackModel entries,
 * filled through the constructor or the setters.
 */
package com.zenbetia.xinao.ui.livecamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraWithTime implements Serializable {
    private String name;
    private String code;
    private List<CameraPlaybackModel> playbackModelList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CameraPlaybackModel> getPlaybackModelList() {
        // A null list yields a new empty list on each call, so items added to it are not kept;
        // setPlaybackModelList is the way to store a list.
        if (playbackModelList == null)
            return new ArrayList<>();
        return playbackModelList;
    }

    public void setPlaybackModelList(List<CameraPlaybackModel> playbackModelList) {
        this.playbackModelList = playbackModelList;
    }

    public CameraWithTime(String name, String code, List<CameraPlaybackModel> playbackModelList) {
        this.name = name;
        this.code = code;
        this.playbackModelList = playbackModelList;
    }
}

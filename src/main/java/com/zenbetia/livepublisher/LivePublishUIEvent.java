/*
 * An event that carries a fixed integer ID, taken from the constants below, plus an optional
 * untyped payload that is set after construction. The player activity posts the stopped-view ID
 * through the event bus when its button is pressed while playing.
 */
package com.zenbetia.livepublisher;

public class LivePublishUIEvent {
    public final static int LIVE_PUBLISH_NOTIFICATION_START_LIVE = 1;
    public final static int LIVE_PUBLISH_NOTIFICATION_STOP_LIVE = 2;
    public final static int LIVE_PUBLISH_CLICK_START = 3;
    public final static int LIVE_PUBLISH_CLICK_STOP = 4;
    public final static int LIVE_PUBLISH_LIVE_STARTED = 5;
    public final static int LIVE_PUBLISH_LIVE_STOPPED = 6;
    public final static int LIVE_PUBLISH_REQUEST_START_LIVE = 7;
    public final static int LIVE_PUBLISH_REQUEST_STOP_LIVE = 8;
    //点击停止播放
    public final static int LIVE_PUBLISH_STOPPED_VIEW = 9;

    private int eventId;
    private Object data;

    public LivePublishUIEvent(int id) {
        eventId = id;
    }

    public int getId() {
        return eventId;
    }

    /**
     * The cast is unchecked, so a wrong target type fails only where the caller uses the result.
     */
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object obj) {
        this.data = obj;
    }
}

/*
 * Same shape as the procedure-forms reply: AServerResponse plus a single checkindex string with a
 * getter and setter.
 */
package com.zenbetia.xinao.network.response.model;

public class UploadVideoResponse extends AServerResponse {
    private String checkindex;

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }
}

/*
 * A sign event that also carries the project it belongs to, a sign time and a sign count. The id,
 * signer, description and optional location are passed up to SpotEventSign, and the three extra
 * fields are set only through their setters.
 */
package com.zenbetia.xinao.model.business.spot.sign;

import android.location.Location;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;

public class ProjectSignSummary extends SpotEventSign {
    private static final long serialVersionUID = 6389017885411774055L;
    /**
     * The sign time is kept as plain text and is never parsed or checked here.
     */
    private String signTime;
    private Project project;
    /**
     * Starts at zero until setSignCount is called; no range is enforced.
     */
    private int signCount;

    public ProjectSignSummary() {
        // Delegates to the three-argument constructor with nulls, so no location is passed up.
        this(null, null, null);
    }

    public ProjectSignSummary(String id, User signedBy, String description, Location location) {
        super(id, signedBy, description, location);
    }

    public ProjectSignSummary(String id, User signedBy, String description) {
        super(id, signedBy, description);
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

}

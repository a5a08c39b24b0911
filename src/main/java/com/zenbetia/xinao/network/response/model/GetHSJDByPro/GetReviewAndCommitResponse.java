/*
 * Holds a project's list of review and closing meetings together with the permissions that go with
 * it. Server flags are renamed with SerializedName and exposed as booleans that test for "1"; the
 * meeting list feeds hasHistory and hasActiveEvent. hasCheckOrder also reads the application's
 * current project, so its answer depends on shared app state as well as on this response.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 评审会和结项会
 */

public class GetReviewAndCommitResponse extends AServerResponse implements Serializable{
	@SerializedName("url")
	private String baseUrl;

	@SerializedName("canAdd")
	private String canInitEvent;
	
	@SerializedName("canReport")
    private String canReport;
	
    @SerializedName("hasList")
    private String hasCheckOrder;
    
    /**
     * This is a real boolean, unlike the string flags above, and stays false until it is set.
     */
    private boolean canScore;
    
    private boolean isbjhg;
    
    public boolean isCanScore() {
        return canScore;
    }

    public void setCanScore(boolean canScore) {
        this.canScore = canScore;
    }

    public boolean isIsbjhg() {
        return isbjhg;
    }

    public void setIsbjhg(boolean isbjhg) {
        this.isbjhg = isbjhg;
    }
    public boolean isCanReport() {
        return "1".equals(canReport);
    }
	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	@SerializedName("info")
	private List<ReviewAndCommitInfo> reviewCommits;

	public List<ReviewAndCommitInfo> getReviewCommits() {
		return reviewCommits;
	}

	public void setReviewCommits(List<ReviewAndCommitInfo> reviewCommits) {
		this.reviewCommits = reviewCommits;
	}
	
	public boolean hasHistory(){
		return !ListUtil.isEmpty(reviewCommits);
	}
	
	// 会议列表中是否含有状态为未完成（0）的会议
	public boolean hasActiveEvent(){
		if(!ListUtil.isEmpty(reviewCommits)){
			for(ReviewAndCommitInfo info : reviewCommits){
				// Matching ignores case and stops at the first hit; a meeting with a null state
				// never matches, so it does not count as active.
				if("0".equalsIgnoreCase(info.getState())){
					return true;
				}
			}
		}
		return false;
	}
	
	public  boolean isCanAddEvent(){
		return "1".equals(canInitEvent);
	}

    /**
     * Project types "5", "6" and "7" always report a checklist whatever hasList says; any other
     * type needs hasList to be "1". A current project with a non-null type id must be set first,
     * or these calls throw NullPointerException.
     */
    public boolean hasCheckOrder() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        if(currentProject.getTypeid().equals("5")||currentProject.getTypeid().equals("6")||currentProject.getTypeid().equals("7")) return true;
        else {
            return "1".equals(hasCheckOrder);
        }
    }
}

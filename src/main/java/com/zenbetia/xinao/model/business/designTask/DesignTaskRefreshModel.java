/*
 * Carries refresh signals for two tabs together with a step id and its Project. New instances
 * start with both flags false and both references null until the setters are called.
 */
package com.zenbetia.xinao.model.business.designTask;

import com.zenbetia.xinao.model.business.Project;

public class DesignTaskRefreshModel {
	/**
	 * Each tab has its own flag, so one instance can ask for either tab, both or neither to
	 * refresh.
	 */
	private boolean tab1Refresh;

	private boolean tab2Refresh;

	private String stepId;

	private Project stepProject;

	public boolean isTab1Refresh() {
		return tab1Refresh;
	}

	public void setTab1Refresh(boolean tab1Refresh) {
		this.tab1Refresh = tab1Refresh;
	}

	public boolean isTab2Refresh() {
		return tab2Refresh;
	}

	public void setTab2Refresh(boolean tab2Refresh) {
		this.tab2Refresh = tab2Refresh;
	}

	public Project getStepProject() {
		return stepProject;
	}

	public void setStepProject(Project stepProject) {
		this.stepProject = stepProject;
	}

	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

}

/*
 * Groups the sign detail items of one user on one project. The user and project come in through
 * the constructor and can be replaced by setters, while items are appended one at a time through
 * addDetailItem or swapped out whole through setDetails.
 */
package com.zenbetia.xinao.model.business.spot.sign;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class ProjectSignDetail extends ABusinessModel {
    private static final long serialVersionUID = 6967368196238812637L;
    private User user;
    private Project project;
    // 记录详情
    private List<ProjectSignDetailItem> details;

    /**
     * details is left unset here and is filled later by setDetails or addDetailItem.
     */
    public ProjectSignDetail(User user, Project project) {
        super();
        this.user = user;
        this.project = project;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setDetails(List<ProjectSignDetailItem> details) {
        this.details = details;
    }

    public User getUser() {
        return user;
    }

    public Project getProject() {
        return project;
    }

    public List<ProjectSignDetailItem> getDetails() {
        return details;
    }

    public void addDetailItem(ProjectSignDetailItem item) {
        // details is passed through ListUtil.getSafeList and reassigned before every add rather
        // than being used directly, since the constructor never sets it.
        this.details = ListUtil.getSafeList(details);
        details.add(item);
    }
}

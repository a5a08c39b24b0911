/*
 * Converts a check-audit issues response into CheckAuditIssue business objects, each holding a
 * SingleSpotInfo with its photos. adaptIssues stores the response's base URL in the singleton's
 * baseUrl field, adapts every issue, and sorts the result with ListUtil. adapt and adaptSpotInfo
 * read that field when they build photo paths. Calling adapt directly therefore uses whatever base
 * URL the last adaptIssues call set, or null if none has run.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse.GetCheckAuditIssuesResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse.SpotCheckIssue;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckAuditIssueAdapter extends AModelAdapter<SpotCheckIssue, CheckAuditIssue> {
    private static CheckAuditIssueAdapter instance = new CheckAuditIssueAdapter();
    private String baseUrl;

    public static CheckAuditIssueAdapter getInstance() {
        return instance;
    }

    public List<CheckAuditIssue> adaptIssues(GetCheckAuditIssuesResponse response) {
        // Must be set before the loop below, because adapt builds every photo path from this
        // value.
        baseUrl = response.getBaseUrl();

        List<CheckAuditIssue> businessModels = new ArrayList<>();
        List<SpotCheckIssue> serverModels = response.getIssues();
        for (SpotCheckIssue issue : serverModels) {
            businessModels.add(adapt(issue));
        }

        // Sorting runs only after all issues are adapted, with ListUtil and the flag false. The
        // returned list follows that sorted order rather than the server's order.
        ListUtil.sort(businessModels, false);
        return businessModels;
    }

    @Override
    public CheckAuditIssue adapt(SpotCheckIssue serverModel) {
        CheckAuditIssue businessModel = new CheckAuditIssue();
        businessModel.setId(serverModel.getGid());
        businessModel.setCheckId(serverModel.getAuditid());
        businessModel.setDescription(serverModel.getDescription());
        businessModel.setFromDevice(serverModel.getCreateDeviceDesc());
        businessModel.setFromDeviceType(serverModel.getCreateDeviceType());
        businessModel.setProjectId(serverModel.getProid());
        businessModel.setCreatedOn(serverModel.getCreatetime());
        User user = new User(serverModel.getCreaterid(), serverModel.getCreater());
        businessModel.setRaisedBy(user);
        businessModel.setStatus(serverModel.getStateDesc());
        businessModel.setStatusId(serverModel.getState());
        businessModel.setType(serverModel.getType());

        adaptSpotInfo(serverModel, businessModel);
        return businessModel;
    }

    private void adaptSpotInfo(SpotCheckIssue serverModel, CheckAuditIssue businessModel) {
        SingleSpotInfo spotInfo = new SingleSpotInfo();

        String[] photos = serverModel.getPhotos();
        for (String photoName : photos) {
            // A path is the base URL, a slash and the file name, so base "files" and photo "a.jpg"
            // give "files/a.jpg". An empty photos array leaves spotInfo with no files.
            String photoPath = baseUrl + "/" + photoName;
            SpotFile spotFile = new SpotFile(photoPath, null);
            spotInfo.addFile(spotFile);
        }

        businessModel.setSpotInfo(spotInfo);
    }
}

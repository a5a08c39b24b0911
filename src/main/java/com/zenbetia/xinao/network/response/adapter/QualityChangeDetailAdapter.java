/*
 * Converts a quality-change detail response from the server into domain objects: the
 * ThreeChangeEvent, the receipt reply, one or all refinement results, and a permission set for the
 * current user. adaptQualityChangeEvent fills a new event in three passes: base data,
 * before-photos, and completion data taken from the first refinement. adaptPermissions then takes
 * that event together with check opinions and a flag from the caller. It sets each permission from
 * the event status, the logged-in user held by HostApplication, and that user's role codes.
 * Before-photos and after-photos both become SpotFile entries under the base URL plus the matching
 * photo folder.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.CheckInfo;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetQualityChangeDetailResponse;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.Hphoto;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.RefineInfo;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeServerItem;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityChangeDetailAdapter extends AModelAdapter<ThreeChangeServerItem, ThreeChangeEvent> {
    /**
     * Created eagerly; the adapter has no instance fields, so every caller shares this one object.
     */
    private static QualityChangeDetailAdapter instance = new QualityChangeDetailAdapter();

    public static QualityChangeDetailAdapter getInstance() {
        return instance;
    }

    public ThreeChangeEvent adaptQualityChangeEvent(GetQualityChangeDetailResponse response) {
        ThreeChangeEvent event = new ThreeChangeEvent();

        // adaptInitInfo replaces the involved-user list with just the accepter, so
        // adaptInvolvedUsers only has a lasting effect when called after this event is built.
        adaptInitInfo(event, response);
        adaptBeforeSpotInfo(event, response);
        adaptCompletionInfo(event, response);

        return event;
    }

    public SpotEventInvitationReply adaptReceiptConfirmation(GetQualityChangeDetailResponse response) {
        User from = new User();
        from.setId(response.getAccepterid());
        from.setRealName(response.getAccepter());

        // Any state other than "0", including null, counts as accepted; for example, state "2"
        // gives true. The reply gets an empty comment string.
        boolean isAccept = !"0".equals(response.getState());

        return new SpotEventInvitationReply(response.getGid(), from, "", isAccept, response.getAccepttime());
    }

    public ThreeChangeEventPermission adaptPermissions(ThreeChangeEvent event,
                                                       List<SpotEventOpinion> opinions,
                                                       boolean isCanRefineEvent,
                                                       SpotEventInvitationReply reply) {
        // The helpers below only set the flags they decide on, and the receipt and refine helpers
        // only ever set true. Any other flag keeps whatever this constructor argument gives it.
        ThreeChangeEventPermission permission = new ThreeChangeEventPermission(true);

        adaptCanInitPermission(permission);
        adaptCanConfirmReceiptPermission(event, isCanRefineEvent, permission);
        adaptCanRefinePermission(event, reply, opinions, permission);
        adaptCanCheckPermission(event, opinions, permission);

        return permission;
    }

    /**
     * Only the first refinement is read. When ListUtil reports the list empty, a blank result with
     * no fields set is returned.
     */
    public QualityChangeRefineResult adaptRefineResult(GetQualityChangeDetailResponse response) {

        QualityChangeRefineResult refineResult = new QualityChangeRefineResult();
        if (ListUtil.isEmpty(response.getRefinements())) {
            return refineResult;
        }

        RefineInfo refineInfo = response.getRefinements().get(0);

        refineResult.setId(refineInfo.getGid());
        refineResult.setEventId(response.getGid());
        refineResult.setCreatedOn(refineInfo.getFinishtime());
        // No separator is added between base URL and folder; addSpotFiles adds the "/" before each
        // relative photo path.
        String baseUrl = response.getBaseUrl() + response.getAfterPhotoFolder();

        refineResult.setSpotInfo(adaptAfterSpotInfo(baseUrl, refineInfo));
        refineResult.setCheckOpinions(adaptCheckOpinions(refineInfo));

        User user = new User();
        user.setId(refineInfo.getFinisherid());
        user.setRealName(refineInfo.getFinisher());
        refineResult.setCreatedBy(user);

        return refineResult;
    }

    /**
     * Same mapping as adaptRefineResult, applied to every refinement in server order. The shared
     * base URL is built once, outside the loop.
     */
    public List<QualityChangeRefineResult> adaptRefineResults(GetQualityChangeDetailResponse response) {
        List<QualityChangeRefineResult> refineResults = new ArrayList<QualityChangeRefineResult>();
        if (ListUtil.isEmpty(response.getRefinements())) {
            return refineResults;
        }

        String baseUrl = response.getBaseUrl() + response.getAfterPhotoFolder();

        for (RefineInfo refineInfo : response.getRefinements()) {
            QualityChangeRefineResult refineResult = new QualityChangeRefineResult();

            refineResult.setId(refineInfo.getGid());
            refineResult.setEventId(response.getGid());
            refineResult.setCreatedOn(refineInfo.getFinishtime());

            refineResult.setSpotInfo(adaptAfterSpotInfo(baseUrl, refineInfo));
            refineResult.setCheckOpinions(adaptCheckOpinions(refineInfo));

            User user = new User();
            user.setId(refineInfo.getFinisherid());
            user.setRealName(refineInfo.getFinisher());
            refineResult.setCreatedBy(user);

            refineResults.add(refineResult);
        }

        return refineResults;
    }

    /**
     * The raiser is copied, so the description is written onto a new User rather than onto the
     * opinion's own object. Each user ends up once, at the end of the list. A later opinion from
     * the same user replaces the earlier one, and an accepter with an opinion moves off index 0.
     */
    public void adaptInvolvedUsers(List<SpotEventOpinion> opinions, ThreeChangeEvent event) {
        for (SpotEventOpinion opinion : opinions) {
            User user = opinion.getRaisedBy();

            User newUser = new User();
            newUser.setId(user.getId());
            newUser.setRealName(user.getRealName());
            newUser.setDescription(getInvolvedUserDescription(opinion));

            // Replace any existing entry for the same user with the described one
            List<User> userTemp = event.getInvolvedUsers();
            for (int i = 0; i < userTemp.size(); i++) {
                // Ids are compared ignoring case, so "ABC" and "abc" count as the same user.
                if (userTemp.get(i).getId().equalsIgnoreCase(user.getId())) {
                    event.getInvolvedUsers().remove(i);
                    // Stepping back re-examines the element that moved into slot i after the
                    // removal, so adjacent duplicates are all removed.
                    i--;
                }
            }
            event.addInvolvedUser(newUser);
        }
    }

    /**
     * The status is stored as the raw server state string; the permission helpers compare it
     * against "0", "1", "2" and "4".
     */
    private void adaptInitInfo(ThreeChangeEvent event, GetQualityChangeDetailResponse response) {
        event.setId(response.getGid());

        Project project = new Project();
        project.setId(response.getProjectId());
        event.setProject(project);

        event.setType(response.getType());
        event.setReason(response.getReason());
        event.setRequiredTime(response.getPlantime());
        event.setStatus(response.getState());
        event.setCreatedOn(response.getCreatetime());

        User user = new User();
        user.setId(response.getCreaterid());
        user.setRealName(response.getCreater());
        event.setRaisedBy(user);

        user = new User();
        user.setId(response.getAccepterid());
        user.setRealName(response.getAccepter());
        // The accepter becomes the only involved user and sits at index 0, which
        // adaptCanConfirmReceiptPermission relies on.
        List<User> involvedUsers = new ArrayList<>();
        involvedUsers.add(user);
        event.setInvolvedUsers(involvedUsers);
    }

    private void adaptBeforeSpotInfo(ThreeChangeEvent event, GetQualityChangeDetailResponse response) {
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        spotInfo.setUploadedBy(response.getCreater());
        // The event reason doubles as the comment on the before-photo spot info, and the creator
        // as its uploader.
        spotInfo.setComments(response.getReason());
        spotInfo.setUploadedOn(response.getCreatetime());
        spotInfo.setReadOnly(true);

        String baseUrl = response.getBaseUrl() + response.getBeforePhotoFolder();
        List<Hphoto> photoPaths = response.getBeforePhotos();
        ArrayList<String> objects = new ArrayList<>();
        // Only each photo's URL is kept; addSpotFiles decides whether it is relative or absolute.
        for (int i =0;i<photoPaths.size();i++){
            objects.add(photoPaths.get(i).getUrl());
        }
        addSpotFiles(spotInfo, baseUrl, objects);
        event.addSpotInfo(spotInfo);
    }

    /**
     * Builds the read-only after-photo record of one refinement from its finish text, finisher,
     * finish time and photos.
     */
    private SingleSpotInfo adaptAfterSpotInfo(String baseUrl, RefineInfo refineInfo) {
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        spotInfo.setComments(refineInfo.getFinishcontent());
        spotInfo.setReadOnly(true);
        spotInfo.setUploadedBy(refineInfo.getFinisher());
        spotInfo.setUploadedOn(refineInfo.getFinishtime());
        List<Hphoto> hphotos = refineInfo.getHphotos();
        ArrayList<String> objects = new ArrayList<>();
        for (int i =0;i<hphotos.size();i++){
            objects.add(hphotos.get(i).getUrl());
        }
        addSpotFiles(spotInfo, baseUrl, objects);
        return spotInfo;
    }

    private void adaptCompletionInfo(ThreeChangeEvent event, GetQualityChangeDetailResponse response) {
        // With no refinements, finishedBy and completedOn stay unset on the event.
        if (ListUtil.isEmpty(response.getRefinements())) {
            return;
        }

        RefineInfo refineInfo = response.getRefinements().get(0);

        User user = new User();
        user.setId(refineInfo.getFinisherid());
        user.setRealName(refineInfo.getFinisher());
        event.setFinishedBy(user);
        event.setCompletedOn(refineInfo.getFinishtime());
    }

    /**
     * Four outcomes. Agreed with comment "ok" gives pass text, delimiter, "ok". Agreed without
     * comment gives pass text alone. Disagreed with a comment gives not-pass text, delimiter,
     * comment. Disagreed with a blank comment shows the no-opinion text, so it reads as not yet
     * given.
     */
    private String getInvolvedUserDescription(SpotEventOpinion opinion) {
        Context context = HostApplication.getApplication();
        String delimeter = context.getString(R.string.title_content_delimeter);

        String desc = "";
        if (opinion.isAgree()) {
            desc = context.getString(R.string.pass);

            if (!StringUtil.isBlank(opinion.getComments())) {
                desc += delimeter + opinion.getComments();
            }
        } else {
            if (!StringUtil.isBlank(opinion.getComments())) {
                desc = context.getString(R.string.not_pass) + delimeter + opinion.getComments();
            } else {
                desc = context.getString(R.string.no_opinion_yet);
            }
        }

        return desc;
    }

    private void adaptCanInitPermission(ThreeChangeEventPermission permission) {
        permission.setCanInit(false);
    }

    /**
     * All three must hold: the caller allows refinement, the status is "0", and the current user's
     * id equals that of the involved user at index 0. Otherwise the flag is left untouched.
     */
    private void adaptCanConfirmReceiptPermission(ThreeChangeEvent event, boolean isCanRefineEvent,
                                                  ThreeChangeEventPermission permission) {

        User user = HostApplication.getApplication().getCurrentUser();
        if (isCanRefineEvent &&
                "0".equals(event.getStatus()) &&
                user.getId().equals(event.getInvolvedUsers().get(0).getId())) {
            permission.setCanAccept(true);
        }
    }

    private void adaptCanRefinePermission(ThreeChangeEvent event, SpotEventInvitationReply reply,
                                          List<SpotEventOpinion> opinions, ThreeChangeEventPermission permission) {
        User user = HostApplication.getApplication().getCurrentUser();
        // Status "1" or "4", and a role string containing either code as a substring, so any
        // longer role string holding one of them also qualifies. The reply and opinions are not
        // consulted.
        if (isStatusAllowRefinement(event.getStatus())&&(user.getRole().contains("sgdz")||user.getRole().contains("cyry01"))){
            permission.setCanRefine(true);
        }
    }

    private void adaptCanCheckPermission(ThreeChangeEvent event, List<SpotEventOpinion> opinions,
                                         ThreeChangeEventPermission permission) {
        // Outside status "2", checking is always switched off.
        if (!"2".equals(event.getStatus())) {
            permission.setCanCheckRefinement(false);
            return;
        }

        User user = HostApplication.getApplication().getCurrentUser();
        // True when any opinion raised by the current user has a blank publish time. When none
        // matches, the flag keeps its constructor value.
        for (SpotEventOpinion opinion : opinions) {
            if (user.getId().equals(opinion.getRaisedBy().getId()) &&
                    StringUtil.isBlank(opinion.getPublishedOn())) {

                permission.setCanCheckRefinement(true);
            }
        }
    }

    private List<SpotEventOpinion> adaptCheckOpinions(RefineInfo refineInfo) {
        List<SpotEventOpinion> eventOpinions = new ArrayList<>();

        List<CheckInfo> checkInfos = refineInfo.getCheckInfos();
        if (ListUtil.isEmpty(checkInfos)) {
            return eventOpinions;
        }

        for (CheckInfo checkInfo : checkInfos) {
            User user = new User();
            user.setId(checkInfo.getUserid());
            user.setRealName(checkInfo.getUsername());
            // The role label comes from parseUserRoles and may be null when no entry matches.
            user.setDescription(parseUserRoles(checkInfo.getUsertype()));

            String queryState = checkInfo.getCheckstate();
            String queryTime = checkInfo.getChecktime();
            // Only check state "1" counts as agreement. The fifth constructor argument is true for
            // every state except "0" (compared ignoring case), so state "2" gives false and then
            // true.
            boolean isAgree = "1".equals(checkInfo.getCheckstate());

            SpotEventOpinion opinion = new SpotEventOpinion(refineInfo.getGid(), user, checkInfo.getCheckinfo(),
                    isAgree, !("0".equalsIgnoreCase(queryState)), queryTime);

            // The publish time is the check time, so a blank check time leaves the opinion open
            // for adaptCanCheckPermission.
            opinion.setPublishedOn(checkInfo.getChecktime());
            eventOpinions.add(opinion);
        }
        return eventOpinions;
    }

    /**
     * Finds the label for a role code in the project_men_list resource array. When several entries
     * start with the code, the last one wins; with no match, null is returned.
     */
    private String parseUserRoles(String userType) {
        String[] menArrays = HostApplication.getApplication().getResources().getStringArray(R.array.project_men_list);
        String userTypeCh = null;
        for (String manTemp : menArrays) {
            if (manTemp.startsWith(userType)) {
                // replace drops every occurrence of the code, not just the prefix. For example,
                // code "x1" and entry "x1Name" give "Name".
                userTypeCh = manTemp.replace(userType, "");
            }
        }
        return userTypeCh;
    }

    private void addSpotFiles(SingleSpotInfo spotInfo, String baseUrl, List<String> photoPaths) {
        // Relative paths are resolved against the photo folder URL
        for(String path : photoPaths) {
            // Anything starting with "http", which also covers "https", is kept as is. Otherwise
            // the path is appended, so base "root/folder" and "a.jpg" become "root/folder/a.jpg".
            if(!path.startsWith("http")){
                SpotFile spotFile = new SpotFile(baseUrl + "/" + path, "photo");
                spotInfo.addFile(spotFile);
            } else {
                SpotFile spotFile = new SpotFile(path, "photo");
                spotInfo.addFile(spotFile);
            }
        }
    }

    /**
     * Refinement is only possible in states "1" and "4".
     */
    private boolean isStatusAllowRefinement(String eventStatus) {
        return "1".equals(eventStatus) || "4".equals(eventStatus);
    }

    @Override
    @Deprecated
    public ThreeChangeEvent adapt(ThreeChangeServerItem serverModel) {
        return null;
    }
}

/*
 * Turns a spot-visa detail response into a ThreeChangeEvent, lists of opinions, a cost adjustment
 * and permission flags for the current user. adaptSpotVisaEvent builds the event. The opinion
 * methods are called separately; the check, view and ZJ variants differ only in which response
 * list they read. Permissions and involved users are not read from the response. They are read
 * from a ThreeChangeEventInfoContainer, so its event and opinion lists must be filled before
 * adaptPermissions or adaptInvolvedUsers runs. A single shared instance keeps no per-call state,
 * and every permission helper compares against the user returned by
 * HostApplication.getCurrentUser().
 */
package com.zenbetia.xinao.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.CostInfo;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.GetSpotVisaDetailResponse;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.CheckInfo;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeServerItem;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpotVisaDetailAdapter extends AModelAdapter<ThreeChangeServerItem, ThreeChangeEvent> {
    private static SpotVisaDetailAdapter instance = new SpotVisaDetailAdapter();

    public static SpotVisaDetailAdapter getInstance() {
        return instance;
    }

    /**
     * The call order fixes the layout of the event's spot infos: index 0 holds the before photos
     * and index 1 holds the after photos. isAllowCheckRefinement relies on index 1 being the after
     * info.
     */
    public ThreeChangeEvent adaptSpotVisaEvent(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        ThreeChangeEvent event = new ThreeChangeEvent();

        adaptInitInfo(event, getSpotVisaDetailResponse);
        adaptSpotInfo(event, getSpotVisaDetailResponse, true);
        adaptSpotInfo(event, getSpotVisaDetailResponse, false);
        adaptCompletionInfo(event, getSpotVisaDetailResponse);

        return event;
    }

    /**
     * Builds the Project and the raising User as new objects holding only ids and names taken from
     * the response. The promen entries become users with an id and a role copied from their type.
     * adaptCanRefinePermission later searches these users.
     */
    private void adaptInitInfo(ThreeChangeEvent event, GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        event.setId(getSpotVisaDetailResponse.getGid());

        Project project = new Project();
        project.setId(getSpotVisaDetailResponse.getProjectId());
        event.setProject(project);

        event.setType(getSpotVisaDetailResponse.getType());
        event.setReason(getSpotVisaDetailResponse.getReason());
        event.setStatus(getSpotVisaDetailResponse.getState());
        event.setCreatedOn(getSpotVisaDetailResponse.getCreatetime());


        User user = new User();
        user.setId(getSpotVisaDetailResponse.getCreaterid());
        user.setRealName(getSpotVisaDetailResponse.getCreater());
        event.setRaisedBy(user);


        List<com.zenbetia.xinao.network.response.model.LoginResponse.User> promen = getSpotVisaDetailResponse.getPromen();
        List<User> raiseByChanges = new ArrayList<User>();
        for (com.zenbetia.xinao.network.response.model.LoginResponse.User userTemp :
                promen) {
            User raisedByChange = new User();
            raisedByChange.setId(userTemp.getUserid());
            raisedByChange.setRole(userTemp.getType());
            raiseByChanges.add(raisedByChange);
        }
        event.setRaisedByForChange(raiseByChanges);
    }

    /**
     * With before true, the comment, upload time, uploader, folder and photo list come from the
     * creation fields. With before false, they come from the refinement and finish fields. Every
     * spot info is marked read-only.
     */
    private void adaptSpotInfo(ThreeChangeEvent event, GetSpotVisaDetailResponse getSpotVisaDetailResponse, boolean before) {
        SingleSpotInfo spotInfo = new SingleSpotInfo();

        String comments = before ? getSpotVisaDetailResponse.getReason() : getSpotVisaDetailResponse.getRefinementComment();
        String uploadedOn = before ? getSpotVisaDetailResponse.getCreatetime() : getSpotVisaDetailResponse.getFinishtime();
        String uploadedBy = before ? getSpotVisaDetailResponse.getCreater() : getSpotVisaDetailResponse.getFinisher();
        spotInfo.setUploadedBy(uploadedBy);

        spotInfo.setComments(comments);
        spotInfo.setUploadedOn(uploadedOn);
        spotInfo.setReadOnly(true);

        String baseUrl = getSpotVisaDetailResponse.getBaseUrl();
        // No separator is inserted between the base URL and the folder, so any slash must already
        // be in the server values. For example, base "base" + folder "dir" + "/" + path "a.jpg"
        // gives "basedir/a.jpg".
        baseUrl = baseUrl + (before ? getSpotVisaDetailResponse.getBeforePhotoFolder() : getSpotVisaDetailResponse.getAfterPhotoFolder());

        List<String> photoPaths = before ? getSpotVisaDetailResponse.getBeforePhotos() : getSpotVisaDetailResponse.getAfterPhotos();

        for (String path:photoPaths) {
                String url = baseUrl + "/" + path;
                SpotFile spotFile = new SpotFile(url,"photo");
                spotInfo.addFile(spotFile);
        }


        event.addSpotInfo(spotInfo);
    }

    /**
     * Fills the finishing user and completion time from the finish fields. These may be empty on
     * an event that is not yet finished.
     */
    private void adaptCompletionInfo(ThreeChangeEvent event, GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        User user = new User();
        user.setId(getSpotVisaDetailResponse.getFinisherid());
        user.setRealName(getSpotVisaDetailResponse.getFinisher());
        event.setFinishedBy(user);
        event.setCompletedOn(getSpotVisaDetailResponse.getFinishtime());
    }

    /**
     * Builds one involved user per check opinion, in list order, as a new User carrying the
     * opinion author's id and name. The description summarises the opinion's outcome. View, ZJ and
     * cost opinions are not included.
     */
    public void adaptInvolvedUsers(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEvent event) {
        List<SpotEventOpinion> opinions = infoContainer.getCheckOpinions();
        for (SpotEventOpinion opinion : opinions) {
            User user = opinion.getRaisedBy();

            User newUser = new User();
            newUser.setId(user.getId());
            newUser.setRealName(user.getRealName());
            newUser.setDescription(getInvolvedUserDescription(opinion));
            event.addInvolvedUser(newUser);
        }
    }

    /**
     * The agree flag is true only when the check state is exactly "1". The next flag is true for
     * any query state other than "0" (case-insensitive), including a null state. Each opinion is
     * tied to the event through the response gid.
     */
    public List<SpotEventOpinion> adaptCheckOpinions(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        List<SpotEventOpinion> opinions = new ArrayList<SpotEventOpinion>();

        List<CheckInfo> checkInfos = getSpotVisaDetailResponse.getCheckInfos();
        for (CheckInfo checkInfo : checkInfos) {
            User user = new User();
            user.setId(checkInfo.getUserid());
            user.setRealName(checkInfo.getUsername());

            String userRoleDes = parseUserRoles(checkInfo.getUsertype());
            user.setDescription(userRoleDes);

            String queryState = checkInfo.getQueryState();
            String queryTime = checkInfo.getQueryTime();

            SpotEventOpinion opinion = new SpotEventOpinion(getSpotVisaDetailResponse.getGid(), user, checkInfo.getCheckinfo(), "1".equals(checkInfo.getCheckstate()), !("0".equalsIgnoreCase(queryState)), queryTime);
            opinion.setPublishedOn(checkInfo.getChecktime());
            opinion.setId(checkInfo.getGid());
            opinions.add(opinion);
        }

        return opinions;
    }

    /**
     * Same mapping as adaptCheckOpinions, applied to the view list.
     * adaptCanCheckRefinementPermission reads these opinions' viewed flag.
     */
    public List<SpotEventOpinion> adaptViewOpinions(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        List<SpotEventOpinion> opinions = new ArrayList<SpotEventOpinion>();

        List<CheckInfo> checkInfos = getSpotVisaDetailResponse.getViewInfos();
        for (CheckInfo checkInfo : checkInfos) {
            User user = new User();
            user.setId(checkInfo.getUserid());
            user.setRealName(checkInfo.getUsername());

            String userRoleDes = parseUserRoles(checkInfo.getUsertype());
            user.setDescription(userRoleDes);

            String queryState = checkInfo.getQueryState();
            String queryTime = checkInfo.getQueryTime();

            SpotEventOpinion opinion = new SpotEventOpinion(getSpotVisaDetailResponse.getGid(), user, checkInfo.getCheckinfo(), "1".equals(checkInfo.getCheckstate()), !("0".equalsIgnoreCase(queryState)), queryTime);
            opinion.setPublishedOn(checkInfo.getChecktime());
            opinion.setId(checkInfo.getGid());
            opinions.add(opinion);
        }

        return opinions;
    }

    /**
     * Same mapping as adaptCheckOpinions, applied to the ZJ check list. adaptZJCanCheckPermission
     * reads them.
     */
    public List<SpotEventOpinion> adaptZJCheckOpinions(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        List<SpotEventOpinion> opinions = new ArrayList<SpotEventOpinion>();

        List<CheckInfo> checkInfos = getSpotVisaDetailResponse.getZjcheckinfo();
        for (CheckInfo checkInfo : checkInfos) {
            User user = new User();
            user.setId(checkInfo.getUserid());
            user.setRealName(checkInfo.getUsername());

            String userRoleDes = parseUserRoles(checkInfo.getUsertype());
            user.setDescription(userRoleDes);

            String queryState = checkInfo.getQueryState();
            String queryTime = checkInfo.getQueryTime();

            SpotEventOpinion opinion = new SpotEventOpinion(getSpotVisaDetailResponse.getGid(), user, checkInfo.getCheckinfo(), "1".equals(checkInfo.getCheckstate()), !("0".equalsIgnoreCase(queryState)), queryTime);
            opinion.setPublishedOn(checkInfo.getChecktime());
            opinion.setId(checkInfo.getGid());
            opinions.add(opinion);
        }

        return opinions;
    }

    /**
     * For status "-1" or "-2", the six main flags are forced to false. Otherwise each helper
     * decides one flag. The canAccept, canZJAccept and canCostLeaderCheck helpers only ever set
     * their flag to true or to a computed value when their status matches, so they rely on the
     * false default from the constructor.
     */
    public ThreeChangeEventPermission adaptPermissions(ThreeChangeEventInfoContainer infoContainer,
                                                       GetSpotVisaDetailResponse getSpotVisaDetailResponse) {

        ThreeChangeEventPermission permission = new ThreeChangeEventPermission(false); // no permission by default

        ThreeChangeEvent event = infoContainer.getEvent();

        if("-1".equals(event.getStatus())||"-2".equals(event.getStatus())) {
            permission.setCanInit(false);
            permission.setCanAccept(false);

            permission.setCanCheckRefinement(false);
            permission.setCanRefine(false);

            permission.setCanAdjustBudget(false);
            permission.setCanCostLeaderCheck(false);
        }  else {
            adaptCanInitPermission(infoContainer, permission);

            adaptCanCheckPermission(infoContainer, permission);

            adaptZJCanCheckPermission(infoContainer, permission);

            adaptCanRefinePermission(infoContainer, permission);

            adaptCanCheckRefinementPermission(infoContainer, permission);

            adaptCanAdjustBudgetPermission(infoContainer, permission, getSpotVisaDetailResponse);

            adaptCostLeaderCheckerPermission(infoContainer, permission);
        }



        return permission;
    }

    /**
     * Opinions are keyed by user id, so when a user appears more than once only the last entry is
     * kept. For example, entries for ids A, B, A yield two opinions. The user type is stored raw
     * rather than translated through parseUserRoles. The query flag is fixed at false with an
     * empty query time. HashMap iteration gives no defined order for the result.
     */
    public List<SpotEventOpinion> adaptCostCheckOpinions(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        Map<String, SpotEventOpinion> mapOpinion = new HashMap<String, SpotEventOpinion>();

        List<SpotEventOpinion> opinions = new ArrayList<SpotEventOpinion>();

        List<CheckInfo> checkInfos = getSpotVisaDetailResponse.getCostCheckInfos();
        for (CheckInfo checkInfo : checkInfos) {
            User user = new User();
            user.setId(checkInfo.getUserid());
            user.setRealName(checkInfo.getUsername());
            user.setDescription(checkInfo.getUsertype());

            SpotEventOpinion opinion = new SpotEventOpinion(getSpotVisaDetailResponse.getGid(), user, checkInfo.getCheckinfo(), "1".equals(checkInfo.getCheckstate()), false, "");
            opinion.setPublishedOn(checkInfo.getChecktime());
            opinion.setId(checkInfo.getGid());

            mapOpinion.put(user.getId(),opinion);

        }

        for (String key:mapOpinion.keySet()) {
            opinions.add(mapOpinion.get(key));
        }


        return opinions;
    }

    /**
     * With no cost info in the response, the adjustment holds only an empty User, and its id,
     * event id, cost and status stay unset.
     */
    public CostAdjustment adaptCostAdjustment(GetSpotVisaDetailResponse getSpotVisaDetailResponse) {
        CostAdjustment adjustment = new CostAdjustment();
        CostInfo costInfo = getSpotVisaDetailResponse.getCostinfo();
        User user = new User();
        if(costInfo == null) {
            adjustment.setAdjustedBy(user);
        } else {
            user.setId(costInfo.getUserid());
            user.setRealName(costInfo.getUsername());
            user.setDescription(costInfo.getUsertype());
            adjustment.setId(costInfo.getGid());
            adjustment.setEventId(getSpotVisaDetailResponse.getGid());
            adjustment.setAdjustedBy(user);
            adjustment.setAdjustedOn(costInfo.getSettime());
            adjustment.setCost(costInfo.getQzcost());
            adjustment.setStatus(costInfo.getState());
            adjustment.setExplain(costInfo.getBeizhu());
        }
        return adjustment;
    }

    /**
     * Scans the project_men_list string array for entries that begin with the given role code.
     * Each match has every occurrence of the code removed, and the last matching entry wins. For
     * example, code "ab" and entry "abX" give "X". The result is null if nothing matches. A null
     * code makes startsWith throw NullPointerException.
     */
    private String parseUserRoles(String potentialRoles) {
        String userTypeCh = null;

        String[] menArrays = HostApplication.getApplication().getResources().getStringArray(R.array.project_men_list);
        for (String manTemp : menArrays) {
            if (manTemp.startsWith(potentialRoles)) {
                userTypeCh = manTemp.replace(potentialRoles, "");
            }
        }
        return userTypeCh;
    }

    @Override
    public ThreeChangeEvent adapt(ThreeChangeServerItem serverModel) {
        return null;
    }

    /**
     * Agreement yields the pass text, plus the delimiter and the comment when one is present.
     * Disagreement with a comment yields not_pass, the delimiter and the comment. Disagreement
     * with a blank comment yields no_opinion_yet.
     */
    private String getInvolvedUserDescription(SpotEventOpinion opinion) {
        Context context = HostApplication.getApplication();
        String delimeter = context.getString(R.string.title_content_delimeter);

        String desc;

        if (opinion.isAgree()) {
            desc = context.getString(R.string.pass);
            if (!StringUtil.isBlank(opinion.getComments())) {
                desc += (delimeter + opinion.getComments());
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

    private void adaptCanInitPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        boolean canInit = false;

        permission.setCanInit(canInit);
    }

    /**
     * True only when the current user's id matches one of the raisedByForChange users and that
     * user's role contains "sgdz" or "cyry01". The status must also be "3". A null role would
     * throw on contains.
     */
    private void adaptCanRefinePermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        boolean canRefine = false; // 工区队长和承办人员
        ThreeChangeEvent event = infoContainer.getEvent();
        User user = HostApplication.getApplication().getCurrentUser();

        User raisedByUser = event.getRaisedBy();
        List<User> raisedByForChange = event.getRaisedByForChange();

        for (User userTemp : raisedByForChange) {
            if (userTemp.getId().equals(user.getId()) && (userTemp.getRole().contains("sgdz") || userTemp.getRole().contains("cyry01"))) {
                canRefine = true;
                break;
            }
        }


        if (!("3".equalsIgnoreCase(infoContainer.getEvent().getStatus()))) {
            canRefine = false;
        }

        permission.setCanRefine(canRefine);
    }

    /**
     * Both conditions are required: the status must be "4", and the event must hold more than one
     * spot info, meaning the after info from adaptSpotInfo is present.
     */
    private boolean isAllowCheckRefinement(ThreeChangeEvent event) {
        boolean isEventStatusAllowed =  "4".equalsIgnoreCase(event.getStatus());
        boolean isRefinedInfoExisted = (event.getSpotInfos().size() > 1);

        ((SingleSpotInfo) event.getSpotInfos().get(1)).getFiles();

        return isEventStatusAllowed && isRefinedInfoExisted ;
    }

    /**
     * Grants the flag when the current user's id matches, ignoring case, the author of any view
     * opinion that has not yet been viewed.
     */
    private void adaptCanCheckRefinementPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        boolean canQuery = false;

        ThreeChangeEvent event = infoContainer.getEvent();

        if (isAllowCheckRefinement(event)) {
            List<SpotEventOpinion> checkOpinions = infoContainer.getViewOpinions();
            String uerId =  HostApplication.getApplication().getCurrentUser().getId();
            for (SpotEventOpinion opinion : checkOpinions) {
                if (uerId.equalsIgnoreCase(opinion.getRaisedBy().getId())&&!(opinion.isViewed())) {
                    canQuery = true;
                }
            }
        }

        permission.setCanCheckRefinement(canQuery);
    }

    /**
     * In status "0", canAccept becomes true if the current user authored a check opinion whose
     * publish time is blank. That means their check entry exists but has not been published.
     */
    private void adaptCanCheckPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        ThreeChangeEvent event = infoContainer.getEvent();

        if ("0".equalsIgnoreCase(event.getStatus())) {
            User user = HostApplication.getApplication().getCurrentUser();
            List<SpotEventOpinion> checkOpinions = infoContainer.getCheckOpinions();
            for (SpotEventOpinion opinion : checkOpinions) {
                if (user.getId().equals(opinion.getRaisedBy().getId()) && StringUtil.isBlank(opinion.getPublishedOn())) {
                    permission.setCanAccept(true);
                }
            }
        }
    }

    /**
     * In status "4", each ZJ opinion by the current user sets canZJAccept to the opposite of its
     * agree flag. With several such opinions, the last one decides.
     */
    private void adaptZJCanCheckPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        ThreeChangeEvent event = infoContainer.getEvent();

        if ("4".equalsIgnoreCase(event.getStatus())) {
            User user = HostApplication.getApplication().getCurrentUser();
            List<SpotEventOpinion> checkOpinions = infoContainer.getZjCheckOpinions();
            for (SpotEventOpinion opinion : checkOpinions) {
                if (user.getId().equals(opinion.getRaisedBy().getId())) {
                    permission.setCanZJAccept(!(opinion.isAgree()));
                }
            }
        }
    }

    /**
     * In status "2", the flag is granted if the current user appears among the cost check
     * opinions. Because those are deduplicated per user, at most one can match.
     */
    private void adaptCostLeaderCheckerPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission) {
        ThreeChangeEvent event = infoContainer.getEvent();

        if ("2".equalsIgnoreCase(event.getStatus())) {
            User user = HostApplication.getApplication().getCurrentUser();
            List<SpotEventOpinion> checkOpinions = infoContainer.getCostCheckOpinions();
            for (SpotEventOpinion opinion : checkOpinions) {
                if (user.getId().equals(opinion.getRaisedBy().getId())) {
                    permission.setCanCostLeaderCheck(true);
                }
            }
        }

    }

    /**
     * Both the server-side flag and status "1" are required. Either one alone leaves the flag
     * false.
     */
    private void adaptCanAdjustBudgetPermission(ThreeChangeEventInfoContainer infoContainer, ThreeChangeEventPermission permission, GetSpotVisaDetailResponse response) {
        ThreeChangeEvent event = infoContainer.getEvent();
        boolean isAllowed = false;

        boolean canAdjustBudget = response.isCanAdjustBudget();
        if(canAdjustBudget && ("1".equalsIgnoreCase(event.getStatus()))) {
            isAllowed = true;
        }

        permission.setCanAdjustBudget(isAllowed);
    }
}

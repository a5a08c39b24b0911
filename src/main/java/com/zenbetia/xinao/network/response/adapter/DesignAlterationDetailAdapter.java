/*
 * Turns a design-alteration detail response into the app's ThreeChangeEvent model and its related
 * pieces: opinions, cost adjustment, design change info and the current user's permissions.
 * adaptSpotVisaEvent builds the event by filling the base fields, then a before spot info, then an
 * after spot info, then completion data. addCheckOpinions and addViewOpinions turn the response's
 * check and view lists into opinions. adaptInvolvedUsers and adaptPermissions read those opinions
 * back through a ThreeChangeEventInfoContainer, so the container must hold the event and opinions
 * before either is called. Permissions come from the event status string, the current user from
 * HostApplication and flags in the response.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.DesignChangeInfo;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail.DesignInfo;
import com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail.GetDesignAlterationDetailResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.CostInfo;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.CheckInfo;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeServerItem;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DesignAlterationDetailAdapter extends
		AModelAdapter<ThreeChangeServerItem, ThreeChangeEvent> {

	/**
	 * Created when the class loads and handed out by getInstance.
	 */
	private static DesignAlterationDetailAdapter instance = new DesignAlterationDetailAdapter();

	public static DesignAlterationDetailAdapter getInstance() {
		return instance;
	}

	@Override
	@Deprecated
	public ThreeChangeEvent adapt(ThreeChangeServerItem serverModel) {
		// The single-item entry point from the base adapter returns null for this response type;
		// detail responses are mapped by adaptSpotVisaEvent instead.
		return null;
	}

	/**
	 * Order matters: the before spot info is added first and the after one second, and
	 * isAllowCheckRefinement later reads index 1 of the spot infos, expecting the after info.
	 */
	public ThreeChangeEvent adaptSpotVisaEvent(
			GetDesignAlterationDetailResponse response) {
		ThreeChangeEvent visaEvent = new ThreeChangeEvent();

		// Init info.
		adaptInitInfo(visaEvent, response);
		// Before spot info.
		adaptSpotInfo(visaEvent, response, true);
		// After spot info.
		adaptSpotInfo(visaEvent, response, false);
		// Completion info.
		adaptCompletionInfo(visaEvent, response);

		return visaEvent;
	}

	/**
	 * Add the raised by info.
	 * 
	 * @param visaEvent
	 * @param response
	 */
	private void adaptInitInfo(ThreeChangeEvent visaEvent,
			GetDesignAlterationDetailResponse response) {
		// Item main Id.
		visaEvent.setId(response.getGid());
		// Project
		Project project = new Project();
		// The project carries only its id.
		project.setId(response.getProjectId());
		visaEvent.setProject(project);

		// Reason
		visaEvent.setType(response.getType());
		visaEvent.setReason(response.getReason());
		visaEvent.setRequiredTime(response.getPlantime());
		visaEvent.setStatus(response.getState());

		// Created by.
		visaEvent.setCreatedOn(response.getCreatetime());
		// The creator becomes a User with only an id and a real name; the same creator name and
		// time also feed the before spot info.
		User createdBy = new User();
		createdBy.setId(response.getCreaterid());
		createdBy.setRealName(response.getCreater());
		visaEvent.setRaisedBy(createdBy);

		// Users raised for the change, with their roles.
		List<com.zenbetia.xinao.network.response.model.LoginResponse.User> promen = response.getPromen();
		// A null or empty promen list still leaves an empty, non-null list, which
		// adaptCanRefinePermission later scans by user id and role.
		List<User> raiseByChanges = new ArrayList<User>();
		if (!ListUtil.isEmpty(promen)) {
			for (com.zenbetia.xinao.network.response.model.LoginResponse.User i : promen) {
				User user = new User();
				user.setId(i.getUserid());
				// The role keeps the raw type code, because adaptCanRefinePermission matches
				// substrings such as sgdz or cyry01 in it.
				user.setRole(i.getType());
				raiseByChanges.add(user);
			}
		}
		visaEvent.setRaisedByForChange(raiseByChanges);
	}

	/**
	 * Add the before or after spot info from the response.
	 * 
	 * @param visaEvent
	 * @param response
	 */
	private void adaptSpotInfo(ThreeChangeEvent visaEvent,
			GetDesignAlterationDetailResponse response, boolean isBefore) {
		// create the spot info
		SingleSpotInfo spotInfo = new SingleSpotInfo();
		// comments;
		String comments = isBefore ? response.getReason() : response.getHinfo();

		// uploadedOn
		String uploadedOn = isBefore ? response.getCreatetime() : response
				.getFinishtime();

		// uploadedBy
		String uploadedBy = isBefore ? response.getCreater() : response
				.getFinisher();
		// For the before info these values are the reason, creation time and creator; for the
		// after info they are hinfo, finish time and finisher.
		spotInfo.setUploadedBy(uploadedBy);
		spotInfo.setComments(comments);
		spotInfo.setUploadedOn(uploadedOn);
		spotInfo.setReadOnly(true);

		// photo
		String baseUrl = response.getBaseUrl();
		// A photo URL is baseUrl + folder + "/" + name; for example, base "B/", folder "before"
		// and photo "1.jpg" give "B/before/1.jpg".
		baseUrl += isBefore ? response.getBeforePhotoFolder() : response
				.getAfterPhotoFolder();
		List<String> photoPaths = isBefore ? response.getBeforePhotos()
				: response.getAfterPhotos();
		// The photo list is iterated directly, so the response must supply a list here, even an
		// empty one.
		for (String path : photoPaths) {
			String url = baseUrl + "/" + path;
			SpotFile spotFile = new SpotFile(url, "photo");
			spotInfo.addFile(spotFile);
		}

		visaEvent.addSpotInfo(spotInfo);
	}

	/**
	 * Add the completion info from the response.
	 * 
	 * @param visaEvent
	 * @param response
	 */
	private void adaptCompletionInfo(ThreeChangeEvent visaEvent,
			GetDesignAlterationDetailResponse response) {
		User finishedBy = new User();
		finishedBy.setId(response.getFinisherid());
		finishedBy.setRealName(response.getFinisher());
		visaEvent.setFinishedBy(finishedBy);
		visaEvent.setCompletedOn(response.getFinishtime());
	}

	/**
	 * Builds one involved user per check opinion in the container, so the result of
	 * addCheckOpinions must be stored there first. A new User is made so that the description,
	 * built from the opinion's agree flag and comments, is not written onto the opinion's own
	 * user.
	 */
	public void adaptInvolvedUsers(ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEvent visaEvent) {
		List<SpotEventOpinion> opinions = infoContainer.getCheckOpinions();
		for (SpotEventOpinion opinion : opinions) {
			User user = opinion.getRaisedBy();
			User newUser = new User();
			newUser.setId(user.getId());
			newUser.setRealName(user.getRealName());
			newUser.setDescription(getInvolvedUserDescription(opinion));
			visaEvent.addInvolvedUser(newUser);
		}
	}

	/**
	 * Each check entry becomes an opinion tied to the event gid, with the user's description set
	 * to the role label from parseUserRoles. A null or empty list gives an empty result.
	 */
	public List<SpotEventOpinion> addCheckOpinions(
			GetDesignAlterationDetailResponse response) {
		List<SpotEventOpinion> eventOpinions = new ArrayList<SpotEventOpinion>();
		List<CheckInfo> checkInfos = response.getCheckInfos();
		if (!ListUtil.isEmpty(checkInfos)) {
			for (CheckInfo checkInfo : checkInfos) {
				// user
				User user = new User();
				user.setId(checkInfo.getUserid());
				user.setRealName(checkInfo.getUsername());
				user.setDescription(parseUserRoles(checkInfo.getUsertype()));

				String queryState = checkInfo.getQueryState();
				String queryTime = checkInfo.getQueryTime();
				// Only checkstate "1" counts as agreed; any other value, null included, counts as
				// not agreed.
				boolean isAgree = "1".equals(checkInfo.getCheckstate());
				// isAsync is false only when queryState is "0" (case ignored); null or any other
				// value gives true.
				boolean isAsync = !"0".equalsIgnoreCase(queryState);
				SpotEventOpinion opinion = new SpotEventOpinion(
						response.getGid(), user, checkInfo.getCheckinfo(),
						isAgree, isAsync, queryTime);
				opinion.setPublishedOn(checkInfo.getChecktime());
				opinion.setId(checkInfo.getGid());
				eventOpinions.add(opinion);
			}
		}
		return eventOpinions;
	}

	/**
	 * Uses the same mapping as addCheckOpinions but reads the view list, producing the view
	 * opinions that adaptCanCheckRefinementPermission reads from the container.
	 */
	public List<SpotEventOpinion> addViewOpinions(
			GetDesignAlterationDetailResponse response) {
		List<SpotEventOpinion> eventOpinions = new ArrayList<SpotEventOpinion>();
		List<CheckInfo> viewinfos = response.getViewinfo();
		if (!ListUtil.isEmpty(viewinfos)) {
			for (CheckInfo viewinfo : viewinfos) {
				// user
				User user = new User();
				user.setId(viewinfo.getUserid());
				user.setRealName(viewinfo.getUsername());
				user.setDescription(parseUserRoles(viewinfo.getUsertype()));

				String queryState = viewinfo.getQueryState();
				String queryTime = viewinfo.getQueryTime();
				boolean isAgree = "1".equals(viewinfo.getCheckstate());
				boolean isAsync = !"0".equalsIgnoreCase(queryState);
				SpotEventOpinion opinion = new SpotEventOpinion(
						response.getGid(), user, viewinfo.getCheckinfo(),
						isAgree, isAsync, queryTime);
				opinion.setPublishedOn(viewinfo.getChecktime());
				opinion.setId(viewinfo.getGid());
				eventOpinions.add(opinion);
			}
		}
		return eventOpinions;
	}

	/**
	 * Starts from a permission built with false. Status "-1" turns every flag off; any other
	 * status lets each helper decide one flag from the container's event and opinions.
	 */
	public ThreeChangeEventPermission adaptPermissions(
			ThreeChangeEventInfoContainer infoContainer,
			GetDesignAlterationDetailResponse response) {
		ThreeChangeEventPermission permission = new ThreeChangeEventPermission(
				false);
		ThreeChangeEvent visaEvent = infoContainer.getEvent();
		if ("-1".equals(visaEvent.getStatus())) {
			permission.setCanInit(false);
			permission.setCanAccept(false);
			permission.setCanCheckRefinement(false);
			permission.setCanRefine(false);
			permission.setCanAdjustBudget(false);
			permission.setCanUploadDesignInfo(false);
		} else {
			// initialed.
			adaptCanInitPermission(infoContainer, permission);
			// confirmed.
			adaptCanCheckPermission(infoContainer, permission);
			// Refine.
			adaptCanRefinePermission(infoContainer, permission);
			// Check refine.
			adaptCanCheckRefinementPermission(infoContainer, permission);
			// Adjust the budget.
			adaptCanAdjustBudgetPermission(infoContainer, permission, response);
			// Upload the design info.
			adaptCanUploadDesignInfoPermission(infoContainer, permission,
					response);
		}

		return permission;
	}

	public CostAdjustment adaptCostAdjustment(
			GetDesignAlterationDetailResponse response) {
		// With no cost info, only an empty adjustedBy user is set, so the id, event id, cost and
		// status keep their defaults. Otherwise every field is copied, and the event id comes from
		// the response gid.
		CostAdjustment costAdjustment = new CostAdjustment();
		CostInfo costInfo = response.getCostinfo();
		User adjustBy = new User();
		if (costInfo == null) {
			costAdjustment.setAdjustedBy(adjustBy);
		} else {
			adjustBy.setId(costInfo.getUserid());
			adjustBy.setRealName(costInfo.getUsername());
			// The description here is the raw user type, whereas opinion users go through
			// parseUserRoles.
			adjustBy.setDescription(costInfo.getUsertype());
			costAdjustment.setId(costInfo.getGid());
			costAdjustment.setEventId(response.getGid());
			costAdjustment.setAdjustedBy(adjustBy);
			costAdjustment.setAdjustedOn(costInfo.getSettime());
			costAdjustment.setCost(costInfo.getQzcost());
			costAdjustment.setStatus(costInfo.getState());
		}
		return costAdjustment;
	}

	public DesignChangeInfo adaptDesignChagneInfo(
			GetDesignAlterationDetailResponse response) {
		DesignChangeInfo designChangeInfo = new DesignChangeInfo();
		if (!ListUtil.isEmpty(response.getDesigns())) {
			// Only the first design entry is used; a null or empty list returns a DesignChangeInfo
			// with nothing set.
			DesignInfo designInfo = (DesignInfo) response.getDesigns().get(0);
			designChangeInfo.setGid(designInfo.getGid());
			designChangeInfo.setCreaterid(designInfo.getCreaterid());
			designChangeInfo.setCreatedBy(designInfo.getCreater());
			designChangeInfo.setCreatedOn(designInfo.getCreatetime());
			designChangeInfo.setComments(designInfo.getInfo());
		}
		return designChangeInfo;
	}

	/**
	 * Looks up a role label in the project_men_list string array, whose entries begin with a type
	 * code. Each entry that starts with userType has the code removed, and the last match wins;
	 * for example, type "sgdz" with entry "sgdzLabel" gives "Label". No match returns null.
	 */
	private String parseUserRoles(String userType) {
		String userTypeCh = null;
		Context context = HostApplication.getApplication();
		String[] menArrays = context.getResources().getStringArray(
				R.array.project_men_list);
		for (String manTemp : menArrays) {
			if (manTemp.startsWith(userType)) {
				userTypeCh = manTemp.replace(userType, "");
			}
		}
		return userTypeCh;
	}

	/**
	 * When agreed, the description is the pass text, plus the delimiter and comments if the
	 * comments are not blank. When not agreed, blank comments read as no opinion yet; otherwise it
	 * is the not-pass text, the delimiter and the comments.
	 */
	private String getInvolvedUserDescription(SpotEventOpinion opinion) {
		Context context = HostApplication.getApplication();
		String delimeter = context.getString(R.string.title_content_delimeter);

		String desc;
		if (opinion.isAgree()) {
			desc = context.getString(R.string.pass);
			if (!StringUtil.isBlank(opinion.getComments())) {
				desc += delimeter + opinion.getComments();
			}
		} else {
			if (StringUtil.isBlank(opinion.getComments())) {
				desc = context.getString(R.string.no_opinion_yet);
			} else {
				desc = context.getString(R.string.not_pass) + delimeter
						+ opinion.getComments();
			}
		}
		return desc;
	}

	/**
	 * Init is never allowed here.
	 * 
	 * @param infoContainer
	 * @param permission
	 */
	private void adaptCanInitPermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission) {
		permission.setCanInit(false);
	}

	/**
	 * Refine by a change user with role sgdz or cyry01 while status is 3.
	 * 
	 * @param infoContainer
	 * @param permission
	 */
	private void adaptCanRefinePermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission) {
		// needRefine becomes true for the first raisedByForChange entry whose id equals the
		// current user's and whose role contains sgdz or cyry01. The status check afterwards
		// forces it to false unless the status is "3", so a matching user on status "4" gets no
		// refine.
		boolean needRefine = false;

		ThreeChangeEvent visaEvent = infoContainer.getEvent();
		User currentUser = HostApplication.getApplication().getCurrentUser();
		User raisedBy = visaEvent.getRaisedBy();

		List<User> raisedByForChange = visaEvent.getRaisedByForChange();
		if (!ListUtil.isEmpty(raisedByForChange)) {
			for (User i : raisedByForChange) {
				if (i.getId().equals(currentUser.getId())) {
					if (i.getRole().contains("sgdz")
							|| i.getRole().contains("cyry01")) {
						needRefine = true;
						break;
					}
				}
			}
		}

		if (!"3".equalsIgnoreCase(infoContainer.getEvent().getStatus()))
			needRefine = false;

		permission.setCanRefine(needRefine);
	}

	/**
	 * Check the refinement by a viewer who has not viewed it yet.
	 * 
	 * @param infoContainer
	 * @param permission
	 */
	private void adaptCanCheckRefinementPermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission) {
		boolean needCheck = false;
		ThreeChangeEvent event = infoContainer.getEvent();
		// Any view opinion of the current user with isViewed false sets needCheck; ids are
		// compared ignoring case, and further matches keep it true.
		if (isAllowCheckRefinement(event)) {
			// Current user could check the refinement in requirment.
			List<SpotEventOpinion> checkOpinions = infoContainer
					.getViewOpinions();
			String cUerId = HostApplication.getApplication().getCurrentUser()
					.getId();
			for (SpotEventOpinion opinion : checkOpinions) {
				if (cUerId.equalsIgnoreCase(opinion.getRaisedBy().getId())
						&& !opinion.isViewed()) {
					needCheck = true;
				}
			}
		}

		permission.setCanCheckRefinement(needCheck);
	}

	/**
	 * Accept by a checker who has not published an opinion yet.
	 * 
	 * @param infoContainer
	 * @param permission
	 */
	private void adaptCanCheckPermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission) {
		ThreeChangeEvent visaEvent = infoContainer.getEvent();

		// Only when status is 0.
		if ("0".equals(visaEvent.getStatus())) {
			User currentUser = HostApplication.getApplication()
					.getCurrentUser();
			// Opinion of the current user not published yet.
			List<SpotEventOpinion> checkOpinions = infoContainer
					.getCheckOpinions();
			for (SpotEventOpinion opinion : checkOpinions) {
				if (currentUser.getId().equals(opinion.getRaisedBy().getId())
						&& StringUtil.isBlank(opinion.getPublishedOn())) {
					permission.setCanAccept(true);
				}
			}
		}
	}

	/**
	 * Requires status "4", at least two spot infos, and files on the one at index 1, which is the
	 * after info added second by adaptSpotVisaEvent. The size check keeps get(1) from failing.
	 */
	private boolean isAllowCheckRefinement(ThreeChangeEvent visaEvent) {
		return "4".equals(visaEvent.getStatus())
				&& visaEvent.getSpotInfos().size() > 1
				&& !ListUtil.isEmpty(visaEvent.getSpotInfos().get(1).getFiles());
	}

	private void adaptCanAdjustBudgetPermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission,
			GetDesignAlterationDetailResponse response) {
		boolean canAdjust = false;
		ThreeChangeEvent visaEvent = infoContainer.getEvent();
		// Both the response flag and status "2" are required.
		if (response.isCanAdjustBudget()
				&& "2".equals(visaEvent.getStatus())) {
			canAdjust = true;
		}
		permission.setCanAdjustBudget(canAdjust);
	}
	
	private void adaptCanUploadDesignInfoPermission(
			ThreeChangeEventInfoContainer infoContainer,
			ThreeChangeEventPermission permission,
			GetDesignAlterationDetailResponse response) {
		boolean canUpload = false;
		ThreeChangeEvent visaEvent = infoContainer.getEvent();
		// Both the response flag and status "1" are required.
		if (response.isCanUploadDesignInfo()
				&& "1".equals(visaEvent.getStatus())) {
			canUpload = true;
		}
		permission.setCanUploadDesignInfo(canUpload);
	}
}

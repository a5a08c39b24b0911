/*
 * Converts the review-and-commit response into event containers and derives the current user's
 * permissions from them. adapt(response, eventType) stores the base URL and event type in
 * singleton fields. For each server record it builds a ThreeFunctionEvent with the per-item adapt,
 * then fills the container's replies, signs and opinions from that record's sign results. One
 * adaptPermissions overload judges a single converted event and its container against the current
 * user; the other judges the whole container list through hasPassedEvent. Localised labels come
 * from the application context held in the context field.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetReviewAndCommitResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.MeetingOpinion;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.ReviewAndCommitInfo;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.SignResult;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SuperSpotMultipleAdapter extends AModelAdapter<ReviewAndCommitInfo, ThreeFunctionEvent> {

    private static SuperSpotMultipleAdapter instance = new SuperSpotMultipleAdapter();

    public static SuperSpotMultipleAdapter getInstance() {
        return instance;
    }

    /**
     * Application context taken when the singleton is created; it supplies the reply, sign and
     * opinion labels.
     */
    private Context context = HostApplication.getApplication();

    private String baseUrl;

    /**
     * Set by adapt(response, eventType) and read by the per-item adapt. Calling the per-item adapt
     * on its own therefore stamps the type from the last response handled, or 0 before any.
     */
    private int eventType;

    public List<ThreeFunctionEventInfoContainer> adapt(GetReviewAndCommitResponse response, int eventType) {
        baseUrl = response.getBaseUrl();
        this.eventType = eventType;
        List<ThreeFunctionEventInfoContainer> containers = new ArrayList<>();
        List<ReviewAndCommitInfo> reviewCommits = response.getReviewCommits();
        // The list handed to ListUtil.sort is the same list the loop then walks, so the containers
        // come out in that order.
        ListUtil.sort(reviewCommits, false);
        for (ReviewAndCommitInfo info : reviewCommits) {
            ThreeFunctionEventInfoContainer container = new ThreeFunctionEventInfoContainer();
            container.setSpotEvent(adapt(info));
            container.setDangerDic(info.getDangerDic());
            // Passing the event id makes every reply, sign and opinion built from the sign results
            // point back at this event.
            adaptRepliesAndSignsAndOpinions(container, info.getSignResults(), info.getGid());
            containers.add(container);
        }
        return containers;
    }

    @Override
    public ThreeFunctionEvent adapt(ReviewAndCommitInfo serverModel) {
        ThreeFunctionEvent spotEvent = new ThreeFunctionEvent();
        // The type comes from the eventType field, not from the server record.
        spotEvent.setType(String.valueOf(eventType));
        spotEvent.setId(serverModel.getGid());
        spotEvent.setCreatedOn(serverModel.getCreatetime());
        spotEvent.setRequiredTime(serverModel.getTime());
        spotEvent.setRaisedBy(new User(serverModel.getCreaterid(), serverModel.getCreater()));
        spotEvent.setLocation(serverModel.getAddr());
        spotEvent.setComments(serverModel.getInfo());
        spotEvent.setStatus(serverModel.getState());
        spotEvent.setContent(serverModel.getContent());
        spotEvent.setContentName(serverModel.getContentName());
        adaptInvolvedUsers(spotEvent, serverModel);
        adaptSpotFiles(spotEvent, serverModel);
        return spotEvent;
    }

    private void adaptRepliesAndSignsAndOpinions(ThreeFunctionEventInfoContainer container,
                                                 List<SignResult> signResults, String eventId) {
        List<SpotEventInvitationReply> replies = new ArrayList<>();
        List<SpotEventSign> signs = new ArrayList<>();
        List<SpotEventOpinion> opinions = new ArrayList<>();
        // Each sign result yields exactly one reply, one sign and one opinion, all sharing the
        // same User. The three lists therefore stay index-aligned with the sign results.
        for (SignResult signResult : signResults) {
            User user = new User(signResult.getUserid(), signResult.getUsername());
            user.setType(signResult.getUsertype());
            String comments;
            // A reply's text is the server reason only when the invitee has replied; otherwise it
            // is the no-reply label. The accepted flag is passed through in both cases.
            if (signResult.isReplied()) {
                comments = signResult.getReason();
            } else {
                comments = context.getString(R.string.no_reply);
            }
            SpotEventInvitationReply reply = new SpotEventInvitationReply(eventId,
                    user, comments, signResult.isAccepted());
            reply.setReplyTime(signResult.getReplytime());
            replies.add(reply);

            comments = signResult.isSigned() ? context.getString(R.string.sign_already) : context.getString(R.string.sign_not_yet);
            SpotEventSign sign = new SpotEventSign(eventId, user, comments);
            sign.setSignedOn(signResult.getSigntime());
            signs.add(sign);

            if ("1".equalsIgnoreCase(signResult.getState())) {
                context.getString(R.string.pass);
            } else if ("2".equalsIgnoreCase(signResult.getState())) {
                context.getString(R.string.not_pass);
            }

            // An unpublished opinion shows the no-opinion label instead of stateinfo; the agreed
            // flag is still passed through.
            comments = signResult.isOpinionPublished() ? signResult.getStateinfo() : context.getString(R.string.no_opinion_yet);
            SpotEventOpinion opinion = new SpotEventOpinion(eventId, user, comments, signResult.isAgreed());
            opinion.setPublishedOn(signResult.getStatetime());
            opinions.add(opinion);
        }
        container.setReplies(replies);
        container.setSigns(signs);
        container.setOpinions(opinions);
    }

    /**
     * Builds one user's permissions for a single event, comparing user ids against the current
     * application user. isCanInit gates sign requests, which only the raiser may make, and marking
     * the project location. Viewing the location needs a non-empty location. canInit is always
     * false here.
     */
    public ThreeFunctionEventPermission adaptPermissions(ThreeFunctionEvent spotEvent,
                                                         ThreeFunctionEventInfoContainer infoContainer,
                                                         boolean isCanInit,
                                                         boolean isProjectLocationEmpty) {
        ThreeFunctionEventPermission permission = new ThreeFunctionEventPermission();
        List<SpotEventInvitationReply> replies = infoContainer.getReplies();
        List<SpotEventSign> signs = infoContainer.getSigns();
        List<SpotEventOpinion> opinions = infoContainer.getOpinions();
        List<SingleSpotInfo> spotInfos = spotEvent.getSpotInfos();
        User currentUser = HostApplication.getApplication().getCurrentUser();

        // Termination starts as possible only for the event's raiser, with ids compared ignoring
        // case. Any signed sign or published opinion in the loops below clears it. Example: a
        // raiser with two signs, one of them signed, ends with canTerminate false.
        boolean canTerminate = true;
        if (!currentUser.getId().equalsIgnoreCase(spotEvent.getRaisedBy().getId())) {
            canTerminate = false;
        }

        permission.setCanInit(false);
        boolean isInitedByMe = currentUser.getId().equals(spotEvent.getRaisedBy().getId());
        permission.setCanRequireSign(isCanInit && isInitedByMe);
        permission.setCanMarkProjectLocation(isCanInit);
        permission.setCanViewProjectLocation(!isProjectLocationEmpty);

        permission.setCanView(true);

        // If the current user is among the invitees, canReply and canView follow that reply's
        // state: an unanswered reply means the user can reply but not view. With several matches,
        // the last one wins.
        for (SpotEventInvitationReply reply : replies) {
            if (currentUser.getId().equals(reply.getFrom().getId())) {
                permission.setCanReply(!reply.isReplied());

                if (!reply.isReplied())
                    permission.setCanView(false);
                else
                    permission.setCanView(true);
            }
        }

        for (SpotEventSign sign : signs) {
            // The "&&" keeps canTerminate false once any sign is signed, whoever signed it.
            canTerminate = canTerminate && !sign.isSigned();

            if (currentUser.getId().equals(sign.getSignedBy().getId())) {
                permission.setCanSign(!sign.isSigned());
            }
        }

        for (SpotEventOpinion opinion : opinions) {
            canTerminate = canTerminate && !opinion.isPublished();
            if (currentUser.getId().equals(opinion.getRaisedBy().getId())) {
                permission.setCanPublishOpinion(!opinion.isPublished());
            }
        }

        // The raiser's settings override the loop results: the event is always viewable, and the
        // raiser can never reply or sign. The opinion permission stays as the loop set it.
        if (currentUser.getId().equalsIgnoreCase(spotEvent.getRaisedBy().getId())) {
            permission.setCanView(true);
            permission.setCanReply(false);
            permission.setCanSign(false);
        }

        // 根据之前是否拍过照片 来判断 是否显示拍照的图标
        permission.setCanUploadPhoto(true);
        // Upload stays allowed unless a file in any spot info was uploaded by someone with the
        // current user's real name. The break leaves only the inner loop, which does not change
        // the outcome.
        for (SingleSpotInfo spotInfo : spotInfos) {
            for (SpotFile spotFile : spotInfo.getFiles()) {
                if (currentUser.getRealName().equals(spotFile.getUploadedBy().getRealName())) {
                    permission.setCanUploadPhoto(false);
                    break;
                }
            }
        }
        permission.setCanTerminate(canTerminate);

        return permission;
    }

    /**
     * Permissions for the event list. canInit needs the response's add permission and no passed
     * event. When check order is required and the process is not simple, an existing check order
     * is also needed. canView mirrors hasHistory.
     */
    public ThreeFunctionEventPermission adaptPermissions(List<ThreeFunctionEventInfoContainer> superInfoContainers,
                                                         GetReviewAndCommitResponse response,
                                                         boolean isRequireCheckOrder,
                                                         boolean isSimpleProcess) {
        ThreeFunctionEventPermission permission = new ThreeFunctionEventPermission();
        if (isRequireCheckOrder && !isSimpleProcess) {
            permission.setCanInit(response.isCanAddEvent() && response.hasCheckOrder() && !hasPassedEvent(superInfoContainers));
        } else {
            permission.setCanInit(response.isCanAddEvent() && !hasPassedEvent(superInfoContainers));
        }
        permission.setCanView(response.hasHistory());
        return permission;
    }

    /**
     * Returns true as soon as any container's event has status "1"; a null or empty list gives
     * false.
     */
    public boolean hasPassedEvent(List<ThreeFunctionEventInfoContainer> superInfoContainers) {
        boolean isPassed = false;
        if (superInfoContainers == null || superInfoContainers.isEmpty()) {
            return isPassed;
        }
        for (ThreeFunctionEventInfoContainer threeFunctionEventInfoContainer : superInfoContainers) {
            if ("1".equals(threeFunctionEventInfoContainer.getSpotEvent().getStatus())) {
                isPassed = true;
                break;
            }
        }
        return isPassed;
    }

    /**
     * Each sign result adds an involved User with its id, name and a three-line status description
     * from getDescription.
     */
    private void adaptInvolvedUsers(ThreeFunctionEvent spotEvent, ReviewAndCommitInfo serverModel) {
        List<SignResult> signResults = serverModel.getSignResults();
        for (SignResult signResult : signResults) {
            User user = new User();
            user.setId(signResult.getUserid());
            user.setRealName(signResult.getUsername());
            String description = getDescription(signResult);
            user.setDescription(description);
            spotEvent.addInvolvedUser(user);
        }
    }

    /**
     * Builds exactly one SingleSpotInfo per event, even when there are no opinions. Every photo of
     * every opinion becomes a "photo" file, described by that opinion's text, with an uploader
     * built from the opinion creator. The photo-upload check in adaptPermissions compares names
     * against these uploaders.
     */
    private void adaptSpotFiles(ThreeFunctionEvent spotEvent, ReviewAndCommitInfo serverModel) {
        // TODO: 这里隐藏了真正的现场附件，使用的是意见的照片

        List<MeetingOpinion> opinions = serverModel.getOpinions();
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        for (MeetingOpinion opinion : opinions) {
            List<String> photoNames = opinion.getPhotos();
            for (String photoName : photoNames) {
                SpotFile spotFile = new SpotFile(photoName, "photo");
                spotFile.setDescription(opinion.getOpinion());
                spotFile.setUploadedBy(new User(opinion.getCreater()));
                spotInfo.addFile(spotFile);
            }
        }
        spotEvent.addSpotInfo(spotInfo);
    }

    private void adaptSpotFiles1(ThreeFunctionEvent spotEvent, ReviewAndCommitInfo serverModel) {
        // TODO: 这里隐藏了真正的现场附件，使用的是意见的照片

        List<MeetingOpinion> opinions = serverModel.getOpinions();
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        for (MeetingOpinion opinion : opinions) {
            List<String> photoNames = opinion.getPhotos();
            for (String photoName : photoNames) {
                SpotFile spotFile = new SpotFile(photoName, "photo");
                spotFile.setDescription(opinion.getOpinion());
                spotFile.setUploadedBy(new User(opinion.getCreater()));
                spotInfo.addFile(spotFile);
            }
        }
        spotEvent.addSpotInfo(spotInfo);
    }

    /**
     * The three lines are the reply, sign and opinion states, joined by "\n". The sign line always
     * takes the pass branch, so its -1 fail label is never looked up. For example, a sign at
     * "09:00" gives the signed label, the delimiter, then "09:00".
     */
    private String getDescription(SignResult signResult) {
        String info1 = getInfo(signResult.isReplied(), signResult.isAccepted(), R.string.no_reply, R.string.participate,
                R.string.not_participate, signResult.getReason());
        String info2 = getInfo(signResult.isSigned(), true, R.string.sign_not_yet, R.string.sign_already, -1,
                signResult.getSigntime());
        String info3 = getInfo(signResult.isOpinionPublished(), signResult.isAgreed(), R.string.no_opinion_yet, R.string.pass,
                R.string.not_pass, signResult.getStateinfo());
        return info1 + "\n" + info2 + "\n" + info3;
    }

    /**
     * Without feedback, the result is only the noFeedbackStr label, and detail is ignored. With
     * feedback, it is the pass or fail label, followed by the delimiter and detail when detail is
     * not blank. A label id of -1 or a blank label leaves just the detail, with no delimiter.
     */
    private String getInfo(boolean hasFeedback, boolean pass, int noFeedbackStr, int feedbackYesStr, int feedbackNoStr,
                           String detail) {
        Context context = HostApplication.getApplication().getApplicationContext();
        String info = "";
        if (hasFeedback) {
            int strId;
            if (pass) {
                strId = feedbackYesStr;
            } else {
                strId = feedbackNoStr;
            }
            if (strId != -1) {
                info = context.getString(strId);
            }
            if (!StringUtil.isBlank(detail)) {
                if (!StringUtil.isBlank(info)) {
                    String delimeter = context.getString(R.string.title_content_delimeter);
                    info += delimeter;
                }
                info += detail;
            }
        } else {
            info = context.getString(noFeedbackStr);
        }
        return info;
    }
}

/*
 * Lists quality-change events and, when one is opened, fetches its detail and turns it into a
 * QualityChangeInfoContainer. The base class calls sendGetDetailRequest and passes the reply to
 * parseDetailResponse. That method builds the event, receipt reply, refine results and permissions
 * through QualityChangeDetailAdapter. getNextActivityClass then picks the screen to open from
 * those permissions.
 */
package com.zenbetia.xinao.ui.qualityChange;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.QualityChangeDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetQualityChangeDetailResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

import java.util.List;

public class QualityChangeEventListActivity extends AThreeChangeEventListActivity {

    private static final String TAG = QualityChangeEventListActivity.class.getName();

    @Override
    protected int getTitleTextId() {
        return R.string.quality_change_title_list;
    }

    @Override
    protected int getEventType() {
        // Same event type value that the detail and feedback activities return.
        return 3;
    }


    @Override
    protected void sendGetDetailRequest(ThreeChangeEvent threeChangeEvent) {
        WorkingSpotService.getInstance().getQualityChangeDetail(threeChangeEvent);
    }

    @Override
    protected ThreeChangeEventInfoContainer parseDetailResponse(ResponseEvent event) {
        GetQualityChangeDetailResponse response = (GetQualityChangeDetailResponse) event.getData();
        // One detail response is adapted into the event, the receipt reply, a single refine result
        // and the full refine result list.
        ThreeChangeEvent qualityChangeEvent = QualityChangeDetailAdapter.getInstance().adaptQualityChangeEvent(response);//获取事件信息
        SpotEventInvitationReply eventReply = QualityChangeDetailAdapter.getInstance().adaptReceiptConfirmation(response);//获取回复信息

        QualityChangeRefineResult refineResult = QualityChangeDetailAdapter.getInstance().adaptRefineResult(response);//获取整改结果

        List<QualityChangeRefineResult> refineResults = QualityChangeDetailAdapter.getInstance().adaptRefineResults(response);//获取整改结果

        // Permissions and involved users both come from the single refine result's check opinions;
        // isCanRefineEvent comes from the base class.
        List<SpotEventOpinion> opinions = refineResult.getCheckOpinions();
        ThreeChangeEventPermission permission =
                QualityChangeDetailAdapter.getInstance().adaptPermissions(qualityChangeEvent, opinions, isCanRefineEvent, eventReply);//获取三查两改权限
        //设置流程人员信息
        QualityChangeDetailAdapter.getInstance().adaptInvolvedUsers(refineResult.getCheckOpinions(), qualityChangeEvent);
        // The full refine result list is stored as well, because the detail and feedback screens
        // read getRefineResults.
        QualityChangeInfoContainer infoContainer = new QualityChangeInfoContainer(qualityChangeEvent, eventReply, refineResult, permission);
        infoContainer.setRefineResults(refineResults);
        return infoContainer;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        Class<?> clazz;
        ThreeChangeEventPermission permission = getPermission();
        // The first matching permission wins: accept, then refine, then check, else the read-only
        // detail. Example: a user who can both accept and refine gets the accept screen.
        if (permission.isCanAccept()) {
            clazz = QualityChangeAcceptActivity.class;
        } else if (permission.isCanRefine()) {
            clazz = QualityChangeFeedbackActivity.class;
        } else if (permission.isCanCheckRefinement()) {
            clazz = QualityChangeCheckActivity.class;
        } else {
            clazz = QualityChangeDetailActivity.class;
        }
        // The chosen class is logged at error level.
        LogUtil.e(TAG, "[intent activity class:" + clazz.getName() + "]");
        return clazz;
    }


    @Override
    protected String getInfoContainerIntentKey() {
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected Class<?> getInitActivityClass() {
        return QualityChangeInitActivity.class;
    }

    @Override
    protected boolean isRequireAllAccept() {
        return true;
    }
}

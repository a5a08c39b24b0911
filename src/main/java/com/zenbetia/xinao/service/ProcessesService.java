/*
 * Routes a named workflow for a project to the action that shows its details. getDetailInfo
 * compares the name, ignoring case, against a chain of localized names and fixed Chinese literals.
 * The first match either starts a request through WorkingSpotService or ProjectService, or posts a
 * ResponseEvent with a GOTO_ id, status OK and no data. The current user is refreshed from
 * HostApplication before the chain runs, so delegated requests use whoever is logged in at that
 * moment.
 */
package com.zenbetia.xinao.service;

import android.content.Context;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;

public class ProcessesService {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ProcessesService instance;

    /**
     * Application context captured at construction and used only to look up the localized workflow
     * names.
     */
    private Context context = HostApplication.getApplication();

    /**
     * The current user is read at construction and refreshed at the start of each
     * getDetailInfo call.
     */
    private User user = HostApplication.getApplication().getCurrentUser();

    public static ProcessesService getInstance() {
        if (instance == null) {
            instance = new ProcessesService();
        }

        return instance;
    }

    private ProcessesService() {
    }

    /**
     * 获取详情信息.
     *
     * @param processesName 流程名称.
     * @param project       项目.
     */
    public void getDetailInfo(String processesName, Project project) {
        user = HostApplication.getApplication().getCurrentUser();
        // A null or unknown processesName matches no branch, because equalsIgnoreCase(null) is
        // false; the method then does nothing.
        if (context.getString(R.string.chartCheckup_name).equalsIgnoreCase(processesName)) {
            // The next branch sends the same history request with 2 instead of 1; that number is
            // the only difference between the two.
            WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(project, 1);
        } else if (context.getString(R.string.spotReviewAndCommit_name).equalsIgnoreCase(processesName)) {
            // 整改复核
            WorkingSpotService.getInstance().getThreeFunctionHistoryInfo(project, 2);
        } else if (context.getString(R.string.completionAccept_name).equalsIgnoreCase(processesName)) {
            // 竣工验收
            ProjectService.getInstance().getCompletionAcceptCheckOrder(project, user);
        } else if (context.getString(R.string.designAlteration_name).equalsIgnoreCase(processesName)) {
            // 设计变更历史记录信息
            WorkingSpotService.getInstance().getDesignAlterationHistory(user, project);
        } else if (context.getString(R.string.qualityChange_name).equalsIgnoreCase(processesName)) {
            // 质量变更历史记录
            WorkingSpotService.getInstance().getQualityChangeHistoryInfo(user, project);
        } else if (context.getString(R.string.spotVisa_name).equalsIgnoreCase(processesName)) {
            // 现场签证工作量历史记录
            WorkingSpotService.getInstance().getSpotVisaHistoryInfo(user, project, "1");
        } else if (context.getString(R.string.procedure_name).equalsIgnoreCase(processesName)) {
            // 分项工序
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_PRODUCE_DETAIL_INFO_ACTIVITY, ResponseEventStatus.OK, null);
            // The navigation-only branches make no request and post null data, so the project
            // argument is not passed along in them.
            EventBusUtil.post(event);
        } else if(context.getString(R.string.contract_name).equalsIgnoreCase(processesName)){
            // 施工合同
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_CONTRACT_DETAIL_INFO_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else if("报建合规".equalsIgnoreCase(processesName)){
            // From here on, names are compared against fixed Chinese strings rather than string
            // resources, so they match only that exact text, whatever the app language.
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_BJHG_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else if("危险作业".equalsIgnoreCase(processesName)){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_WXZY_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else if("安全交底".equalsIgnoreCase(processesName)){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_AQJD_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else if("数字监理".equalsIgnoreCase(processesName)){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_SZJL_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        } else if("施工动态".equalsIgnoreCase(processesName)){
            ResponseEvent event = new ResponseEvent(ResponseEventStatus.GOTO_SGDT_ACTIVITY, ResponseEventStatus.OK, null);
            EventBusUtil.post(event);
        }

    }
}

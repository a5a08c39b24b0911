/*
 * Turns notification-click calls from a web page into native navigation. `openMsg` parses the JSON
 * argument into a `NotificationEntity`, and `adapt` maps it into a `Notification` with a
 * `NotificationProjectPayload`. `handleNotificationActivatedEvent` then marks the notification
 * processed, clears the system notification bar and opens a screen chosen by the type prefix.
 * `msgCenter` and `refreshMessageNumber` are simpler bridge calls: one opens the notification
 * center, the other posts a bus event. The last parsed entity is kept in a field because one
 * navigation branch needs the raw entity as well as the adapted notification.
 */
package com.zenbetia.xinao.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.NotificationFunctionMappingFactory;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.EventNotificationMian;
import com.zenbetia.xinao.hotmelt.ReRongHanjActivity;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.ConstructTaskProjectInfo;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.network.response.model.notification.NotificationEntity;
import com.zenbetia.xinao.service.NotificationBusinessService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.digitalsupervisor.DSHostActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAssessActivity;
import com.zenbetia.xinao.ui.projectfine.FINENotifycationUtil;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;
import com.zenbetia.xinao.ui.quantityreport.CLFANotifycationUtil;
import com.zenbetia.xinao.ui.quantityreport.GCLSBNotifycationUtil;
import com.zenbetia.xinao.ui.spotVisa.newsite.VisaNotifycationUtil;
import com.zenbetia.xinao.ui.weldingMachine.WDRecordListActivity;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.ui.wxzynew.WXZYNotifycationUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.NotificationUtil;
import com.google.gson.Gson;
import com.melvelin.ecity.android.applibrary.MyApplication;

import org.json.JSONObject;

public class NotificationFunc {


    /**
     * Used to start screens in the fallback branch and passed to the per-module helpers; most
     * other branches start from the app manager's current activity instead.
     */
    private Activity context;

    /**
     * Overwritten on every `openMsg` call and read only by the `wxzy` branch, so it always
     * reflects the most recent click.
     */
    private NotificationEntity notificationEntity;

    public NotificationFunc(Activity activity) {
        this.context = activity;
    }

    private static final String TAG = NotificationFunc.class.getName();


    /**
     * 点击消息处理
     */
    @JavascriptInterface
    public void openMsg(String param) {
        try {
            // The argument must be a JSON object whose `data` member holds the notification JSON;
            // a missing member yields an empty string for Gson to parse.
            JSONObject jsonObject = new JSONObject(param);
            String data = jsonObject.optString("data");
            Gson gson = new Gson();
            notificationEntity = gson.fromJson(data, NotificationEntity.class);
            LogUtils.e(TAG, "openMsg-------" + data);

            // Adapting must come first because the handler works only on the adapted
            // `Notification` and its payload.
            Notification openMsg = adapt(notificationEntity);
            handleNotificationActivatedEvent(openMsg);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 消息中心
     */
    @JavascriptInterface
    public void msgCenter(String param) {

        LogUtils.e(TAG, "正在进入消息页.......msgCenter");
        // No extras are passed, so the notification center opens with its default state.
        IntentUtils.getIntance().intent(context, NotificationCenterActivity.class, null);

    }

    /**
     * 刷新
     */
    @JavascriptInterface
    public void refreshMessageNumber(String param) {

        LogUtils.e(TAG, "refreshMessageNumber.......");
        // Subscribers to this event on the bus are expected to reload the unread count; nothing is
        // returned to the page.
        EventBusUtil.post(new EventNotificationMian());

    }


    /**
     * Builds the app-side notification field by field from the server entity; receipt time is
     * stamped with the current time rather than taken from the entity.
     */
    public Notification adapt(NotificationEntity notification) {
        Notification notification2 = new Notification();

        // The title always comes from the string resource, whatever the entity contains.
        String title = HostApplication.getApplication().getString(R.string.notification);
        notification2.setTitle(title);
        // `Long.parseLong` throws `NumberFormatException` when `gid` is null or not numeric, which
        // aborts the whole click in `openMsg`.
        notification2.setId(Long.parseLong(notification.getGid()));
        // Content is always the operator name plus a newline, while the second message may be
        // null; that null later decides whether a prompt is shown instead of a screen.
        String msg = getMessage(notification, true);
        notification2.setContent(msg);
        String mPCMsg = getMessage(notification, false);
        notification2.setmPCMsg(mPCMsg);
        notification2.setType(notification.getType());
        String funname = notification.getFunname();
        // An empty or null function name is stored as an empty string so later readers need no
        // null check.
        notification2.setFunname(TextUtils.isEmpty(funname) ? "" : funname);
        notification2.setSentOn(notification.getSendtime());
        notification2.setReceivedOn(DateUtil.getCurrentTime());
        notification2.setState(notification.getState());
        notification2.setMoveUrl(notification.getMoveUrl());
        notification2.setSzjlCreateTime(notification.getSzjlCreateTime());
        notification2.setSgdtid(notification.getSgdtid());
        notification2.setRemoveId(notification.getRemoveId());
        notification2.setSzjlReportState(notification.getSzjlReportState());
        notification2.setFunid(notification.getFunid());
        notification2.setRiskCode(notification.getRiskCode());
        notification2.setItemRiskCode(notification.getItemRiskCode());
        // Recipient and payload are attached last; the handler's casts of `getData()` depend on
        // `adaptPayload` having set a `NotificationProjectPayload`.
        adaptReceiptients(notification2, notification);
        adaptPayload(notification2, notification);
        return notification2;
    }


    /**
     * Adds exactly one recipient, built from the entity's receiver id and name.
     */
    private void adaptReceiptients(Notification notification2, NotificationEntity notification) {
        User receiptient = new User();
        receiptient.setId(notification.getGeterid());
        receiptient.setRealName(notification.getGeter());
        notification2.addRecipient(receiptient);
    }

    private void adaptPayload(Notification notification2, NotificationEntity notification) {
        // The payload carries project id, name and code, plus the function id and `gid`, for the
        // branches that need project context.
        NotificationProjectPayload payload = new NotificationProjectPayload(notification.getProid(), notification.getProname());
        payload.setFunctionId(notification.getFunid());
        payload.setGid(notification.getGid());
        payload.setProCode(notification.getProcode());
        payload.setState(notification.getState());
        notification2.setData(payload);

    }


    /**
     * With `isNeedExpend` true the result is the operator name followed by a newline, for example
     * "A" gives "A\n"; with false it is the open message plus a newline, or null when that message
     * is empty.
     */
    private String getMessage(NotificationEntity notification, boolean isNeedExpend) {
        StringBuilder sb = new StringBuilder();
        if (isNeedExpend) {
            sb.append(notification.getOpername() + "\n");
        } else {
            // 无打开消息时返回 null
            if (TextUtils.isEmpty(notification.getOpenmsg())) {
                return null;
            }
            sb.append(notification.getOpenmsg() + "\n");
        }
        return sb.toString();
    }

    /**
     * 根据消息类型跳转到对应页面
     */
    private void handleNotificationActivatedEvent(Notification event) {
        try {
            // A failure to mark the notification processed is logged and does not prevent
            // navigation.
            NotificationBusinessService.getInstance().markAsProcessed(event.getId());
        } catch (Exception e) {
            LogUtils.e(MainActivity.class.getName(), "error:" + e.getMessage());
        }
        // 清除消息栏通知
        NotificationUtil.clearNotificationCenter(context);


        // Read here for the fallback branch; if `adapt` was skipped and the data held another
        // type, this cast would throw.
        NotificationProjectPayload entity = (NotificationProjectPayload) event.getData();

        Log.e(TAG, "handleNotificationActivatedEvent: " + event.getType() + "1");
        // Prefixes are tested in order and the first match wins, so a new type must be placed
        // before any broader prefix it shares. A null type throws here and is caught by `openMsg`.
        if (event.getType().startsWith("wxzy")) {
            WXZYNotifycationUtil.getInstance().gotoWxZY(context, event, notificationEntity);
        } else if (event.getType().startsWith("gcl")) {
            GCLSBNotifycationUtil.getInstance().gotoGcl(context, event);
        } else if (event.getType().startsWith("visa")) {
            VisaNotifycationUtil.getInstance().gotoVisa(context, event);
        } else if (event.getType().startsWith("payment_order_status")) {
            CLFANotifycationUtil.getInstance().gotoClfa(context, event);
        } else if (event.getType().startsWith("pro_fine")) {
            FINENotifycationUtil.getInstance().gotoFine(context, event, null);
        } else if (event.getType().startsWith("pro_move")) {
            // Branches from here on build intents with the application context but start them from
            // the app manager's current activity, which may differ from the `context` field.
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            // The `isMove` extra carries a label string that the shared web page receives along
            // with the URL.
            intent.putExtra("isMove", "资料移交");

            intent.putExtra("webUrl", event.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("pro_chk")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ProjectServiceActivity.class);
            intent.putExtra("webUrl", event.getMoveUrl());

            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("jdxt")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ProgressCollaborationActivity.class);
            intent.putExtra("webUrl", event.getMoveUrl());
            event.getId();
            // The notification id is converted to a string so the target reads it as a String
            // extra.
            intent.putExtra("gid", event.getId() + "");
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

        } else if (event.getType().startsWith("szjl")) {

            // Sets the global current project from the payload before launching, since the target
            // screen may read it from the application.
            NotificationProjectPayload nofi = (NotificationProjectPayload) event.getData();
            Project project = new Project();
            project.setName(nofi.getProjectName());
            project.setDefinition(nofi.getProCode());
            project.setId(nofi.getProjectId());

            HostApplication.getApplication().setCurrentProject(project);

            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), DSHostActivity.class);
            String bjTime = DateUtil.getBJTime();
            // Only the part before the first space is kept. Two timestamps with the same date part
            // make the report editable, and any other date makes it read-only.
            String date = bjTime.split(" ")[0];

            String creatDate = event.getSzjlCreateTime().split(" ")[0];
            HostApplication.getApplication().getCurrentUser();


            intent.putExtra("reportgid", nofi.getFunctionId() + "");
            // `Integer.valueOf` throws on a null or non-numeric report state, which aborts
            // navigation through the outer catch.
            intent.putExtra("szjlReportState", Integer.valueOf(event.getSzjlReportState()));

            intent.putExtra("projectId", nofi.getProjectId());
            intent.putExtra("isCreater", true);
            // 非当天创建的报告只读
            intent.putExtra("isReadOnly", !date.equals(creatDate));
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

        } else if (event.getType().startsWith("dynamic")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "施工动态");

            if (event != null) {

                intent.putExtra("webUrl", event.getMoveUrl());
                intent.putExtra("sgdtid", event.getSgdtid() + "");
                intent.putExtra("removeId", event.getRemoveId() + "");
            }
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("issue_feedback")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "问题反馈");

            intent.putExtra("webUrl", event.getMoveUrl());
            intent.putExtra("gid", event.getId() + "");
            intent.putExtra("funid", event.getFunid() + "");

            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("rrhj")) {
            NotificationProjectPayload nofi = (NotificationProjectPayload) event.getData();
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ReRongHanjActivity.class);
            // Project id and `funid` are concatenated with an empty string so the target receives
            // String extras.
            intent.putExtra("proid", nofi.getProjectId() + "");
            intent.putExtra("hkcode", event.getFunid() + "");

            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("drhj")) {
            NotificationProjectPayload nofi = (NotificationProjectPayload) event.getData();
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), WDRecordListActivity.class);
            // Builds a project object from the payload for the record list; `funid` is passed as
            // the weld number in a separate model.
            HJProject hjProject = new HJProject();
            hjProject.setProname(nofi.getProjectName());
            hjProject.setProcode(nofi.getProCode());
            hjProject.setGid(nofi.getProjectId() + "");
            intent.putExtra("HJProject", hjProject);

            HanGongInfo model = new HanGongInfo();
            model.setNumWelding(event.getFunid());
            intent.putExtra("HanKouModel", model);

            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("work") || event.getType().startsWith("wear") || event.getType().startsWith("quality") || event.getType().startsWith("weld")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "工程示险—危险作业");
            intent.putExtra("funid", event.getFunid() + "");
            intent.putExtra("webUrl", event.getMoveUrl());
            intent.putExtra("riskCode", event.getRiskCode());
            intent.putExtra("itemRiskCode", event.getItemRiskCode());
            intent.putExtra("state", event.getState());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("progress_node")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "计划进度");
            intent.putExtra("funid", event.getFunid() + "");
            intent.putExtra("webUrl", event.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("progress_change_submit")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            // The raw type name is used as the label here, unlike the translated labels in the
            // other branches.
            intent.putExtra("isMove", "progress_change_submit");
            intent.putExtra("funid", event.getFunid() + "");
            intent.putExtra("webUrl", event.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("progress_risk_date") || event.getType().startsWith("progress_risk_slow")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "progress_risk_date");
            intent.putExtra("funid", event.getFunid() + "");
            intent.putExtra("webUrl", event.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (event.getType().startsWith("ctz")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("isMove", "超投资");
            intent.putExtra("funid", event.getFunid() + "");
            intent.putExtra("webUrl", event.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

        } else {
            // Any unmatched type is looked up in the function mapping; a null result means no
            // dedicated list screen exists.
            Class<? extends AProjectListActivity> clazz = NotificationFunctionMappingFactory.getFunctionActivity(event.getType());

            if (clazz == null) {
                // A non-null open message means `openmsg` was present, so a prompt is shown in the
                // main activity instead of opening a screen.
                if (event.getmPCMsg() != null) {

                    LogUtils.e(TAG, "notification.getmPCMsg() != null");
                    NotificationUtil.showNoFunctionNotificationPromptInMainActivity(context, event.getmPCMsg());

                } else {
                    // Without an open message the assessment page opens with the payload's project
                    // id, except for types containing these two substrings, for which nothing
                    // opens.
                    if (!event.getType().contains("gcl_shangbao") && !event.getType().contains("gdhj_buhege")) {

                        Intent intent = new Intent(context, MyProjectAssessActivity.class);
                        intent.putExtra("INTETN_KEY_ASSESS", entity.getProjectId());
                        context.startActivity(intent);
                    }

                }
            } else {

                Intent intent = new Intent(context, clazz);
                LogUtils.e(TAG, clazz.getName());
                // The flag tells the mapped list screen it was opened from a notification.
                intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
                // The project is rebuilt from the payload, with the notification `gid` stored as
                // the construct task id so the target can locate the task.
                Project project = new Project();
                project.setId(entity.getProjectId());
                project.setName(entity.getProjectName());
                project.setCcode(entity.getProCode());
                ConstructTaskProjectInfo c = new ConstructTaskProjectInfo();
                c.setTaskid(entity.getGid());
                project.setConstructTaskProjectInfo(c);
                intent.putExtra("funid", event.getFunid());
                intent.putExtra("INTENT_KEY_PROJECT", project);
                // The payload's function id is passed as the next step id alongside `funid`.
                intent.putExtra("INTENT_KEY_NEXT_STEP_ID", entity.getFunctionId());
                context.startActivity(intent);
            }


        }
    }


}

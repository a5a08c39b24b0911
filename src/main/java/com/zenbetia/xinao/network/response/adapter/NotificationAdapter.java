/*
 * Converts server notification data into Notification business objects, either from a per-user
 * notification response or from a single receiver record. adaptMsgResponse maps each
 * NotificationEntity through adapt, which fills the scalar fields, builds the two message texts
 * with getMessage, and then attaches one recipient and a project payload. adapt2 builds a lighter
 * Notification from a NotificationReciver, with no recipient and a payload holding only project
 * and function ids. Two lookups index localized string arrays by notification type: one by
 * explicit enum cases, one by enum ordinal.
 */
package com.zenbetia.xinao.network.response.adapter;

import android.text.TextUtils;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.model.business.notification.NotificationReciver;
import com.zenbetia.xinao.model.business.notification.NotificationType;
import com.zenbetia.xinao.network.response.model.notification.GetNotificationByUserResponse;
import com.zenbetia.xinao.network.response.model.notification.NotificationEntity;
import com.zenbetia.xinao.util.DateUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends AModelAdapter<NotificationEntity, Notification> {
    /**
     * Eagerly created single instance that getInstance hands out.
     */
    private static NotificationAdapter instance = new NotificationAdapter();

    public static NotificationAdapter getInstance() {
        return instance;
    }

    /**
     * Builds a new list in the response's item order; if any entity fails to adapt (for example a
     * non-numeric gid), the exception aborts the whole list.
     */
    public List<Notification> adaptMsgResponse(GetNotificationByUserResponse response) {
        List<Notification> businessModels = new ArrayList<Notification>();
        List<NotificationEntity> items = response.getItems();
        for (NotificationEntity notification : items) {
            businessModels.add(adapt(notification));
        }
        return businessModels;
    }

    /**
     * 将{@link NotificationEntity}适配为{@link Notification}.
     */
    @Override
    public Notification adapt(NotificationEntity serverModel) {
        Notification notification = new Notification();
        // The title is always the same localized resource string, never server data, so every
        // adapted notification gets the same title.
        String title = HostApplication.getApplication().getString(R.string.notification);
        notification.setTitle(title);
        // The gid must be a decimal long: "1024" becomes 1024L, while a non-numeric value makes
        // parseLong throw NumberFormatException.
        notification.setId(Long.parseLong(serverModel.getGid()));
        // Content is the operator name plus a newline; the PC message is the open message plus a
        // newline, or null when the open message is empty.
        notification.setContent(getMessage(serverModel, true));
        notification.setmPCMsg(getMessage(serverModel, false));
        notification.setType(serverModel.getType());
        // A null or empty function name becomes "", so readers of funname get a non-null value.
        notification.setFunname(TextUtils.isEmpty(serverModel.getFunname()) ? "" : serverModel.getFunname());
        notification.setSentOn(serverModel.getSendtime());
        // The received time is the device's time at adaptation, not a value sent by the server.
        notification.setReceivedOn(DateUtil.getCurrentTime());
        notification.setState(serverModel.getState());
        notification.setMoveUrl(serverModel.getMoveUrl());
        // Recipient and payload are attached after the scalar fields; adaptPayload sets the
        // notification's data object.
        adaptReceiptients(notification, serverModel);
        adaptPayload(notification, serverModel);
        return notification;
    }

    /**
     * 将{@link NotificationReciver}适配为{@link Notification}.
     */
    public Notification adapt2(NotificationReciver serverModel) {
        // Unlike adapt, content and PC message come straight from the record with no added
        // newline, the function name is always "", no recipient is added, and the payload lacks
        // gid, project code and state.
        Notification notification = new Notification();
        String title = HostApplication.getApplication().getString(R.string.notification);
        notification.setTitle(title);
        notification.setId(Long.parseLong(serverModel.getMsgid()));
        notification.setContent(serverModel.getSysMsg());
        notification.setmPCMsg(serverModel.getOpenMsg());
        notification.setType(serverModel.getType());
        notification.setFunname("");
        notification.setSentOn(serverModel.getSendtime());
        notification.setReceivedOn(DateUtil.getCurrentTime());
        NotificationProjectPayload payload = new NotificationProjectPayload(
                serverModel.getProid(), serverModel.getProjectname());
        payload.setFunctionId(serverModel.getFunid());
        notification.setData(payload);
        return notification;
    }

    /**
     * 申请没权限功能提示信息。
     *
     * @param notificationType 通知类型
     */
    public String adaptNoFunctionNotificationPromptInfo(String notificationType) {
        return getNoFunctionNotificationPromptInfo(notificationType);
    }

    /**
     * Adds exactly one recipient, a new User built from the entity's receiver id and name.
     */
    private void adaptReceiptients(Notification notification, NotificationEntity serverModel) {
        User user = new User();
        user.setId(serverModel.getGeterid());
        user.setRealName(serverModel.getGeter());
        notification.addRecipient(user);
    }

    private void adaptPayload(Notification notification, NotificationEntity serverModel) {
        // The payload carries the project id and name plus the function id, gid, project code and
        // state, so the gid appears both here and as the notification id.
        NotificationProjectPayload payload = new NotificationProjectPayload(
                serverModel.getProid(), serverModel.getProname());
        payload.setFunctionId(serverModel.getFunid());
        payload.setGid(serverModel.getGid());
        payload.setProCode(serverModel.getProcode());
        payload.setState(serverModel.getState());
        notification.setData(payload);
    }

    /**
     * With isSysMessage true, the result is the operator name plus "\n"; with false, it is the
     * open message plus "\n" (for example "abc" gives "abc\n"), or null when the open message is
     * empty.
     */
    private String getMessage(NotificationEntity serverModel, boolean isSysMessage) {
        StringBuilder builder = new StringBuilder();
        if (isSysMessage) {
            builder.append(serverModel.getOpername() + "\n");

        } else {
            if (serverModel.getOpenmsg().isEmpty()) {
                return null;
            }
            builder.append(serverModel.getOpenmsg() + "\n");
        }
        return builder.toString();
    }

    private String getTypeDescription(NotificationEntity serverModel) {
        // valueOf needs the exact constant name; any other string makes it throw
        // IllegalArgumentException.
        NotificationType type = NotificationType.valueOf(serverModel.getType());
        // Each case reads a fixed position in the notices_type array, so the array must keep this
        // order and hold at least 42 entries.
        String[] types = HostApplication.getApplication().getResources().getStringArray(R.array.notices_type);
        String desc = "";
        switch (type) {
            case pro_edit:
                desc = types[0];
                break;
            case hs_faqi:
                desc = types[1];
                // Only hs_faqi extends its text: when the operator name is not blank, the result
                // is types[1] + delimiter + operator name.
                if (!StringUtil.isBlank(serverModel.getOpername())) {
                    String delimeter = HostApplication.getApplication().getString(R.string.title_content_delimeter);
                    desc = desc + delimeter + serverModel.getOpername();
                }
                break;
            case hs_fankui:
                desc = types[2];
                break;
            case hs_cancel:
                desc = types[3];
                break;
            case jd_faqi:
                desc = types[4];
                break;
            case jd_fankui:
                desc = types[5];
                break;
            case jd_cancel:
                desc = types[6];
                break;
            case jg_faqi:
                desc = types[7];
                break;
            case jg_fankui:
                desc = types[8];
                break;
            case jg_cancel:
                desc = types[9];
                break;
            case gx_baoyan:
                desc = types[10];
                break;
            case gx_check:
                desc = types[11];
                break;
            case gx_finish:
                desc = types[12];
                break;
            case zlzg_faqi:
                desc = types[13];
                break;
            case zlzg_fankui:
                desc = types[14];
                break;
            case zlzg_finish:
                desc = types[15];
                break;
            case sgsj_weipai:
                desc = types[16];
                break;
            case sgsj_guajie:
                desc = types[17];
                break;
            case sgsj_jieshou:
                desc = types[18];
                break;
            case sgsj_upload:
                desc = types[19];
                break;
            case sgsj_commit:
                desc = types[20];
                break;
            case sgrw_weipai:
                desc = types[21];
                break;
            case sgrw_bohui:
                desc = types[22];
                break;
            case sgrw_fankui:
                desc = types[23];
                break;
            case wl_add:
                desc = types[24];
                break;
            case wl_fankui:
                desc = types[25];
                break;
            case wl_huikuan:
                desc = types[26];
                break;
            case sjbg_faqi:
                desc = types[27];
                break;
            case sjbg_check:
                desc = types[28];
                break;
            case sjbg_upload:
                desc = types[29];
                break;
            case sjbg_cost:
                desc = types[30];
                break;
            case sjbg_fankui:
                desc = types[31];
                break;
            case xcqz_faqi:
                desc = types[32];
                break;
            case xcqz_check:
                desc = types[33];
                break;
            case xcqz_cost:
                desc = types[34];
                break;
            case xcqz_ygcost:
                desc = types[35];
                break;
            case xcqz_jiaqian:
                desc = types[36];
                break;
            case xcqz_fankui:
                desc = types[37];
                break;
            case ccsj_faqi:
                desc = types[38];
                break;
            case ccsj_fankui:
                desc = types[39];
                break;
            case yjz_chao:
                desc = types[40];
                break;
            case jg_order:
                // 订单生成
                desc = types[41];
                break;
            // Types without a case return "".
            default:
                break;
        }

        return desc;
    }

    /**
     * 申请没该功能权限时的提示信息。
     */
    private String getNoFunctionNotificationPromptInfo(String notificationType) {
        NotificationType type = NotificationType.valueOf(notificationType);
        String[] types = HostApplication.getApplication().getResources().getStringArray(R.array.notices_no_function_prompt_info);
        // An unknown type name makes valueOf throw before this point; a known type with no
        // matching case returns this "".
        String promptInfo = "";
        // keyed by the ordinal of the notification type
        switch (type.ordinal()) {
            // Because the cases are ordinals, reordering or inserting constants in
            // NotificationType changes which prompt a type receives.
            case 39:
                promptInfo = types[0];
                break;
            case 7:
                promptInfo = types[1];
                break;
            case 8:
                promptInfo = types[2];
                break;
            case 50:
                promptInfo = types[3];
                break;
            case 9:
                promptInfo = types[4];
                break;
            case 51:
                promptInfo = types[5];
                break;
            case 52:
                promptInfo = types[6];
                break;
            case 10:
                promptInfo = types[7];
                break;
            case 11:
                promptInfo = types[8];
                break;
            case 24:
                promptInfo = types[9];
                break;
            case 68:
                promptInfo = types[10];
                break;
            case 25:
                promptInfo = types[11];
                break;
            case 58:
                promptInfo = types[12];
                break;
            case 59:
                promptInfo = types[13];
                break;
            case 18:
                promptInfo = types[14];
                break;
            default:
                break;
        }
        return promptInfo;
    }
}

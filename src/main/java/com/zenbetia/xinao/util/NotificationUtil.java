/*
 * Turns app notifications into Android status bar entries and dialogs. The public notifyUser picks
 * a dialog config from the notification's type, builds a notify method from the SettingsManager
 * flags, and posts a status bar entry that opens MainActivity with the notification attached. It
 * then executes that method unless the notification is already fired.
 * showMultiNotificationInStatusBar clears this app's entries and posts one summary entry instead.
 * toBusinessModel maps a stored NotificationBeanXtd bean to a Notification.
 */
package com.zenbetia.xinao.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.model.business.notification.config.ANotificationMethod;
import com.zenbetia.xinao.model.business.notification.config.DefaultNotificationMethod;
import com.zenbetia.xinao.model.business.notification.config.INotificationDialogConfig;
import com.zenbetia.xinao.model.business.notification.config.NotificationDialogConfigFactory;
import com.zenbetia.xinao.model.db.NotificationBeanXtd;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog5;

import java.util.Date;

public class NotificationUtil {

    /**
     * 消息提醒
     */
    public static void notifyUser(Context context, Notification notification) {
        INotificationDialogConfig dialogConfig = null;

        // A notification with no type uses the "default" config; otherwise the type's toString()
        // is the key passed to NotificationDialogConfigFactory.
        if (null == notification.getType()) {
            dialogConfig = NotificationDialogConfigFactory.getDialogConfig("default");
        } else {
            dialogConfig = NotificationDialogConfigFactory.getDialogConfig(notification.getType().toString());
        }
        notifyUser(context, notification, dialogConfig);
    }

    private static void notifyUser(final Context context, final Notification notification, INotificationDialogConfig dialogConfig) {
        // initNotifyMethod must run first: showInStatusBar reads the ring and vibrate flags from
        // the method it installs, and the execute call below uses that same method.
        initNotifyMethod(context, notification);
        showInStatusBar(context, notification);
        // An already fired notification still gets its status bar entry but skips the execute
        // step.
        if (!notification.isFired()) {
            notification.getNotifyMethod().execute(context);
        }
    }

    /**
     * 在通知中心里显示新的消息提醒信息。
     *
     * @param context
     */
    public static void showMultiNotificationInStatusBar(Context context) {

        // Clearing first removes every entry this app has posted, so only the single summary entry
        // remains.
        clearNotificationCenter(context);
        Intent notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        // The boolean extra asks MainActivity to show its notification list. This intent has no
        // action or category, so its PendingIntent stays distinct from the launcher-style one
        // built in showInStatusBar.
        notificationIntent.putExtra("INTENT_KEY_SHOW_NOTIFICATIONS", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every summary and
        // refreshes its extras rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.notification));
        builder.setContentText(context.getString(R.string.notification_multi_to_process));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        // 默认提示音或振动
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 用当前时间作为通知的id区分出多个通知。
        int notificationIdCurrentTime = (int) ((new Date()).getTime() / 1000 % Integer.MAX_VALUE);
        // The id is seconds since the epoch: 1,700,000,000,123 ms becomes 1,700,000,000, already
        // below Integer.MAX_VALUE, so the modulo leaves it unchanged. Two posts within one second
        // share an id, and the later one replaces the earlier.
        notificationManager.notify(notificationIdCurrentTime, builder.build());
    }


    /**
     * 显示通知信息
     *
     * @param msg     要显示的消息内容
     */

    public static void showNoFunctionNotificationPromptInMainActivity(final Context context, String msg) {

        // Shows a one-button prompt whose listener ignores the result; the positive button takes
        // the close string as its title.
        String title = context.getResources().getString(R.string.dialog_title_prompt);
        CustomAlertDialog5 dialog = new CustomAlertDialog5(context, title, msg, new CustomAlertDialog5.OnCustomDialogListener() {
            @Override
            public void back(boolean returnValue) {
            }
        }, CustomAlertDialog5.DialogStyle5.OK);
        dialog.setPositiveButtonTitle(context.getResources().getString(R.string.close));
        dialog.show();
    }

    /**
     * Builds a new DefaultNotificationMethod on each call from the current SettingsManager flags
     * and attaches it, replacing any method the notification already had.
     */
    private static void initNotifyMethod(Context context, Notification notification) {
        ANotificationMethod notifyMethod = new DefaultNotificationMethod();
        notifyMethod.setDialogRequired(SettingsManager.getInstance().isNotificationDialogEnabled(context));
        notifyMethod.setRingRequired(SettingsManager.getInstance().isNotificationRingEnabled());
        notifyMethod.setVibrateRequired(SettingsManager.getInstance().isNotificationVibrateEnabled());
        notification.setNotifyMethod(notifyMethod);
    }

    private static void showWithDialog(Context context, Notification notification, INotificationDialogConfig dialogConfig) {

        // Title and body come from the notification, while the listener, style and button titles
        // come from the type's dialog config; the dialog is flagged as a system alert.
        CustomAlertDialog dialog = new CustomAlertDialog(context, notification.getTitle(),
                notification.getContent(), dialogConfig.getActionListener(), dialogConfig.getStyle());
        dialog.setSystemAlert(true);
        dialog.setPositiveButtonTitle(dialogConfig.getPositiveButtonTitle());
        dialog.setNegativeButtonTitle(dialogConfig.getNegativeButtonTitle());
        dialog.show();

    }

    /**
     * 在通知中心里显示新的消息提醒信息。
     *
     * @param context
     * @param notification
     */
    private static void showInStatusBar(Context context, Notification notification) {
        // The action, category and class copy the launcher's intent for MainActivity. NEW_TASK is
        // needed because a PendingIntent starts the activity from outside any existing activity.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(context.getApplicationContext(), MainActivity.class);

        // 设置启动的Activity为新的任务
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                );
        // The whole notification travels as an extra so MainActivity can read it on tap. Every
        // entry has the same request code and intent shape, so FLAG_UPDATE_CURRENT below gives all
        // pending entries the newest notification's extras.
        notificationIntent.putExtra("INTENT_KEY_NOTIFICATION", notification);

        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getContent());
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        if (notification.getNotifyMethod().isRingRequired()) {
            // 默认提示音或振动
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        }

        if (notification.getNotifyMethod().isVibrateRequired()) {
            // setDefaults replaces rather than adds, so when ring is also on both flags are
            // combined here; otherwise vibration alone would discard the sound set above.
            builder.setDefaults(notification.getNotifyMethod().isRingRequired() ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE : NotificationCompat.DEFAULT_VIBRATE);
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 用当前时间作为通知的id区分出多个通知。
        int notificationIdCurrentTime = (int) ((new Date()).getTime() / 1000 % Integer.MAX_VALUE);
        // Uses the same per-second id rule as the summary entry.
        notificationManager.notify(notificationIdCurrentTime, builder.build());

    }

    public static Notification toBusinessModel(NotificationBeanXtd notificationBeanXtd) {
        // Copies the bean field by field. The recipient is a User built from the receiver id with
        // an empty second argument, and GsonUtil parses the payload JSON into
        // NotificationProjectPayload.
        Notification notification = new Notification();
        notification.setId(notificationBeanXtd.getUniqueId());
        notification.setType(notificationBeanXtd.getType());
        notification.setContent(notificationBeanXtd.getMessage());
        notification.setReceivedOn(notificationBeanXtd.getReceivedOn());
        notification.setSentOn(notificationBeanXtd.getSentOn());
        notification.setmPCMsg(notificationBeanXtd.getmPCMsg());
        notification.addRecipient(new User(notificationBeanXtd.getReceiverId(), ""));
        NotificationProjectPayload payload = GsonUtil.toObject(notificationBeanXtd.getPayloadJson(),
                NotificationProjectPayload.class);
        notification.setData(payload);

        return notification;
    }

    public static void clearNotificationCenter(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, including those from
        // showInStatusBar.
        notificationManager.cancelAll();
    }
}

/*
 * Handles a scanned barcode string for whichever activity created the command. execute sorts the
 * code through BarcodeUtil into three cases. A worker-info code opens WorkerInfoActivity, and a
 * review-commit sign code is checked against the current user and posted on the event bus as a
 * sign event. Anything else raises a toast event. All UI feedback goes through EventBusUtil, tied
 * to the held activity.
 */
package com.zenbetia.xinao.menu;

import android.app.Activity;
import android.content.Intent;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.workerInfo.WorkerInfoActivity;
import com.zenbetia.xinao.util.BarcodeUtil;
import com.zenbetia.xinao.util.GsonUtil;

/**
 * A menu command for barcode shared by more than one UI level
 */
public class BarcodeProcessComandXtd extends AMenuComand {

    /**
     * Provides the strings, is the launcher for the worker screen, and is the source attached to
     * posted events.
     */
    private Activity activity;
    private String barcode;

    public BarcodeProcessComandXtd(Activity activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }

    @Override
    public int getMenuIconResourceId(String resName) {
        // Returns 0 because this command is built in code rather than shown as a menu item with an
        // icon.
        return 0;
    }

    @Override
    public boolean execute() {
        if (BarcodeUtil.isWorkerInfoBarcode(barcode)) {
            showWorkerInfo();
        }
        else if (BarcodeUtil.isReviewCommitSignBarcode(barcode)){
            sign();
        }
        else {
            // Invalid barcode
            UIEvent event = new UIEvent(UIEventStatus.TOAST, activity.getString(R.string.invalid_barcode), activity);
            EventBusUtil.post(event);
        }

        // Returns true on every branch, including the invalid-barcode toast.
        return true;
    }

    /**
     * 二维码显示的人员信息<br/><code>workmen:人员信息</code>
     */
    private void showWorkerInfo() {
        Intent intent = new Intent(activity, WorkerInfoActivity.class);
        // Removes the 8-character "workmen:" prefix, so "workmen:123" passes "123" to the worker
        // screen.
        String barcodeValue = barcode.substring("workmen:".length());
        intent.putExtra("INTENT_KEY_BARCODE", barcodeValue);
        activity.startActivity(intent);
    }

    /**
     * <p>签到二维码</p>
     * 
     * <code>BARCODE_PREFIX_SIGN_REVIEW_COMMIT{签到Json}|用户ID|用户ID|...</code>
     */
    private void sign() {
        // InvalidBarcode
        int invalidId = R.string.invalid_barcode;

        // Strips the literal prefix by its length, leaving the signing JSON followed by
        // "|"-separated user IDs.
        String barcodeValue = barcode.substring("BARCODE_PREFIX_SIGN_REVIEW_COMMIT".length());
        User user = HostApplication.getApplication().getCurrentUser();

        // 二维码中的ID列表
        String[] barcodeForId = barcodeValue.split("\\|");
        // 0-签到的Json，从1位开始ID
        for (int i = 1; i < barcodeForId.length; i++) {
            // IDs are compared without regard to case.
            if (user.getId().equalsIgnoreCase(barcodeForId[i])) {
                // The JSON is parsed only after a match, so a barcode meant for other users is
                // never deserialised.
                SpotEventSign signEvent = GsonUtil.toObject(barcodeForId[0], SpotEventSign.class);
                UIEvent event = new UIEvent(UIEventStatus.REVIEW_COMMIT_SIGN, activity);
                event.setData(signEvent);
                EventBusUtil.post(event);
                addOperLog();
                // Returning here skips the invalid-barcode toast below.
                return;
            }
        }
        // Reached when no listed ID equals the current user's ID, including when the barcode lists
        // no IDs at all.
        UIEvent event = new UIEvent(UIEventStatus.TOAST, activity.getString(invalidId), activity);
        EventBusUtil.post(event);
    }
    
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String operBigType = activity.getString(R.string.menu_name_project_sign);
        String operation = activity.getString(R.string.operation_log_barcode_scan_worker_info);
        // The operation string is passed as is, without String.format.
        LogService.getInstance().addOperLog(user, operBigType, operation);
    }
}

/*
 * Shows, updates and dismisses blocking loading dialogs through two separate static slots, the
 * plain methods and those ending in 1, so two callers can each hold a dialog. For an
 * AppCompatActivity a kongzue WaitDialog is shown on every call. Otherwise a non-cancelable
 * LoadingProgressDialog is made once per slot, and later show calls only change its message.
 * Dismissing clears the progress dialog so the next show builds a fresh one.
 */
package com.zenbetia.xinao.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.HostApplication;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;

public class LoadingDialogUtil {

    private static LoadingProgressDialog dialog;
    private static LoadingProgressDialog dialog1;

    private static TipDialog tipDialog;
    private static TipDialog tipDialog1;

    public static final void show(Activity activity,String message) {
        if (activity instanceof AppCompatActivity){
            tipDialog = WaitDialog.show((AppCompatActivity) activity, message);
        }else {
            if (dialog == null) {
                dialog = LoadingProgressDialog.createDialog(activity);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                updateMessage(message);
            }
        }
    }

    public static final void show1(Activity activity,String message) {
        if (activity instanceof AppCompatActivity){
            tipDialog1 = WaitDialog.show((AppCompatActivity) activity, message);
        }else {
            if (dialog1 == null) {
                dialog1 = LoadingProgressDialog.createDialog(activity);
                dialog1.setMessage(message);
                dialog1.setCancelable(false);
                dialog1.show();
            } else {
                updateMessage1(message);
            }
        }
    }

    /**
     * The resource id is turned into text with the given activity and shown in the first slot.
     */
    public static final void show(Activity activity,int messageId) {
        String message = activity.getString(messageId);
        show(activity,message);
    }

    /**
     * Both dismiss methods call the static WaitDialog.dismiss(), which is not tied to either slot.
     * The tipDialog field is kept.
     */
    public static final void dismiss() {
        WaitDialog.dismiss();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static final void dismiss1() {
        WaitDialog.dismiss();
        if (dialog1 != null) {
            dialog1.dismiss();
            dialog1 = null;
        }
    }

    /**
     * Despite the name, this shows a new tip dialog of the given type for 3000 and closes nothing.
     */
    public static final void dismiss(AppCompatActivity activity, TipDialog.TYPE type,String msg) {

       TipDialog.show(activity,msg, type).setTipTime(3000);

    }



    /**
     * The progress dialog wins. The wait dialog's text view is used only when there is no progress
     * dialog and the view exists; with neither, the call does nothing.
     */
    public static final void updateMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }else if (tipDialog != null && tipDialog.getTxtInfo() != null){
            tipDialog.getTxtInfo().setText(message);
        }

    }

    public static final void updateMessage1(String message) {
        if (dialog1 != null) {
            dialog1.setMessage(message);
        }else if (tipDialog1 != null && tipDialog1.getTxtInfo() != null){
            tipDialog1.getTxtInfo().setText(message);
        }
    }
    
    public static final void updateMessage(int messageId) {
    	// The text is looked up through the application context, so no Activity is needed.
    	String message = HostApplication.getApplication().getString(messageId);
    	updateMessage(message);
    }
}

/*
 * Shows an existing quality-change event read-only and lets the user confirm that they have
 * received it. onCreate requests the users for the "zlzg_finish" roles, lets the base screen build
 * itself, then gives the submit button its own label and click handler. configContentFields fills
 * the read-only rows, the reason and the first spot's photos from the info container. Confirming
 * the dialog posts a UIEvent carrying a SpotEventInvitationReply; onEventMainThread(UIEvent) sends
 * it through WorkingSpotService, and a successful matching ResponseEvent dismisses the loading
 * dialog, posts a success toast and closes the screen.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeInitActivity;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

/**
 * 
 * @描述：质量整改受理
 *
 */
public class QualityChangeAcceptActivity extends AThreeChangeInitActivity
{
    /**
     * Built on the first click and reused after that, so its title, message and buttons are set
     * only once.
     */
    private CustomAlertDialog dialogReply;
    private QualityChangeInfoContainer qualityChangeInfoContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The attendee request goes out before super.onCreate, so it is sent before the base
        // screen setup runs.
        getAttendees();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the receipt label and listener take the place of whatever
        // the base class gave btnSubmit.
        replaceBtnSubmitListener();
        path1 = "gc/wtzg";
    }

    private void replaceBtnSubmitListener()
    {
        btnSubmit.setText(R.string.quality_change_receipt);
        btnSubmit.setOnClickListener(new myAcceptOnClickListener());
    }

    /**
     * Read-only photo grid for one spot: the grid's adapter must be an ImageGridAdapter or the
     * cast throws; the height is fixed to fit the new rows before the adapter is told to redraw.
     */
    private void configGridPhotoContent(SingleSpotInfo spotInfo)
    {
        //gridPhotoContent添加照片
        //图片显示区域部分在GridView中实现
        fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo);
        fragmentPhoto.setReadOnly(true);
        GridView gridView = fragmentPhoto.getGridViewPhotos();
        ListAdapter adapter = gridView.getAdapter();
        ImageGridAdapter myAdapter = (ImageGridAdapter) adapter;
        myAdapter.setDataSource(spotInfo.getFiles());
        GridViewHelper.setGridViewHeight(gridView);
        myAdapter.notifyDataSetChanged();  //刷新照片显示
    }
    @Override
    protected int getTitleTextId()
    {
        return R.string.quality_change_confirm_receipt;
    }
    @Override
    protected int getEventType()
    {
        return 0;
    }
    @Override
    protected int getDescriptionSectionTitle()
    {
        return R.string.quality_change_change_reason;
    }
    @Override
    protected int getRequestEventTypeMessage()
    {
        return 0;
    }
    @Override
    protected String getEventTypeTableName()
    {
        return null;
    }
    @Override
    protected String getEventTypeColumnName()
    {
        return null;
    }
    @Override
    protected String getInfoContainerIntentKey()
    {
        return "INTENT_KEY_INFO_CONTAINER";
    }
    @Override
    protected void configContentFields(List<SimpleFormField> formFields)
    {
        // Throws ClassCastException if the container passed to this screen is not a
        // QualityChangeInfoContainer.
        qualityChangeInfoContainer = (QualityChangeInfoContainer) infoContainer;
        {
            //整改项目名称
            SimpleFormField formField = new SimpleFormField();
            formField.setName(getString(R.string.project_name));
            formField.setType("text");
            setFormFieldValue(formField, project.getName());
            formFields.add(formField);

            //项目类型
            formField = new SimpleFormField();
            formField.setName(getString(R.string.project_type));
            formField.setType("text");
            setFormFieldValue(formField, project.getType());
            formFields.add(formField);

            //整改类别
            formField = new SimpleFormField();
            formField.setName(getString(R.string.quality_change_change_type));
            formField.setType("text");
            setFormFieldValue(formField, qualityChangeInfoContainer.getEvent().getType());
            formFields.add(formField);

            //最后整改时间
            formField = new SimpleFormField();
            formField.setName(getString(R.string.quality_change_final_change_time));
            // The date row gets its value through setValue directly rather than setFormFieldValue
            // like the text rows.
            formField.setType("date");
            formField.setValue(qualityChangeInfoContainer.getEvent().getRequiredTime());
            formFields.add(formField);

            //通知人
            formField = new SimpleFormField();
            formField.setName(getString(R.string.people));
            formField.setType("text");
            setFormFieldValue(formField, getSelectedUserValue(qualityChangeInfoContainer.getEvent().getInvolvedUsers()));
            formFields.add(formField);

            //整改理由
            etDescription.setText(qualityChangeInfoContainer.getEvent().getReason());
            // Disabled so the reason can be read but not edited on this screen.
            etDescription.setEnabled(false);

            // Only the first spot's photos are shown; an empty spot list makes get(0) throw.
            configGridPhotoContent(qualityChangeInfoContainer.getEvent().getSpotInfos().get(0));
        }
    }
    @Override
    protected int getInitMessage()
    {
        return 0;
    }
    @Override
    protected String getInitEventUrl()
    {
        return null;
    }
    /**
     * Joins the users' real names with commas, e.g. names A and B give "A,B"; an empty list gives
     * "". The comma is left out while the text so far is blank, so a blank first name followed by
     * B gives just "B".
     */
    private String getSelectedUserValue(List<User> users)
    {
        String value = "";
        for (User user : users)
        {
            if (StringUtil.isBlank(value))
            {
                value += user.getRealName();
            }
            else
            {
                value += "," + user.getRealName();
            }
        }

        return value;
    }

    /**
     * The service reply comes back as a ResponseEvent with id QUALITY_CHANGE_CONFIRM_RECEIPT,
     * which closes the loading dialog shown here.
     */
    private void handleReceiptConfirmedEvent(UIEvent event)
    {
        LoadingDialogUtil.show(this, R.string.uploading_invitation_reply);
        SpotEventInvitationReply invitationReply = (SpotEventInvitationReply) event.getData();
        WorkingSpotService.getInstance().confirmQualityChangeReceipt(invitationReply);
    }

    /**
     * Reached only for successful responses; failures are caught earlier in
     * onEventMainThread(ResponseEvent).
     */
    private void handleConfirmQualityChangeReceiptDoneEvent(ResponseEvent event)
    {
        LoadingDialogUtil.dismiss();
        // 回复成功，显示提示信息并关闭界面
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.reply_success), this));
        finish();
    }

    private void handleConfirmReceiptMenuEvent()
    {
        if (null == dialogReply)
        {
            dialogReply = new CustomAlertDialog(this, this.getString(R.string.dialog_title_prompt), this.getString(R.string.quality_change_msg_confirm_receipt), new MyOnCustomDialogListener(), CustomAlertDialog.DialogStyle.YESNO);
            // The labels are swapped: the positive button reads cancel and the negative one reads
            // ok, so the listener acts on the negative button.
            dialogReply.setPositiveButtonTitle(getString(R.string.cancel));
            dialogReply.setNegativeButtonTitle(getString(R.string.ok));
        }
        dialogReply.show();
    }

    private class MyOnCustomDialogListener implements CustomAlertDialog.OnCustomDialogListener
    {
        @Override
        public void back(boolean isPositiveBtnClicked)
        {
            // False means the button labelled ok was pressed.
            if (!isPositiveBtnClicked)
            {
                User user = HostApplication.getApplication().getCurrentUser();
                // The reply refers to the current event's id and the logged-in user, with an empty
                // string and true as its remaining arguments.
                SpotEventInvitationReply invitationReply = new SpotEventInvitationReply(currentEvent.getId(), user, "", true);
                UIEvent event = new UIEvent(UIEventStatus.QUALITY_CHANGE_CONFIRM_RECEIPT, this);
                event.setData(invitationReply);
                EventBusUtil.post(event);
                // The operation log is written as soon as the reply is posted, before the server
                // has answered.
                addOperLog();
            }
        }
    }

    private class myAcceptOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // 弹出确认受理对话框
            handleConfirmReceiptMenuEvent();
        }
    }


    private void getAttendees()
    {
        // The response to this request is not matched in this class's switch, so it is passed on
        // to super.onEventMainThread.
        LoadingDialogUtil.updateMessage(R.string.getting_attendees);
        User user = HostApplication.getApplication().getCurrentUser();
        String roles = ServiceKeys.OperationRoles.getRoles(getRolesKey());
        WorkingSpotService.getInstance().getUsersByRoles(roles, user.getEcode());
    }

    private String getRolesKey()
    {
        return "zlzg_finish";
    }
    
    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_quality_change);
        String memo = getString(R.string.operation_log_three_change_function_accept_event);
        // The log memo is a format string filled with the quality-change menu name.
        memo = String.format(memo, bigType);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    @Override
    public void onEventMainThread(UIEvent event)
    {
        int id = event.getId();
        switch (id)
        {
        // Events with id 1 become a short toast only when aimed at this activity and carrying a
        // non-empty message.
        case 1:
            if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage()))
            {
                ToastUtil.showShort(this, event.getMessage());
            }
            break;
        case UIEventStatus.QUALITY_CHANGE_CONFIRM_RECEIPT:
            handleReceiptConfirmedEvent(event);
            break;
        default:
            super.onEventMainThread(event);
            break;
        }
    };

    @Override
    public void onEventMainThread(ResponseEvent event)
    {
        // Any failed response closes the loading dialog and shows the server message, whatever its
        // id.
        if (!event.isOK())
        {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        int id = event.getId();
        switch (id)
        {
        case ResponseEventStatus.QUALITY_CHANGE_CONFIRM_RECEIPT:
            handleConfirmQualityChangeReceiptDoneEvent(event);
            break;
        default:
            super.onEventMainThread(event);
            break;
        }
    };
}

/*
 * Shows one material requisition for review, lets a reviewer approve or reject it, and lets a
 * permitted user flag reserved detail items for deletion or start a new requisition from a
 * rejected one. The info container and selected item arrive as intent extras in onCreate. initUI
 * then decides from permissions and the item's status which buttons, action text and opinion field
 * are live. Approval or rejection goes through a confirmation dialog, then WorkingOffSiteService.
 * Results return as ResponseEvents on the event bus, so registration in onCreate must come before
 * any request and is undone in onDestroy.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MaterialRequisitionGroupListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.CheckMaterialRequisitionOpinion;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MaterialRequisitionCheckActivity extends BaseActivity {
    /**
     * Status codes of the selected item: "2" is an approved requisition and "3" a rejected one,
     * the same values updateSelectedItemStatus writes after a check.
     */
    private static final String CHECK_PASS = "2";
    private static final String CHECK_NOT_PASS = "3";

    private MaterialRequisitionInfoContainer infoContainer;
    private TextView tvTitle;
    private Button btnPass;
    private Button btnNotPass;

    /**
     * Set to -1 until a button is pressed, then 1 for approve and 0 for reject;
     * prepareCheckMaterialOpinion and updateSelectedItemStatus both read it to choose the outcome.
     */
    private int passStatus;
    private MaterialRequisitionItem selectedItem;
    private EditText etCheckDes;
    private LinearLayout llContainer;
    private ExpandableListView elvMaterialRequisitionItems;
    private MaterialRequisitionGroupListAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initUI, so entries the adapter adds are
     * what onActionButtonClicked checks and updateLyPlanForMore sends.
     */
    private List<MaterialRequisitionDetailItem> selectItemDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before any request can be sent so the ResponseEvent handlers below receive the
        // service replies.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_material_requisition_check);

        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * An approve opinion is optional: a blank field falls back to the localized pass text, and
     * that text, not the empty field, goes into the submitted opinion.
     */
    public void onBtnPassClick(View view){
        passStatus = 1;
        String des;
        if(StringUtil.isBlank(getDescription()))
            des=getString(R.string.pass);
        else
            des=getDescription();

        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt),
                getString(R.string.material_requisition_check_pass_prompt), new MyDialogListener(des), CustomAlertDialog.DialogStyle.YESNO);
        // The positive button is titled cancel and the negative one ok, so MyDialogListener.back
        // receives false for the confirming choice.
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    public void onBtnNotPassClick(View view){
        passStatus = 0;
        // A rejection needs a non-blank opinion of at most 200 characters; either failure posts a
        // toast through the bus targeted at this activity and stops before the dialog.
        if(StringUtil.isBlank(getDescription())&&passStatus==0) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,getString(R.string.three_change_opinion_required),this));
            return;
        }

        if(getDescription().length()>200) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,getString(R.string.over_input_length),this));
            return;
        }

        // passStatus is 0 at this point, so des is always the field text.
        String des;
        if(1==passStatus&&StringUtil.isBlank(getDescription()))
            des=getString(R.string.pass);
        else
            des=getDescription();

        CustomAlertDialog dialog = new CustomAlertDialog(this, getString(R.string.dialog_title_prompt),
                getString(R.string.material_requisition_check_not_pass_prompt), new MyDialogListener(des), CustomAlertDialog.DialogStyle.YESNO);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    public void onBackButtonClicked(View view){
        finish();
    }

    /**
     * The action button leads two ways set up in initUI. On an approved item (status "2") it sends
     * the chosen reserved items for deletion, or toasts when none are chosen. Otherwise it opens
     * the sponsor screen with the current item to create the requisition again.
     */
    public void onActionButtonClicked(View view){
        if(selectedItem.getStatus().equals("2")){
            if(ListUtil.isEmpty(selectItemDelete)){
                ToastUtil.show(this,"请选择预留删除项",Toast.LENGTH_SHORT);
            }else{
                updateLyPlanForMore();
            }
        }else{
            Intent intent = new Intent(MaterialRequisitionCheckActivity.this, MaterialRequisitionSponsorActivity.class);
            intent.putExtra("INTENT_KEY_MATERIAL_SELECTED", selectedItem);
            startActivity(intent);
        }

    }

    /**
     * Shows a loading dialog that stays until a ResponseEvent arrives; success comes back as
     * GET_MATERIAL_REQUISITION_UPLOAD_DELTE_SUCCESS, which closes the screen.
     */
    private void updateLyPlanForMore() {
        Project currentProject = HostApplication.getApplication().getCurrentProject();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(this, R.string.material_requisition_delete_flag_prompt);
        WorkingOffSiteService.getInstance().updateLyPlanForMore(currentProject,currentUser,selectItemDelete,selectedItem);
    }

    /**
     * Carries the opinion text captured when the dialog was opened, so edits to the field after
     * that do not change what is submitted.
     */
    private class MyDialogListener implements CustomAlertDialog.OnCustomDialogListener{
        String des;
        public MyDialogListener(String des){
            this.des=des;
        }
        @Override
        public void back(boolean result) {
            // A false result means the button titled ok. The submit shows a loading dialog, sends
            // the opinion and writes an operation log at once, without waiting for the server
            // reply.
            if(!result) {
                LoadingDialogUtil.show(MaterialRequisitionCheckActivity.this, R.string.check_material_requisition_result_prompt);
                CheckMaterialRequisitionOpinion opinion = prepareCheckMaterialOpinion(des);
                WorkingOffSiteService.getInstance().checkMaterialRequisitionOpinion(opinion);
                addOperLog(opinion);
            }
        }
    }

    /**
     * Expects both extras to be present; initUI and the handlers below read infoContainer and
     * selectedItem directly.
     */
    private void initDataSource() {
        infoContainer = (MaterialRequisitionInfoContainer)getIntent().getSerializableExtra("INTENT_KEY_INFO_CONTAINER");
        selectedItem = (MaterialRequisitionItem)getIntent().getSerializableExtra("INTENT_KEY_MATERIAL_SELECTED");
        passStatus=-1;
    }

    /**
     * Sums count times unit cost over every detail item in every group whose delete flag is empty,
     * treating a blank count or cost as 0, then rounds half up to two decimals. Example: count "2"
     * and cost "1.25" give 2.5, returned as "2.50"; with no counted items the result is "0.00".
     */
    private String getAllCost() {
        List<List<MaterialRequisitionDetailItem>> info = infoContainer.getMaterialRequisitionGroupedDetailInfo();
        double allSum = 0;
        for(List<MaterialRequisitionDetailItem> list:info){
            for(MaterialRequisitionDetailItem i : list){
                if(i.getDeleteFlag().isEmpty()){
                    double count = 0 ;
                    double cost = 0 ;
                    if (!TextUtils.isEmpty(i.getCount())){
                        count = Double.valueOf(i.getCount());
                    }
                    if (!TextUtils.isEmpty(i.getCost())){
                        cost = Double.valueOf(i.getCost());
                    }
                    allSum += count*cost;
                }
            }
        }
        // Going through String.valueOf keeps the double's shortest decimal form, so the rounding
        // acts on that text rather than on the exact binary value.
        BigDecimal setScale = new BigDecimal(String.valueOf(allSum)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return setScale.toString();
    }
    private void showAllCost() {
        TextView tv_all_cost = findView(R.id.tv_all_cost);
        String allCost = getAllCost();
        tv_all_cost.setText(allCost);
    }

    private void initUI() {

        tvTitle = findView(R.id.tv_title);
        tvTitle.setText(R.string.material_requisition_check_title);

        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setText(R.string.material_requisition_create_again);

        // Re-create is offered only to users who can make but not check requisitions, and only on
        // a rejected item. Reserved deletion is offered to users with that permission on an
        // approved item, with the label switched to match. In any other case the action keeps the
        // visibility the layout gives it.
        if(infoContainer.getMaterialRequisitionPermission().isCanMake() && !infoContainer.getMaterialRequisitionPermission().isCanCheck()
                && selectedItem.getStatus().equals(CHECK_NOT_PASS)){
            tvAction.setVisibility(View.VISIBLE);
        }else if(infoContainer.getMaterialRequisitionPermission().isCanYlDel() && selectedItem.getStatus().equals(CHECK_PASS)){
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.material_requisition_delete_flag);
        }

        btnPass = findView(R.id.btn_pass);
        btnNotPass = findView(R.id.btn_not_pass);
        etCheckDes = findView(R.id.et_check_des);
        llContainer = findView(R.id.ll_btn_container);
        elvMaterialRequisitionItems = findView(R.id.elv_material_requisition_detail);
        selectItemDelete = new ArrayList<>();
        adapter = new MaterialRequisitionGroupListAdapter(this,infoContainer,selectedItem,selectItemDelete);
        elvMaterialRequisitionItems.setAdapter(adapter);
        if(!ListUtil.isEmpty(selectItemDelete)){
            if(selectedItem!=null) elvMaterialRequisitionItems.expandGroup(0);
        }

        // The approve and reject buttons and an editable opinion appear only to checkers, and only
        // when the status is none of "0", "2" or "3"; in every other case the field becomes
        // read-only.
        if(!infoContainer.getMaterialRequisitionPermission().isCanCheck()){
            llContainer.setVisibility(View.GONE);
            etCheckDes.setEnabled(false);
        }else{
            String status = selectedItem.getStatus();
            if(status.equals("0") || status.equals("2") || status.equals("3")){
                llContainer.setVisibility(View.GONE);
                etCheckDes.setEnabled(false);
            }else{
                llContainer.setVisibility(View.VISIBLE);
                etCheckDes.setEnabled(true);
            }
        }

        // Replaces the title set at the top of this method, so the detail title is the one shown.
        tvTitle.setText(R.string.material_requisition_check_detail_title);
        String delimater = getString(R.string.str_colon);
        // A past opinion is shown with its outcome. An approved opinion equal to the pass text is
        // shown as is; otherwise it is prefixed, so "ok" becomes the pass text, a colon, then
        // "ok". A rejected opinion is always prefixed with the not-pass text.
        if ("2".equalsIgnoreCase(selectedItem.getStatus())) {
            String pass = getString(R.string.pass);
            if(pass.equalsIgnoreCase(selectedItem.getCheckDes()))
                etCheckDes.setText(selectedItem.getCheckDes());
            else{
                etCheckDes.setText(pass+delimater+selectedItem.getCheckDes());
            }
        } else if("3".equalsIgnoreCase(selectedItem.getStatus())){
            String notPass = getString(R.string.not_pass);
            etCheckDes.setText(notPass + delimater + selectedItem.getCheckDes());
        }

        showAllCost();
    }

    /**
     * isPass becomes "1" or "0" from passStatus; planid links the opinion to the selected item,
     * and the checker fields come from the logged-in user.
     */
    private CheckMaterialRequisitionOpinion prepareCheckMaterialOpinion(String descrition){
        CheckMaterialRequisitionOpinion result = new CheckMaterialRequisitionOpinion();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        result.setPlanid(selectedItem.getId());
        result.setCheckerid(currentUser.getId());
        result.setChecker(currentUser.getRealName());
        result.setCheckdes(descrition);
        if(1==passStatus)
            result.setIsPass("1");
        else if(0==passStatus)
            result.setIsPass("0");
        return result;
    }

    private String getDescription(){
        return etCheckDes.getText().toString();
    }

    /**
     * Updates the in-memory item before returning it as the RESULT_OK extra, so the caller
     * receives the new status, status name and opinion.
     */
    private void handleCheckMaterialRequisitionDoneEvent(ResponseEvent event){
        LoadingDialogUtil.dismiss();
        updateSelectedItemStatus();
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.material_requisition_check_success),this));
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_MATERIAL_SELECTED",selectedItem);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void updateSelectedItemStatus(){
        if(1==passStatus){
            selectedItem.setStatus("2");
            selectedItem.setStatusName(getString(R.string.material_requisition_check_pass));
            // Stores the field text as it is now, which for a blank approval is empty rather than
            // the pass text sent to the server.
            selectedItem.setCheckDes(getDescription());
        }
        else if(0==passStatus){
            selectedItem.setStatus("3");
            selectedItem.setStatusName(getString(R.string.material_requisition_check_not_pass));
            selectedItem.setCheckDes(getDescription());
        }
    }

    private void addOperLog(CheckMaterialRequisitionOpinion opinion) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_logging);
        String memo = "";
        // Logs the pass memo when isPass is "1" and the not-pass memo for any other value.
        if (opinion.getIsPass().equals("1")){
            memo = getString(R.string.operation_log_material_cancelation_check_plan_pass);
        } else {
            memo = getString(R.string.operation_log_material_cancelation_check_plan_not_pass);
        }
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    /**
     * Toasts posted through the bus are shown only when this activity is their target, so toasts
     * meant for other screens are ignored.
     */
    public void onEventMainThread(UIEvent event){
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
        }
    }

    public void onEventMainThread(ResponseEvent event){
        // Any failed response closes the loading dialog and shows its message at length, whichever
        // request it answers; success ids other than the two below are ignored.
        if(!event.isOK()){
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, event.getMessage());
            return;
        }
        switch (event.getId()){
            // check result submitted
            case ResponseEventStatus.CHECK_MATERIAL_REQUISITION_DONE:
                handleCheckMaterialRequisitionDoneEvent(event);
                break;
            // reserved items deleted
            case ResponseEventStatus.GET_MATERIAL_REQUISITION_UPLOAD_DELTE_SUCCESS:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(MaterialRequisitionCheckActivity.this,getString(R.string.material_requisition_delete_finish),Toast.LENGTH_SHORT);
                finish();
                break;
        }
    }
}

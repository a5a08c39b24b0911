/*
 * Shows one dangerous-operation record passed in through the intent and lets the user move its
 * work state forward or upload photos and video for it. A subclass supplies the intent key through
 * getIntentTypeEvent, and initDataSource reads the record and current user from it. onCreate then
 * sets the button states from that record and asks DangerOperationService for the record's detail.
 * Results come back as ResponseEvents in onEventMainThread. A detail result fills the read-only
 * form, the checkbox lists and the review rows, and a state-update result closes the screen. All
 * other events go to the parent class.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.WxzyAdviceAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.WxzyCheckAdviceModel;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.adapter.SafePrepartionAdapter;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailTotalResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.FzrInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DangerOperationFeedbackActivity extends DangerOperationEventInitActivity {

    /**
     * The record from the intent. Its frstate drives the action and submit buttons, and its
     * wspstate decides whether starting or submitting is allowed.
     */
    public WxzyRecordsModel model;
    /**
     * Stays null until the detail event arrives. onActionButtonClicked checks it before
     * completing, and it is passed as-is to the detail screen.
     */
    private GetDetailRecordsResponse response;
    private String picsUrl;
    public SingleSpotInfo spotInfo;
    /**
     * Read from the "isCheckPermission" extra. When true, the action button is hidden even if isFq
     * showed it.
     */
    private boolean isSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so this screen only receives events while it
        // exists.
        EventBusUtil.register(this);
        super.onCreate(savedInstanceState);
        // initStartButoon dereferences model, so initDataSource must already have filled it by
        // this point. getListEventInfo only sends the request, and its answer arrives later in
        // onEventMainThread.
        initStartButoon();
        getListEventInfo();
    }

    public abstract String getIntentTypeEvent();

    public WxzyRecordsModel getWxzyModel() {
        return model;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        // These static selection lists are shared across screens, so they are emptied here to keep
        // stale photos out of the next screen.
        BitmapUtils.selectedPhotoPaths.clear();
        BitmapUtils.selectedPhotos.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRecordingVideo() {
        return true;
    }

    @Override
    protected void uploadVideos() {
        LoadingDialogUtil.show(this, getString(R.string.uploading_video));
        // The checked items of both lists are sent along with the video, so the upload records
        // which risk sources and measures were ticked.
        Map<Integer, WxczInfos> source = sourceAdapter.getSelectedSource();
        Map<Integer, WxczInfos> risk = riskAdapter.getSelectedSource();
        DangerOperationService.getInstance().uploadWxzyVideos(getCompressedVideoPath(), model, source, risk);
    }

    private void initStartButoon() {
        TextView textView = findViewById(R.id.tv_detail);
        textView.setVisibility(View.VISIBLE);
        // isSp is checked after isFq, so a permission-check launch hides the button even when isFq
        // had shown it.
        if (isFq) {
            tvAction.setVisibility(View.VISIBLE);
        }
        isSp = getIntent().getBooleanExtra("isCheckPermission", false);
        btnOperation.setVisibility(View.GONE);
        if (isSp) {
            tvAction.setVisibility(View.GONE);
        }
        // With frstate 2 the action button reads "complete". With 4 the action, operation and
        // submit controls are all disabled or hidden. Any other state, such as 1, only disables
        // submit until the work advances.
        if (model.getFrstate() == 2) {
            tvAction.setText(R.string.btn_complete);
        } else if (model.getFrstate() == 4) {
            btnOperation.setEnabled(false);
            tvAction.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    @Override
    public void initDataSource() {
        super.initDataSource();
        // The extra key comes from the subclass, so each subclass can pass its record type under
        // its own key.
        model = (WxzyRecordsModel) getIntent().getSerializableExtra(getIntentTypeEvent());
        user = HostApplication.getApplication().getCurrentUser();
    }

    /**
     * 获取列表项目信息
     */
    private void getListEventInfo() {
        requestEventInfo();
    }

    /**
     * 查询详细信息
     */
    private void requestEventInfo() {
        // The answer is delivered as a GetWxzyRecordsDetiaEvent and handled by
        // handleGetDetailsEventDone.
        DangerOperationService.getInstance().getRecordsDetailInfo(user, model, true);
    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // The event data is the path of the zip of compressed photos. It is uploaded together with
        // the current checkbox selections.
        initDangerOperationEvent(event);
    }

    private void initDangerOperationEvent(ResponseEvent event) {
        LoadingDialogUtil.show(this, R.string.uploading_photos);
        String zipFilePath = (String) event.getData();
        Map<Integer, WxczInfos> source = sourceAdapter.getSelectedSource();
        Map<Integer, WxczInfos> risk = riskAdapter.getSelectedSource();
        DangerOperationService.getInstance().uploadChecStateAndPhoto(zipFilePath, model, source, risk);
    }

    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {
        // A successful photo upload clears the shared selection, closes the loading dialog and
        // ends the screen.
        BitmapUtils.clear();
        LoadingDialogUtil.dismiss();
        Toast.makeText(DangerOperationFeedbackActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onDetailClicked(View v) {
        goWxzyDetailActivity();
    }

    private void goWxzyDetailActivity() {
        Intent intent = new Intent();
        intent.setClass(this, DangerOperationDetailActivity.class);
        intent.putExtra("detailmodel", response);
        // If the detail has not arrived yet, both extras are null.
        intent.putExtra("PICURL", picsUrl);
        startActivity(intent);
    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        // Created once and reused, so file paths gathered into it persist until the submit step
        // reads them.
        if (spotInfo == null) {
            spotInfo = new SingleSpotInfo();
        }
        return spotInfo;
    }

    private void handleGetDetailsEventDone(ResponseEvent event) {
        GetDetailTotalResponse mresponse = (GetDetailTotalResponse) event.getData();
        picsUrl = mresponse.getPicsUrl();
        response = mresponse.getData();
        // The danger level string is one-based and the spinner is zero-based. For example, "3"
        // selects position 2. A non-numeric level throws NumberFormatException here.
        spwxdj.setSelection(Integer.valueOf(response.getDangerlev()) - 1, true);
        setViewEnable();
        // Records whose wtype equals the gczy string fill the same fields from a different set of
        // response properties.
        if (getString(R.string.gczy).equals(model.getWtype())) {
            initSpecialTableEvent(response);
        } else {
            initNormalTableEvent(response);
        }
        // Review rows are shown only when shstate is 1.
        if (1 == response.getShstate()) {
            initList4Adavice(response);
        }
    }

    /**
     * Every form field is made read-only, because this screen only displays the record.
     */
    private void setViewEnable() {
        spwxdj.setEnabled(false);
        etName.setEnabled(false);
        etAddress.setEnabled(false);
        etzyContent.setEnabled(false);
        etzyUnit.setEnabled(false);
        etTime.setEnabled(false);
        etxcczy.setEnabled(false);
        etxcfzr.setEnabled(false);
        etxcaqfzr.setEnabled(false);
        etjffzr.setEnabled(false);
        etgcjlr.setEnabled(false);
    }

    private void initNormalTableEvent(GetDetailRecordsResponse response) {
        etName.setText(response.getPname());
        etAddress.setText(response.getWorkaddr());
        etzyContent.setText(response.getWorkcontent());
        etzyUnit.setText(response.getWorkunit());
        etTime.setText(response.getWorktime());
        etxcczy.setText(response.getOperator());
        etxcaqfzr.setText(response.getAqzrr());
        // 项目责任人等信息
        initFzrInfos(response.getMenArray());
        // 安全准备
        initSafePrepare(response);
    }

    private void initSafePrepare(GetDetailRecordsResponse response) {
        List<WxczInfos> qrDanger = SafePrepartionAdapter.getInstance().adaptInfos(response.getQrdanger());
        List<WxczInfos> qrGkcs = SafePrepartionAdapter.getInstance().adaptInfos(response.getQrgkcs());
        List<WxczInfos> dangers = SafePrepartionAdapter.getInstance().adaptInfos(response.getDanger());
        List<WxczInfos> gkcss = SafePrepartionAdapter.getInstance().adaptInfos(response.getGkcs());
        // The branch fills the adapters from either the confirmed lists or the full lists.
        // initCheckState runs afterwards in both cases and replaces that content with the full
        // lists, marking confirmed items and disabling the checkboxes.
        if ((qrDanger.size() != 0) || (qrGkcs.size() != 0)) {
            // 列表初始化
            initQrSafePrepare(response);
        } else {
            // 风险源列表初始化
            sourceAdapter.setEventInfos(SafePrepartionAdapter.getInstance().adaptInfos(response.getDanger()));
            // 管控措施源初始化
            riskAdapter.setEventInfos(SafePrepartionAdapter.getInstance().adaptInfos(response.getGkcs()));
        }
        initCheckState(qrDanger, qrGkcs, dangers, gkcss);
    }

    /**
     * 关于checkbox的selected状态
     *
     * @param qrDanger
     * @param qrGkcs
     * @param dangers
     * @param gkcss
     */
    protected void initCheckState(List<WxczInfos> qrDanger, List<WxczInfos> qrGkcs, List<WxczInfos> dangers, List<WxczInfos> gkcss) {
        // For example, if dangers holds items A and B and qrDanger holds only B, the returned list
        // is [A, B] with B selected.
        List<WxczInfos> danger = getCheckStateList(dangers, qrDanger);
        List<WxczInfos> gkcs = getCheckStateList(gkcss, qrGkcs);
        // 不可选中
        riskAdapter.setCheckBoxEnable(false);
        sourceAdapter.setCheckBoxEnable(false);
        // 风险源列表初始化
        sourceAdapter.setEventInfos(danger);
        // 管控措施源初始化
        riskAdapter.setEventInfos(gkcs);
    }

    /**
     * 关于checkbox的selected状态
     *
     * @param source1 全部数据源
     * @param source2 部分数据源
     * @return 全部数据源部分结果
     */
    protected List<WxczInfos> getCheckStateList(List<WxczInfos> source1, List<WxczInfos> source2) {
        // An item counts as confirmed only when both dname and gid match. source1 is changed in
        // place and returned, and items are only ever set to selected, never cleared.
        for (WxczInfos item : source1) {
            for (WxczInfos other : source2) {
                if (item.getDname().equals(other.getDname()) && item.getGid().equals(other.getGid())) {
                    item.setSelected(true);
                }
            }
        }
        return source1;
    }

    private void initQrSafePrepare(GetDetailRecordsResponse response) {
        // 风险源列表初始化
        sourceAdapter.setEventInfos(SafePrepartionAdapter.getInstance().adaptInfos(response.getQrdanger()));
        // 管控措施源初始化
        riskAdapter.setEventInfos(SafePrepartionAdapter.getInstance().adaptInfos(response.getQrgkcs()));
        // 安全可以选中
        sourceAdapter.setCheckBoxEnable(true);
        riskAdapter.setCheckBoxEnable(true);
        sourceAdapter.notifyDataSetChanged();
        riskAdapter.notifyDataSetChanged();
    }

    private void initList4Adavice(GetDetailRecordsResponse response) {
        List<WxzyCheckAdviceModel> list = new ArrayList<>();
        // The indexes 0, 1 and 2 tag the rows as review time, reviewer and review description, in
        // that order.
        list.add(new WxzyCheckAdviceModel(0, response.getShtime()));
        list.add(new WxzyCheckAdviceModel(1, response.getShr()));
        list.add(new WxzyCheckAdviceModel(2, response.getShms()));
        WxzyAdviceAdapter adapter = new WxzyAdviceAdapter(this, list);
        mAdvice.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initFzrInfos(List<FzrInfos> menArray) {
        // Each person's type is compared with string resources. Types that match none are ignored,
        // and a later person of the same type overwrites an earlier one.
        for (FzrInfos fzrInfos : menArray) {
            String type = fzrInfos.getType();
            String username = fzrInfos.getUsername();
            if (getString(R.string.sgdz1).equals(type)) {
                etxcfzr.setText(username);
            } else if (getString(R.string.xcglyfzr1).equals(type)) {
                etjffzr.setText(username);
            } else if (getString(R.string.jl1).equals(type)) {
                etgcjlr.setText(username);
            }
        }
    }

    private void initSpecialTableEvent(GetDetailRecordsResponse response) {
        // The special table reuses the normal form fields but shows other properties in them, such
        // as the application time in the name field.
        etName.setText(response.getSqtime());
        etAddress.setText(response.getWorkaddr());
        etzyContent.setText(response.getSqr());
        etzyUnit.setText(response.getDgtype());
        etTime.setText(response.getWorktime());
        etxcczy.setText(response.getOperator());
        etxcfzr.setText(response.getDgss());
        etxcaqfzr.setText(response.getSpjy());
    }

    public void onActionButtonClicked(View v) {

        // A wspstate of "-1" blocks any state change.
        if ("-1".equals(model.getWspstate())) {
            Toast.makeText(this, getString(R.string.no_pass_to_start), Toast.LENGTH_SHORT).show();
            return;
        }

        // State 1 requests state 2. State 2 requests state 4, but only once the fetched detail
        // holds photos. Any other state returns before the loading dialog is shown.
        switch (model.getFrstate()) {
            case 1:
                tvAction.setText(R.string.btn_complete);
                tvAction.postInvalidate();
                uploadOperationState(model, 2);
                tvAction.setEnabled(false);
                break;
            case 2:
                if (response == null || ListUtil.isEmpty(response.getPics())) {
                    Toast.makeText(this, getString(R.string.no_photo_commit), Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadOperationState(model, 4);
                tvAction.setEnabled(false);
                break;
            default:
                return;
        }
        // Only reached after an update request was sent. The dialog is closed by
        // handleUpdateEventDone or by the failure path.
        LoadingDialogUtil.show(this, R.string.uploading_state);
    }

    private void uploadOperationState(WxzyRecordsModel recordsModel, int state) {
        DangerOperationService.getInstance().getUpdateWxzy(user, recordsModel, state);
    }

    public void onSubmitButtonClicked(View v) {

        // Submitting is allowed only when wspstate is "1".
        if ("1".equals(model.getWspstate())) {
            handleSubmitDataSource();
        } else {
            Toast.makeText(this, getString(R.string.check_no_pass), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleSubmitDataSource() {
        List<String> filePaths = getNewSpotInfo().getFilePaths();
        List<String> filteredPaths = getFilteredPhotos(filePaths);
        // With no photo or video paths at all, the user is prompted and nothing is sent.
        if (ListUtil.isEmpty(filePaths)) {
            Toast.makeText(this, getString(R.string.please_photo_or_video), Toast.LENGTH_SHORT).show();
            return;
        }

        sourceAdapter.getSelectedSource();
        riskAdapter.getSelectedSource();

        // When no paths remain after filtering, a successful UploadAllPhotosDone event is posted
        // directly, as if an upload had finished, and compression is skipped.
        if (ListUtil.isEmpty(filteredPaths)) {
            EventBusUtil.post(new ResponseEvent(ResponseEventStatus.UploadAllPhotosDone, ResponseEventStatus.OK, null));
        } else {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            // The compression result comes back through handleCompressPhotosResultEvent, which
            // starts the actual upload.
            ProjectService.getInstance().compressPhotos(filteredPaths, true);
            addOperLog(filePaths);
        }
    }

    /**
     * 添加操作日志
     */
    public void addOperLog(List<String> filePaths) {
        String logShortTitle = getString(R.string.danger_operation);
        User user = HostApplication.getApplication().getCurrentUser();
        String logFormatTitle = getString(R.string.operation_log_three_change_function_init_event);
        // The log entry is formatted from the short title and the number of files, counted before
        // filtering.
        LogService.getInstance().addOperLog(user, logShortTitle, String.format(logFormatTitle, logShortTitle, filePaths.size()));
    }

    // 上传状态完成
    private void handleUpdateEventDone() {
        // Reached when the state update succeeds, so the screen closes and the user sees the new
        // state on return.
        tvAction.setEnabled(false);
        LoadingDialogUtil.dismiss();
        Toast.makeText(DangerOperationFeedbackActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed event of any id shows its message and closes any loading dialog before the id
        // is checked.
        if (!event.isOK()) {
            ToastUtil.showShort(this, event.getMessage());
            LoadingDialogUtil.dismiss();
            return;
        }
        switch (event.getId()) {
            case ResposeEventStatus.GetWxzyRecordsDetiaEvent:
                handleGetDetailsEventDone(event);
                break;
            case ResposeEventStatus.GetUpdateWxzyStateEvent:
                handleUpdateEventDone();
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

}

/*
 * Abstract base for welding-record screens. On creation it registers for events, reads the current
 * project, the current user and the captureCode extra, builds the list UI, and requests the welder
 * list first. Only when GetMenListDoneEvent arrives does it call the subclass's
 * getWeldingRecordsList, and each GetWeldingRecordsListDoneEvent then adds a page to
 * mRecordsModels through displayEvents. Submitting shows an action sheet of welders built from
 * menList, and the chosen entry goes to submitRecordsData. All responses arrive in
 * onEventMainThread and are dispatched by event id.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.WeldingRecordsAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.GetMenListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.WeldingRecordsListResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.zenbetia.xinao2.ui.util.ActionSheet;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用于现场提交后台的页面
 */

public abstract class WeldingRecordsOperationActivity extends BaseActivity{

    protected Project project;
    protected String code;
    /**
     * pageNum starts at 1 and grows by one only after a non-empty page; the page size stays at 10.
     */
    protected int pageNum = 1, pageSzie = 10;
    protected LoadMoreListView lvRecords;
    /**
     * Stays null until the first records response, where it is taken from the adapter's data
     * source.
     */
    protected List<WeldingRecordsModel> mRecordsModels;
    private User user;
    protected WeldingRecordsAdapter adapter;
    /**
     * Set only by handleGetMenListDoneEvent; initActionList iterates it when building the submit
     * sheet.
     */
    private List<MenInfosResponse> menList;

    /**
     * Subclasses can override this to keep the scan action hidden; the default shows it.
     */
    protected boolean shouActionButton(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welding_records);
        // Registers before any request is sent, so the responses posted later reach
        // onEventMainThread; the matching unregister is in onDestroy.
        EventBusUtil.register(this);
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /** 初始化数据源*/
    private void initDataSource(){
        project = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();
        // The captureCode extra is null when the screen was opened without one.
        code = getIntent().getStringExtra("captureCode");
    }

    /**
     * 初始化UI
     */
    private void initUI(){
        TextView tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        TextView tvAction = findView(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.scan);
        if(shouActionButton()){
            tvAction.setVisibility(View.VISIBLE);
        }
        lvRecords = findView(R.id.lv_records);
        adapter = new WeldingRecordsAdapter(this);
        lvRecords.setAdapter(adapter);
        lvRecords.setOnLoadMoreListener(onLoadMoreListener);
        lvRecords.setOnItemClickListener(itemListener);
        // Records are not requested here; the welder-list response triggers the first page load.
        LoadingDialogUtil.show(this, R.string.on_off_duty_getting_records);
        requestMenList();
    }

    /**
     * 抽取listview的顶部是否是日期
     */
    private void initListViewHeader(){
        // Flags row 0 and every row whose rjdate falls on a different date from the previous row,
        // so the adapter can mark where each date group starts. For example, dates D1, D1, D2 flag
        // rows 0 and 2. Flags are only ever set to true here.
        for(int i = 0; i < mRecordsModels.size(); i++){
            if(i == 0){
                mRecordsModels.get(i).setIsDefferDate(true);
            }else{
                if(!DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i).getRjdate())
                        .equals(DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i - 1).getRjdate()))){
                    mRecordsModels.get(i).setIsDefferDate(true);
                }
            }
        }
    }

    /**
     * 单击列表事件
     */
    public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list view's position is passed straight to the subclass, which indexes
            // mRecordsModels with it.
            onRecordsClicked(position);
        }
    };

    /** 单击记录列表项 */
    protected abstract void onRecordsClicked(int position);

    /**
     * 获取焊接记录列表
     */
    protected abstract void getWeldingRecordsList();

    public LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener(){

        @Override
        public void onLoadMore() {
            // Load-more simply requests again with the current pageNum, which displayEvents
            // advanced after the previous page.
            getWeldingRecordsList();
        }
    };

    /**
     * 请求焊工列表
     */
    private void requestMenList(){
        LoadingDialogUtil.show(this, R.string.get_men_list);
        WeldingWorkService.getInstance().getMenList(user, false);
    }

    public void onBackButtonClicked(View view){
        finish();
    }

    public void onSubmitClicked(View view) {
        // No sheet is shown until at least one record has loaded.
        if(ListUtil.isEmpty(mRecordsModels)){
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }else{
            List<ActionSheetModel> actionList = initActionList();
            showActionSheet(actionList);
        }
    }

    /**
     * 根据焊工列表生成actionsheet数据
     * @return actionsheet数据
     */
    private List<ActionSheetModel> initActionList(){
        List<ActionSheetModel> actionList = new ArrayList<>();
        // Each welder becomes one action-sheet entry: the name is displayed, and the codes and
        // type are carried along for submission.
        for(MenInfosResponse infos : menList){
            ActionSheetModel actionSheetModel = new ActionSheetModel();
            actionSheetModel.setContent(infos.getName());
            actionSheetModel.setEcode(infos.getEcode());
            actionSheetModel.setHangongcode(infos.getGid());
            actionSheetModel.setType(infos.getType());
            actionSheetModel.setZjcode(infos.getZjcode());
            actionList.add(actionSheetModel);
        }
        return actionList;
    }

    private void showActionSheet(final List<ActionSheetModel> actionList){
        ActionSheet.show(this, getString(R.string.please_select_hangong), actionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据选中的数据上报给后台
                ActionSheetModel model = actionList.get(position);
                // position indexes the same actionList that was handed to the sheet, so it selects
                // the tapped welder.
                submitRecordsData(model);
            }
        });
    }

    /**
     * 提交数据给后台
     */
    protected void submitRecordsData(ActionSheetModel actionSheetModel) {
        // This base version gathers the selected rows and shows the uploading dialog; the success
        // path is handled by handleUploadData when UploadWeldingDataDoneEvent arrives.
        initSelectedItem();
        LoadingDialogUtil.show(this, R.string.uploading);
    }

    private List<WeldingRecordsModel> initSelectedItem(){
        // Returns a new list of the rows whose isSelected is true, in list order; it is empty when
        // nothing is selected.
        List<WeldingRecordsModel> models = new ArrayList<>();
        for(WeldingRecordsModel model : mRecordsModels){
            if(model.isSelected()){
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Empty default; WeldingRecordsListActivity overrides it to start a scan.
     */
    public void onActionButtonClicked(View view){
    }

    private void handelGetWeldingRecordsDoneEvent(ResponseEvent pEvent){
        LoadingDialogUtil.dismiss();
        displayEvents(pEvent);
    }

    /**
     * 根据返回的数据显示到界面上
     * @param pEvent 请求的数据
     */
    private void displayEvents(ResponseEvent pEvent){
        // The cast requires this event's data to be a WeldingRecordsListResponse. It is converted
        // by the network-side WeldingRecordsAdapter singleton, a different class from the list
        // adapter field.
        WeldingRecordsListResponse adaResponse = (WeldingRecordsListResponse) pEvent.getData();
        List<WeldingRecordsModel> latest = com.zenbetia.xinao2.network.response.adapter.WeldingRecordsAdapter.getInstance()
                .adaptRecords(adaResponse);
        // Starts from the adapter's current list so that later pages append to the rows already
        // shown.
        mRecordsModels = adapter.getDataSource();
        if (!ListUtil.isEmpty(latest)) {
            mRecordsModels = ListUtil.getSafeList(mRecordsModels);
            // A page-1 response replaces the old rows. For example, a first response of 10 rows
            // clears the list, moves pageNum from 1 to 2 and leaves 10 rows, so the next load-more
            // asks for page 2.
            if(1 == pageNum) {
                mRecordsModels.clear();
            }
            pageNum++;
            mRecordsModels.addAll(latest);
            // Headers are recomputed over the whole list, because a new page may continue the
            // previous page's date.
            initListViewHeader();
            adapter.setDataSource(mRecordsModels);
        } else {
            // An empty first page clears the list. An empty later page keeps the existing rows and
            // only posts the toast, and pageNum is not advanced, so the next load-more asks for
            // the same page again.
            if(1 == pageNum){
                mRecordsModels.clear();
                adapter.setDataSource(mRecordsModels);
            }
            // 返回的latest为空，则说明没有更多数据
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));

        }
        // Runs on both branches so the list view always leaves its loading state.
        lvRecords.onLoadMoreComplete();
    }

    private void handleGetMenListDoneEvent(ResponseEvent pEvent){
        GetMenListResponse response = (GetMenListResponse) pEvent.getData();
        menList = response.getMenList();
        // Records are requested only after the welder list has arrived, which fixes the order
        // welders first, then records.
        getWeldingRecordsList();
    }

    private void handleUploadData(ResponseEvent pEvent){
        LoadingDialogUtil.dismiss();
        Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void onEventMainThread(ResponseEvent pEvent) {
        // Any failed event, whatever its id, dismisses the loading dialog and shows the
        // get-records-failed toast, including a failed upload.
        if(!pEvent.isOK()){
            LoadingDialogUtil.dismiss();
            Toast.makeText(this, getString(R.string.on_off_duty_get_records_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Events with ids not listed here are ignored.
        switch (pEvent.getId()){
            case ResposeEventStatus.GetWeldingRecordsListDoneEvent:
                handelGetWeldingRecordsDoneEvent(pEvent);
                break;
            case ResposeEventStatus.GetMenListDoneEvent:
                handleGetMenListDoneEvent(pEvent);
                break;
            case ResposeEventStatus.UploadWeldingDataDoneEvent:
                handleUploadData(pEvent);
                break;
        }
    }

    /**
     * String resource id shown in tv_title by initUI.
     */
    public abstract int getTitleId();

}

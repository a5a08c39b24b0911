/*
 * Edits and submits a station log: two tabs fill one shared StationLogModel, which is sent along
 * with any new local photos. Pressing the action text opens a confirmation dialog, and confirming
 * posts a UI event. handleClickSubmitButton is the public entry point for the send. It checks the
 * network and keeps only local photo paths. It then either uploads straight away or compresses the
 * photos first, with handleCompressPhotosResultEvent starting the upload from the zip path.
 * getSubmitParameter builds the request body from submitData, and parseDeleteFile finds removed
 * attachments by comparing detailData's files with newSpotInfo's.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.stationLog.StationLogCheckItemModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationLogUpdateActivity extends ABasePhotoOperationActivity {

    public final static String INTENT_KEY_ALLOW_EDIT = "INTENT_KEY_ALLOW_EDIT";

    private IndicatorViewPager indicatorViewPager;

    private StationLogUpdateTabAdapter adapter;

    /**
     * Created empty in initDataSource and handed to the tab adapter, which passes this same
     * instance to both page fragments; getSubmitParameter reads it when the request is built, so
     * whatever the fragments store in it is what gets sent.
     */
    private StationLogModel submitData;

    /**
     * The log passed by the launching screen under INTENT_KEY_CLICK_ITEM; it stays null when that
     * extra is absent, as in the list screen's "NEW" launch, until getDetailData replaces it with
     * an empty model.
     */
    private StationLogModel detailData;



    /**
     * Mode string from the intent: "NEW", "UPDATE", or any other value, which initView titles as a
     * detail view.
     */
    private String flag;

    TextView tv_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_check_order_edit);
        // Registered before the views are built and unregistered in onDestroy, so the event
        // handlers run only while the activity exists.
        EventBusUtil.register(this);
        initDataSource();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isSupportPhotoDescription() {
        return false;
    }

    private void initDataSource() {
        submitData = new StationLogModel();
        LinearLayout linearLayout = findViewById(R.id.ll_btn_group);
        // The shared layout's button row is hidden; submission goes through tv_action instead.
        linearLayout.setVisibility(View.GONE);
        flag = getIntent().getStringExtra(StationLogViewListActivity.INTENT_KEY_FLAG);
        detailData = (StationLogModel) getIntent().getSerializableExtra(StationLogViewListActivity.INTENT_KEY_CLICK_ITEM);
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tv_action = findViewById(R.id.tv_action);
        // flag must be present in the launching intent because it is dereferenced here; any value
        // other than the two checked selects the detail title.
        if (flag.equals("NEW")) {
            tvTitle.setText(R.string.station_log_new);
        } else if (flag.equals("UPDATE")) {
            tvTitle.setText(R.string.station_log_update);
        } else {
            tvTitle.setText(R.string.station_log_detail);
        }

        // The action text is shown in every mode, including detail, and labelled as the submit
        // control.
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText("提交");
        initTabs();
    }


    private void initTabs() {
        SViewPager viewPager = findViewById(R.id.view_pager_content);
        List<CompleteCheckOrderEditTabMenu> tabs = getTabMenus();

        Indicator indicator = findViewById(R.id.indicator_tabs);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The adapter receives the same submitData instance this activity holds, so no copy-back
        // step is needed before submitting.
        adapter = new StationLogUpdateTabAdapter(this, getSupportFragmentManager(), tabs, submitData);
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(true);

        // A limit equal to the tab count keeps every page's fragment alive while off screen, so no
        // page is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(tabs.size());


        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog.OnCustomDialogListener listener = new CustomAlertDialog.OnCustomDialogListener() {

                    @Override
                    public void back(boolean result) {
                        // The positive button carries the cancel label and the negative button the
                        // confirm label, so the submit event is posted only when the result is
                        // false.
                        if (!result) {
                            UIEvent uiEvent = new UIEvent(UIEventStatus.STATION_LOG_SUBMIT_TELL_FRAGMENT1);
                            EventBusUtil.post(uiEvent);
                        }
                    }

                };
                CustomAlertDialog dialog = new CustomAlertDialog(StationLogUpdateActivity.this, "提示", "确认提交日志", listener, CustomAlertDialog.DialogStyle.YESNO);
                dialog.setPositiveButtonTitle("取消");
                dialog.setNegativeButtonTitle("确认");

                dialog.show();
            }
        });

    }

    /**
     * Builds one tab per entry of the station_log_project_check string array, all with the same
     * icon; the adapter supplies fragments only for the first two positions.
     */
    private List<CompleteCheckOrderEditTabMenu> getTabMenus() {
        List<CompleteCheckOrderEditTabMenu> tabs = new ArrayList<>();
        List<String> tabNames = getTabNames();
        for (String tabName : tabNames) {
            CompleteCheckOrderEditTabMenu tabMenu = new CompleteCheckOrderEditTabMenu(tabName,R.drawable.ic_launcher);
            tabs.add(tabMenu);
        }
        return tabs;
    }



    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        String[] tabs = this.getResources().getStringArray(R.array.station_log_project_check);
        tabNames.addAll(Arrays.asList(tabs));
        return tabNames;
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // A failed response dismisses the loading dialog, shows its message and stops here;
        // successful events go on to the superclass handler.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        event.getId();
        super.onEventMainThread(event);
    }


    /**
     * Lazily replaces a missing intent log with an empty model, so callers never receive null.
     */
    public StationLogModel getDetailData() {
        if (detailData == null) {
            detailData = new StationLogModel();
        }
        return detailData;
    }

    public String getFlag() {
        return flag;
    }

    public StationLogModel getSubmitData() {
        return submitData;
    }

    public TextView getTv_action() {
        return tv_action;
    }

    /**
     * Performs the actual send; with no connection it only posts a toast event targeted at this
     * activity and returns.
     */
    public void handleClickSubmitButton() {
        boolean networkAvailable = NetWorkUtil.checkConnection(this);
        if (!networkAvailable) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.network_not_available), this));
            return;
        }

        // newSpotInfo is an inherited field that may still be null here; creating it keeps the
        // later getFiles and getFilePaths calls working.
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }

        parseDeleteFile();

        List<String> filePaths = newSpotInfo.getFilePaths();
        List<String> parsefilePaths=new ArrayList<>();

        // Paths beginning with "http" are treated as remote and left out; for a list holding one
        // such URL and one local file path, parsefilePaths ends up with only the local path.
        if (!ListUtil.isEmpty(filePaths)){
            for (String filePath:filePaths){
                if(!filePath.startsWith("http")){
                    parsefilePaths.add(filePath);
                }
            }
        }
        List<String>  filteredPaths = getFilteredPhotos(parsefilePaths);
        // With nothing to compress, the log is uploaded at once with an empty zip path; otherwise
        // compression runs first and the upload starts from handleCompressPhotosResultEvent.
        if (ListUtil.isEmpty(filteredPaths)) {
            LoadingDialogUtil.show(this, "正在提交");
            ProjectService.getInstance().uploadStationLogContents("",submitData,getSubmitParameter());
        } else {
            LoadingDialogUtil.show(this, R.string.compressing_photos);
            ProjectService.getInstance().compressPhotos(filteredPaths, true);
        }

    }

    /**
     * Returns the gids of detailData's original attachments that are missing from newSpotInfo's
     * current files, joined by StringUtil.listConvertStr; matching uses List.contains and so
     * relies on SpotFile equality. With originals A, B and C and current files A and C, only B's
     * gid is returned; with no originals, the result is an empty string.
     */
    private String parseDeleteFile(){
        List<SpotFile> files=newSpotInfo.getFiles();
        if (ListUtil.isEmpty(detailData.getLogFiles())){
            return "";
        }
        List<SpotFile> allFiles=detailData.getLogFiles();
        List<String> deleteIdList=new ArrayList<>();
        for (SpotFile spot:allFiles){
            if (!files.contains(spot)){
                deleteIdList.add(spot.getGid());
            }
        }

        return StringUtil.listConvertStr(deleteIdList);

    }

    @Override
    protected void handleCompressPhotosResultEvent(ResponseEvent event) {
        // The compression result's data is the path of the zip file that is uploaded with the log.
        String zipFilePath = (String) event.getData();
        LoadingDialogUtil.show(this, "正在提交");
        ProjectService.getInstance().uploadStationLogContents(zipFilePath,submitData,getSubmitParameter());

    }

    /**
     * 提交日志内容、检查项及删除的附件
     */
    private RequestParameter.IRequestParameter getSubmitParameter() {
        // The map is built on each toMap call, so content and deleted ids are read at that moment,
        // not when the parameter object is created.
        return new RequestParameter.IRequestParameter() {
            @Override
            public Map<String, String> toMap() {
                Map<String, String> map = new HashMap<>();

                // If building info throws, neither key is added and the map comes back empty.
                try {
                    map.put("info", getInfoString());
                    map.put("delfileid",parseDeleteFile());
                } catch (JSONException e) {
                }
                return map;
            }


            // Produces {"loginfo": object, "logcheck": array} as one JSON string for the "info"
            // field.
            private String getInfoString() throws JSONException {
                JSONObject json = new JSONObject();
                json.put("loginfo", getContentArray());
                json.put("logcheck", getCheckArray());
                return json.toString();
            }

            private JSONObject getContentArray() throws JSONException {
                JSONObject json = new JSONObject();
                json.put("gid",submitData.getGid());
                json.put("proid",submitData.getProid());
                json.put("userid",submitData.getUserid());
                json.put("username",submitData.getUsername());
                json.put("hjtemp",submitData.getHjtemp());
                json.put("climate",submitData.getClimate());
                // The record date and time come from the clock when toMap runs, not from
                // submitData.
                json.put("recorddate", DateUtil.getCurrentDate());
                json.put("recorddatetime",DateUtil.getCurrentTime());
                json.put("recordperiod",submitData.getRecordperiod());
                json.put("logcontent",submitData.getLogcontent());
                return json;
            }



            // Adds one object per check item, mapping gid, name to colname and value to colvalue;
            // checkItem must be non-null because it is iterated directly, and an empty list yields
            // [].
            private JSONArray getCheckArray() throws JSONException {
                JSONArray array = new JSONArray();
                List<StationLogCheckItemModel> checkItem=submitData.getCheckItem();
                for (StationLogCheckItemModel model:checkItem) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("gid", model.getGid());
                    jsonObj.put("colname", model.getName());
                    jsonObj.put("colvalue", model.getValue());
                    array.put(jsonObj);
                }

                return array;
            }

        };
    }

    /**
     * Shows a success toast, then closes the loading dialog and finishes the screen.
     */
    @Override
    protected void handleUploadPhotosResultEvent(ResponseEvent event) {


        ToastUtil.show(this, "提交成功",Toast.LENGTH_SHORT);
        LoadingDialogUtil.dismiss();
        finish();

    }

    @Override
    public SingleSpotInfo getNewSpotInfo() {
        if (newSpotInfo == null) {
            newSpotInfo = new SingleSpotInfo();
        }
        return newSpotInfo;
    }

}

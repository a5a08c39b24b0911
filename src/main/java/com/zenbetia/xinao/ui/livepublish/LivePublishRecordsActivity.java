/*
 * Shows a tabbed list of live-publish records, one tab per procedure of the chosen project type,
 * for the company passed in the launching intent. onCreate reads the intent extras and then starts
 * a load with project code "1". The action button lets the user switch to code "5", "6" or "7".
 * Each successful response refills four parallel lists and attaches a new tab adapter built from
 * them. The adapter also gets this activity, whose getCompanyCode and getCompanyGroupLevel expose
 * the intent values.
 */
package com.zenbetia.xinao.ui.livepublish;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.LivePublishRecordsTabAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.view.tab.TabMenu;
import com.zenbetia.xinao.network.response.GongxuListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LivePublishRecordsActivity extends BaseFragmentActivity {

    /**
     * Extra that holds the company code string; if it is absent, getStringExtra leaves companyCode
     * null.
     */
    public static final String INTENT_KEY_COMPANY_CODE = "INTENT_KEY_COMPANY_CODE";
    /**
     * Extra that holds the group level as an int; the key string is used exactly as spelled here,
     * so callers must match it.
     */
    public static final String INTENT_KEY_COMAPNY_GROUP_LEVEL = "INTENT_KEY_COMAPNY_GROUP_LEVEL";

    private String companyCode;
    /**
     * Defaults to -1 when the extra is absent, and getCompanyGroupLevel turns that into an empty
     * string.
     */
    private int companyGroupLevel;// -1为读取不到

    private TextView tv_action;
    private IndicatorViewPager indicatorViewPager;
    private SViewPager viewPager;
    private Indicator indicator;
    /**
     * These four lists are parallel: index i of each one describes the same tab. They are cleared
     * and refilled together in onNext, and the same list objects are handed to every new adapter.
     */
    private List<TabMenu> tabMenus = new ArrayList<>();
    private List<String> parentProcedureIds = new ArrayList<>();
    private List<Integer> projectRequestIds = new ArrayList<>();
    private List<Integer> recordRequestIds = new ArrayList<>();


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_publish_records);
        // The intent values are read before initUI starts the first request, so the getters
        // already return them once tabs are created.
        initData();
        initUI();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initData() {
        companyCode = getIntent().getStringExtra(INTENT_KEY_COMPANY_CODE);
        companyGroupLevel = getIntent().getIntExtra(INTENT_KEY_COMAPNY_GROUP_LEVEL, -1);
    }

    private void initUI() {
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(R.string.live_publish_title);

        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        // The dialog stays up until getGongxu's subscriber dismisses it in onNext or
        // onHandleError.
        LoadingDialogUtil.show(this,"正在获取工序...");
        // The first load uses project code "1", which matches the label set on tv_action below and
        // case 0 of the action sheet.
        getGongxu("1");
        tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText("燃气工程");

    }

    public void onActionButtonClicked(View view) {
        // The position of a label in this array picks the project code in the switch: 0 gives "1",
        // 1 gives "5", 2 gives "6" and 3 gives "7".
        final String[] types = {"燃气工程","供暖工程","泛能工程","LNG储配站"};
        ActionSheet.show(this, "请选择工程类型", types, new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadingDialogUtil.show(LivePublishRecordsActivity.this, "正在获取工序...");
                // Each case updates the label, closes the sheet and then reloads the tabs for that
                // project code.
                switch(i){
                    case 0:
                        tv_action.setText("燃气工程");
                        ActionSheet.dismiss();
                        getGongxu("1");
                        break;
                    case 1:
                        tv_action.setText("供暖工程");
                        ActionSheet.dismiss();
                        getGongxu("5");
                        break;
                    case 2:
                        tv_action.setText("泛能工程");
                        ActionSheet.dismiss();
                        getGongxu("6");
                        break;
                    case 3:
                        tv_action.setText("LNG储配站");
                        ActionSheet.dismiss();
                        getGongxu("7");
                        break;
                }
            }
        });
    }

    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * Returns a String, for example level 2 gives "2" and a missing level (-1) gives "".
     */
    public String getCompanyGroupLevel() {
        return companyGroupLevel == -1 ? "" : String.valueOf(companyGroupLevel);
    }


    /**
     * The project code goes to getProGXtypet as the request argument. It is also captured as id
     * and passed to the tab adapter, so the tabs know which project type they belong to.
     */
    private void getGongxu(String project) {
        final String id = project;
        Observable<GongxuListResponse> listObservable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getProGXtypet(project);

        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GongxuListResponse>() {

            // On failure only the dialog is dismissed, so any tabs from an earlier successful load
            // stay on screen.
            @Override public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
            }

            @Override public void onNext(GongxuListResponse gongxuListResponse) {
                LoadingDialogUtil.dismiss();
                // Clearing first means switching project type replaces the tabs instead of adding
                // to them.
                tabMenus.clear();
                parentProcedureIds.clear();
                projectRequestIds.clear();
                recordRequestIds.clear();
                List<GongxuListResponse.ItemsBean> items = gongxuListResponse.getItems();
                for (GongxuListResponse.ItemsBean itemsBean : items) {
                    TabMenu tabMenu = new TabMenu(itemsBean.getName(), null, false);
                    parentProcedureIds.add(itemsBean.getGxtype());
                    tabMenus.add(tabMenu);
                    // The procedure name picks both request ids, and a name that neither helper
                    // knows gets that helper's default value.
                    projectRequestIds.add(getProjectRequestId(itemsBean.getName()));
                    recordRequestIds.add(getRecordRequestId(itemsBean.getName()));
                }

                // A new IndicatorViewPager and adapter are created on every response, replacing
                // whatever the pager showed before.
                indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
                indicatorViewPager.setAdapter(new LivePublishRecordsTabAdapter(LivePublishRecordsActivity.this,
                        getSupportFragmentManager(), tabMenus,parentProcedureIds,projectRequestIds,recordRequestIds, id));
                viewPager.setCanScroll(true);
                // The offscreen limit equals the tab count, so every tab page is kept alive. For
                // example, 5 procedures give a limit of 5.
                viewPager.setOffscreenPageLimit(indicatorViewPager.getViewPager().getAdapter().getCount());
            }
        });
    }

    /**
     * Maps a procedure name to a project request id. Seven names map to ResponseEventStatus
     * constants, five map to fixed numbers, and any other name returns 119. For example, "调试"
     * returns 10027137. The match is an exact string compare, and a null name would throw in the
     * switch.
     */
    private int getProjectRequestId(String gongxuname) {
        int ProjectRequestId;
        switch (gongxuname) {
            case "管沟开挖":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_GOU_KAI_WA;
                break;
            case "材料进场":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_CAI_LIAO_JIN_CHANG;
                break;
            case "管道安装":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_DAO_AN_ZHUANG;
                break;
            case "管沟回填":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_GOU_HUI_TIAN;
                break;
            case "设备安装":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_SHE_BEI_AN_ZHUANG;
                break;
            case "系统调试":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_XI_TONG_TIAO_SHI;
                break;
            case "管道试验":
                ProjectRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_DAO_SHI_YAN;
                break;
            case "基础工程":
                ProjectRequestId = 10027133;
                break;
            case "结构建筑":
                ProjectRequestId = 10027134;
                break;
            case "站内系统安装":
                ProjectRequestId = 10027135;
                break;
            case "站外系统安装":
                ProjectRequestId = 10027136;
                break;
            case "调试":
                ProjectRequestId = 10027137;
                break;
            default:
                ProjectRequestId = 119;
        }
        return ProjectRequestId;
    }

    /**
     * Maps a procedure name to a record request id, using the same twelve names as
     * getProjectRequestId but different values. Any other name returns 136. For example, "基础工程"
     * returns 10027243. As in the project map, a null name would throw in the switch.
     */
    private int getRecordRequestId(String gongxuname) {
        int RecordRequestId;
        switch (gongxuname) {
            case "管沟开挖":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_GUAN_GOU_KAI_WA;
                break;
            case "材料进场":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_CAI_LIAO_JIN_CHANG;
                break;
            case "管道安装":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_GUAN_DAO_AN_ZHUANG;
                break;
            case "管沟回填":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_GUAN_GOU_HUI_TIAN;
                break;
            case "设备安装":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_SHE_BEI_AN_ZHUANG;
                break;
            case "系统调试":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_XI_TONG_TIAO_SHI;
                break;
            case "管道试验":
                RecordRequestId = ResponseEventStatus.LIVE_PUBLISH_REQUEST_RECORDS_GUAN_DAO_SHI_YAN;
                break;
            case "基础工程":
                RecordRequestId = 10027243;
                break;
            case "结构建筑":
                RecordRequestId = 10027244;
                break;
            case "站内系统安装":
                RecordRequestId = 10027245;
                break;
            case "站外系统安装":
                RecordRequestId = 10027246;
                break;
            case "调试":
                RecordRequestId = 10027247;
                break;
            default:
                RecordRequestId = 136;
        }
        return RecordRequestId;
    }
}

/*
 * Hosts the signed-in home screen: a four-page tabbed pager with a left sliding menu, plus the
 * startup work that runs after login. onCreate restores session state, registers on the event bus,
 * starts background services and map-configuration requests, then chooses between a verification
 * screen, the location privacy dialog, or starting location directly. Results come back as bus
 * events to the onEventMainThread overloads, which pass them to the private handle methods by
 * event id. Notification taps reach onResume as intent extras, are re-posted as
 * NOTIFICATION_VIEWED and routed by type prefix in handleNotificationActivatedEvent. The first
 * location fix starts a chain: permission query, then a weather-warning request, then a dialog.
 */
package com.zenbetia.xinao.ui.main;

import android.widget.Toast;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.BuildConfig;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.NotificationFunctionMappingFactory;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MainTabAdapter;
import com.zenbetia.xinao.config.MapInfoConfigFileParser;
import com.zenbetia.xinao.config.MapTransParamConfigFileParser;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.event.network.LogoutEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.EventNotificationMian;
import com.zenbetia.xinao.event.ui.EventNotificationRefresh;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.gis.transparams.TransParamWrapper;
import com.zenbetia.xinao.lock.PatternLockUtils;
import com.zenbetia.xinao.menu.BarcodeProcessComandXtd;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.ConstructTaskProjectInfo;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.exception.ParseServerFileException;
import com.zenbetia.xinao.model.view.NotificationCountHolder;
import com.zenbetia.xinao.network.response.CountByUserBean;
import com.zenbetia.xinao.network.response.TianQiPerBean;
import com.zenbetia.xinao.network.response.TianqiResponse;
import com.zenbetia.xinao.network.response.model.LoginResponse.MobileConfig;
import com.zenbetia.xinao.position.ALocationManager;
import com.zenbetia.xinao.recordmanager.UploadRecordOperator;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LocationService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.MobileConfigService;
import com.zenbetia.xinao.service.NotificationBusinessService;
import com.zenbetia.xinao.service.NotificationService;
import com.zenbetia.xinao.service.RestoreManager;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.service.SmartNotificationService;
import com.zenbetia.xinao.service.UserService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.digitalsupervisor.DSHostActivity;
import com.zenbetia.xinao.ui.face.baidu.HomeActivity;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAssessActivity;
import com.zenbetia.xinao.ui.notification.NotificationCenterActivity;
import com.zenbetia.xinao.ui.notification.NotificationWebViewFragment;
import com.zenbetia.xinao.ui.procedureManagement.DialogTianQi;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.projectfine.FINENotifycationUtil;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;
import com.zenbetia.xinao.ui.quantityreport.CLFANotifycationUtil;
import com.zenbetia.xinao.ui.quantityreport.GCLSBNotifycationUtil;
import com.zenbetia.xinao.ui.safehat.talk.LinphoneMiniManager;
import com.zenbetia.xinao.ui.spotVisa.newsite.VisaNotifycationUtil;
import com.zenbetia.xinao.ui.weldingMachine.HJApiService;
import com.zenbetia.xinao.ui.weldingMachine.HJFaceRecognitionActivity;
import com.zenbetia.xinao.ui.weldingMachine.WDProlistActivity;
import com.zenbetia.xinao.ui.weldingMachine.request.HgLoginRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.ui.weldingMachine.response.HgVerifyResponse;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.wxzynew.WXZYNotifycationUtil;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.NotificationUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.commission.CommissionDoSomthingActivity;
import com.zenbetia.xinao2.ui.smartWorkPlan.SmartWorkPlanActivity;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.zenbetia.zzz.pipegps.util.CoordinateConvertor;
import com.ralrovel.sop.position.model.DefaultReportPositionDataBuilder;
import com.ralrovel.sop.position.model.PositionConfig;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.WeatherActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kongzue.dialog.v3.CustomDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class MainActivity extends SlidingFragmentActivity {
    /**
     * Intent extra read in onCreate; when true the screen opens SmartWorkPlanActivity instead of
     * starting SmartNotificationService.
     */
    public static final String IS_STARTED_NOTIFICATION = "isStartedNotification";
    /**
     * Used both as the SharedPreferences file name and as the key inside it; onCreate writes true
     * and onDestroy writes false through the same editor.
     */
    public final static String START_WHICH_UI = "startWhichUI";
    /**
     * Set near the end of onCreate and cleared in onDestroy, so getInstance returns null outside
     * that window.
     */
    private static MainActivity instance;
    private static final String TAG = MainActivity.class.getName();
    /**
     * Set by an EventNotificationMian event; getMsgCountByUser reads it and resets it to false, so
     * one such event suppresses exactly one automatic jump to the to-do tab.
     */
    private boolean isTabNotification;
    /**
     * Extra holding a serialized Notification; handleNotification re-posts it as a
     * NOTIFICATION_VIEWED event.
     */
    public static final String INTENT_KEY_NOTIFICATION = "INTENT_KEY_NOTIFICATION";

    /**
     * Boolean extra; when set and no notification is attached, handleNotification selects the last
     * tab.
     */
    public static final String INTENT_KEY_SHOW_NOTIFICATIONS = "INTENT_KEY_SHOW_NOTIFICATIONS";

    private ImageView ivNotification;

    private ImageView weather;


    private ImageView btnMore;
    /**
     * tab
     */
    private SViewPager viewPager;

    private IndicatorViewPager indicatorViewPager;
    private MainTabAdapter adapter;

    /**
     * Assigned only when onCreate starts SmartNotificationService, so startLogout stops that
     * service only in that case.
     */
    private Intent service;

    private boolean isNotification;
    /**
     * Position of the selected tab, written by the page-change listener; pointVisibility shows the
     * dot only when it is 3.
     */
    private int index;
    /**
     * Analytics properties, rebuilt on every tab change before being sent to ZhugeSDK.
     */
    private JSONObject propertys;
    /**
     * Last to-do count received by getMsgCountByUser, also handed to the tab adapter for its
     * badge.
     */
    public int notificationNums;
    /**
     * Kept as fields so onDestroy can write false through the editor created in onCreate.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    public View rlTitle;

    private SharePrefrenceUtil spUtil;

    //这是获取天气的

    private Location location;

    private TextView tv_action;
    private View vPoint;

    private AutofitTextView tv_title;


    /**
     * Last to-do count delivered by a NOTIFICATION_POINT UIEvent; combined with index in
     * pointVisibility.
     */
    private int count;


    /**
     * Returns the live home screen, or null before onCreate finishes or after onDestroy.
     */
    public static Activity getInstance() {
        return instance;
    }

    @SuppressLint("BatteryLife")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything that reads the current user; when the process was restarted the
        // in-memory user is empty and is reloaded from RestoreManager.
        restoreContext();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // Null or empty names become "", so the profile id is always "realName -- loginName"; a
        // user with no real name and login "li" signs in as " -- li".
        String realName = TextUtils.isEmpty(currentUser.getRealName()) ? "" : currentUser.getRealName();
        String loginName = TextUtils.isEmpty(currentUser.getLoginName()) ? "" : currentUser.getLoginName();
        MobclickAgent.onProfileSignIn(realName + " -- " + loginName);
        CrashReport.setUserId(HostApplication.getApplication().getCurrentUser().getId());
        spUtil = new SharePrefrenceUtil(MainActivity.this);

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        setContentView(R.layout.activity_main);
        // Registers with the app-wide activity manager; finish() removes it again.
        MyApplication.getApplication().getAppManager().addActivity(this);
        // Needed for the onEventMainThread overloads below to receive events; onDestroy
        // unregisters.
        EventBusUtil.register(this);
        // Tells the position module which builder class produces the position-report data.
        PositionConfig.setReportPositionBeanBuilderClassName(DefaultReportPositionDataBuilder.class.getName());
        // initView must precede initListener, which attaches listeners to the views that initView
        // looks up.
        initView();
        initSlidingMenu();
        initListener();
        registerXinGe();
        // The layer file is parsed later, when a MAP_GET_LAYER_INFO ResponseEvent reaches
        // onEventMainThread.
        requestMapConfigurations();
        // Removes stored notification records older than 15 days.
        deleteOvertiemRecords();
        startNotificationListenerService();
        sp = getSharedPreferences(START_WHICH_UI, 0);
        edit = sp.edit();
        edit.putBoolean(MainActivity.START_WHICH_UI, true);
        // commit writes synchronously, so the true flag is on disk before the rest of startup
        // continues.
        edit.commit();
        // Defaults to false when the extra is absent, which is the normal launch path.
        isNotification = getIntent().getBooleanExtra(IS_STARTED_NOTIFICATION, false);
        if (isNotification == false) {
            service = new Intent();
            service.setClass(this, SmartNotificationService.class);
            startService(service);
        } else {
            Intent intent1 = new Intent();
            intent1.setClass(MainActivity.this, SmartWorkPlanActivity.class);
            startActivity(intent1);
        }
        // 开始定位
        try {
            // 初始化定位
            ALocationManager.getInstance().init();
        } catch (Exception e) {
            // A failed location-manager init is only logged so that startup continues.
            e.printStackTrace();
        }
        instance = this;
        // The LinphoneMiniManager service is started on every create.
        Intent intent = new Intent(MainActivity.this, LinphoneMiniManager.class);
        startService(intent);
        // 需要人脸识别时启动人脸识别页面
        boolean faceRecognition = getIntent().getBooleanExtra("faceRecognition", false);
        boolean ishg = getIntent().getBooleanExtra("ishg", false);
        if (faceRecognition || ishg) {
            if (faceRecognition) {
                Intent intent2 = new Intent(MainActivity.this, HomeActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 999);
                return;
            } else if (ishg) {
                Intent intent3 = new Intent(MainActivity.this, HomeActivity.class);
                HgUser hgUser = (HgUser) getIntent().getSerializableExtra("HgUser");
                intent3.putExtra("HgUser", hgUser);
                intent3.putExtra("type", 0);
                startActivityForResult(intent3, 999);
                return;
            }
        } else {
            // Stored consent flag: false shows the privacy dialog first; true starts the one-shot
            // location request at once.
            Boolean securitywindows_1 = spUtil.getBooleanData("securitywindows1");
            if (securitywindows_1 == false) {
                privacyCompliance();
            } else {
                getMLocagionCLient();
            }
        }
        // Reached only on the path without a verification screen.
        LocationService.startInstance(this);
    }

    /**
     * Asks the auth service whether the user has the "examine_tip" permission. The base URL
     * depends on the build type and passes through SettingsManager.fixedAddress. gettianqi runs
     * only when the response reports success and its data is the string "true"; errors are
     * ignored, so no weather warning appears.
     */
    private void getPer() {
        String Baseurl;
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            Baseurl = SettingsManager.getInstance().fixedAddress("http://prod-auth.example");
        } else {
            Baseurl = SettingsManager.getInstance().fixedAddress("http://uat-auth.example");
        }
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String userId = currentUser.getId();
        String appCode = "examine_tip";
        Observable<TianQiPerBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Baseurl)
                .getper(userId, appCode);
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<TianQiPerBean>() {
                    @Override
                    public void onNext(TianQiPerBean tianqiResponse) {
                        // Data is compared as text, so only the exact string "true" passes.
                        if (tianqiResponse.getSuccess() && tianqiResponse.getData().equals("true")) {
                            gettianqi();
                        }
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                    }
                }
        );
    }

    /**
     * Requests weather warnings for the last fix. location must already be set, which holds
     * because only the location listener leads here through getPer. Coordinates are sent as
     * strings built by concatenation, e.g. 116.4 becomes "116.4".
     */
    private void gettianqi() {
        Observable<TianqiResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_SAFETY)
                .getWeather("", location.getLongitude() + "", location.getLatitude() + "");
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<TianqiResponse>() {
                    @Override
                    public void onNext(TianqiResponse tianqiResponse) {
                        // The warning dialog opens only when the warning-content list is not
                        // empty; an empty or missing list shows nothing.
                        if (!ListUtil.isEmpty(
                                tianqiResponse.getData().getWeatherWarningContents())) {
                            DialogTianQi dialogTianQi = new DialogTianQi(MainActivity.this, tianqiResponse, 0);
                            dialogTianQi.show();
                        }
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                    }
                }
        );
    }

    /**
     * Created in getMLocagionCLient and stopped by the listener after its first fix.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            MainActivity.this.location = new Location("");
            MainActivity.this.location.setLongitude(location.getLongitude());
            MainActivity.this.location.setLatitude(location.getLatitude());

            mLocationClient.stopLocation();
            double longitude1 = MainActivity.this.location.getLongitude();
            double latitude1 = MainActivity.this.location.getLatitude();
            // A value of exactly 0 on either axis counts as no fix; (0, 30) skips the weather
            // check entirely.
            if (longitude1 != 0 && latitude1 != 0) {
                getPer();
            }
        }
    };

    public AMapLocationClientOption mLocationOption = null;

    /**
     * Second option object, applied and started first; mLocationOption is applied afterwards and
     * replaces it.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * Builds an AMap client on the application context and attaches the listener; if the
     * constructor throws, it returns without locating. It first applies option with the SignIn
     * purpose and stops then starts the client, then applies mLocationOption (high accuracy, cache
     * off) and starts again, so the client ends up running with the settings applied last.
     */
    public void getMLocagionCLient() {

        try {

            mLocationClient = new AMapLocationClient(HostApplication.getApplication());

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        // With the cache off, the fix reported to the listener comes from a new request.
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Shows the location-consent dialog. updatePrivacyShow is called before the user answers, as
     * the map SDK's privacy calls expect. Agreeing records consent with the SDK, stores
     * securitywindows1 so later launches skip the dialog, and starts locating; refusing only
     * records refusal, so no fix and no weather check follow.
     */
    private void privacyCompliance() {
        MapsInitializer.updatePrivacyShow(this, true, true);

        SpannableStringBuilder spannable = new SpannableStringBuilder("智慧工程APP需要获取您的位置信息(选择不同意将导致地图功能无法正常使用)");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        spannable.setSpan(span, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(spannable);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MapsInitializer.updatePrivacyAgree(MainActivity.this, true);
                spUtil.putData2Sp("securitywindows1", true);
                getMLocagionCLient();
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MapsInitializer.updatePrivacyAgree(MainActivity.this, false);
            }
        });
        builder.show();

    }

    /**
     * Same consent dialog, shown after the verification screen returns; agreeing stores consent
     * but does not start the location client.
     */
    private void privacyCompliance1() {
        //同意隐私合规需要开发者调用
        MapsInitializer.updatePrivacyShow(this, true, true);
        SpannableStringBuilder spannable = new SpannableStringBuilder("智慧工程APP需要获取您的位置信息(选择不同意将导致地图功能无法正常使用)");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        spannable.setSpan(span, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(spannable);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MapsInitializer.updatePrivacyAgree(MainActivity.this, true);
                spUtil.putData2Sp("securitywindows1", true);

            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MapsInitializer.updatePrivacyAgree(MainActivity.this, false);

            }
        });
        builder.show();

    }

    /**
     * handleNotification and handleSellManage read the current intent, and setIntent(null) then
     * clears it so the same extras are not handled again on the next resume; onNewIntent supplies
     * a fresh intent when one is delivered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleNotification();
        handleSellManage();
        // 避免从桌面启动程序后，会重新实例化入口类的activity
        setIntent(null);
        // Runs after handleSellManage because it reads the projectCode set there.
        checkGPS();

    }

    //直接跳转到我将要做的页面
    private void jumpToCommissionActivity() {
        // Marks IS_FIRST_LUNCHED as true before opening the to-do screen.
        spUtil.putData2Sp("IS_FIRST_LUNCHED", true);
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, CommissionDoSomthingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        Log.i("mainactivity", "" + isNotification);
        super.onRestart();

    }

    /**
     * Stores the new intent so the next onResume handles its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void finish() {
        // Removes this screen from the activity manager before the framework finishes it.
        MyApplication.getApplication().getAppManager().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference, stops bus delivery and writes the START_WHICH_UI flag back
        // to false.
        instance = null;
        EventBusUtil.unregister(this);
        edit.putBoolean(MainActivity.START_WHICH_UI, false);
        edit.commit();
        MobclickAgent.onProfileSignOff();

        super.onDestroy();
    }

    private long mExitTime;

    /**
     * Back never finishes this screen. An attached NotificationWebViewFragment gets the key first
     * and the event is consumed; otherwise an open sliding menu is closed and the task is sent to
     * the home screen, so the activity stays alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 如果有延后提交的dialog，那么back键优先交给 NotificationWebViewFragment 处理
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fs = fm.getFragments();
            for (Fragment f : fs) {
                if (f instanceof NotificationWebViewFragment) {
                    ((NotificationWebViewFragment) f).onKeyDown(keyCode, event);
                    return true;
                }
            }

            if (getSlidingMenu().isMenuShowing() || getSlidingMenu().isSecondaryMenuShowing()) {
                getSlidingMenu().showContent();
            }

            // 返回桌面而不退出应用
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String date = getString(R.string.menu_name_logoff);
        String typeName = getString(R.string.menu_name_logoff);

        // Records a logoff operation for the current user through LogService.
        LogService.getInstance().addOperLog(user, date, typeName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("MainResultCode", resultCode + "");
        switch (requestCode) {
            case 0:
                // A cancelled scan returns no data and is ignored.
                if (data == null) {
                    break;
                }
                HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                if (obj != null) {
                    new BarcodeProcessComandXtd(MainActivity.this, obj.originalValue).execute();
                }

                break;
            case 999:
                if (resultCode == 999) {
                    IntentUtils.getIntance().intent(MainActivity.this, LoginActivity.class, null);
                    finish();
                } else {
                    Boolean securitywindows_1 = spUtil.getBooleanData("securitywindows1");
                    if (securitywindows_1 == false) {
                        privacyCompliance1();
                    }
                    // initView creates a new adapter and page listener; initListener is not called
                    // again here, and the click listeners attached in onCreate stay on the same
                    // views.
                    initView();

                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Warns when GPS is off, unless a sell-project code was supplied.
     */
    private void checkGPS() {
        if (!AppUtil.isGPSEnabled() && projectCode == null) {
            ToastUtil.show(this, getString(R.string.str_gps_network_required), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Set from an extra on each resume whose intent is present; after onResume clears the intent,
     * later resumes return early and it keeps its last value.
     */
    private String projectCode;

    private void handleSellManage() {
        if (getIntent() == null) {
            return;
        }

        // Null means the extra is absent; an empty string skips navigation but still suppresses
        // the GPS toast.
        projectCode = getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
        if (projectCode == null) {
            return;
        }

        if (!projectCode.isEmpty()) {
            Intent intent = new Intent(this, ProcedureListActivity.class);
            intent.putExtra("INTENT_KEY_USER_SELL_PROJECT_CODE", projectCode);
            startActivity(intent);
        }

    }

    /**
     * Returns "" when there is no data or no extras; Bundle.getString returns null if the barcode
     * key is missing.
     */
    private String parseScanResult(Intent data) {
        String ret = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ret = bundle.getString("INTENT_KEY_BARCODE");
            }
        }
        return ret;
    }


    /**
     * btnMore toggles the secondary sliding menu, the weather icon opens WeatherActivity, and the
     * notification icon opens the notification center through a listener that ignores rapid double
     * taps.
     */
    private void initListener() {

        btnMore.setOnClickListener(new SlidingMenuToggleOnClickListener());
        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WeatherActivity.class);
                startActivity(intent);

            }
        });

        ivNotification.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                IntentUtils.getIntance().intent(MainActivity.this, NotificationCenterActivity.class, null);
            }
        });
    }

    /**
     * Toggles the action text between "编辑" and "完成" and posts the matching edit or cancel event
     * for list screens that listen for it.
     */
    public void onActionButtonClicked(View v) {
        if (v instanceof TextView) {
            String buttonText = ((TextView) v).getText().toString();

            ResponseEvent e = null;

            if (buttonText.equals("编辑")) {
                e = new ResponseEvent(ResponseEventStatus.EDIT_DELETE_OK, ResponseEventStatus.OK, "OK");
                ((TextView) v).setText("完成");
            } else if (buttonText.equals("完成")) {
                e = new ResponseEvent(ResponseEventStatus.EDIT_DELETE_CANCLEW, ResponseEventStatus.OK, "Cancle");
                ((TextView) v).setText("编辑");
            }

            EventBusUtil.post(e);
        }
    }

    /**
     * 向信鸽注册
     */
    private void registerXinGe() {
        // Binds the push account only when SettingsManager has not recorded registration for this
        // login. The account name joins a build-type prefix and the user id, e.g. id "42" on a
        // release build gives "EMP-release-42". The NotificationRegisterResult event later sets
        // the registered flag.
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String account = currentUser.getLoginName();

        if (SettingsManager.getInstance().isXGPushRegistered(account) == false) {
            if (BuildConfig.BUILD_TYPE.equals("release")) {
                XGPushManager.clearAndAppendAccount(this, "EMP-release-" + currentUser.getId(),
                        XGPushManager.AccountType.UNKNOWN.getValue());
            } else {
                XGPushManager.clearAndAppendAccount(this, "EMP-beta-" + currentUser.getId(),
                        XGPushManager.AccountType.UNKNOWN.getValue());
            }
        }
    }

    /**
     * Each of the three parts of the session (user, available menus, mobile configs) is reloaded
     * from RestoreManager only when it is missing or empty in memory, e.g. after the process was
     * killed in the background.
     */
    private void restoreContext() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        if (currentUser == null) {
            currentUser = RestoreManager.getInstance().restoreLastUser();
            HostApplication.getApplication().setCurrentUser(currentUser);
        }

        List<String> menus = UserService.getInstance().getAvailableMenus();
        if (ListUtil.isEmpty(menus)) {
            menus = RestoreManager.getInstance().restoreAvailableMenus();
            UserService.getInstance().setAvailableMenus(menus);
        }

        List<MobileConfig> mobileCfgs = HostApplication.getApplication().getMobileCfgs();
        if (ListUtil.isEmpty(mobileCfgs)) {
            mobileCfgs = RestoreManager.getInstance().restoreMobileConfigs();
            HostApplication.getApplication().setMobileCfgs(mobileCfgs);
        }
    }

    /**
     * Finds the views and wires the tab pager to MainTabAdapter. The page listener sets each tab's
     * title, toolbar icons, swipe permission and analytics event.
     */
    private void initView() {


        tv_action = findViewById(R.id.tv_action);

        tv_title = findViewById(R.id.tv_title);
        btnMore = findViewById(R.id.btn_more);

        ivNotification = findViewById(R.id.iv_notification_center);
        vPoint = findViewById(R.id.view_main_point);
        rlTitle = findViewById(R.id.navigation_bar);
        weather = findViewById(R.id.img_action);


        viewPager = findViewById(R.id.tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.tabmain_indicator);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new MainTabAdapter(this, getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);
        int nums = indicatorViewPager.getViewPager().getAdapter().getCount();
        // Off-screen limit equals the page count, e.g. 4 pages gives limit 4, so every tab
        // fragment stays alive while switching.
        viewPager.setOffscreenPageLimit(nums);
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            // Updated before the switch so pointVisibility in case 3 sees the new tab.
            index = currentItem;
            switch (currentItem) {
                case 0:
                    viewPager.setCanScroll(true);
                    rlTitle.setVisibility(View.VISIBLE);
                    tv_title.setText("首页");
                    tv_action.setVisibility(View.GONE);
                    weather.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.GONE);
                    vPoint.setVisibility(View.INVISIBLE);

                    // Tab 0 posts a ResponseEvent with id 10300001 for its subscribers before the
                    // refresh event.
                    ResponseEvent event = new ResponseEvent(10300001);
                    EventBusUtil.post(event);
                    propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称", "信息查看");
                        propertys.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ZhugeSDK.getInstance().track(MainActivity.this, "工程_点击菜单_Android", propertys);
                    EventBusUtil.post(new EventNotificationRefresh());
                    break;

                case 1:
                    viewPager.setCanScroll(true);
                    rlTitle.setVisibility(View.VISIBLE);
                    tv_title.setText("工作台");
                    tv_action.setVisibility(View.GONE);
                    weather.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.GONE);
                    vPoint.setVisibility(View.INVISIBLE);
                    propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称", "现场办公");
                        propertys.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ZhugeSDK.getInstance().track(MainActivity.this, "工程_点击菜单_Android", propertys);
                    EventBusUtil.post(new EventNotificationRefresh());

                    break;
                case 2:
                    // Tab 2 disables swiping and hides the title bar, so the page can use
                    // horizontal gestures and the full height.
                    viewPager.setCanScroll(false);
                    rlTitle.setVisibility(View.GONE);
                    tv_title.setText("示险中心");
                    tv_action.setVisibility(View.GONE);
                    weather.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.GONE);
                    vPoint.setVisibility(View.INVISIBLE);
                    propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称", "工程示险");
                        propertys.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ZhugeSDK.getInstance().track(MainActivity.this, "工程_点击菜单_Android", propertys);
                    EventBusUtil.post(new EventNotificationRefresh());
                    break;
                case 3:
                    viewPager.setCanScroll(true);
                    rlTitle.setVisibility(View.GONE);
                    tv_title.setText("待办");
                    // Text is reset to "编辑" while the button stays hidden, so
                    // onActionButtonClicked starts from the edit state.
                    tv_action.setText("编辑");
                    tv_action.setVisibility(View.GONE);
                    weather.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.VISIBLE);
                    propertys = new JSONObject();
                    try {
                        propertys.put("菜单名称", "个人待办");
                        propertys.put("产品名称", "工程数字化");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ZhugeSDK.getInstance().track(MainActivity.this, "工程_点击菜单_Android", propertys);
                    // Unlike the other tabs, tab 3 posts no refresh event; it only updates the
                    // to-do dot.
                    pointVisibility();


                    break;
            }
        });
    }

    public void sliding(int index) {
        // Switches tab without animation; the page listener still runs.
        indicatorViewPager.setCurrentItem(index, false);
    }

    private void initSlidingMenu() {
        // Left menu is opened by an edge swipe (TOUCHMODE_MARGIN); its content is LeftMenuFragment
        // placed into cnt_leftmenu.
        getSlidingMenu().setMode(com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.LEFT);
        getSlidingMenu().setTouchModeAbove(com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.TOUCHMODE_MARGIN);
        getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
        getSlidingMenu().setShadowDrawable(R.drawable.css_shadow);
        getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
        getSlidingMenu().setFadeDegree(0.75f);
        getSlidingMenu().setSecondaryShadowDrawable(R.drawable.css_shadowright);
        getSlidingMenu().setBehindScrollScale(0.5f);

        setBehindContentView(R.layout.content_leftmenu);

        LeftMenuFragment mLeftMenuFragment = new LeftMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.cnt_leftmenu, mLeftMenuFragment).commit();

    }

    /**
     * Stops position reporting, record upload and tracking, then shows a loading dialog. If
     * notifications are kept after logout, it posts LogoutEvent, which onEventMainThread answers
     * by exiting the app, and opens LoginActivity; otherwise it unregisters push and clears the
     * registered flag. SmartNotificationService is stopped when it was started.
     */
    private void startLogout() {
        doOtherTaskBeforeExit();

        LoadingDialogUtil.show(MainActivity.this, R.string.main_logging_out);

        if (SettingsManager.getInstance().isReceiveNotificationAfterLogout()) {
            EventBusUtil.post(new LogoutEvent());
            MobclickAgent.onProfileSignOff();
            startActivity(new Intent(this, LoginActivity.class).putExtra("from", "mainActivity"));
        } else {
            XGPushManager.unregisterPush(getApplicationContext());
            SettingsManager.getInstance().setXGPushRegistered(false);

        }
        if (service != null) {
            stopService(service);
        }

    }

    private void logout() {
        // Exits the whole app through MyApplication with false passed to exitApp.
        MyApplication.getApplication().exitApp(false);
    }

    /**
     * logout之前需要处理的事情
     */
    private void doOtherTaskBeforeExit() {
        // 停止位置上报服务
        PositionService.stopInstance(this);
        // 停止记录上传
        UploadRecordOperator.getInstance(this).stopUploadProcess();
        // 停止位置跟踪服务
        ALocationManager.getInstance().stop();
    }

    /**
     * 开启消息监听服务器
     */
    private void startNotificationListenerService() {
        // Uses a local intent, so the service field is not set and startLogout does not stop
        // NotificationService.
        Intent service = new Intent(this, NotificationService.class);
        startService(service);
    }

    /**
     * 开始请求地图图层配置信息
     */
    private void requestMapConfigurations() {
        // The layer URL appends "_", the user's ecode and ".xml"; base "layers" and ecode "A1"
        // give "layers_A1.xml".
        User currentUser = HostApplication.getApplication().getCurrentUser();
        MobileMapConfigModel mobileMapConfig = RestoreManager.getInstance().restoreMobileMapConfigs();
        String url = mobileMapConfig.getMapServiceUrl() + "_" + currentUser.getEcode() + ".xml";
        requestMapLayersInfo(url);
        requestMapTransformParamsInfo(mobileMapConfig.getTransParamsUrl());
    }

    private void requestMapLayersInfo(String url) {
        MobileConfigService.getInstance().getMapLayersInfo(HostApplication.getApplication().getCurrentUser(), url);
    }

    private void requestMapTransformParamsInfo(String url) {
        // Loads the transform parameters on a separate thread and stores the converter on
        // HostApplication; any exception is logged and posted as a toast event.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    CoordinateConvertor coordinateConvertor = new CoordinateConvertor();
                    coordinateConvertor.LoadTransParamsFromWeb(url);
                    HostApplication.getApplication().setCoordinateConvertor(coordinateConvertor);
                } catch (Exception e) {
                    // url无效
                    LogUtil.e(this, e);
                    EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_get_transform_params_info_fail), this));
                }
            }
        };

        thread.start();
    }

    /**
     * 移除超过15天没处理的消息
     */
    private void deleteOvertiemRecords() {
        // Records older than 15 days are deleted.
        NotificationBusinessService.getInstance().deleteOvertiemRecords(15);
    }

    /**
     * Fetches the user's to-do count. The count is stored and sent to the adapter even when the
     * response reports failure. On success with a count above 0 and no EventNotificationMian since
     * the last call, it animates to tab 3; e.g. count 3 with the flag false jumps, with the flag
     * true it stays. The flag is then reset. Network errors only log.
     */
    @SuppressLint("SetTextI18n")
    /**
     * 获取待办列表数
     */
    public void getMsgCountByUser() {
        User currentUser = HostApplication.getApplication().getCurrentUser();

        Observable<CountByUserBean> observable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                        .getMsgCountByUser(currentUser.getId());
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<CountByUserBean>() {
                    @Override
                    public void onNext(CountByUserBean response) {
                        notificationNums = response.getCount();
                        if (response.isSuccess()) {
                            if (notificationNums > 0 && isTabNotification == false) {
                                indicatorViewPager.setCurrentItem(3, true);
                            }
                        }
                        adapter.setPonitNums(notificationNums);
                        isTabNotification = false;
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        LogUtils.e(TAG, "获取个人待办中的消息数失败");
                    }
                }
        );
    }

    private void handleRequireScanBarcodeEvent() {
        // Request code 0 is matched in onActivityResult; only QR codes are recognised.
        ScanUtil.startScan(this, 0,
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    /**
     * 扫码签到
     *
     * @param event
     */
    private void handleScanSignEvent(UIEvent event) {
        // Event data must be a SpotEventSign; the sign gets the current user and the last reported
        // position before upload. The loading dialog is dismissed by the
        // THREE_FUNCTION_SIGN_RESULT handler or by any failed ResponseEvent.
        SpotEventSign sign = (SpotEventSign) event.getData();
        User signedBy = HostApplication.getApplication().getCurrentUser();

        sign.setSignedBy(signedBy);
        sign.setLocation(PositionService.getLastLocation());

        LoadingDialogUtil.show(this, R.string.uploading_sign_info);
        WorkingSpotService.getInstance().sign(sign);
    }

    private void handleReviewCommitSignResultEvent(ResponseEvent e) {
        LoadingDialogUtil.dismiss();
        // The toast targets this activity, which the TOAST case below requires before showing it.
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.sign_success), this));
    }

    /**
     * 处理获取地图图层配置信息事件，解析后传递到HostApplication中去
     *
     * @param e
     */
    private void handleGetMapLayerInfoDoneEvent(ResponseEvent e) {
        // Parses the event data's string form into a MapInfoModel and stores it on
        // HostApplication; a parse error leaves the old model and posts a toast.
        try {
            MapInfoModel mapModel = MapInfoConfigFileParser.getInstance().parse(e.getData().toString());
            HostApplication.getApplication().setMapInfoModel(mapModel);
        } catch (ParseServerFileException e1) {
            // 服务器返回的xml格式不正确
            LogUtil.e(this, e1);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_get_layers_info_fail), this));
        }
    }

    private void handleGetTransformParamsDoneEvent(ResponseEvent event) {
        // Stores a TransParamWrapper on HostApplication, separate from the CoordinateConvertor set
        // by requestMapTransformParamsInfo.
        try {
            TransParamWrapper transParamWrapper =
                    MapTransParamConfigFileParser.getInstance().parse(event.getData().toString());
            HostApplication.getApplication().setTransParamWrapper(transParamWrapper);
        } catch (ParseServerFileException e1) {
            // 服务器返回的xml格式不正确
            LogUtil.e(this, e1);
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_get_transform_params_info_fail), this));
        }
    }

    private void handleLogoutEvent(ResponseEvent event) {
        // Clears the pattern lock and resets IS_FIRST_LUNCHED before logging out, so the next
        // login starts without them.
        PatternLockUtils.clearPattern(this);
        spUtil.putData2Sp("IS_FIRST_LUNCHED", false);
        startLogout();
    }

    private void showLoginDialog() {
        // The dialog attaches to whichever activity is currently on top, which need not be this
        // one.
        AppCompatActivity activity = (AppCompatActivity) MyApplication.getApplication().getAppManager().currentActivity();
        CustomDialog.show(activity, R.layout.dialog_ios_hg_login, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                EditText et_hgaccount = v.findViewById(R.id.et_hgaccount);
                EditText et_hgpwd = v.findViewById(R.id.et_hgpwd);
                Button login = v.findViewById(R.id.btn_hg_login);
                Button cancel = v.findViewById(R.id.btn_cancel);
                RelativeLayout chaxun = v.findViewById(R.id.rl_only_chaxun);
                cancel.setOnClickListener(view -> dialog.doDismiss());
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String account = et_hgaccount.getText().toString();
                        String pwd = et_hgpwd.getText().toString();
                        // Empty fields are rejected first, then the account must pass
                        // CommonUtil.isMobile before any request is made.
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                            ToastUtil.showLong(activity, "账号和密码不能为空");
                        } else {
                            if (CommonUtil.isMobile(account)) {
                                LoadingDialogUtil.show(activity, "正在登录...");
                                hgLogin(account, pwd, dialog);
                            } else {
                                ToastUtil.showLong(activity, "手机号错误");
                            }
                        }
                    }
                });
                // The query row opens the project list without logging in.
                chaxun.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), WDProlistActivity.class);
                                MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                                dialog.doDismiss();
                            }
                        }
                );
            }
        });
    }

    /**
     * Sends phonenum, pwd and sys "android" as a JSON body. Only code "00000" counts as success:
     * face status "1" opens face verification with the user, any other status stores the user on
     * HostApplication and opens the project list. The dialog is dismissed only on success, so
     * after a failure the user can retry.
     */
    private void hgLogin(String phone, String pwd, CustomDialog dialog) {
        AppCompatActivity activity = (AppCompatActivity) MyApplication.getApplication().getAppManager().currentActivity();
        HgLoginRequestBody body = new HgLoginRequestBody();
        body.setPhonenum(phone);
        body.setPwd(pwd);
        body.setSys("android");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(body)
        );

        Observable<HgVerifyResponse> observable =
                RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL_NEW).menVerify(requestBody);
        ObservableDecorator.decorate(observable).subscribe(
                new SimpleSubscriber<HgVerifyResponse>() {
                    @Override
                    public void onNext(HgVerifyResponse response) {
                        LoadingDialogUtil.dismiss();
                        if ("00000".equals(response.getCode())) {
                            HgUser user = response.getData();
                            if ("1".equals(user.getFaceVerifyStatus())) {
                                Intent intent = new Intent(MyApplication.getApplication().getAppManager().currentActivity(), HJFaceRecognitionActivity.class);
                                intent.putExtra("HgUser", user);
                                intent.putExtra("isVerify", true);
                                MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                            } else {
                                HostApplication.getApplication().setCurrentHgUser(user);
                                Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), WDProlistActivity.class);
                                MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                            }
                            dialog.doDismiss();
                        } else {
                            LogUtils.e("TAG3", "" + response.getHintMessage());
                            ToastUtil.showLong(MyApplication.getApplication().getAppManager().currentActivity(), response.getHintMessage());
                        }
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(activity, "登录失败" + errorInfo);
                    }
                }
        );
    }

    private void handleWorkSignDoneEvent(ResponseEvent e) {
        LoadingDialogUtil.dismiss();
        // Dismisses the dialog shown while the on/off-duty sign was uploading.
        EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.on_off_duty_sign_success), this));
    }

    /**
     * Without an attached notification, the show flag selects the last tab (count - 1, e.g. index
     * 3 of 4). With one, it is posted as NOTIFICATION_VIEWED, which comes back through
     * onEventMainThread(UIEvent) to handleNotificationActivatedEvent.
     */
    private void handleNotification() {
        if (getIntent() == null) {
            return;
        }

        Notification notification = (Notification) getIntent().getSerializableExtra(INTENT_KEY_NOTIFICATION);
        if (notification == null) {
            // 如果不是从消息中心启动的主页面，那么需要判断是否是需要启动消息中心
            boolean showNotifications = getIntent().getBooleanExtra(INTENT_KEY_SHOW_NOTIFICATIONS, false);
            if (showNotifications) {
                int count = indicatorViewPager.getAdapter().getIndicatorAdapter().getCount();
                indicatorViewPager.setCurrentItem(count - 1, false);
            }
            return;
        }


        UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_VIEWED, this);
        event.setData(notification);
        EventBusUtil.post(event);
    }

    /**
     * 处理消息点击事件
     *
     * @param event
     */
    private void handleNotificationActivatedEvent(UIEvent event) {
        Notification notification = (Notification) event.getData();

        try {
            NotificationBusinessService.getInstance().markAsProcessed(notification.getId());
        } catch (Exception e) {
            LogUtils.e(MainActivity.class.getName(), "error:" + e.getMessage());
        }
        NotificationUtil.clearNotificationCenter(this);

        // The payload is cast for every notification before routing, but is read only by the
        // fallback branch.
        NotificationProjectPayload entity = ((NotificationProjectPayload) notification.getData());
        Log.e(TAG, "handleNotificationActivatedEvent: " + notification.getType());
        if (notification.getmPCMsg() != null && !notification.getType().contains("ctz")) {
            // do nothing
        } else if (notification.getType().startsWith("wxzy")) {
            WXZYNotifycationUtil.getInstance().gotoWxZY(this, notification, null);
        } else if (notification.getType().startsWith("gcl")) {
            GCLSBNotifycationUtil.getInstance().gotoGcl(this, notification);
        } else if (notification.getType().startsWith("visa")) {
            VisaNotifycationUtil.getInstance().gotoVisa(this, notification);
        } else if (notification.getType().startsWith("payment_order_status")) {
            CLFANotifycationUtil.getInstance().gotoClfa(this, notification);
        } else if (notification.getType().startsWith("pro_fine")) {//罚款流程
            FINENotifycationUtil.getInstance().gotoFine(this, notification, null);
        } else if (notification.getType().startsWith("pro_move")) {//WEB页面
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("资料待办", "资料待办");
            intent.putExtra("webUrl", notification.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (notification.getType().startsWith("pro_chk")) {//开工检查
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ProjectServiceActivity.class);
            intent.putExtra("资料待办", "资料待办");
            intent.putExtra("webUrl", notification.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (notification.getType().startsWith("jdxt")) {//协同
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ProgressCollaborationActivity.class);

            intent.putExtra("webUrl", notification.getMoveUrl());
            intent.putExtra("gid", "" + notification.getId());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (notification.getType().startsWith("szjl")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), DSHostActivity.class);
            NotificationProjectPayload nofi = (NotificationProjectPayload) notification.getData();
            // Compares only the text before the first space of each timestamp; when the send day
            // differs from today the report opens read-only.
            String currentTime = DateUtil.getBJTime().split(" ")[0];
            String sendTime = notification.getSzjlCreateTime().split(" ")[0];
            intent.putExtra("reportgid", "" + nofi.getFunctionId());// functionId
            // The state string is parsed as an integer; a non-numeric state throws
            // NumberFormatException.
            intent.putExtra("reportstate", Integer.valueOf(nofi.getState()));
            intent.putExtra("projectId", nofi.getProjectId());
            intent.putExtra("isCreater", true);
            intent.putExtra("isReadOnly", !currentTime.equals(sendTime));// 消息日期与当前日期不同时只读
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (notification.getType().startsWith("dynamic")) {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
            intent.putExtra("资料待办", "资料待办");
            intent.putExtra("webUrl", notification.getMoveUrl());
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (notification.getType().startsWith("progress_audit_pass") || notification.getType().startsWith("progress_audit_reject")) {
            // do nothing
        } else if (notification.getType().startsWith("ctz")) {
            Intent CXTZintent = new Intent(this, PublicWebActivity.class);
            CXTZintent.putExtra("isMove", "超投资");
            CXTZintent.putExtra("funid", "" + notification.getFunid());
            String webUrl;
            // Here the URL is chosen by BuildConfig.DEBUG, while getPer and registerXinGe check
            // BUILD_TYPE.
            if (BuildConfig.DEBUG) {
                webUrl = "https://uat-app.example/ui-mobile/overinvestment.html#/showInsuranceDetail";
            } else {
                webUrl = "https://prod-app.example/prod-emp-app/overinvestment.html#/showInsuranceDetail";
            }
            CXTZintent.putExtra("webUrl", webUrl);
            startActivity(CXTZintent);
        } else {

            // A null mapping means no dedicated screen: the assessment screen opens with the
            // project id, except for types containing the two markers below.
            Class<?> activityClass = NotificationFunctionMappingFactory.getFunctionActivity(notification.getType());
            if (activityClass == null) {
                if (notification.getType().contains("gcl_shangbao") || notification.getType().contains("gdhj_buhege")) {
                    // 不进入评估了
                    return;
                }
                Intent i = new Intent(this, MyProjectAssessActivity.class);
                i.putExtra("INTETN_KEY_ASSESS", entity.getProjectId());
                startActivity(i);
                return;
            }

            Intent intent = new Intent(this, activityClass);
            intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
            // The target screen gets a Project built from the payload's id, name and task gid,
            // plus the next step id.
            Project project = new Project();
            project.setId(entity.getProjectId());
            project.setName(entity.getProjectName());
            ConstructTaskProjectInfo constructTaskProjectInfo = new ConstructTaskProjectInfo();
            constructTaskProjectInfo.setTaskid(entity.getGid());
            project.setConstructTaskProjectInfo(constructTaskProjectInfo);

            intent.putExtra("INTENT_KEY_PROJECT", project);
            intent.putExtra("INTENT_KEY_NEXT_STEP_ID", entity.getFunctionId());
            startActivity(intent);
        }

    }

    /**
     * Any non-OK event dismisses the loading dialog and stops there, whatever its id, so a failed
     * sign or logout still clears the spinner. OK events are dispatched by id.
     */
    public void onEventMainThread(ResponseEvent e) {
        //处理耗时操作的ResponseEvent
        if (!e.isOK()) {
            LoadingDialogUtil.dismiss();
            return;
        }

        switch (e.getId()) {
            case ResponseEventStatus.NotificationRegisterResult:
                SettingsManager.getInstance().setXGPushRegistered(true);
                break;
            case ResponseEventStatus.LogoutEvent:
                handleLogoutEvent(e);
                break;
            case ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT:
                handleReviewCommitSignResultEvent(e);
                break;
            case ResponseEventStatus.MAP_GET_LAYER_INFO:
                handleGetMapLayerInfoDoneEvent(e);
                break;
            case ResponseEventStatus.MAP_GET_TRANSFORM_PARAMS:
                handleGetTransformParamsDoneEvent(e);
                break;
            case ResponseEventStatus.ON_OFF_DUTY_SIGN_DONE:
                handleWorkSignDoneEvent(e);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EventNotificationMian e) {
        // Consumed by the next getMsgCountByUser response.
        isTabNotification = true;
    }

    public void onEventMainThread(UIEvent e) {
        //处理不耗时的UIEvent
        switch (e.getId()) {
            case UIEventStatus.TOAST:
                // Shown only when the event targets this activity and carries a non-empty message.
                if (e.isForTarget(this) && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showShort(this, e.getMessage());
                }
                break;
            case UIEventStatus.NOTIFICATION_POINT:
                // Non-Integer data is ignored, leaving count unchanged.
                if (e.getData() instanceof Integer) {
                    count = (Integer) e.getData();
                    pointVisibility();
                }

                break;
            case UIEventStatus.REQUIRE_SCAN_BARCODE: {
                handleRequireScanBarcodeEvent();
            }
            break;
            case UIEventStatus.REVIEW_COMMIT_SIGN:
                if (e.isForTarget(this)) {
                    handleScanSignEvent(e);
                }
                break;
            case UIEventStatus.NOTIFICATION_VIEWED:
                handleNotificationActivatedEvent(e);
                break;
            case UIEventStatus.NOTIFICATION_RECEIVED_NEW:
                // Each new notification raises the shared counter by one.
                NotificationCountHolder.getInstance().increaseCount();
                UIEvent notificationUIEvent = new UIEvent(UIEventStatus.NOTIFICATION_RELOAD_DATA);
                notificationUIEvent.setData(e.getData());
                break;
            default:
                break;
        }
    }

    private void pointVisibility() {
        // The dot shows only on tab 3 with a positive count; count 2 while on tab 1 stays
        // invisible.
        vPoint.setVisibility(index == 3 && count > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    public void onEventMainThread(LogoutEvent e) {
        // Answers the LogoutEvent posted by startLogout: dismisses the dialog and exits the app.
        LoadingDialogUtil.dismiss();
        logout();
    }

    /**
     * Toggles the secondary sliding menu for btn_more; clicks from other views are ignored.
     */
    private class SlidingMenuToggleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_more:
                    if (getSlidingMenu().isSecondaryMenuShowing()) {
                        getSlidingMenu().showContent();
                    } else {
                        getSlidingMenu().showSecondaryMenu();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
